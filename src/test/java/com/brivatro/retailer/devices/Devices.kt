/*
 * Creates device records on the test server for the signed-in retailer and drives a freshly
 * started app through Home into the device list and then one device's details. The open steps
 * build on each other: openDetails calls openList, which calls startHome, so every call signs in
 * and starts a new MainActivity. The lookups list, details and row read whatever fragment is in
 * frameContainer right now, so they give null, or throw, while another screen is shown. Every wait
 * polls through TestApp.waitFor until the screen holds what the server sent.
 */
package com.brivatro.retailer.devices

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.brivatro.retailer.ui.fragment.DevicesFragment
import com.ht_locker.retailer.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.AuthRoutes
import standin.Call
import standin.DeviceRoutes

/** Drives the app from its start to the device screens, against the stand-in. */
object Devices {
    val routes: DeviceRoutes get() = TestApp.server.group(DeviceRoutes::class.java)

    /**
     * Looked up on every access, so it always follows the seeded user of the current run.
     */
    val retailerId: Int get() = TestApp.server.auth.userByPhone(AuthRoutes.SEED_PHONE)["userId"] as Int

    /** A device of the signed-in retailer, enrolled on createdAt ("yyyy-MM-dd HH:mm:ss"). */
    fun device(name: String, status: String, createdAt: String = "2026-01-05 10:00:00", lock: String = "2"): MutableMap<String, Any> {
        // The phone is "98" plus a number from 10000000 to 99999998 taken from the name's hash,
        // and the serial is "35" plus the hash mod 10^9. mod keeps both non-negative even when the
        // hash is negative, and the same name always gives the same numbers.
        val d = routes.addDevice(retailerId, name, "98" + (10000000 + name.hashCode().mod(89999999)), "35" + name.hashCode().mod(1000000000), createdAt)
        d["deviceStatus"] = status
        d["deivce_lock"] = lock
        return d
    }

    /** Signs in, starts the app at its launcher and follows it to Home. */
    fun startHome(): MainActivity {
        TestApp.signIn()
        val main = TestApp.startApp() as MainActivity
        // The total-count tile showing up is the sign that Home's layout is in place.
        TestApp.waitFor { main.findViewById<View>(R.id.cvTotalCount) != null }
        return main
    }

    /** Opens the device list from one of Home's count tiles. */
    fun openList(tile: Int = R.id.cvTotalCount): Pair<MainActivity, DevicesFragment> {
        val main = startHome()
        main.findViewById<View>(tile).performClick()
        // Clicking a tile replaces the shown fragment, so the wait ends only once the list
        // fragment is shown and has an adapter.
        TestApp.waitFor { list(main)?.deviceAdapter != null }
        return main to list(main)!!
    }

    /** Opens the device's details from its row in the full list. */
    fun openDetails(name: String): Pair<MainActivity, DeviceDetailsFragment> {
        val (main, list) = openList()
        // indexOfFirst gives -1 when no row has that name, and row then throws on the missing view
        // holder.
        val position = list.deviceAdapter!!.items.indexOfFirst { it.userName == name }
        row(list, position).findViewById<View>(R.id.cv_main).performClick()
        // Waits for the details view and for the server's log of a deviceView request with this
        // device's id, so the details load has at least been sent.
        TestApp.waitFor { details(main)?.view != null && TestApp.server.callsTo("api/deviceView/" + details(main)!!.deviceItem.deviceId).isNotEmpty() }
        val d = details(main)!!
        // Then waits for the paid-EMI text and for one row per instalment in the plan's duration.
        // With no plan the duration counts as 0, so an empty EMI list is what it waits for.
        TestApp.waitFor { d.binding.tvPaidEmi.text.isNotEmpty() && d.binding.llEmiList.childCount == (d.deviceItem.customer_emi_detail?.customer_emi_duration ?: 0) }
        return main to d
    }

    fun list(a: FragmentActivity): DevicesFragment? = shown(a) as? DevicesFragment

    fun details(a: FragmentActivity): DeviceDetailsFragment? = shown(a) as? DeviceDetailsFragment

    private fun shown(a: FragmentActivity): Fragment? = a.supportFragmentManager.findFragmentById(R.id.frameContainer)

    fun row(list: DevicesFragment, position: Int): View {
        val rv = list.binding.devicesList
        // Measuring at 1080 wide and up to 20000 tall, then laying out, makes the RecyclerView
        // bind holders for rows past the first screen. An unbound position has no holder, and the
        // !! throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 20000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun names(list: DevicesFragment): List<String> = list.deviceAdapter!!.items.map { it.userName }

    /** True while the retry dialog a command's answer opens is on screen. */
    fun retryDialogShowing(): Boolean = org.robolectric.shadows.ShadowDialog.getShownDialogs().any { it.isShowing && hasText(it.window!!.decorView, "Sending command to the device") }

    private fun hasText(v: View, text: String): Boolean =
        (v is android.widget.TextView && v.text.toString() == text) ||
            (v is android.view.ViewGroup && (0 until v.childCount).any { hasText(v.getChildAt(it), text) })

    /**
     * last() throws when the path was never called.
     */
    fun lastCall(path: String): Call = TestApp.server.callsTo(path).last()

    /**
     * Each call takes the next queued intent off the shadow's list and gives null once the list is
     * empty.
     */
    fun started(a: Activity) = shadowOf(a).nextStartedActivity
}
