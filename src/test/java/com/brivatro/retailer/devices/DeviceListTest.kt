/*
 * Drives the device list screen. Tests seed devices with a status, lock state or creation time,
 * open the list, change its filters, dates, sort or search, and then check both the fields the
 * last api/deviceList request carried and the customer names the rows show. Filters and date
 * ranges each send a new request, while search only narrows the rows already loaded. Row commands
 * change the server's record of the device, then pass through the retry dialog and its delayed
 * update. The last test follows the home screen into recent activations and on to a device's
 * details.
 */
package com.brivatro.retailer.devices

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.devices.Devices.device
import com.brivatro.retailer.devices.Devices.lastCall
import com.brivatro.retailer.devices.Devices.names
import com.brivatro.retailer.devices.Devices.openList
import com.brivatro.retailer.devices.Devices.row
import com.brivatro.retailer.ui.RecentActivationActivity
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class DeviceListTest : AppTest() {

    /**
     * Today's date in the yyyy-MM-dd form the list sends, taken when the test instance is built.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    @Test
    fun presetTileSendsTheFiltersAsTheModelNamesThemAndShowsTheMatchingRows() {
        device("Asha", "2")
        device("Bala", "1")
        device("Chitra", "2", lock = "1")
        // Opening through the enrolled-count tile applies that tile's preset filter.
        val (_, list) = openList(R.id.cvEnrolledCount)

        val sent = lastCall("api/deviceList")
        assertEquals(Devices.retailerId.toString(), sent.field("userId"))
        // Worked: the preset sends status 2 and an empty fromDate, and deivce_lock reads back as
        // null, so both status-2 devices are shown, locked or not.
        assertEquals("2", sent.field("deviceStatus"))
        assertEquals("", sent.field("fromDate"))
        assertNull(sent.field("deivce_lock"))
        // The names are sorted because row order is not what this test checks.
        assertEquals(listOf("Asha", "Chitra"), names(list).sorted())
        assertEquals("( Devices 2 )", list.binding.searchField.hint.toString())
    }

    @Test
    fun searchFiltersTheShownRowsWithoutAskingTheServer() {
        device("Asha", "2")
        device("Bala", "2")
        val (_, list) = openList()
        val sent = TestApp.server.callsTo("api/deviceList").size

        // Mixed case still matches, so the search ignores case.
        list.binding.searchField.setText("asH")
        assertEquals(listOf("Asha"), names(list))
        list.binding.searchField.setText("")
        assertEquals(2, names(list).size)
        // The search sent no new deviceList request.
        assertEquals(sent, TestApp.server.callsTo("api/deviceList").size)
    }

    @Test
    fun bottomSheetFiltersByStatusLockAndEnach() {
        device("Asha", "2", lock = "1")
        device("Bala", "2")
        device("Chitra", "4")
        val (_, list) = openList()

        list.binding.filterIcon.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.txtActive).performClick()
        sheet.findViewById<View>(R.id.txtLock).performClick()
        sheet.findViewById<View>(R.id.btnApply).performClick()
        // Active and Lock together send status 2 and lock 1, which only the locked active device
        // meets.
        TestApp.waitFor { names(list) == listOf("Asha") }
        assertEquals("2", lastCall("api/deviceList").field("deviceStatus"))
        assertEquals("1", lastCall("api/deviceList").field("deivce_lock"))

        list.binding.filterIcon.performClick()
        val again = ShadowDialog.getLatestDialog()
        again.findViewById<View>(R.id.txtEnachApproved).performClick()
        again.findViewById<View>(R.id.btnApply).performClick()
        TestApp.waitFor { lastCall("api/deviceList").field("enach") == "1" }
        // None of the seeded devices matches the approved-mandate filter, so the list empties.
        TestApp.waitFor { names(list).isEmpty() }

        list.binding.resetView.performClick()
        TestApp.waitFor { names(list).size == 3 }
        // Reset sends no enach field, and all three devices come back.
        assertNull(lastCall("api/deviceList").field("enach"))
    }

    @Test
    fun todayMonthAndCustomRangesAreSentAsFromAndToDates() {
        // One device is far in the past and one was created today, so each range picks out one of
        // them.
        device("Old", "2", createdAt = "2020-03-10 09:00:00")
        device("New", "2", createdAt = "$today 09:00:00")
        val (_, list) = openList()

        list.binding.calendarIcon.performClick()
        assertEquals(View.VISIBLE, list.binding.filterControlLayout.visibility)
        list.binding.root.findViewById<View>(R.id.radioToday).performClick()
        TestApp.waitFor { names(list) == listOf("New") }
        // Today is sent as both ends of the range.
        assertEquals(today, lastCall("api/deviceList").field("fromDate"))
        assertEquals(today, lastCall("api/deviceList").field("toDate"))

        list.binding.root.findViewById<View>(R.id.radioCurrentMonth).performClick()
        val c = Calendar.getInstance()
        c.set(Calendar.DAY_OF_MONTH, 1)
        // Worked: fromDate is day 1 of this month and toDate is its last day from
        // getActualMaximum, which is 28 to 31 depending on the month.
        TestApp.waitFor { lastCall("api/deviceList").field("fromDate") == SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.time) }
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH))
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.time), lastCall("api/deviceList").field("toDate"))

        // Custom: the end-date row asks for the start date, then the end date.
        list.binding.root.findViewById<View>(R.id.radioCustomDate).performClick()
        assertEquals(View.VISIBLE, list.binding.tvStartDate.visibility)
        list.binding.endDateLayout.performClick()
        // Month 2 is the third month because the picker counts months from 0; picking its 1st and
        // 31st sends that whole month, in which only the old device was created.
        pick(2020, 2, 1)
        pick(2020, 2, 31)
        TestApp.waitFor { names(list) == listOf("Old") }
        assertEquals("2020-03-01", lastCall("api/deviceList").field("fromDate"))
        assertEquals("2020-03-31", lastCall("api/deviceList").field("toDate"))

        // Reset clears the shown range with the sent one.
        list.binding.resetView.performClick()
        TestApp.waitFor { names(list).size == 2 }
        // Reset also empties the start and end dates shown.
        assertEquals("" to "", list.binding.tvStartDate.text.toString() to list.binding.tvEndDate.text.toString())
    }

    @Test
    fun sortOrdersRowsByEnrolmentNewestOrOldestFirst() {
        device("Middle", "2", createdAt = "2026-01-02 10:00:00")
        device("Oldest", "2", createdAt = "2026-01-01 10:00:00")
        device("Newest", "2", createdAt = "2026-01-03 10:00:00")
        val (_, list) = openList()

        // Checked sorts newest first, and unchecked sorts oldest first.
        list.binding.toggleSwitch.isChecked = true
        TestApp.waitFor { names(list) == listOf("Newest", "Middle", "Oldest") }
        list.binding.toggleSwitch.isChecked = false
        TestApp.waitFor { names(list) == listOf("Oldest", "Middle", "Newest") }
        // The icon sorts as the switch stands.
        val shown = list.deviceAdapter
        list.binding.sortIcon.performClick()
        // Sorting puts in a new adapter, so a changed instance shows that it has run.
        TestApp.waitFor { list.deviceAdapter !== shown }
        assertEquals(listOf("Oldest", "Middle", "Newest"), names(list))
    }

    @Test
    fun aShownListIsBackWithItsPresetAfterTheActivityIsRecreated() {
        device("Asha", "2")
        device("Bala", "1")
        val (main, _) = openList(R.id.cvEnrolledCount)
        // Re-created, the list still holds the preset, so only the status-2 device is shown.
        val again = TestApp.recreate(main)
        TestApp.waitFor { Devices.list(again)?.deviceAdapter != null }
        assertEquals(listOf("Asha"), names(Devices.list(again)!!))
    }

    @Test
    fun lockAndUnlockAnActiveDeviceFromItsRow() {
        val active = device("Asha", "2")
        device("Bala", "1")
        val (_, list) = openList()
        val position = names(list).indexOf("Asha")
        // The row of a status-1 device has no lock button.
        assertEquals(View.GONE, row(list, names(list).indexOf("Bala")).findViewById<View>(R.id.btnLockUnlock).visibility)

        var before = ShadowDialog.getLatestDialog()
        row(list, position).findViewById<View>(R.id.btnLockUnlock).performClick()
        TestApp.waitFor { active["deivce_lock"] == "1" }
        retryDialogPasses(before)
        val lock = lastCall("api/DeviceLock")
        assertEquals(active["deviceId"].toString(), lock.field("deviceId"))
        // Locking sends command lock with status 1, and the row then shows Lock.
        assertEquals("lock" to "1", lock.field("command") to lock.field("status"))
        assertEquals("Lock", row(list, position).findViewById<TextView>(R.id.tv_state).text.toString())

        before = ShadowDialog.getLatestDialog()
        row(list, position).findViewById<View>(R.id.btnLockUnlock).performClick()
        TestApp.waitFor { active["deivce_lock"] == "2" }
        retryDialogPasses(before)
        assertEquals("unlock", lastCall("api/DeviceLock").field("command"))
        // After unlocking, the button offers Lock Device again.
        assertEquals("Lock Device", row(list, position).findViewById<TextView>(R.id.btnLockUnlock).text.toString())
    }

    @Test
    fun lockFromASearchedListChangesThatRow() {
        device("Asha", "2")
        val zoya = device("Zoya", "2")
        device("Bala", "2")
        val (_, list) = openList()
        // The search leaves one row, so row 0 is the searched device.
        list.binding.searchField.setText("zoya")

        row(list, 0).findViewById<View>(R.id.btnLockUnlock).performClick()
        TestApp.waitFor { zoya["deivce_lock"] == "1" }
        retryDialogPasses(null)
        // Worked: among all the adapter's items, not just those shown, only the searched device
        // changed to 1, and the others keep 2.
        assertEquals(mapOf("Asha" to "2", "Zoya" to "1", "Bala" to "2"), list.deviceAdapter!!.items.associate { it.userName to it.deivce_lock })
    }

    @Test
    fun recentActivationsListTheDevicesOpenOneAndDialTheCustomer() {
        val d = device("Asha", "2")
        val main = Devices.startHome()
        main.findViewById<View>(R.id.btnRecentActivations).performClick()
        val intent = Devices.started(main)
        // The started intent is replayed by hand into a new RecentActivationActivity.
        val recent = Robolectric.buildActivity(RecentActivationActivity::class.java, intent).setup().get()
        TestApp.waitFor { recent.binding.recyclerView.adapter?.itemCount == 1 }
        val rv = recent.binding.recyclerView
        // Without a measured size the RecyclerView lays out no rows, and
        // findViewHolderForAdapterPosition would give null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 4000)
        val item = rv.findViewHolderForAdapterPosition(0)!!.itemView

        item.findViewById<View>(R.id.rl_call).performClick()
        // Tapping call starts a tel: intent with the customer's number.
        assertEquals("tel:" + d["phoneNumber"], Devices.started(recent).data.toString())
        item.findViewById<View>(R.id.cv_main).performClick()
        TestApp.waitFor { Devices.details(recent)?.view != null }
        // Tapping the row opens the details for that same device.
        assertEquals(d["deviceId"], Devices.details(recent)!!.deviceItem.deviceId)
    }

    /** The command's answer shows the retry dialog; a second later the row is updated. */
    private fun retryDialogPasses(before: android.app.Dialog?) {
        TestApp.waitFor { Devices.retryDialogShowing() }
        // The one-second step runs the delayed row update on the paused looper's clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun pick(year: Int, month: Int, day: Int) {
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Sets the date, then presses OK as a user would; idling runs the work the date listener
        // posts.
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
