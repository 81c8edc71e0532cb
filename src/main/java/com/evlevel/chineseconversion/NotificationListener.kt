/*
 * Callback contract: implementers receive the notification type string once a notification is
 * confirmed.
 */
package com.evlevel.chineseconversion

interface NotificationListener {
    fun onNotificationConfirmed(notificationType: String)
}
