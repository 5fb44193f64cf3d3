package com.brivatro.retailer.register

import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.fragment.HomeFragment
import com.brivatro.retailer.ui.fragment.KycFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class CustomerKycTest : AppTest() {

    /** Each document from the gallery, then Submit: the six parts, each with its own picture, reach api/customerKYCupdate and the retailer is back on Home. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun uploadsDocuments() {
        val main = Screens.start()
        val user = TestApp.server.auth.userByPhone(standin.AuthRoutes.SEED_PHONE)
        val d = Screens.devices.addDevice(user["userId"] as Int, "Ravi", "9811122233", "356000000000051", "2026-01-05 10:00:00")
        val f = Screens.open(main, KycFragment(d["deviceId"].toString(), false), "kycFragment")
        Screens.click(f.binding.btnSubmitKYC)
        assertEquals("Please upload User Photo", ShadowToast.getTextOfLatestToast())
        val uris = Screens.colors.map { Screens.photo(it) }
        for ((i, pick) in listOf(f.binding.tvUploadUserPhoto, f.binding.tvUploadAadharFront, f.binding.tvUploadAadharBack,
                f.binding.tvPanFront, f.binding.tvUploadPanBack, f.binding.tvUploadPassBook).withIndex()) {
            Screens.fromGallery(main, pick, uris[i])
            TestApp.waitFor { true }
        }
        Screens.click(f.binding.btnSubmitKYC)
        TestApp.waitFor { Screens.shown(main) is HomeFragment }
        val sent = TestApp.server.callsTo("api/customerKYCupdate").last().files
        for ((i, part) in listOf("customer_selfi", "customer_adhaar_front", "customer_adhaar_back", "customer_pan_front",
                "customer_pan_back", "customer_bank_passbook_image").withIndex()) {
            assertTrue(part, (d[part] as String?)?.endsWith(".jpg") == true)
            assertTrue(part, Screens.shows(sent.getValue(part).bytes, Screens.colors[i]))
        }
    }
}
