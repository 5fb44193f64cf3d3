/*
 * Tests the loan screens reached from a device's details: the payment-history view, the payment
 * form and the way back between them. Each test gives the device "Asha" a plan on the server and
 * opens its details. Robolectric only records an activity start, so each test builds the next
 * activity itself from the intent the previous screen queued and hands results back with
 * receiveResult. Server state is checked through the device's map and the server's call log.
 */
package com.brivatro.retailer.devices

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.devices.Devices.device
import com.brivatro.retailer.devices.Devices.openDetails
import com.brivatro.retailer.devices.Devices.routes
import com.brivatro.retailer.ui.PayLoanActivity
import com.brivatro.retailer.ui.ViewLoanActivity
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoanTest : AppTest() {

    private fun deviceWithLoan(): MutableMap<String, Any> {
        val d = device("Asha", "2")
        // The tests expect a loan of 3000 from this plan, three instalments of 1000.
        routes.setEmiPlan(d, 3, 1000.0, 500.0, "2026-02-10")
        return d
    }

    /** The plan's own id, which differs from the device's. */
    private fun planId(d: Map<String, Any>): String = (d["customer_emi_detail"] as Map<*, *>)["customeremiId"].toString()

    @Test
    fun theLoanViewShowsTheSummaryAndThePaymentHistory() {
        val d = deviceWithLoan()
        val (main, f) = openDetails("Asha")

        // Clicking an EMI row queues a start of ViewLoanActivity, and the next line takes that
        // intent.
        f.binding.llEmiList.getChildAt(0).performClick()
        val view = Robolectric.buildActivity(ViewLoanActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TestApp.waitFor { view.binding.tvLoanAmount.text.isNotEmpty() }
        // Nothing is paid yet, so the balance equals the loan amount of 3000.
        assertEquals("3000", view.binding.tvLoanAmount.text.toString())
        assertEquals("0", view.binding.tvPaidAmount.text.toString())
        assertEquals("3000", view.binding.tvBalance.text.toString())
        // The history is fetched once, by plan id and not by device id.
        assertEquals(1, TestApp.server.callsTo("api/viewEmiPayment/" + planId(d)).size)
    }

    @Test
    fun aPaymentFromTheLoanViewIsRecordedAndShownThere() {
        val d = deviceWithLoan()
        val (main, f) = openDetails("Asha")
        f.binding.llEmiList.getChildAt(0).performClick()
        val controller = Robolectric.buildActivity(ViewLoanActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val view = controller.get()
        TestApp.waitFor { view.binding.tvLoanAmount.text.isNotEmpty() }

        view.binding.btnPay.performClick()
        // The payment form is started for a result, and fromViewLoan tells it where it was opened
        // from.
        val payIntent = shadowOf(view).nextStartedActivityForResult
        assertTrue(payIntent.intent.getBooleanExtra("fromViewLoan", false))
        val pay = Robolectric.buildActivity(PayLoanActivity::class.java, payIntent.intent).setup().get()
        pay.binding.btnSubmit.performClick()
        // An empty amount and a negative one each leave an error on the field instead of
        // submitting.
        assertEquals("Please enter amount", pay.binding.etAmount.error.toString())
        pay.binding.etAmount.setText("-400")
        pay.binding.btnSubmit.performClick()
        assertEquals("Please enter a valid amount greater than 0", pay.binding.etAmount.error.toString())

        pay.binding.etAmount.setText("400")
        pay.binding.etRemark.setText("first part")
        pay.binding.btnSubmit.performClick()
        // The form finishes only once the payment has gone through, so the server checks below can
        // run.
        TestApp.waitFor { pay.isFinishing }
        val sent = TestApp.server.callsTo("api/addEmiPayment").last()
        // The payment mode is Cash although the test never picks one.
        assertEquals("400" to "Cash", sent.field("received_amount") to sent.field("payment_mode"))
        assertEquals("400", d["paid_amount"])

        val result = shadowOf(pay).resultIntent
        assertEquals("Success", result.getStringExtra("status"))
        // The result is handed back by hand; ViewLoan then reloads and shows one transaction and
        // 400 paid.
        shadowOf(view).receiveResult(payIntent.intent, Activity.RESULT_OK, result)
        TestApp.waitFor { view.binding.rvTransactions.adapter?.itemCount == 1 }
        assertEquals("400", view.binding.tvPaidAmount.text.toString())
    }

    @Test
    fun aPaymentFromTheDetailsOpensTheLoanViewAfterwards() {
        val d = deviceWithLoan()
        val (main, f) = openDetails("Asha")

        f.binding.llEmiList.getChildAt(1).findViewById<View>(R.id.btnEmiPay).performClick()
        val payIntent = shadowOf(main).nextStartedActivity
        // The extra named customerId carries the plan id.
        assertEquals(planId(d), payIntent.getStringExtra("customerId"))
        val pay = Robolectric.buildActivity(PayLoanActivity::class.java, payIntent).setup().get()
        pay.binding.etAmount.setText("1000")
        pay.binding.btnSubmit.performClick()
        TestApp.waitFor { pay.isFinishing }

        // When the payment started from details, the form starts ViewLoan itself instead of
        // returning a result.
        val next: Intent = shadowOf(pay).nextStartedActivity
        assertEquals(ViewLoanActivity::class.java.name, next.component!!.className)
        // Paying 1000 sets the second instalment's customer_payment_status to "2".
        assertEquals("2", ((d["emi"] as List<*>)[1] as Map<*, *>)["customer_payment_status"])
        val loan = Robolectric.buildActivity(ViewLoanActivity::class.java, next).setup().get()
        // Balance 3000 − 1000 = 2000.
        TestApp.waitFor { loan.binding.tvBalance.text == "2000" }

    }
}
