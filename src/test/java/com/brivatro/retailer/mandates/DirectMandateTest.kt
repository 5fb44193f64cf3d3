/*
 * Tests the direct mandate form. An ineligible retailer is turned away, and the form checks its
 * inputs and calculates the total to collect. It adds GST for a one-time or an instalment
 * collection and, on submit, creates the mandate on the test server and starts the status screen.
 * eligible marks the signed-in user as allowed, and calculated fills in and calculates the same
 * loan, so each test starts from a total of 9110 before GST. The last test also opens the details
 * screen for the created mandate and feeds the status screen's result back to the form.
 */
package com.brivatro.retailer.mandates

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.InstallmentOptionViewHolder
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.CheckEnachStatusActivity
import com.brivatro.retailer.ui.MandateDetailsActivity
import com.brivatro.retailer.ui.DirectMandateActivity
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.MandateRoutes

class DirectMandateTest : AppTest() {
    /**
     * The activity reads this signed-in user, so enachCreation true and kycApproveStatus "2" let
     * the form open instead of the KYC alert.
     */
    private fun eligible() {
        val user = TestApp.signIn()
        user["enachCreation"] = true
        user["kycApproveStatus"] = "2"
    }

    /** Fills the form and calculates: 10000 less 2000 down, 12% interest, fee 100, charges 50, with GST. */
    private fun calculated(): DirectMandateActivity {
        val activity = Robolectric.buildActivity(DirectMandateActivity::class.java).setup().get()
        // Waiting for the view model's loading to finish lets the eligibility check end before the
        // form is filled.
        TestApp.waitFor { activity.mandateViewModel.loading.value == false }
        val b = activity.binding
        b.etCustomerName.setText("Asha"); b.etMobile.setText("9000000003"); b.etEmail.setText("asha@example.com")
        b.etProductAmount.setText("10000"); b.etDownPayment.setText("2000"); b.etInterest.setText("12"); b.etProcessingFee.setText("100"); b.etOtherCharges.setText("50")
        b.etPurpose.setText("Phone EMI"); b.etBill.setText("Bill 42"); b.cbGst.isChecked = true
        // Calculate works synchronously, so the summary can be asserted right after the click.
        b.btnCalculate.performClick()
        // The summary shows the total before GST beside the mobile number; GST is added only once
        // a collection mode is chosen.
        assertEquals("₹9110.0 • 9000000003", b.tvSummaryAmount.text.toString())
        assertEquals(View.VISIBLE, b.layoutMode.visibility)
        return activity
    }

