package com.evlevel.chineseconversion

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.evlevel.chineseconversion.databinding.ActivityMainBinding

open class BaseMainActivity : AppCompatActivity() {
    val TAG = "activity_main"
    lateinit var b: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityMainBinding.inflate(layoutInflater)
        setContentView(b.root)
    }

    open fun onNotificationConfirmed(notificationType: String) {
        Log.e(TAG, "onNotificationConfirmed $notificationType")
    }

    open fun onPhoneNumberEntered(phone: String) {
        Log.e(TAG, "onPhoneNumberEntered $phone")
    }

    open fun onCameraOrGallerySelected(cameraOrGallery: String) {
        Log.e(TAG, "onCameraOrGallerySelected $cameraOrGallery")
    }

    open fun onVerificationCodeConfirmed(phone: String, usage: Int) {
        Log.e(TAG, "onVerificationCodeConfirmed $phone $usage")
    }
}
