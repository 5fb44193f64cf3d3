/*
 * Drives the customer KYC screen for a device added directly on the server. One test uploads six
 * documents through the gallery path and submits them. The other recreates the activity with Skip
 * hidden. kycScreen returns the activity with the server's device record, and the upload test
 * later reads that record for the stored file names.
 */
package com.brivatro.retailer.register

import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.ui.fragment.HomeFragment
import com.brivatro.retailer.ui.fragment.KycFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CustomerKycTest : AppTest() {

    /** The customer KYC screen of a new device, as the EMI step opens it. */
    private fun kycScreen(skipHidden: Boolean): Pair<androidx.fragment.app.FragmentActivity, Map<String, Any>> {
        val main = Screens.start()
        val user = TestApp.server.auth.userByPhone(standin.AuthRoutes.SEED_PHONE)
        val d = Screens.devices.addDevice(user["userId"] as Int, "Ravi", "9811122233", "356000000000051", "2026-01-05 10:00:00")
        Screens.open(main, KycFragment(d["deviceId"].toString(), skipHidden), "kycFragment")
        return main to d
    }

    /** Each document from the gallery, then Submit: the six parts, each with its own picture, reach api/customerKYCupdate and the retailer is back on Home. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun uploadsDocuments() {
        val (main, d) = kycScreen(false)
        val f = Screens.shown(main) as KycFragment
        // A submit with nothing uploaded is refused, and the toast names the user photo as the
        // first missing document.
        Screens.click(f.binding.btnSubmitKYC)
        assertEquals("Please upload User Photo", ShadowToast.getTextOfLatestToast())
        // Seven colours give seven photos, but only the first six are used, one per upload box, in
        // the same order as the parts checked below.
        val uris = Screens.colors.map { Screens.photo(it) }
        for ((i, pick) in listOf(f.binding.tvUploadUserPhoto, f.binding.tvUploadAadharFront, f.binding.tvUploadAadharBack,
                f.binding.tvPanFront, f.binding.tvUploadPanBack, f.binding.tvUploadPassBook).withIndex()) {
            Screens.fromGallery(main, pick, uris[i])
            // The condition is always true, so the call is there for what waitFor does before it
            // checks, not for a check of its own.
            TestApp.waitFor { true }
        }
        Screens.click(f.binding.btnSubmitKYC)
        TestApp.waitFor { Screens.shown(main) is HomeFragment }
        // The files of the last KYC call, keyed by multipart part name.
        val sent = TestApp.server.callsTo("api/customerKYCupdate").last().files
        for ((i, part) in listOf("customer_selfi", "customer_adhaar_front", "customer_adhaar_back", "customer_pan_front",
                "customer_pan_back", "customer_bank_passbook_image").withIndex()) {
            assertTrue(part, (d[part] as String?)?.endsWith(".jpg") == true)
            // Each part must show the colour of the box it was uploaded through, so two swapped
            // documents fail here even though both are present.
            assertTrue(part, Screens.shows(sent.getValue(part).bytes, Screens.colors[i]))
        }
    }

    /** Re-created by Android, the screen keeps its device and Skip setting; a photo from the system's photo picker is kept. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun keepsItsSetupAcrossRecreationAndThePhotoPickersAnswer() {
        // Skip is hidden before recreation, so a visible Skip afterwards would mean the setting
        // was lost.
        val (main, _) = kycScreen(true)
        val again = TestApp.recreate(main)
        TestApp.waitFor { (Screens.shown(again) as? KycFragment)?.view != null }
        val f = Screens.shown(again) as KycFragment
        assertEquals(android.view.View.GONE, f.binding.tvSkip.visibility)
        val picker = android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "picker.example"; name = "Picker" } }
        // Registers an activity for the photo picker intent with an image type, so a lookup for
        // that intent now finds one.
        shadowOf(again.packageManager).addResolveInfoForIntent(android.content.Intent(android.provider.MediaStore.ACTION_PICK_IMAGES).setType("image/*"), picker)
        Screens.fromGallery(again, f.binding.tvUploadUserPhoto, Screens.photo(Screens.colors[0]))
        assertEquals("✓ Done", f.binding.tvUserPhotoStatus.text.toString())
    }
}

