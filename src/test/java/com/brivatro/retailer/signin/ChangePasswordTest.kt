/*
 * Drives the change-password screen of the signed-in seeded retailer by filling its three fields
 * and clicking its button. It then checks the field errors, the toasts and the password stored on
 * the test server. screen() signs in and builds the activity, and submit() types all three values
 * and clicks. seedPassword() reads the server's own record, so a test can tell whether the change
 * reached the server or stayed on the screen.
 */
package com.brivatro.retailer.signin

import android.widget.Button
import android.widget.EditText
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.ChangePasswordActivity
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import standin.AuthRoutes

class ChangePasswordTest : AppTest() {

    /** The change-password screen of a signed-in retailer (the profile menu opens it). */
    private fun screen(): ChangePasswordActivity {
        TestApp.signIn()
        return Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
    }

    /**
     * Every call sets all three fields before clicking, so a loop of calls on one screen never
     * carries old values into the next case.
     */
    private fun ChangePasswordActivity.submit(old: String, new: String, confirm: String) {
        findViewById<EditText>(R.id.et_old_password).setText(old)
        findViewById<EditText>(R.id.et_new_password).setText(new)
        findViewById<EditText>(R.id.et_confirm_password).setText(confirm)
        findViewById<Button>(R.id.btn_change_password).performClick()
    }

    private fun seedPassword() = TestApp.server.auth.userByPhone(AuthRoutes.SEED_PHONE)["password"]

    @Test
    fun changesThePasswordAndClearsTheFields() {
        val screen = screen()
        screen.submit(AuthRoutes.SEED_PASSWORD, "newpass1", "newpass1")
        // The server's reply arrives after the click returns, so the test waits for the success
        // toast before it reads the stored password or the cleared fields.
        TestApp.waitFor { ShadowToast.showedToast("Password changed successfully") }
        assertEquals("newpass1", seedPassword())
        assertEquals("", screen.findViewById<EditText>(R.id.et_new_password).text.toString())
    }

    @Test
    fun checksTheFieldsBeforeSending() {
        val screen = screen()
        // Each case is the old, new and confirm values, the field expected to carry the error, and
        // the message. The mismatched pair "abc"/"abd" is also too short, yet it gets the mismatch
        // message, so the screen checks for a match before it checks the length.
        val cases = listOf(
            Triple(listOf("", "newpass1", "newpass1"), R.id.et_old_password, "Enter old password"),
            Triple(listOf("old", "", "newpass1"), R.id.et_new_password, "Enter new password"),
            Triple(listOf("old", "newpass1", ""), R.id.et_confirm_password, "Confirm new password"),
            Triple(listOf("old", "abc", "abd"), R.id.et_confirm_password, "Passwords do not match"),
            Triple(listOf("old", "abc", "abc"), R.id.et_new_password, "Password must be at least 6 characters")
        )
        for ((fields, id, message) in cases) {
            screen.submit(fields[0], fields[1], fields[2])
            assertEquals(message, screen.findViewById<EditText>(id).error.toString())
        }
        // None of the invalid forms may reach the server, so the recorded calls to this path must
        // be zero.
        assertEquals(0, TestApp.server.callsTo("api/ChangePassword").size)
    }

    @Test
    fun aWrongOldPasswordShowsTheServersMessageAndKeepsTheFields() {
        val screen = screen()
        // The server checks the old password first, so its "Old password is incorrect" becomes the
        // toast, the stored password stays the seed one, and the new-password field keeps what was
        // typed.
        screen.submit("not-the-password", "newpass1", "newpass1")
        TestApp.waitFor { ShadowToast.showedToast("Old password is incorrect") }
        assertEquals(AuthRoutes.SEED_PASSWORD, seedPassword())
        assertEquals("newpass1", screen.findViewById<EditText>(R.id.et_new_password).text.toString())
    }
}
