/*
 * Opens the details screen for a mandate added on the test server and follows it through a bank
 * rejection and a link regeneration. The map m returned by add is the server's own record, so
 * changes made by the routes can be asserted on it directly.
 */
package com.brivatro.retailer.mandates

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.MandateDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import standin.MandateRoutes

class MandateDetailsTest : AppTest() {
    @Test
    fun showsTheMandateRechecksItAndRegeneratesItsLink() {
        val user = TestApp.signIn()
        val mandates = TestApp.server.group(MandateRoutes::class.java)
        val m = mandates.add(user["userId"] as Int, "Asha", "9000000003", "asha@example.com", "5000", "2026-03-01")
        val intent = Intent(ApplicationProvider.getApplicationContext(), MandateDetailsActivity::class.java)
            .putExtra("customerid", m["consumer_id"] as String).putExtra("enachMandateId", m["enachMandateId"].toString())
        val activity = Robolectric.buildActivity(MandateDetailsActivity::class.java, intent).setup().get()
        val b = activity.binding
        // A new mandate is In-Process, which keeps the approve button, used here as a re-check, on
        // screen.
        TestApp.waitFor { b.statusText.text.toString() == "In-Process" }
        assertEquals("Asha", b.customerName.text.toString())
        assertEquals("₹5000", b.maxAmount.text.toString())
        assertEquals(View.VISIBLE, b.approveButton.visibility)

        // the bank rejects it; the re-check shows it failed, with only the regenerate button left
        mandates.reject(m["consumer_id"] as String)
        b.approveButton.performClick()
        TestApp.waitFor { b.statusText.text.toString() == "Failed" }
        assertEquals(View.GONE, b.approveButton.visibility)

        val oldLink = m["bank_details_url"]
        // The reject button regenerates the link: the server resets mandate_status to 0 and issues
        // a new bank URL.
        b.rejectButton.performClick()
        TestApp.waitFor { ShadowToast.showedToast("E-Mandate link regenerated") }
        assertEquals("0", m["mandate_status"])
        assertNotEquals(oldLink, m["bank_details_url"])
    }
}
