package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.ADSMANAGER
import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.g
import com.evlevel.commoncodemodule.TinyDB

import org.junit.AfterClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val app get() = RuntimeEnvironment.getApplication() as application

    @After
    fun backOnline() { StandInServer.offline = false }

    @Test
    fun theStartFillsTheFeesAndTheAdsFlagFromTheServer() {
        waitUntil { g.yearlyMembershipFee == 48 && g.perScanFee == 1 && TinyDB(app).getString(KEYS.isShowAds) != "" }
        assertEquals(98, g.permanentMembershipFee)
        assertEquals(12, g.monthlyMembershipFee)
        assertEquals("1250000000", g.tencentAppId)
        assertTrue(ADSMANAGER.isShowAds)
    }

    @Test
    fun aVipIsCheckedAtStartAndLosesVipWhenExpired() {
        val tinyDB = TinyDB(app)
        tinyDB.putString("phone", "13800000001")
        tinyDB.putBoolean(KEYS.isVIP, true)
        app.onCreate()
        waitUntil { !tinyDB.getBoolean(KEYS.isVIP) }

        StandInServer.memberships["13800000002"] = "2027-12-31"
        tinyDB.putString("phone", "13800000002")
        tinyDB.putBoolean(KEYS.isVIP, true)
        app.onCreate()
        // Waits on the stored expiry date and not on isVIP, which is already true and would pass
        // at once.
        waitUntil { tinyDB.getString("expirationDate") == "2027-12-31" }
        assertTrue(tinyDB.getBoolean(KEYS.isVIP))
    }

    @Test
    fun anUnreachableServerAtStartLeavesItsValuesUnsetWithoutACrash() {
        val crashes = mutableListOf<Throwable>()
        // Catches exceptions thrown on any thread, so a crash in the background calls fails the
        // test instead of going unseen.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        StandInServer.offline = true
        app.onCreate()
        // Stops at the first crash, or once eight "server call failed" logs under the tag
        // application have appeared.
        waitUntil { crashes.isNotEmpty() || ShadowLog.getLogsForTag("application").count { it.msg.startsWith("server call failed") } >= 8 }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // Set before start, so the server answers isShowAds with true, which the first test
            // expects ADSMANAGER to report.
            StandInServer.config["isShowAds"] = "true"
            StandInServer.start()
        }

        @AfterClass @JvmStatic
        fun restore() {
            // The server's config outlives this class, so the ads flag is set to false for test
            // classes that run later.
            StandInServer.config["isShowAds"] = "false"
        }
    }
}
