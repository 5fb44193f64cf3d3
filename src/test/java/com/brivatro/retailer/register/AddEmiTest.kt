/*
 * Checks the EMI plan step for a device added straight on the server. It covers picking the bank
 * and the duration from list dialogs, the amounts the form derives, the earliest due date, and
 * that the screen survives activity recreation. Each test starts from emiScreen, which signs in,
 * adds the device for the seeded retailer and opens AddEmiFragment for it. Results are read from
 * the form's fields and from the server's device record.
 */
package com.brivatro.retailer.register

import android.app.DatePickerDialog
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.fragment.AddEmiFragment
import com.brivatro.retailer.ui.fragment.KycFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AddEmiTest : AppTest() {

    /**
     * Returns the activity together with the fragment, because the recreation test needs the
     * activity and the other tests only need the fragment's binding.
     */
    private fun emiScreen(): Pair<androidx.fragment.app.FragmentActivity, AddEmiFragment> {
        val main = Screens.start()
        val user = TestApp.server.auth.userByPhone(standin.AuthRoutes.SEED_PHONE)
        // The device goes straight into the server's records, so the form starts from an existing
        // device id instead of from the registration screen.
        val d = Screens.devices.addDevice(user["userId"] as Int, "Ravi", "9811122233", "356000000000031", "2026-01-05 10:00:00")
        val f = Screens.open(main, AddEmiFragment(d["deviceId"].toString(), "356000000000031", "Ravi", "", "9811122233", null, true, false), "addEmiFragment")
        return main to f
    }

    /** The plan of a new device: bank, duration, amounts, due date at least 7 days out; then the customer's KYC. */
    @Test
    fun addsPlanThenKyc() {
        val (main, f) = emiScreen()
        Screens.click(f.binding.etFinanceType)
        // pick reads the latest dialog, so the test waits until the bank list dialog is showing
        // before it picks.
        TestApp.waitFor { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true }
        Screens.pick(0)
        assertEquals("HDFC Bank", f.binding.etFinanceType.text.toString())
        Screens.click(f.binding.etEMIDuration)
        // Index 5 is the sixth entry, six months, which the plan below stores as a duration of 6
        // with six instalments.
        Screens.pick(5)
        f.binding.etTotalAmount.setText("10000")
        f.binding.etDownPaymentAmount.setText("2000")
        f.binding.etOtherCharges.setText("500")
        f.binding.etInterestRate.setText("10")
        Screens.click(f.binding.etDueDate)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Both sides are cut down to a day, so the time of day at which the test runs doesn't
        // change the comparison.
        val week = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 7) }
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(week.time),
            SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(picker.datePicker.minDate))
        Screens.click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE))
        f.binding.etBrand.setText("Samsung")
        f.binding.etModel.setText("Galaxy A15")
        Screens.click(f.binding.btnAddDevice)
        TestApp.waitFor { Screens.shown(main) is KycFragment }
        val plan = Screens.devices.devices.values.first()["customer_emi_detail"] as Map<*, *>
        assertEquals(6, plan["customer_emi_duration"])
        // Loan 10000 + 500 − 2000 = 8500, plus 10% of the 8000 base = 800, gives 9300 over 6
        // months = 1550.
        assertEquals("1550.0", plan["customer_emi_amount"])
        assertEquals("HDFC Bank", plan["customer_finance_type"])
        assertEquals(6, (Screens.devices.devices.values.first()["emi"] as List<*>).size)
    }

    @Test
    fun theFormIsBackWithItsDeviceAfterTheActivityIsRecreated() {
        val (main, f) = emiScreen()
        Screens.click(f.binding.etEMIDuration)
        Screens.pick(5)
        val again = TestApp.recreate(main)
        TestApp.waitFor { (Screens.shown(again) as? AddEmiFragment)?.view != null }
        val shown = Screens.shown(again) as AddEmiFragment
        assertEquals(listOf(f.deviceId, "Ravi", "6 Months", "6"), listOf(shown.deviceId, shown.customerName, shown.binding.etEMIDuration.text.toString(), shown.emiDuration.toString()))
    }

    /** Loan = price + charges - down payment; EMI = ceil(interest on the base + charges over the months); nothing before a duration. */
    @Test
    fun amountRules() {
        val (_, f) = emiScreen()
        f.binding.etTotalAmount.setText("10000")
        f.binding.etDownPaymentAmount.setText("2000")
        f.binding.etOtherCharges.setText("500")
        f.binding.etInterestRate.setText("10")
        // 8500 = 10000 + 500 − 2000; the interest rate plays no part in the loan amount.
        assertEquals("8500.0", f.binding.etRestAmount.text.toString())
        assertEquals("", f.binding.etEMIAmount.text.toString())
        Screens.click(f.binding.etEMIDuration)
        Screens.pick(6)
        // Index 6 is seven months: (8500 + 800) / 7 = 1328.57..., rounded up to 1329. The total
        // 9303 is 1329 × 7, so rounding adds 3 to the loan plus interest.
        assertEquals("1329.0", f.binding.etEMIAmount.text.toString())
        assertEquals("9303.0", f.binding.etTotalEMIAmount.text.toString())
        // A down payment of 12000 against a price of 10000; the other fields are filled so that
        // only this check can stop the submit.
        f.binding.etDownPaymentAmount.setText("12000")
        f.binding.etDueDate.setText("2030-01-01")
        f.binding.etBrand.setText("Samsung")
        f.binding.etModel.setText("A15")
        f.binding.etFinanceType.setText("HDFC Bank")
        Screens.click(f.binding.btnAddDevice)
        assertEquals("Down payment cannot be greater than product price!", f.binding.etDownPaymentAmount.error)
        assertTrue(TestApp.server.callsTo("api/createCustomerEMI").isEmpty())
    }
}
