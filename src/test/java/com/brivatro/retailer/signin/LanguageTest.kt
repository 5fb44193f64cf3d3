/*
 * Picks a language on the sign-in screen and checks two things: that it is saved as "My_Lang" in
 * the "Settings" preferences, and that a later start applies it. The JVM default locale is reset
 * after the test so that Hindi cannot carry over into other tests.
 */
package com.brivatro.retailer.signin

import android.widget.Button
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.LoginActivity
import com.ht_locker.retailer.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Locale

class LanguageTest : AppTest() {

    @After
    fun englishAgain() = Locale.setDefault(Locale.ENGLISH)

    @Test
    fun theChosenLanguageIsKeptAcrossStarts() {
        val login = TestApp.startApp() as LoginActivity
        login.findViewById<Button>(R.id.btn_language).performClick()
        // The second entry of the language dialog is the one the test expects to be saved as "hi".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val settings = login.getSharedPreferences("Settings", 0)
        assertEquals("hi", settings.getString("My_Lang", null))

        // With the default reset first, the second start can only come up in Hindi by reading the
        // saved setting.
        Locale.setDefault(Locale.ENGLISH)
        val again = TestApp.startApp() as LoginActivity
        assertEquals("hi", again.resources.configuration.locales[0].language)
    }
}
