/*
 * Hosts TransactionFragment in a bare FragmentActivity and checks its three tabs against data
 * seeded on the server. The first tab shows one wallet record, the second shows two EMI plans with
 * a name search, and the third shows one mandate whose button opens the mandate details. Each tab
 * puts a different adapter on the same RecyclerView, so the test waits on both the adapter's type
 * and its item count before it reads anything.
 */
package com.brivatro.retailer.wallet

import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EmiDetailAdapter
import app.adapter.MultiTypeAdapter
import app.adapter.RecordAdapter
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.MandateDetailsActivity
import com.brivatro.retailer.ui.fragment.TransactionFragment
import com.google.android.material.tabs.TabLayout
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.DeviceRoutes
import standin.MandateRoutes
import standin.WalletRoutes

class TransactionsTest : AppTest() {
    private fun open(): TransactionFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TransactionFragment()
        // commitNow attaches the fragment synchronously, so requireView works as soon as open()
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "transactionFragment").commitNow()
        return fragment
    }

    @Test
    fun licenceHistoryUpcomingEmisAndMandatesEachInTheirTab() {
        val user = TestApp.signIn()
        val id = user["userId"] as Int
        // This single top-up is the one record the first tab is expected to list.
        TestApp.server.group(WalletRoutes::class.java).topUp(id, 1, 250)
        val devices = TestApp.server.group(DeviceRoutes::class.java)
        devices.setEmiPlan(devices.addDevice(id, "Ravi Kumar", "9000000001", "350000000000001", "2026-01-05 10:00:00"), 6, 1500.0, 3000.0, "2026-02-05")
        devices.setEmiPlan(devices.addDevice(id, "Sita Devi", "9000000002", "350000000000002", "2026-01-06 10:00:00"), 3, 800.0, 500.0, "2026-02-10")
        val mandate = TestApp.server.group(MandateRoutes::class.java).add(id, "Asha", "9000000003", "asha@example.com", "5000", "2026-03-01")

        val fragment = open()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The type check alone is not enough, because an adapter can be set before its rows
        // arrive.
        TestApp.waitFor { list.adapter is MultiTypeAdapter && list.adapter!!.itemCount == 1 }

        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(3, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        TestApp.waitFor { list.adapter is EmiDetailAdapter && list.adapter!!.itemCount == 2 }
        // the search keeps the customers whose name holds the text
        fragment.requireView().findViewById<EditText>(R.id.etSearch).setText("sita")
        // Lowercase text finds a capitalized name, so the match ignores case, and the filtering
        // takes effect with no wait.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Sita Devi", (list.adapter as EmiDetailAdapter).items[0].Customer_Name)

        tabs.getTabAt(2)!!.select()
        TestApp.waitFor { list.adapter is RecordAdapter && list.adapter!!.itemCount == 1 }
        // The row has to be laid out before its button can be found and clicked.
        TestApp.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.btnMandateView).performClick()
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(MandateDetailsActivity::class.java.name, started.component!!.className)
        // The intent must carry the server record's consumer_id and its enachMandateId, the latter
        // as a string.
        assertEquals(mandate["consumer_id"], started.getStringExtra("customerid"))
        assertEquals(mandate["enachMandateId"].toString(), started.getStringExtra("enachMandateId"))
    }
}
