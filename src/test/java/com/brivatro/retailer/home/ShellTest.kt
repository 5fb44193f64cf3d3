/*
 * Tests MainActivity's shell around Home: the screen-lock check at start, the MPIN fallback and
 * session expiry, the advert popup's paging timer, the install-QR entries and sign-out from the
 * drawer. startLocked marks the device as secure, so MainActivity asks for credentials before
 * showing Home, and the test answers that request with the chosen result. After a refusal an MPIN
 * dialog shows, which mpinDialogSubmit fills and submits.
 */
package com.brivatro.retailer.home

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.MainActivity
import com.google.android.material.textfield.TextInputLayout
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.brivatro.retailer.utils.AppPrefs

class ShellTest : AppTest() {

    private fun mpinDialogSubmit(mpin: String): android.app.Dialog {
        // The latest dialog must be the MPIN dialog, or the lookups return null and throw.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etMpin).setText(mpin)
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        return dialog
    }

    /** Starts the app on a device with a screen lock and answers its check with [result]. */
    private fun startLocked(result: Int): MainActivity {
        val keyguard = ApplicationProvider.getApplicationContext<Context>().getSystemService(KeyguardManager::class.java)
        shadowOf(keyguard).setIsDeviceSecure(true)
        TestApp.signIn()
        val main = TestApp.startApp() as MainActivity
        // Home is not shown while the credential check is pending.
        assertNull(Home.fragment(main))
        val credential = shadowOf(main).nextStartedActivityForResult
        // The check's answer is handed back by hand, since nothing else completes it.
        shadowOf(main).receiveResult(credential.intent, result, null)
        return main
    }

    @Test
    fun theScreenLockLetsTheRetailerIn() {
        val main = startLocked(Activity.RESULT_OK)
        // The advertiseList request shows that Home's loading has begun.
        TestApp.waitFor { Home.fragment(main)?.view != null && TestApp.server.callsTo("api/advertiseList").isNotEmpty() }
    }

    @Test
    fun aRefusedScreenLockLeavesTheMpinWhichMustBeRight() {
        // The server's MPIN for this retailer.
        Home.retailer["retailer_mpin"] = "4321"
        val main = startLocked(Activity.RESULT_CANCELED)

        val empty = mpinDialogSubmit("")
        // The later count of a single verifyMPIN call shows the empty entry never reached the
        // server.
        assertEquals("Please enter MPIN", empty.findViewById<TextInputLayout>(R.id.tilMpin).error.toString())
        mpinDialogSubmit("1111")
        // A wrong MPIN brings up a new MPIN dialog that differs from the first, and Home stays
        // hidden.
        TestApp.waitFor { ShadowDialog.getLatestDialog().let { it !== empty && it.isShowing && it.findViewById<View>(R.id.etMpin) != null } }
        assertEquals(1, TestApp.server.callsTo("api/verifyMPIN").size)
        assertNull(Home.fragment(main))

        mpinDialogSubmit("4321")
        TestApp.waitFor { Home.fragment(main)?.view != null }
    }

    @Test
    fun aSessionTheServerRefusesEndsInSignInWithItsMessage() {
        val main = startLocked(Activity.RESULT_CANCELED)
        // the server no longer knows the stored token
        AppPrefs.sharedPreferences.edit().putString("USER_ACCESS_TOKEN", "dropped").commit()
        // The MPIN is submitted with the unknown token stored; commit writes it at once, before
        // this submit.
        mpinDialogSubmit("1234")
        // Polling nextStartedActivity takes intents off the queue, so any other start before
        // sign-in is dropped while waiting.
        TestApp.waitFor { shadowOf(main).nextStartedActivity?.component?.className == com.brivatro.retailer.ui.LoginActivity::class.java.name }
        assertEquals("Session expired, please sign in again", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals("", AppPrefs.sharedPreferences.getString("USER_ACCESS_TOKEN", null))
        assertTrue(main.isFinishing)
    }

    @Test
    fun theAdvertPopupPagesByItself() {
        // Threads that exist now are left out when the popup's timer is looked for.
        val threadsBefore = Thread.getAllStackTraces().keys
        Home.routes.addAdvert("Festive offer", "offer1.png")
        Home.routes.addAdvert("New plans", "offer2.png")
        val main = Home.start()
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.findViewById<ViewPager>(R.id.view_pager) != null }
        val pager = ShadowDialog.getLatestDialog().findViewById<ViewPager>(R.id.view_pager)
        assertEquals(2, pager.adapter!!.count)
        // Paging waits on the timer, so this wait is given a longer limit than the default.
        TestApp.waitFor(10_000) { pager.currentItem == 1 }

        // Closing the popup stops its paging timer.
        val timers = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") && it !in threadsBefore }
        assertEquals(1, timers.size)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_close).performClick()
        // Closing the popup ends the timer thread.
        TestApp.waitFor { !timers[0].isAlive }
    }

    @Test
    fun installQrOpensFromTheFloatingButtonAndFromHome() {
        val main = Home.start()
        main.binding.fabIcon.performClick()
        // The floating button shows the third card; tapping that card hides it and opens the QR
        // dialog.
        assertEquals(View.VISIBLE, main.binding.thirdFabCard.visibility)
        main.binding.thirdFabCard.performClick()
        assertEquals(View.GONE, main.binding.thirdFabCard.visibility)
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && Home.texts(ShadowDialog.getLatestDialog()).contains("New (Lite)") }

        Home.fragment(main)!!.binding.btnOldQR.performClick()
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && Home.texts(ShadowDialog.getLatestDialog()).contains("Old") }
        // Each of the two QR entries requests settingView/1 once.
        assertEquals(2, TestApp.server.callsTo("api/settingView/1").size)
    }

    @Test
    fun signOutFromTheDrawerEndsTheSession() {
        val main = Home.start()
        main.binding.logout.performClick()
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling runs the posted sign-out work before the started screen and preferences are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(com.brivatro.retailer.ui.LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("", AppPrefs.sharedPreferences.getString("USER_ACCESS_TOKEN", null))
    }
}
