/*
 * Checks the screen that waits while the bank decides a mandate: it copies the bank link, asks the
 * server for the mandate's state each minute and finishes with the decision as its result. Each
 * test adds a mandate on the test server for the signed-in user. It opens the activity with that
 * mandate's consumer id and bank link, then advances the main looper's clock to make the polls
 * run.
 */
package com.brivatro.retailer.mandates

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.CheckEnachStatusActivity
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.MandateRoutes
import java.time.Duration

class CheckEnachStatusTest : AppTest() {
    private fun open(m: Map<String, Any>): CheckEnachStatusActivity {
        // The extras carry the consumer id and bank URL from the server's mandate map under the
        // keys the activity reads.
        val intent = Intent(ApplicationProvider.getApplicationContext(), CheckEnachStatusActivity::class.java)
            .putExtra("name", "Asha").putExtra("mandateId", m["consumer_id"] as String).putExtra("bank_url", m["bank_details_url"] as String)
        return Robolectric.buildActivity(CheckEnachStatusActivity::class.java, intent).setup().get()
    }

    @Test
    fun pollsTheBankEachMinuteUntilTheMandateIsDecided() {
        val user = TestApp.signIn()
        val mandates = TestApp.server.group(MandateRoutes::class.java)
        val m = mandates.add(user["userId"] as Int, "Asha", "9000000003", "asha@example.com", "5000", "2026-03-01")
        val activity = open(m)

        // Copy puts the bank link on the clipboard, read back as the clip's first item.
        activity.findViewById<android.view.View>(R.id.btnCopy).performClick()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(m["bank_details_url"], clip.getItemAt(0).text.toString())

        // still in process after one minute: the screen stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        TestApp.waitFor { TestApp.server.callsTo("api/DirectMandateEnquiry").size == 1 }
        // Waiting for loading to end makes sure that answer was handled before checking that the
        // activity stayed open.
        TestApp.waitFor { activity.viewModel.loading.value == false }
        assertFalse(activity.isFinishing)

        mandates.approve(m["consumer_id"] as String)
        // Another minute gives a second enquiry, which sees the approval and finishes the activity
        // with RESULT_OK and the status.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        TestApp.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("approved", shadowOf(activity).resultIntent.getStringExtra("status"))
    }

    @Test
    fun aMandateStillUndecidedWhenTheTimeIsUpIsNotFound() {
        val user = TestApp.signIn()
        val m = TestApp.server.group(MandateRoutes::class.java).add(user["userId"] as Int, "Asha", "9000000003", "asha@example.com", "5000", "2026-03-01")
        val activity = open(m)
        // 181 seconds runs past three one-minute polls with no decision, after which the activity
        // gives up and reports Not Found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181))
        TestApp.waitFor { activity.isFinishing }
        assertEquals("Not Found", shadowOf(activity).resultIntent.getStringExtra("status"))
    }
}
