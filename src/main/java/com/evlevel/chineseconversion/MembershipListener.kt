/*
 * Callback contract: implementers receive the membership type string once a fee is reported paid.
 */
package com.evlevel.chineseconversion

interface MembershipListener {
    fun onMembershipFeePaid(membershipType: String)
}
