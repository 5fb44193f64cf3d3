/*
 * Drives DeviceDetailsFragment through its controls. Each test seeds a device in the server's
 * state with the Devices helpers, opens its details by customer name, clicks switches, buttons and
 * dialog buttons, then checks the server's record and the screen. The map that device returns is
 * the server's own record: polling its fields shows a command arriving, and writing to it changes
 * what the server answers. Dialogs are found through Robolectric's shadow registries, and the main
 * looper is idled after a dialog button so the work the click posts runs before the next
 * assertion.
 */
package com.brivatro.retailer.devices

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.devices.Devices.device
import com.brivatro.retailer.devices.Devices.lastCall
import com.brivatro.retailer.devices.Devices.openDetails
import com.brivatro.retailer.devices.Devices.routes
import com.brivatro.retailer.ui.fragment.DeviceDetailsFragment
import com.ht_locker.retailer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class DeviceDetailsTest : AppTest() {

    /**
     * Seeds an active device with a plan of three installments of 1000, as the first test reads
     * back; lock 2 is the unlocked state and 1 the locked one, as the uninstall test shows.
     */
    private fun activeWithPlan(lock: String = "2"): MutableMap<String, Any> {
        val d = device("Asha", "2", lock = lock)
        routes.setEmiPlan(d, 3, 1000.0, 500.0, "2026-02-10")
        return d
    }

    /** A command's answer shows the retry dialog; a second later the device is read back. */
    private fun afterRetryDialog() {
        // idleMainLooper moves the paused looper's clock on by a second and runs the read-back
        // posted with that delay; without it the clock never moves and the refresh never runs.
        TestApp.waitFor { Devices.retryDialogShowing() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun detailsShowTheAmountsTheEmiListAndThePlanName() {
        val d = activeWithPlan()
        val (main, f) = openDetails("Asha")

        // Worked: nothing paid yet gives 0, three installments of 1000 due gives 3000, the
        // installment is 1000, and the count shows as 3 Month.
        assertEquals("0", f.binding.tvPaidEmi.text.toString())
        assertEquals("3000", f.binding.tvDueEmi.text.toString())
        assertEquals("1000", f.binding.etInstallmentDue.text.toString())
        assertEquals("3 Month", f.binding.etTotalEmi.text.toString())
        assertEquals(3, f.binding.llEmiList.childCount)
        // The plan name arrives by a later call, so the test waits for it instead of reading it at
        // once.
        TestApp.waitFor { f.binding.tvPlanName.text.isNotEmpty() }
        assertEquals("Android Pro (Normal Key)", f.binding.tvPlanName.text.toString())
        assertEquals(d["userName"], f.binding.tvUserName.text.toString())
        // re-created by Android (rotation, process restart), the details are the same device's
        val again = TestApp.recreate(main)
        // The re-created activity builds the fragment's view later, so the test waits for it
        // before reading.
        TestApp.waitFor { Devices.details(again)?.view != null }
        assertEquals(d["userName"], Devices.details(again)!!.binding.tvUserName.text.toString())
    }

    @Test
    fun eachSwitchSendsItsCommandAndShowsTheStateTheServerHolds() {
        val d = activeWithPlan()
        val (_, f) = openDetails("Asha")
        // Each entry holds a switch, the command path it sends to, and the field of the server's
        // device record that the command sets to 1.
        val switches = listOf(
            Triple(f.binding.switchAppLock, "api/AppLock", "app_lock"),
            Triple(f.binding.switchDeviceLock, "api/DeviceLock", "deivce_lock"),
            Triple(f.binding.switchUltimateLock, "api/UltimateLock", "ultimateLock"),
            Triple(f.binding.switchCameraLock, "api/CameraLock", "camera_lock"),
            Triple(f.binding.switchOutgoingCall, "api/OutgoingCallLock", "outgoing_call_block"),
            Triple(f.binding.switchGps, "api/GPSEnable", "gps_enable"),
            Triple(f.binding.switchWallpaper, "api/SetRemoveWallpaper", "wallpaperEnable")
        )
        for ((s, path, field) in switches) {
            s.performClick()
            // The server's record turning 1 shows the command arrived; the retry dialog and the
            // re-read follow.
            TestApp.waitFor { d[field] == "1" }
            afterRetryDialog()
            // More than one deviceView call means the details were read again after the command,
            // not only when opened.
            TestApp.waitFor { s.isChecked && TestApp.server.callsTo("api/deviceView/" + d["deviceId"]).size > 1 }
        }
        // The app lock is on after the loop, so this click turns it off: the field goes to 2 and
        // the command is app_unblock.
        f.binding.switchAppLock.performClick()
        TestApp.waitFor { d["app_lock"] == "2" }
        assertEquals("app_unblock", lastCall("api/AppLock").field("command"))

        // The launcher is shown at "0": unchecking hides it with "1".
        f.binding.switchAppLauncher.performClick()
        TestApp.waitFor { d["appLauncher"] == "1" }
        assertEquals("hide", lastCall("api/AppLauncher").field("command"))
    }

    @Test
    fun pinLockNeedsSixDigitsAndEmiAlertAndNoteGoOutAsCommands() {
        val d = activeWithPlan()
        val (_, f) = openDetails("Asha")

        // A five-digit PIN is refused on the device with a toast, and no PinLock request is sent.
        f.binding.switchPinLock.performClick()
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialogInput(dialog).setText("12345")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
        assertEquals("Please enter 6 digit PIN", ShadowToast.getTextOfLatestToast())
        assertTrue(TestApp.server.callsTo("api/PinLock").isEmpty())

        // The refused click left the switch on. With the tag set to switchIgnoreTag it is turned
        // off without that change being handled, and clearing the tag makes the next click a real
        // one.
        f.binding.switchPinLock.tag = f.switchIgnoreTag
        f.binding.switchPinLock.isChecked = false
        f.binding.switchPinLock.tag = null
        f.binding.switchPinLock.performClick()
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialogInput(dialog).setText("123456")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
        TestApp.waitFor { d["pinLock"] == "1" }
        // The six-digit PIN is sent as the pin field.
        assertEquals("123456", lastCall("api/PinLock").field("pin"))

        f.binding.btnEmiAlert.performClick()
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
        // Confirming the EMI alert records the installment amount, 1000, in EMIAlert.
        TestApp.waitFor { d["EMIAlert"] == "1000" }

        f.binding.btnNote.performClick()
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialogInput(dialog).setText("Pay by Friday")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
        TestApp.waitFor { d["note"] == "Pay by Friday" }
    }

    @Test
    fun uninstallAndInactivateAreRefusedWhileLockedAndActivateIsSent() {
        // Lock 1 makes the device locked, which both refusals below depend on.
        val d = activeWithPlan(lock = "1")
        val (_, f) = openDetails("Asha")

        f.binding.btnUninstall.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
        assertEquals("Locked device can not be uninstalled !!", ShadowToast.getTextOfLatestToast())
        f.binding.btnInactive.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
        assertEquals("Locked device can not be inactivated !!", ShadowToast.getTextOfLatestToast())
        assertTrue(TestApp.server.callsTo("api/UnInstalDevice").isEmpty() && TestApp.server.callsTo("api/InactiveDevice").isEmpty())

        // The server's record is made inactive directly; activation reaching the server turns it
        // back to 2.
        d["deviceStatus"] = "4"
        f.binding.btnActivate.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
        TestApp.waitFor { d["deviceStatus"] == "2" }
    }

    @Test
    fun autoLockTurnsOnAndOffForAnInitiatedDevice() {
        // Status 1 with no EMI plan is the initiated device that the auto-lock switch is for.
        val d = device("Asha", "1")
        val (_, f) = openDetails("Asha")

        f.binding.switchAutoLock.performClick()
        TestApp.waitFor { d["autoDeviceLock"] == "1" }
        // The view model must hold the re-read 1 before the second click, so that click turns
        // auto-lock off.
        TestApp.waitFor { f.viewModel.deviceResult.value?.getOrNull()?.data?.autoDeviceLock == "1" }
        f.binding.switchAutoLock.performClick()
        TestApp.waitFor { d["autoDeviceLock"] == "2" }
        // Auto-lock is addressed by the device's IMEI, not by its id.
        assertEquals(d["imei_no1"], lastCall("api/updateDeviceAutoLockStatus").field("customer_imei1"))
    }

    @Test
    fun removalCodeIsShownAfterTheMpinWithItsTimerAndCopy() {
        val d = activeWithPlan()
        // This is the server's MPIN for the signed-in retailer, so the 1111 below is wrong.
        TestApp.server.auth.userByPhone(standin.AuthRoutes.SEED_PHONE)["retailer_mpin"] = "4321"
        val (main, f) = openDetails("Asha")

        f.binding.btnRemoveCode.performClick()
        var mpin = pinDialog()!!
        mpin.findViewById<EditText>(R.id.etPin).setText("1111")
        mpin.findViewById<Button>(R.id.btnSubmit).performClick()
        // A wrong MPIN brings up a new dialog; identity, not content, tells it apart from the old
        // one.
        TestApp.waitFor { pinDialog().let { it != null && it !== mpin } }
        mpin = pinDialog()!!
        mpin.findViewById<EditText>(R.id.etPin).setText("4321")
        mpin.findViewById<Button>(R.id.btnSubmit).performClick()
        // The code stored on the server and an AlertDialog on top mean the code dialog is showing.
        TestApp.waitFor { d["permissionRemoveCode"] != null && ShadowDialog.getLatestDialog() is AlertDialog }

        val codeDialog = ShadowDialog.getLatestDialog()
        assertEquals(d["permissionRemoveCode"], codeDialog.findViewById<TextView>(R.id.tvGeneratedPassword).text.toString())
        // Three seconds on the looper's clock let the countdown tick.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(codeDialog.findViewById<TextView>(R.id.tvCountdownTimer).text.endsWith("s remaining"))
        codeDialog.findViewById<View>(R.id.btnCopyPassword).performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(d["permissionRemoveCode"], clip.getItemAt(0).text.toString())
        // After 33 seconds in all, the code dialog has closed itself.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertTrue(!codeDialog.isShowing)
    }

    @Test
    fun markingAnEmiPaidAfterConfirmationRefreshesTheList() {
        val d = activeWithPlan()
        val (_, f) = openDetails("Asha")
        val first = f.binding.llEmiList.getChildAt(0)

        first.findViewById<View>(R.id.btnEmiPaid).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
        // The row is looked up again at each poll, since the list is refilled after the refresh.
        TestApp.waitFor { f.binding.llEmiList.getChildAt(0)?.findViewById<TextView>(R.id.tvEmiStatus)?.text == "Paid" }
        // Payment status 2 is paid, and one installment of 1000 paid shows as 1000.
        assertEquals("2", ((d["emi"] as List<*>)[0] as Map<*, *>)["customer_payment_status"])
        assertEquals("1000", f.binding.tvPaidEmi.text.toString())

        f.binding.llEmiList.getChildAt(0).findViewById<View>(R.id.btnEmiPaid).performClick()
        // A paid row refuses a second payment at once, with a toast and no dialog.
        assertEquals("Payment already updated", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emiCallAndAlternateNumbersReachTheServer() {
        val d = activeWithPlan()
        val (_, f) = openDetails("Asha")

        // The second installment's call button makes the server record a call in ivrCalls.
        f.binding.llEmiList.getChildAt(1).findViewById<View>(R.id.btnEmiCall).performClick()
        TestApp.waitFor { routes.ivrCalls.isNotEmpty() }
        TestApp.waitFor { ShadowToast.showedToast("Call has been initiated to user !!") }

        f.binding.btnPhone2.performClick()
        // The alternate number is typed into the same etPin field the MPIN dialog uses, which is
        // how pinDialog finds it.
        val dialog = pinDialog()!!
        dialog.findViewById<EditText>(R.id.etPin).setText("12345")
        dialog.findViewById<Button>(R.id.btnSubmit).performClick()
        // Five digits leave an error on the field and keep the dialog open.
        assertEquals("Enter valid 10-digit mobile", dialog.findViewById<EditText>(R.id.etPin).error.toString())
        dialog.findViewById<EditText>(R.id.etPin).setText("9123456780")
        dialog.findViewById<Button>(R.id.btnSubmit).performClick()
        TestApp.waitFor { d["phoneNumber2"] == "9123456780" }
        TestApp.waitFor { ShadowToast.showedToast("Saved changes !!") }
    }

    @Test
    fun theDevicesMandateIsEnquiredAndRegenerated() {
        val d = activeWithPlan()
        val mandates = TestApp.server.group(standin.MandateRoutes::class.java)
        val m = mandates.add(Devices.retailerId, "Asha", "9800000001", "", "3000", "2026-02-10")
        // Writing the mandate's id into the device record links the two, and the fragment reads it
        // when the details load.
        d["enachMandateId"] = m["enachMandateId"].toString()
        val (_, f) = openDetails("Asha")
        TestApp.waitFor { f.enachMandateId.isNotEmpty() }

        f.binding.btnEnach.performClick()
        dialogButton("Mandate enquiry").performClick()
        // A mandate neither approved nor rejected answers In Process.
        TestApp.waitFor { ShadowToast.showedToast("E-Mandate status: In Process") }
        assertEquals(d["deviceId"].toString(), lastCall("api/MandateEnquiry").field("deviceId"))

        // The mandate is rejected first so there is one to regenerate; the deviceView count taken
        // next lets the later re-read be seen.
        mandates.reject(m["consumer_id"].toString())
        val views = TestApp.server.callsTo("api/deviceView/" + d["deviceId"]).size
        f.binding.btnEnach.performClick()
        dialogButton("Regenerate mandate").performClick()
        // Regenerating sets the mandate's status back to 0 and makes the details read the device
        // again.
        TestApp.waitFor { m["mandate_status"] == "0" && TestApp.server.callsTo("api/deviceView/" + d["deviceId"]).size > views }
        assertEquals(m["enachMandateId"].toString(), lastCall("api/RegenerateCustomerEnachMandate").field("enachMandateId"))
    }

    @Test
    fun aCustomerDocumentIsPreviewedAndSavedToTheGallery() {
        val d = activeWithPlan()
        // A real 40 by 30 PNG, so the served bytes decode to a BitmapDrawable.
        val png = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        @Suppress("UNCHECKED_CAST")
        (d["customer_emi_detail"] as MutableMap<String, Any>)["customer_selfi"] = "selfie.png"
        // The bytes are served under the file name just put in the plan's customer_selfi.
        routes.documents["selfie.png"] = png
        val (main, f) = openDetails("Asha")
        TestApp.waitFor { f.binding.ivSelfie.drawable is android.graphics.drawable.BitmapDrawable }

        f.binding.ivSelfie.performClick().also { idle() }
        val preview = ShadowAlertDialog.getLatestAlertDialog()
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Image saved to Gallery", ShadowToast.getTextOfLatestToast())
        // Robolectric's content resolver records each insert, and the last one is the saved image.
        val saved = shadowOf(main.contentResolver).insertStatements.last()
        assertTrue(saved.contentValues.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME).startsWith("Downloaded_Image_"))
        assertTrue(preview.isShowing)
    }

    @Test
    fun theDetailsLeadToEditTheEmiPlanKycAndSignature() {
        activeWithPlan()
        val (main, f) = openDetails("Asha")
        // Reads whichever fragment the container shows at the time of each call.
        val shown = { main.supportFragmentManager.findFragmentById(R.id.frameContainer) }

        f.binding.btnEnach.performClick()
        dialogButton("Edit EMI plan").performClick()
        TestApp.waitFor { shown() is com.brivatro.retailer.ui.fragment.AddEmiFragment }
        // Going back at once puts the details on top again, so their buttons can be clicked.
        main.supportFragmentManager.popBackStackImmediate()

        f.binding.btnDocuments.performClick()
        dialogButton("KYC").performClick()
        TestApp.waitFor { shown() is com.brivatro.retailer.ui.fragment.KycFragment }
        main.supportFragmentManager.popBackStackImmediate()

        f.binding.btnDocuments.performClick()
        dialogButton("Signature").performClick()
        TestApp.waitFor { shown() is com.brivatro.retailer.ui.fragment.SignatureFragment }
    }

    @Test
    fun aPlanWithoutItsDurationShowsDashesAndOpensForEditing() {
        @Suppress("UNCHECKED_CAST")
        (activeWithPlan()["customer_emi_detail"] as MutableMap<String, Any>).remove("customer_emi_duration")
        // Opens the details by clicking the first row, then waits for the amounts to fill in as
        // the sign that they have loaded.
        val (main, list) = Devices.openList()
        Devices.row(list, 0).findViewById<View>(R.id.cv_main).performClick()
        TestApp.waitFor { Devices.details(main)?.binding?.tvPaidEmi?.text?.isNotEmpty() == true }
        val f = Devices.details(main)!!
        // Without a duration, both the total and the remaining counts show --.
        assertEquals("--" to "--", f.binding.etTotalEmi.text.toString() to f.binding.etRemainingEmi.text.toString())

        f.binding.btnEnach.performClick()
        dialogButton("Edit EMI plan").performClick()
        TestApp.waitFor { (main.supportFragmentManager.findFragmentById(R.id.frameContainer) as? com.brivatro.retailer.ui.fragment.AddEmiFragment)?.view != null }
        val emi = main.supportFragmentManager.findFragmentById(R.id.frameContainer) as com.brivatro.retailer.ui.fragment.AddEmiFragment
        // The edit form opens with the duration empty and the installment amount of 1000 kept.
        assertEquals("" to "1000", emi.binding.etEMIDuration.text.toString() to emi.binding.etEMIAmount.text.toString())
    }

    /**
     * Finds a button by its text among the latest dialog's views; the !! throws if there is none.
     */
    private fun dialogButton(text: String): Button =
        find(ShadowDialog.getLatestDialog().window!!.decorView) { it is Button && it.text.toString() == text }!!

    /**
     * Gives the last shown dialog that is still open and has an etPin field, or null.
     */
    private fun pinDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.etPin) != null }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialogInput(dialog: AlertDialog): EditText = find(dialog.window!!.decorView) { it is EditText }!!

    /** The first view under [v], depth first, that [match] accepts. */
    private fun <T : View> find(v: View, match: (View) -> Boolean): T? {
        // The cast is unchecked, so a view of another type fails only where the caller uses it.
        @Suppress("UNCHECKED_CAST")
        if (match(v)) return v as T
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find<T>(v.getChildAt(i), match)?.let { return it }
        return null
    }
}
