package com.brivatro.retailer.signin

import androidx.activity.q_2
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.LoginActivity
import com.brivatro.retailer.ui.MainActivity
import com.bumptech.glide.d_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ForcedSignOutTest : AppTest() {

    @Test
    fun forcedSignOutClearsTheSessionAndReturnsToSignIn() {
        TestApp.signIn()
        val main = TestApp.startApp() as MainActivity
        q_2(2, main, "Session expired").run()
        assertEquals("Session expired", ShadowToast.getTextOfLatestToast())
        assertFalse(d_2.a.getBoolean("USER_LOGGED_IN", true))
        assertEquals("", d_2.a.getString("USER_ACCESS_TOKEN", null))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
