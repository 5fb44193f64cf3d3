/*
 * Seeds two devices for the signed-in retailer, one with an EMI plan and one without. It then
 * opens the sale summary screen and checks its four totals once they have loaded.
 */
package com.brivatro.retailer.wallet

import android.widget.TextView
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.SaleSummaryActivity
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import standin.DeviceRoutes

class SaleSummaryTest : AppTest() {
    @Test
    fun showsTheRetailersEmiSales() {
        val user = TestApp.signIn()
        val devices = TestApp.server.group(DeviceRoutes::class.java)
        val device = devices.addDevice(user["userId"] as Int, "Ravi", "9000000001", "350000000000001", "2026-01-05 10:00:00")
        // Worked numbers: 6 × 1500 gives the 9000 finance value, and adding the 3000 down payment
        // gives 12000 in total sales. The device without a plan is not counted, so the count is 1.
        devices.setEmiPlan(device, 6, 1500.0, 3000.0, "2026-02-05")
        devices.addDevice(user["userId"] as Int, "No Plan", "9000000002", "350000000000002", "2026-01-06 10:00:00")

        val activity = Robolectric.buildActivity(SaleSummaryActivity::class.java).setup().get()
        val count = activity.findViewById<TextView>(R.id.tvEmiDeviceCount)
        // The totals load asynchronously, so the test waits for the count to be filled before it
        // reads any field.
        TestApp.waitFor { count.text.isNotEmpty() }

        assertEquals("1", count.text.toString())
        assertEquals("12000", activity.findViewById<TextView>(R.id.tvTotalSales).text.toString())
        assertEquals("9000", activity.findViewById<TextView>(R.id.tvFinanceValues).text.toString())
        assertEquals("3000", activity.findViewById<TextView>(R.id.tvDownPayments).text.toString())
    }
}
