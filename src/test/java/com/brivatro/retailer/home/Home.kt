/*
 * Seeds the test server with devices, banners and retailer fields, starts the app signed in and
 * waits until Home has sent its first count request. The getters fetch the route groups and the
 * seeded retailer on every access, so each test sees its own run's server state. texts walks a
 * view tree and collects its shown strings, which tests search to check dialog content.
 */
package com.brivatro.retailer.home

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.MainActivity
import com.brivatro.retailer.ui.fragment.HomeFragment
import standin.AuthRoutes
import standin.DeviceRoutes
import standin.HomeRoutes

/** Drives the app from its start to Home, against the stand-in. */
object Home {
    val routes: HomeRoutes get() = TestApp.server.group(HomeRoutes::class.java)
    val devices: DeviceRoutes get() = TestApp.server.group(DeviceRoutes::class.java)
    val retailer: MutableMap<String, Any> get() = TestApp.server.auth.userByPhone(AuthRoutes.SEED_PHONE)

    /** Signs in, starts the app at its launcher and follows it to Home with its first loads done. */
    fun start(): MainActivity {
        TestApp.signIn()
        val main = TestApp.startApp() as MainActivity
        // Home's view existing is not enough; the count request must also have been sent before a
        // test reads the counts.
        TestApp.waitFor { fragment(main)?.view != null && TestApp.server.callsTo("api/getUserStaticCount").isNotEmpty() }
        return main
    }

    /**
     * Null while another fragment is shown.
     */
    fun fragment(main: MainActivity): HomeFragment? =
        main.supportFragmentManager.findFragmentByTag("homeFragment") as HomeFragment?

    /** The fragment main shows in frameContainer now, by its tag. */
    fun shownTag(main: MainActivity): String? =
        main.supportFragmentManager.findFragmentById(com.ht_locker.retailer.R.id.frameContainer)?.tag

    fun device(status: String, lock: String = "2"): MutableMap<String, Any> {
        // The name and serial take the current device count, so every call adds a distinct
        // customer; all of them share one phone number.
        val d = devices.addDevice(retailer["userId"] as Int, "Customer " + devices.devices.size, "9811111111", "35000000000000" + devices.devices.size, "2026-01-05 10:00:00")
        d["deviceStatus"] = status
        d["deivce_lock"] = lock
        return d
    }

    /** Every text a dialog or view shows. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(dialog: Dialog): List<String> = texts(dialog.window!!.decorView)
}
