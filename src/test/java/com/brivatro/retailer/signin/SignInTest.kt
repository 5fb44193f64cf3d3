/*
 * Walks the seeded retailer through each sign-in path against the test server. The paths are the
 * phone number to the OTP screen, a password or OTP sign-in into SetMpin, setting an MPIN into the
 * main screen, and an MPIN sign-in that uses a stored token. The helpers build on each other:
 * signInScreen starts the app, passwordScreen enters the seed phone and follows to the OTP screen,
 * and signInWithPassword goes on to SetMpin. The assertions read both the AppPrefs preferences and
 * the server's auth records, so each test checks what was stored on both sides of the exchange.
 */
package com.brivatro.retailer.signin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.brivatro.retailer.utils.AppPrefs
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.LoginOtpVerificationActivity
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.SetMpinActivity
import com.brivatro.retailer.ui.SplashScreenActivity
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.AuthRoutes
import java.time.Duration

class SignInTest : AppTest() {

    private fun signInScreen() = TestApp.startApp() as LoginActivity

    /** From the start to the OTP/password screen of the seeded retailer. */
    private fun passwordScreen(): LoginOtpVerificationActivity {
        val login = signInScreen()
        login.findViewById<EditText>(R.id.et_phone).setText(AuthRoutes.SEED_PHONE)
        login.findViewById<Button>(R.id.btn_get_otp).performClick()
        return TestApp.follow(login) as LoginOtpVerificationActivity
    }

    private fun signInWithPassword(): SetMpinActivity {
        val screen = passwordScreen()
        screen.findViewById<EditText>(R.id.etPassword).setText(AuthRoutes.SEED_PASSWORD)
        screen.findViewById<Button>(R.id.btn_verify_password).performClick()
        return TestApp.follow(screen) as SetMpinActivity
    }

