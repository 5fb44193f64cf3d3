/*
 * Tests shared helpers directly, without walking through the app's screens: how error bodies
 * become messages, how fragments are swapped and tagged, how the network check follows the
 * connection, and what the sign-out preference steps leave behind. Each test uses a bare activity
 * or calls the helper itself.
 */
package com.brivatro.retailer.helpers

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.repository.AuthRepository
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retailer.api.ApiClientProvider
import standin.AuthRoutes

/** The rules the shared helpers carry. */
class HelpersTest : AppTest() {

    /** A refused call fails with the message its error body carries (msg/error from the verification provider). */
    @Test
    fun errorBodyBecomesTheMessageShown() {
        var result: Result<OtpLoginResponse>? = null
        // The repository call suspends and runs on the IO dispatcher. launch returns at once, so
        // the test polls result until the call ends.
        CoroutineScope(Dispatchers.IO).launch {
            result = AuthRepository(ApiClientProvider.getApiService()).verifyPasswordForLogin(
                HashMap(), LoginRequest(AuthRoutes.SEED_PHONE, null, null, null, null, password = "wrong")
            )
        }
        TestApp.waitFor { result != null }
        // The server refuses the wrong password, and the failure carries the message from its
        // error body.
        assertEquals("Invalid password", result!!.exceptionOrNull()?.message)

        // In a body with an error field, msg becomes the message.
        assertEquals("Invalid PAN", AppUtils.verificationErrorMessage("""{"error":"1","msg":"Invalid PAN"}""".toResponseBody()))
        // A body that is not JSON falls back to the generic message.
        assertEquals("Something went wrong", AppUtils.errorMessage("Bad Gateway".toResponseBody()))
    }

    /** A screen goes into the container under its tag; only the screen on show is listed; back returns. */
    @Test
    fun fragmentSwapKeepsItsTag() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A container with a generated id gives replaceFragment a real view to place the fragment
        // in, and its id is checked below.
        val container = FrameLayout(activity)
        container.id = View.generateViewId()
        activity.setContentView(container)
        val manager = activity.supportFragmentManager

        AppUtils.replaceFragment(Fragment(), manager, "deviceFragment", container)
        // The swap takes effect only once pending transactions run, so each one is flushed before
        // the next step.
        manager.executePendingTransactions()
        AppUtils.replaceFragment(Fragment(), manager, "transactionFragment", container)
        manager.executePendingTransactions()
        // deviceFragment is still on the back stack, yet only the tag of the fragment on show is
        // listed.
        assertEquals(listOf("transactionFragment"), AppUtils.fragmentTags(manager))
        assertEquals(container.id, manager.findFragmentByTag("transactionFragment")!!.id)

        // Popping shows deviceFragment again, which shows replaceFragment puts each swap on the
        // back stack.
        manager.popBackStackImmediate()
        assertEquals(listOf("deviceFragment"), AppUtils.fragmentTags(manager))
    }

    @Test
    fun networkCheckFollowsTheConnection() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric starts with a connected active network; clearing it makes the check false.
        assertTrue(AppUtils.isNetworkAvailable(activity))
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertFalse(AppUtils.isNetworkAvailable(activity))
    }

    /** The sign-out steps (HomeDialogClickListener, the profile's logout) leave no session behind. */
    @Test
    fun signOutClearsTheSession() {
        TestApp.signIn()
        // The same three steps the sign-out paths take. The raw keys are then read to check the
        // names the values are stored under.
        AppPrefs.setLoggedOut()
        AppPrefs.setMpinSet(false)
        AppPrefs.putString("USER_ACCESS_TOKEN", "")
        assertFalse(AppPrefs.sharedPreferences.getBoolean("USER_LOGGED_IN", true))
        assertFalse(AppPrefs.sharedPreferences.getBoolean("USER_MPIN_SET", true))
        assertEquals("", AppPrefs.sharedPreferences.getString("USER_ACCESS_TOKEN", null))
    }
}
