/*
 * Shows the splash layout, then starts activity_main at once and finishes itself, so Back on the
 * main screen does not return here.
 */
package com.evlevel.chineseconversion

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.evlevel.chineseconversion.databinding.ActivitySplashBinding

class activity_splash : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        startActivity(Intent(this, activity_main::class.java))
        finish()
    }
}
