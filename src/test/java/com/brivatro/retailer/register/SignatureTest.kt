/*
 * Checks that the signature screen, after the activity is recreated, still submits for its device.
 * It also checks that a signature without a typed name is not sent.
 */
package com.brivatro.retailer.register

import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.fragment.KycFragment
import com.brivatro.retailer.ui.fragment.SignatureFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SignatureTest : AppTest() {

    /** The customer signs on the pad; the signature is stored against the IMEI, then the KYC documents follow. */
    @Test
    fun uploadsSignature() {
        val main = Screens.start()
        val user = TestApp.server.auth.userByPhone(standin.AuthRoutes.SEED_PHONE)
        val d = Screens.devices.addDevice(user["userId"] as Int, "Ravi", "9811122233", "356000000000041", "2026-01-05 10:00:00")
        Screens.open(main, SignatureFragment(d["deviceId"].toString(), "356000000000041", "", false), "addSignatureFragment")
        // re-created by Android (rotation, process restart), the screen keeps its device and order
        val again = TestApp.recreate(main)
        TestApp.waitFor { (Screens.shown(again) as? SignatureFragment)?.view != null }
        val f = Screens.shown(again) as SignatureFragment
        // The first attempt has a stroke but no typed name, and submit sends nothing.
        Screens.sign(f.binding.mainDrawingView)
        Screens.click(f.binding.tvSubmit)
        assertTrue(TestApp.server.callsTo("api/addCustomerSignature").isEmpty())
        f.binding.signedText.setText("Ravi")
        // After typing the name, the test resets and signs again before the submit that succeeds.
        Screens.click(f.binding.tvReset)
        Screens.sign(f.binding.mainDrawingView)
        Screens.click(f.binding.tvSubmit)
        TestApp.waitFor { Screens.shown(again) is KycFragment }
        // The server names the file after the IMEI. The check reads the record addDevice returned,
        // which the test expects to show the change.
        assertEquals("356000000000041_signature.jpg", d["customerSignature"])
    }
}
