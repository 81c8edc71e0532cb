package com.evlevel.commoncodemodule

interface VerificationCodeListener {
    fun onVerificationCodeConfirmed(phone: String, usage: Int)
}
