/*
 * Refreshes the user's VIP status from the membership server, keyed by the stored phone number.
 * checkMembership first asks whether the membership has expired: an "expired" answer clears the
 * VIP flag and stops, and any other answer sets it and then fetches and stores the expiration
 * date. onCreate8 only logs and delegates.
 */
package com.evlevel.chineseconversion

import android.util.Log

import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.g
import com.evlevel.commoncodemodule.TinyDB

import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText

suspend fun application.checkMembership(TAG:String,tinyDB: TinyDB){
    val httpClient = this.httpClient
    val url = g.membershipServer + "/MembershipManager/v2/getIsExpired?app=chineseconversion&userphone="+tinyDB.getString("phone")
    val response: HttpResponse = httpClient.get(url)
    // Quotes are stripped so a JSON string body such as "\"expired\"" becomes expired and matches.
    val isExpiredStr = response.bodyAsText().toString().replace("\"","")
    if(isExpiredStr=="expired"){
        Log.e(TAG, "expired")
        tinyDB.putBoolean(KEYS.isVIP(),false)
        return
    }else tinyDB.putBoolean(KEYS.isVIP(),true)

    // This request is reached only for a non-expired answer.
    val url2 = g.membershipServer + "/MembershipManager/v2/getExpirationDate?app=chineseconversion&userphone="+tinyDB.getString("phone")
    val response2: HttpResponse = httpClient.get(url2)
    val expirationDate = response2.bodyAsText()
    Log.e(TAG, "expirationDate = $expirationDate")
    // Stored as the raw body, without the quote stripping done on the first response.
    tinyDB.putString("expirationDate",expirationDate)

}

// the membership re-check that application.onCreate runs for a VIP user
suspend fun onCreate8(inUse: String, app: application, tinyDB: TinyDB, type: String, deviceIdentifier: String) {
    Log.e(type, "onCreate8 $inUse $deviceIdentifier")
    app.checkMembership(type, tinyDB)
}
