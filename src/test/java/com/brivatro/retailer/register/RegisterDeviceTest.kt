/*
 * Tests the device registration form in four cases. The form is reached from Home and survives
 * recreation. A full phone registration with key type, signature and selfie continues to the EMI
 * plan. The field checks come in a fixed order, and the server refuses an IMEI it already holds.
 * fill supplies the customer fields and IMEIs every path needs, leaving the key type, pictures and
 * checkbox to each test; results are checked on the server's device records and on the multipart
 * files sent to api/registerDevice.
 */
package com.brivatro.retailer.register

import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.fragment.AddEmiFragment
import com.brivatro.retailer.ui.fragment.HomeClickListener
import com.brivatro.retailer.ui.fragment.HomeFragment
import com.brivatro.retailer.ui.fragment.RegisterDeviceFragment
import com.brivatro.retailer.utils.DrawingViewUtils
import com.ht_locker.retailer.R
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.brivatro.retailer.ui.fragment.DevicesFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class RegisterDeviceTest : AppTest() {

    /**
     * IMEI 2 defaults to empty, which the serial-number forms accept and the phone form rejects,
     * as requiredFields shows.
     */
    private fun fill(f: RegisterDeviceFragment, imei1: String, imei2: String = "") {
        f.binding.etUserName.setText("Ravi Kumar")
        f.binding.etPhone.setText("9811122233")
        f.binding.etEmail.setText("ravi@mail.example")
        f.binding.etImei1.setText(imei1)
        f.binding.etImei2.setText(imei2)
    }

    /** Home's Google TV entry: the device registers and shows in the retailer's list. */
    @Test
    fun registersTvFromHome() {
        val main = Screens.start()
        // Calls Home's own click handler with an entry number instead of tapping a view, so the
        // screen opened is whatever Home opens for that entry.
        HomeClickListener(main.supportFragmentManager.findFragmentByTag("homeFragment") as HomeFragment, 21).onClick(main.window.decorView)
        TestApp.waitFor { (Screens.shown(main) as? RegisterDeviceFragment)?.view != null }
        // re-created by Android (rotation, process restart), the form is still the TV's
        val again = TestApp.recreate(main)
        TestApp.waitFor { (Screens.shown(again) as? RegisterDeviceFragment)?.view != null }
        val f = Screens.shown(again) as RegisterDeviceFragment
        // The serial-number title shows that the form kept its device kind through recreation.
        assertEquals("Serial Number*", f.binding.tvImei1Title.text.toString())
        fill(f, "SERIAL0001")
        Screens.click(f.binding.btnAddDevice)
        // Waits for both the server record and the return to Home.
        TestApp.waitFor { Screens.devices.devices.isNotEmpty() && Screens.shown(again)?.tag == "homeFragment" }
        val device = Screens.devices.devices.values.first()
        assertEquals("SERIAL0001", device["imei_no1"])
        // Key type and enrollment type are asserted as stored, not as entered, because the form
        // never set them on this path.
        assertEquals("6", device["keyType"])
        assertEquals("3", device["enrollmentType"])
    }

    /**
     * A new phone: key type from the settings' plans, the customer's selfie and signature, then on to the EMI plan;
     * the device list shows the selfie that was sent and no brand before the phone reports one.
     */
    @Test
    fun registersPhoneWithKeyAndSignature() {
        val main = Screens.start()
        val f = Screens.open(main, RegisterDeviceFragment(null, "2", null, null, false), "registerDeviceFragment")
        // The key type list is built from the settings, so the click waits until they have loaded.
        TestApp.waitFor { f.setting != null }
        Screens.click(f.binding.etKeyType)
        Screens.pick(0)
        assertEquals("1", f.keyType)
        Screens.click(f.binding.flSinganturePad)
        val pad = ShadowDialog.getLatestDialog()
        // Draws on the dialog's pad, then submits it; the fragment then holds the signature as a
        // bitmap.
        Screens.sign(pad.findViewById<DrawingViewUtils>(R.id.main_drawing_view))
        Screens.click(pad.findViewById(R.id.btnSubmitSignature))
        assertNotNull(f.bitmap)
        Screens.fromGallery(main, f.binding.imgUserAvatar, Screens.photo(android.graphics.Color.RED))
        fill(f, "356000000000011", "356000000000012")
        // With this checked, a successful registration opens the EMI plan for the new device.
        f.binding.cbAddEmiDetails.isChecked = true
        Screens.click(f.binding.btnAddDevice)
        TestApp.waitFor { Screens.shown(main) is AddEmiFragment }
        val device = Screens.devices.devices.values.first()
        assertEquals("356000000000012", device["imei_no2"])
        assertTrue((device["customerSignature"] as String).endsWith("_signature.jpg"))
        assertEquals(device["deviceId"].toString(), (Screens.shown(main) as AddEmiFragment).deviceId)
        val sent = TestApp.server.callsTo("api/registerDevice").last().files
        // The server stores exactly the bytes that were sent, under the signature's file name.
        assertArrayEquals(sent.getValue("customerSignature").bytes, Screens.devices.documents[device["customerSignature"]])

        val list = Screens.open(main, DevicesFragment("all"), "devicesFragment")
        TestApp.waitFor { list.deviceAdapter?.itemCount == 1 }
        val row = com.brivatro.retailer.devices.Devices.row(list, 0)
        assertEquals("", row.findViewById<TextView>(R.id.btnBrand).text.toString())
        // The selfie loads later, so the test waits for a bitmap drawable instead of checking at
        // once.
        TestApp.waitFor { row.findViewById<ImageView>(R.id.imgProfile).drawable is BitmapDrawable }
        assertArrayEquals(sent.getValue("customerSelfi").bytes, Screens.devices.documents[device["customerSelfi"]])
    }

    /** The form's checks, in order, each with the code's message. */
    @Test
    fun requiredFields() {
        val main = Screens.start()
        val f = Screens.open(main, RegisterDeviceFragment(null, "2", null, null, false), "registerDeviceFragment")
        // Each click stops at the first failing check. The test then fixes that field and clicks
        // again, so the errors come in the form's order: name, phone, IMEI 1, IMEI 2, key type.
        Screens.click(f.binding.btnAddDevice)
        assertEquals("Enter name", f.binding.etUserName.error)
        f.binding.etUserName.setText("Ravi")
        // Five digits fail the ten-digit minimum.
        f.binding.etPhone.setText("98111")
        Screens.click(f.binding.btnAddDevice)
        assertEquals("Enter valid 10-digit or more phone", f.binding.etPhone.error)
        f.binding.etPhone.setText("9811122233")
        f.binding.etImei1.setText("3560")
        Screens.click(f.binding.btnAddDevice)
        assertEquals("IMEI 1 must be 10+ digits", f.binding.etImei1.error)
        f.binding.etImei1.setText("356000000000021")
        Screens.click(f.binding.btnAddDevice)
        assertEquals("IMEI 2 must be 10+ digits", f.binding.etImei2.error)
        f.binding.etImei2.setText("356000000000022")
        Screens.click(f.binding.btnAddDevice)
        assertEquals("Select key type", f.binding.etKeyType.error)
        // None of the failed submits reached the server.
        assertTrue(TestApp.server.callsTo("api/registerDevice").isEmpty())
    }

    /** An IMEI the server already holds is refused with the server's message. */
    @Test
    fun refusesHeldImei() {
        val main = Screens.start()
        val user = TestApp.server.auth.userByPhone(standin.AuthRoutes.SEED_PHONE)
        // The held device is added on the server first, under the same serial that the form then
        // submits.
        Screens.devices.addDevice(user["userId"] as Int, "Earlier", "9800000000", "SERIAL0002", "2026-01-05 10:00:00")
        val f = Screens.open(main, RegisterDeviceFragment(null, "3", null, null, false), "registerDeviceFragment")
        fill(f, "SERIAL0002")
        Screens.click(f.binding.btnAddDevice)
        TestApp.waitFor { ShadowToast.showedToast("IMEI SERIAL0002 is already registered") }
        // Still one record, so the refused registration added nothing.
        assertEquals(1, Screens.devices.devices.size)
    }
}
