/*
 * Checks app start from the splash screen: the normal path through the version check to sign-in,
 * the no-network dialog and its retry, and the update prompt, counting the calls recorded by
 * TestApp's server.
 */
package com.brivatro.retailer

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.SplashScreenActivity
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class StartTest : AppTest() {

    @Test
    fun appStartsOnTheSignInScreenAfterTheVersionCheck() {
        val screen = TestApp.startApp()
        assertTrue(screen is LoginActivity)
        // Exactly one call to the version path must be recorded, so a repeated check fails the
        // test.
        assertEquals(1, TestApp.server.callsTo("api/RetailerAppDet/1").size)
        assertTrue(screen.findViewById<EditText>(R.id.et_phone).isShown)
        assertEquals("Submit", screen.findViewById<Button>(R.id.btn_get_otp).text.toString())
    }

    @Test
    fun noNetworkShowsTheDialogAndRetryGoesOnOnceOnline() {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val online = cm.activeNetworkInfo
        // The current network info is saved so it can be restored later; with no active network,
        // the splash screen must show the dialog and send no version check.
        shadowOf(cm).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(0, TestApp.server.callsTo("api/RetailerAppDet/1").size)

        shadowOf(cm).setActiveNetworkInfo(online)
        // The click comes after the network is restored, so the retry finds a connection and
        // start-up continues to LoginActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(TestApp.follow(splash) is LoginActivity)
    }

    @Test
    fun aNewerVersionOnTheServerAsksForTheUpdate() {
        // The server now reports versionCode "2", which the test relies on being newer than the
        // app's, so the splash screen has to stop at the update dialog.
        TestApp.server.auth.appVersion["versionCode"] = "2"
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        TestApp.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(splash.getString(R.string.update_required), shadowOf(dialog).message.toString())
        // No next started activity confirms that start-up halted at the prompt.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }
}