    /** The intent of the next screen [from] starts, without creating that screen. */
    private fun nextIntent(from: Activity): Intent {
        // Robolectric's nextStartedActivity removes the intent it returns, so the loop keeps
        // polling until one appears, and a later call sees only intents started after this one.
        var next: Intent? = null
        TestApp.waitFor { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    private fun toastIs(text: String) = TestApp.waitFor { ShadowToast.showedToast(text) }

    @Test
    fun requestingSignInSendsAnOtpAndOpensTheOtpScreen() {
        val screen = passwordScreen()
        assertEquals(AuthRoutes.SEED_PHONE, screen.phone)
        // An entry in sentOtps for the seed phone shows that api/login was reached with that
        // number, since the server only stores an OTP for a registered phone.
        assertNotNull(TestApp.server.auth.sentOtps[AuthRoutes.SEED_PHONE])
    }

    @Test
    fun phoneNumberRule() {
        val login = signInScreen()
        val phone = login.findViewById<EditText>(R.id.et_phone)
        val submit = login.findViewById<Button>(R.id.btn_get_otp)
        submit.performClick()
        // An empty number is reported as an error on the field, while a number of the wrong length
        // is reported by a toast.
        assertEquals("Enter phone number !!", phone.error.toString())
        // Both 9 and 11 digits are rejected, so only a 10-digit number passes the local check, and
        // none of these attempts calls api/login.
        for (wrongLength in listOf("987654321", "98765432101")) {
            phone.setText(wrongLength)
            submit.performClick()
            assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(0, TestApp.server.callsTo("api/login").size)

        // This 10-digit number passes the local check but belongs to no retailer, so the server
        // answers 404 with its message and no next screen is started.
        phone.setText("9000000000")
        submit.performClick()
        toastIs("Mobile number is not registered")
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }

    @Test
    fun passwordSignInStoresTheSessionAndOpensSetMpin() {
        val setMpin = signInWithPassword()
        val token = AppPrefs.sharedPreferences.getString("USER_ACCESS_TOKEN", "")
        // The stored token must resolve back to the seeded user on the server, which ties the
        // stored USER_ID to the token the server actually issued.
        val user = TestApp.server.auth.userByToken(token)
        assertEquals(user["userId"].toString(), AppPrefs.sharedPreferences.getString("USER_ID", ""))
        // The server names every company as the user's name plus " Mobiles", and the app stores
        // that value as COMPANY_NAME.
        assertEquals("Seed Retailer Mobiles", AppPrefs.sharedPreferences.getString("COMPANY_NAME", ""))
        // The seed user's newDevice flag is "1", and the app stores it as NEWDEVICE.
        assertEquals("1", AppPrefs.sharedPreferences.getString("NEWDEVICE", ""))
        assertTrue(AppPrefs.sharedPreferences.getBoolean("USER_LOGGED_IN", false))
        assertFalse(setMpin.finishOnSuccess)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        val screen = passwordScreen()
        screen.findViewById<EditText>(R.id.etPassword).setText("wrong-password")
        screen.findViewById<Button>(R.id.btn_verify_password).performClick()
        // The server's "Invalid password" message is shown as it stands, and no logged-in flag is
        // stored.
        toastIs("Invalid password")
        assertFalse(AppPrefs.sharedPreferences.getBoolean("USER_LOGGED_IN", false))
    }

    @Test
    fun otpSignInWithResendAfterTheTimer() {
        val screen = passwordScreen()
        val link = screen.findViewById<TextView>(R.id.tv_resent_otp)
        assertEquals(View.GONE, link.visibility)
        // Advancing the main looper's clock by 61 seconds lets the resend countdown finish without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(View.VISIBLE, link.visibility)
        link.performClick()
        toastIs("OTP send successfully !!")
        // The first call came from the sign-in screen and the second from the resend link.
        assertEquals(2, TestApp.server.callsTo("api/login").size)

        // The resend replaced the seed phone's entry in sentOtps, and verifyOTP accepts only the
        // last code sent, so the test reads the code again here.
        screen.findViewById<EditText>(R.id.pv_otp).setText(TestApp.server.auth.sentOtps[AuthRoutes.SEED_PHONE])
        screen.findViewById<Button>(R.id.btn_verify_otp).performClick()
        assertTrue(TestApp.follow(screen) is SetMpinActivity)
        assertTrue(AppPrefs.sharedPreferences.getBoolean("USER_LOGGED_IN", false))
    }

    @Test
    fun setMpinSendsTheSessionTokenAndOpensTheMainScreen() {
        val setMpin = signInWithPassword()
        val token = AppPrefs.sharedPreferences.getString("USER_ACCESS_TOKEN", "")
        "1234".forEachIndexed { i, digit -> setMpin.pins[i].setText(digit.toString()) }
        // Typing a digit into each box moves the focus along the boxes, which leaves the fourth
        // one focused.
        assertTrue(setMpin.pins[3].isFocused)
        setMpin.findViewById<Button>(R.id.btn_submit_mpin).performClick()

        assertEquals(MainActivity::class.java.name, nextIntent(setMpin).component!!.className)
        // The server accepts only four digits for an MPIN and stores them on the user record.
        assertEquals("1234", TestApp.server.auth.userByPhone(AuthRoutes.SEED_PHONE)["retailer_mpin"])
        // The request must carry the token issued at sign-in as a Bearer header, because
        // setRetailerMpin finds the user through that token.
        assertEquals("Bearer $token", TestApp.server.callsTo("api/setRetailerMpin")[0].headers["authorization"])
        assertTrue(AppPrefs.sharedPreferences.getBoolean("USER_MPIN_SET", false))
    }

    @Test
    fun aSignedInRetailerStartingAgainSkipsSignIn() {
        signInWithPassword()
        // The earlier sign-in left its session in AppPrefs, so the splash screen goes straight to
        // the main screen.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextIntent(splash).component!!.className)
    }

    @Test
    fun mpinSignInUsesTheStoredToken() {
        TestApp.signIn()
        // verifyMPIN needs both a session token and a matching stored MPIN, so the test signs in
        // for the token and sets the MPIN on the server record directly.
        TestApp.server.auth.userByPhone(AuthRoutes.SEED_PHONE)["retailer_mpin"] = "4321"
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginOtpVerificationActivity::class.java)
            .putExtra("phone", AuthRoutes.SEED_PHONE)
        val screen = Robolectric.buildActivity(LoginOtpVerificationActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.pv_mpin).setText("4321")
        screen.findViewById<Button>(R.id.btn_verify_mpin).performClick()
        // Even a successful MPIN sign-in leads to the SetMpin screen rather than to the main
        // screen.
        assertEquals(SetMpinActivity::class.java.name, nextIntent(screen).component!!.className)
    }
}
