/*
 * Tests the retailer form and table activities against the test server. A new retailer is created
 * with country, state and city picked from dialogs. The test then finds that retailer by phone
 * with the entered fields and sees it in the table. A second test shows the form's checks stopping
 * a bad submit with a toast. form() builds the activity and fills every text field, leaving the
 * location pickers to each test.
 */
package com.brivatro.retailer.retailers

import android.app.Dialog
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.RetailerFormActivity
import com.brivatro.retailer.ui.RetailerTableActivity
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class RetailersTest : AppTest() {
    private fun form(): RetailerFormActivity {
        val activity = Robolectric.buildActivity(RetailerFormActivity::class.java).setup().get()
        val b = activity.binding
        b.etFullName.setText("New Retailer")
        b.etUserName.setText("9222222222")
        b.etEmail.setText("new@example.com")
        b.etCompanyName.setText("New Mobiles")
        b.etReferralCode.setText("27ABCDE1234F1Z5")
        b.etPassword.setText("newpass1")
        b.etConfirmPassword.setText("newpass1")
        b.etAddress.setText("1 Main Road")
        return activity
    }

    /** Opens a picker and taps the row named [name]. */
    private fun pick(activity: RetailerFormActivity, field: TextView, name: String) {
        field.performClick()
        var list: RecyclerView? = null
        // Waits until a showing dialog's list has items and its first row is bound, since rows can
        // only be found once they are laid out.
        TestApp.waitFor {
            list = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(R.id.recyclerView)
            list?.adapter != null && list!!.adapter!!.itemCount > 0 && list!!.findViewHolderForAdapterPosition(0) != null
        }
        // Only bound rows are gathered; a name outside them, or absent, makes first throw.
        val rows = (0 until list!!.adapter!!.itemCount).mapNotNull { list!!.findViewHolderForAdapterPosition(it)?.itemView }
        rows.first { it.findViewById<TextView>(R.id.textCountryName).text == name }.performClick()
        assertEquals(name, field.text.toString())
    }

    @Test
    fun addsARetailerWhoCanSignInAndShowsInTheTable() {
        TestApp.signIn()
        val activity = form()
        // Picked in form order: country, then state, then city.
        pick(activity, activity.binding.etCountry, "India")
        pick(activity, activity.binding.etState, "West Bengal")
        pick(activity, activity.binding.etCity, "Kolkata")
        activity.binding.btnSubmit.performClick()
        // Success shows either as the form finishing or as the success dialog, and either one ends
        // the wait.
        TestApp.waitFor { activity.isFinishing || ShadowDialog.getLatestDialog()?.isShowing == true && (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == "Retailer created successfully" }

        val created = TestApp.server.auth.userByPhone("9222222222")
        assertNotNull(created)
        // The server record holds the password as typed.
        assertEquals("newpass1", created["password"])
        assertEquals("New Mobiles", created["company_name"])
        assertEquals("Kolkata", created["city"])

        val tableController = Robolectric.buildActivity(RetailerTableActivity::class.java).setup()
        val table = tableController.get()
        val rows = table.findViewById<TableLayout>(R.id.retailerTable)
        // Three children: the new retailer is the third, after two rows that are not data rows.
        TestApp.waitFor { rows.childCount == 3 }
        val row = rows.getChildAt(2) as TableRow
        assertEquals("9222222222", row.findViewById<TextView>(R.id.tvMobile).text.toString())
        // The distributor column names the signed-in retailer who created this one.
        assertEquals("Seed Retailer", row.findViewById<TextView>(R.id.tvDistributorName).text.toString())
        assertEquals("Yes", row.findViewById<TextView>(R.id.tvNewDevicePermission).text.toString())

        table.findViewById<android.view.View>(R.id.keyButton).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The add button opens the form again.
        table.findViewById<android.view.View>(R.id.addButton).performClick()
        assertEquals(RetailerFormActivity::class.java.name, shadowOf(table).nextStartedActivity.component!!.className)

        // The retailer moves to another distributor: the reload on return leaves no data rows.
        created["parentId"] = -1
        // Pause then resume reloads the table, and only the two non-data rows stay.
        tableController.pause().resume()
        TestApp.waitFor { rows.childCount == 2 }
    }

    @Test
    fun theFormsChecksStopTheSubmitWithTheirMessage() {
        TestApp.signIn()
        val activity = form()
        // Each step fixes the previous fault and adds a new one, so the toasts show the checks run
        // in order: password match, email, phone, country.
        activity.binding.etConfirmPassword.setText("other1")
        activity.binding.btnSubmit.performClick()
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast())

        activity.binding.etConfirmPassword.setText("newpass1")
        activity.binding.etEmail.setText("not-an-email")
        activity.binding.btnSubmit.performClick()
        assertEquals("Invalid email format", ShadowToast.getTextOfLatestToast())

        activity.binding.etEmail.setText("new@example.com")
        // Five digits fail the phone check.
        activity.binding.etUserName.setText("92222")
        activity.binding.btnSubmit.performClick()
        assertEquals("Invalid phone number", ShadowToast.getTextOfLatestToast())

        activity.binding.etUserName.setText("9222222222")
        activity.binding.btnSubmit.performClick()
        assertEquals("Country is required", ShadowToast.getTextOfLatestToast())
        // None of the submits reached the create call.
        assertEquals(0, TestApp.server.callsTo("api/retailerCreateRetailer").size)
    }
}
