/*
 * Gives every test the same harness: AppTest's @Before puts a newly started StandInServer into
 * TestApp.server and empties AppPrefs, and @After closes it, so nothing one test seeds or stores
 * reaches the next. signIn writes into AppPrefs the session fields a signed-in app reads, with a
 * token from that same server. waitFor is how tests wait: it pumps the main looper and polls, so
 * replies from background calls can reach the UI thread. startApp and follow chain activity
 * launches through the intents the application recorded, and recreate rebuilds an activity from
 * its saved state.
 */
package com.brivatro.retailer

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.brivatro.retailer.utils.AppPrefs
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AuthRoutes
import standin.StandInServer
import com.brivatro.retailer.utils.AppUtils

/**
 * What the app's tests share: a fresh stand-in server per test (the app's base-URL setting points at
 * it), a stored session as sign-in stores it, waiting for background calls, and following the
 * screens the app starts.
 */
object TestApp {
    lateinit var server: StandInServer

    /** Stores the seeded retailer's session the way LoginOtpResultHandler does after a sign-in. */
    fun signIn(): MutableMap<String, Any?> {
        val user = server.auth.userByPhone(AuthRoutes.SEED_PHONE)
        // The token comes from the server the app's calls go to, so calls carrying it are tied to
        // this user.
        val token = server.auth.issueToken(user)
        AppPrefs.putString("USER_ID", user["userId"].toString())
        AppPrefs.putString("USER_NAME", user["fullName"].toString())
        AppPrefs.putString("USER_MOB", user["phoneNumber"].toString())
        AppPrefs.putString("USER_EMAIL", user["userEmail"].toString())
        AppPrefs.setMpinSet(true)
        // Token and logged-in flag go in one edit, and commit writes them before returning.
        AppPrefs.sharedPreferences.edit().putString("USER_ACCESS_TOKEN", token).putBoolean("USER_LOGGED_IN", true).commit()
        return user
    }

    /** Runs the main looper and waits for the app's background calls until [condition] holds. */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The deadline is wall-clock time because background calls run on real threads; with the
        // default 10000 ms and a 20 ms sleep, the loop polls at most about 500 times.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // fail throws an AssertionError, and that is how the loop ends when the condition
            // never holds.
            if (System.currentTimeMillis() > end) fail("condition not reached in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** Starts the app as Android does (the launcher), and follows it to the screen it opens. */
    fun startApp(): Activity = follow(Robolectric.buildActivity(com.brivatro.retailer.ui.SplashScreenActivity::class.java).setup().get())

    /** Waits until [from] starts another activity, then creates and shows that one. */
    fun follow(from: Activity): Activity {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        var next: android.content.Intent? = null
        // nextStartedActivity takes the oldest recorded start off the application's queue, or
        // gives null; the lambda keeps whatever it found in next.
        waitFor { next = app.nextStartedActivity; next != null }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next!!.component!!.className) as Class<Activity>
        // The new activity gets the very intent that was started, so its extras reach it.
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** [a] again as Android re-creates it after a rotation or a process restart: from its saved state. */
    fun <T : Activity> recreate(a: T): T {
        val state = android.os.Bundle()
        // The state is saved the way the platform saves it before destroying an activity, then
        // handed to setup as savedInstanceState.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, state)
        return Robolectric.buildActivity(a.javaClass, a.intent).setup(state).get()
    }
}

/** Base of the app's tests: a fresh stand-in and an empty preference store for each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun startServer() {
        TestApp.server = StandInServer.start()
        AppPrefs.sharedPreferences.edit().clear().commit()
        // the shared dialog slot outlives a test's activities; a dialog left there is not this test's
        AppUtils.dialog = null
        // a device always has an ANDROID_ID; Robolectric's starts empty
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @After
    fun stopServer() {
        TestApp.server.close()
    }
}