    @Test
    fun aRetailerWithoutEnachKycIsSentBackAndTheFormChecksItsFields() {
        TestApp.signIn()
        val activity = Robolectric.buildActivity(DirectMandateActivity::class.java).setup().get()
        // Without enachCreation and an approved KYC, the activity shows this alert instead of the
        // form.
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.alert_msg_txt) != null } == true }
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("Enach KYC (Not Completed)", alert.findViewById<TextView>(R.id.alert_msg_txt).text.toString())
        // OK closes the screen.
        alert.findViewById<Button>(R.id.ok_btn).performClick()
        assertTrue(activity.isFinishing)

        eligible()
        val form = Robolectric.buildActivity(DirectMandateActivity::class.java).setup().get()
        form.binding.btnCalculate.performClick()
        // An empty product amount fails the first check.
        assertEquals("Enter a valid amount", ShadowToast.getTextOfLatestToast())
        form.binding.etProductAmount.setText("10000"); form.binding.etDownPayment.setText("0"); form.binding.etInterest.setText("0")
        // Nine digits, with every amount valid, so only the mobile check can fail.
        form.binding.etProcessingFee.setText("0"); form.binding.etOtherCharges.setText("0"); form.binding.etMobile.setText("900000000")
        form.binding.btnCalculate.performClick()
        assertEquals("Enter a valid 10-digit mobile number", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aOneTimeCollectionAddsGstOnTheTotal() {
        eligible()
        val activity = calculated()
        val b = activity.binding
        // One-time mode shows its own date field and adds GST once on the whole total.
        b.rbOneTime.performClick()
        assertEquals(View.VISIBLE, b.layoutOneTime.visibility)
        b.etFixedDate.setText("2026-03-01")
        b.btnProceed.performClick()
        // 9110 plus GST ceil(9110 x 2.36%) = 215
        assertEquals("One Time • 1 x ₹9325.0 (GST ₹215.0) from 2026-03-01", b.tvConfirmation.text.toString())
    }

    @Test
    fun createsAnInstalmentMandateAndFollowsItsAuthorisation() {
        eligible()
        val activity = calculated()
        val b = activity.binding
        b.rbInstallment.performClick()
        assertEquals(View.VISIBLE, b.layoutInstallment.visibility)

        b.etFrequency.performClick()
        // The frequency dialog is awaited until its three choices are built.
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.findViewById<RadioGroup>(R.id.rgFrequency)?.childCount == 3 }
        val frequencies = ShadowDialog.getLatestDialog().findViewById<RadioGroup>(R.id.rgFrequency)
        (0 until 3).map { frequencies.getChildAt(it) as RadioButton }.first { it.text == "Monthly" }.performClick()
        assertEquals("Monthly", b.etFrequency.text.toString())

        b.etInstallments.performClick()
        var list: RecyclerView? = null
        TestApp.waitFor {
            list = ShadowDialog.getLatestDialog()?.findViewById(R.id.rvInstallments)
            list?.findViewHolderForAdapterPosition(1) != null
        }
        // Eight instalment counts are offered, and position 1 is the three-instalment option.
        assertEquals(8, list!!.adapter!!.itemCount)
        // 3 instalments: ceil(9110 / 3) = 3037, GST ceil(3037 x 2.36%) = 72
        val three = list!!.findViewHolderForAdapterPosition(1) as InstallmentOptionViewHolder
        // The option shows 3109.00, which is the instalment of 3037 plus its 72 GST.
        assertEquals("₹3109.00 / monthly", three.amountText.text.toString())
        three.optionButton.performClick()
        assertEquals("3 installments", b.etInstallments.text.toString())

        b.etStartDate.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months count from zero, so month 2 is the third month and is written as
            // 03 in the field.
            updateDate(2026, 2, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The dialog's button hands the pick to the listener through the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2026-03-01", b.etStartDate.text.toString())
        b.btnProceed.performClick()
        assertEquals("Monthly • 3 x ₹3037.0 (GST ₹72.0) from 2026-03-01", b.tvConfirmation.text.toString())

        b.btnSubmitMandate.performClick()
        val app = shadowOf(activity)
        var started: Intent? = null
        // Submitting creates the mandate on the server and then starts the status screen. Polling
        // nextStartedActivity waits for that start.
        TestApp.waitFor { started = app.nextStartedActivity; started != null }
        val mandate = TestApp.server.group(MandateRoutes::class.java).mandates.values.single()
        assertEquals("Asha", mandate["customer_name"])
        // Monthly is sent as the code MNTH with a 30-day interval.
        assertEquals("MNTH", mandate["frequency"])
        assertEquals("30", mandate["inDays"])
        assertEquals("3", mandate["emiCount"])
        // The server keeps the product amount as entered; the financed total appears only on the
        // details screen.
        assertEquals("10000", mandate["productAmount"])
        assertEquals("2026-03-01", mandate["start_date"])
        assertEquals(CheckEnachStatusActivity::class.java.name, started!!.component!!.className)
        assertEquals(mandate["consumer_id"], started!!.getStringExtra("mandateId"))
        // the details show what the form totalled: 8000 + 960 interest + 100 + 50, over 3 debits
        val details = Robolectric.buildActivity(MandateDetailsActivity::class.java, Intent(activity, MandateDetailsActivity::class.java)
            .putExtra("customerid", mandate["consumer_id"] as String).putExtra("enachMandateId", mandate["enachMandateId"].toString())).setup().get()
        // The details screen is opened with the new mandate's ids and loads its figures from the
        // server, so the wait ends when its maximum amount arrives.
        TestApp.waitFor { details.binding.maxAmount.text.toString() == "₹9110" }
        assertEquals("₹3037 X 3", details.binding.emiDetails.text.toString())

        // The status screen's approved result is shown to the user in an alert.
        app.receiveResult(started, Activity.RESULT_OK, Intent().putExtra("status", "approved"))
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.alert_msg_txt)?.text == "E-MANDATE status is :- approved" }
    }
}
