/*
 * Declares activity_main on BaseMainActivity with four listener interfaces.
 */
package com.evlevel.chineseconversion

class activity_main : BaseMainActivity(), NotificationListener, PhoneNumberListener,
    CameraOrGalleryListener, VerificationCodeListener
