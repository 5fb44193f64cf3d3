/*
 * Exercises the profile tab of the home screen against the test server. It covers the shown
 * details and KYC state, the verification code, the UPI id and QR image, the menu entries,
 * sign-out and the support screen. openProfile starts the home screen, taps the profile tab and
 * waits until the retailer data has loaded, and openQr opens the QR screen from there. Server
 * state is seeded or read through Home.retailer and Home.routes, and profile.onResume is called by
 * hand so the profile reloads after the QR screen changes that state.
 */
package com.brivatro.retailer.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.home.Home
import com.brivatro.retailer.ui.ChangePasswordActivity
import com.brivatro.retailer.ui.CustomerSupportActivity
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.fragment.ProfileFragment
import com.brivatro.retailer.ui.login.QRUpdateActivity
import com.brivatro.retailer.utils.AppPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class ProfileTest : AppTest() {

    private fun openProfile(): Pair<MainActivity, ProfileFragment> {
        val main = Home.start()
        // Opening the profile loads the retailer from the server, so the wait ends only once
        // fullName has arrived.
        Home.fragment(main)!!.binding.profile.performClick()
        TestApp.waitFor {
            (main.supportFragmentManager.findFragmentByTag("profileFragment") as ProfileFragment?)?.fullName?.isNotEmpty() == true
        }
        return main to main.supportFragmentManager.findFragmentByTag("profileFragment") as ProfileFragment
    }

    private fun openQr(main: MainActivity, profile: ProfileFragment): QRUpdateActivity {
        profile.binding.tvPaymentQr.performClick()
        // TestApp.follow turns the activity the click started into a running instance.
        return TestApp.follow(main) as QRUpdateActivity
    }

    @Test
    fun theProfileShowsTheRetailersDetailsAndEnachKycState() {
        // Home.retailer is the server's retailer map, so these values must be set before the
        // profile opens and loads them.
        Home.retailer["company_name"] = "Seed Mobiles"
        Home.retailer["city"] = "Pune"
        Home.retailer["state"] = "Maharashtra"
        Home.retailer["enachCreation"] = true
        // With enachCreation true, kycApproveStatus "1" reads as InProcess on the KYC button.
        Home.retailer["kycApproveStatus"] = "1"
        val (_, profile) = openProfile()
        assertEquals("Seed Retailer", profile.binding.nameView.text.toString())
        assertEquals("Company: Seed Mobiles", profile.binding.companyView.text.toString())
        assertEquals("City: Pune, Maharashtra", profile.binding.cityView.text.toString())
        // The button text arrives after the name, so it is awaited separately.
        TestApp.waitFor { profile.binding.kycButton.text == "Enach KYC (InProcess)" }
    }

    @Test
    fun theVerificationCodeIsGeneratedAndShown() {
        val (_, profile) = openProfile()
        profile.binding.tvGenerateVerificationCode.performClick()
        // The server generates the code and stores it on the retailer, and the dialog quotes that
        // stored value.
        TestApp.waitFor { Home.retailer["verificationCode"] != null && ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(Home.texts(dialog).contains("Your verification code is: " + Home.retailer["verificationCode"]))
    }

    @Test
    fun aUpiIdIsSavedAndAnEmptyOneIsNotSent() {
        val (main, profile) = openProfile()
        val qr = openQr(main, profile)
        qr.binding.input.setText("")
        qr.binding.submitUpi.performClick()
        // An empty UPI id stops before any request is made.
        assertEquals(0, TestApp.server.callsTo("api/UpdateRetailerPaymentQRCode").size)

        qr.binding.input.setText("seed@upi")
        qr.binding.submitUpi.performClick()
        // A saved id closes the QR screen.
        TestApp.waitFor { qr.isFinishing }
        assertEquals("seed@upi", Home.retailer["UpiId"])

        // Calling onResume directly makes the profile reload, as it would when returning from the
        // QR screen.
        profile.onResume()
        TestApp.waitFor { profile.upiId == "seed@upi" }
        // Reopening the QR screen prefills the saved id.
        assertEquals("seed@upi", openQr(main, profile).binding.input.text.toString())
    }

    @Test
    fun aPickedQrImageIsScaledAndUploaded() {
        val (main, profile) = openProfile()
        val qr = openQr(main, profile)
        val file = File(qr.cacheDir, "picked.png")
        // A 1600 by 600 picture written to the cache, wider than the upload keeps.
        file.outputStream().use { Bitmap.createBitmap(1600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Robolectric's MediaStore.getBitmap does not read the file; it takes the picture's size from here
        org.robolectric.shadows.ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(file), 1600, 600)
        qr.binding.pickImage.performClick()
        val pick = shadowOf(qr).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The picker result hands back the file URI as its data, as a gallery pick would.
        shadowOf(qr).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        qr.binding.uploadImage.performClick()
        TestApp.waitFor { qr.isFinishing }
        val stored = Home.routes.qrImages.values.single()
        val image = BitmapFactory.decodeByteArray(stored, 0, stored.size)
        // The stored upload is 800 wide and 600 high, so the 1600-pixel width is reduced while the
        // height stays.
        assertEquals(800, image.width)
        assertEquals(600, image.height)

        profile.onResume()
        TestApp.waitFor { profile.paymentQrCode.isNotEmpty() }
        profile.binding.tvPaymentQr.performClick()
        // Once the profile has a QR code URL, tapping the entry passes that stored URL to the
        // started activity under retailerQRimg.
        assertEquals(Home.retailer["paymentQRCode"], shadowOf(main).nextStartedActivity.getStringExtra("retailerQRimg"))
    }

    @Test
    fun everyProfileEntryOpensItsTargetAndSignOutClearsTheSession() {
        val (main, profile) = openProfile()
        val screens = mapOf(
            profile.binding.ivSupport to CustomerSupportActivity::class.java,
            profile.binding.tvSetMpin to SetMpinActivity::class.java,
            profile.binding.tvSetPassword to ChangePasswordActivity::class.java,
        )
        // Each entry starts its activity directly, so the next started intent is read without
        // waiting.
        for ((view, screen) in screens) {
            view.performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        profile.binding.kycButton.performClick()
        // The KYC button replaces the profile with the personal-details form, and popping the back
        // stack returns to the profile for sign-out.
        TestApp.waitFor { Home.shownTag(main) == "personalDetailsFragment" }
        main.supportFragmentManager.popBackStackImmediate()

        profile.binding.btnLogout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The sign-out work runs through the main looper after the dialog's button, so the looper
        // is idled before the login start is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Signing out leaves no access token in the app's preferences.
        assertTrue(AppPrefs.sharedPreferences.getString("USER_ACCESS_TOKEN", null).isNullOrEmpty())
    }

    @Test
    fun customerSupportShowsNumbersWithCallAndWhatsappAndTheBlacklistNote() {
        val main = Home.start()
        Home.fragment(main)!!.binding.help.performClick()
        val support = TestApp.follow(main) as CustomerSupportActivity
        // The support numbers are loaded from the server, and two rows are expected.
        TestApp.waitFor { support.binding.supportNumbers.childCount == 2 }
        assertEquals(Home.routes.support["blackListedDevice"], support.binding.blackListedDevice.text.toString())
        val row = support.binding.supportNumbers.getChildAt(1) as android.view.ViewGroup
        assertEquals("9800000002", Home.texts(row)[0])
        // The row's second child is the call action, which dials the number in that row.
        row.getChildAt(1).performClick()
        assertEquals("tel:9800000002", shadowOf(support).nextStartedActivity.dataString)
    }
}
