/*
 * Drives the retailer KYC screens end to end under Robolectric against the server behind
 * TestApp.server: the personal-details form, the seven-document upload screen and the one-step
 * onboarding activity. Each test seeds or reads the server's KYC record for the seeded user
 * through record(). It opens a screen through Screens, acts on its views, and then waits with
 * TestApp.waitFor until both the record and the screen show the outcome, because loading,
 * verification and upload answer asynchronously. The helpers form, fill, otpDialog and otp let
 * every test start from a fresh form and reach a verification or a save by the same steps.
 */
package com.brivatro.retailer.kyc

import android.content.Intent
import android.view.View
import android.widget.Button
import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.register.Screens
import com.brivatro.retailer.ui.fragment.DocumentDetailsFragment
import com.brivatro.retailer.ui.fragment.PersonalDetailsFragment
import com.brivatro.retailer.ui.fragment.ProfileFragment
import com.chaos.view.PinView
import com.ht_locker.retailer.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.KycRoutes

class RetailerKycTest : AppTest() {
    /**
     * Looked up on every access from the server's user with the seeded phone, so it always matches
     * the account the server holds for this test.
     */
    private val userId get() = TestApp.server.auth.userByPhone(standin.AuthRoutes.SEED_PHONE)["userId"].toString()

    /** The form as the profile opens it (ProfileMenuClickListener kind 4), with the retailer's KYC status. */
    private fun form(status: String = "0"): Pair<androidx.fragment.app.FragmentActivity, PersonalDetailsFragment> {
        val main = Screens.start()
        val f = Screens.open(main, PersonalDetailsFragment(status, userId, "Seed Retailer", "9876543210", "",
            "Pune", "Maharashtra", "", "", ""), "personalDetailsFragment")
        return main to f
    }

    /**
     * A missing record reads as an empty map. Checks such as record()["pan_verify"] == "1"
     * therefore stay false, rather than throwing, until the server writes the record.
     */
    private fun record() = Screens.kyc.records[userId].orEmpty()

    /** Every field of the form filled in as the server takes it; e-mail and PAN are left to verify. */
    private fun fill(f: PersonalDetailsFragment) {
        f.binding.etPhoneCountryCode.setText("+91")
        f.binding.etEmail.setText("seed@retailer.example")
        f.binding.etFirmName.setText("Seed Mobiles")
        f.binding.etFirmAddress.setText("12 Market Road")
        f.binding.etMemberPincode.setText("411001")
        // Business type is filled with a value like the one the picker writes in
        // loadsRecordAndBusinessTypes, not with a label.
        f.binding.etBusinessType.setText("1")
        // The seeded Aadhaar and PAN numbers are the ones the verification routes know, so a later
        // verify of either succeeds.
        f.binding.etAadharNumber.setText(KycRoutes.SEED_AADHAAR)
        f.binding.etAccountNumber.setText("1234567890")
        f.binding.etIfscNumber.setText("HDFC0001234")
        f.binding.etPanNumber.setText(KycRoutes.SEED_PAN)
    }

    /** What the server holds fills the form and locks what is verified; business types come from the server. */
    @Test
    fun loadsRecordAndBusinessTypes() {
        // Seeded before the form opens, because the form reads the record while it loads.
        // pan_verify "1" is what locks the PAN field, and gstin_doc is the stored document name.
        Screens.kyc.records[userId] = mutableMapOf<String, Any>("pan_no" to KycRoutes.SEED_PAN, "pan_verify" to "1",
            "bank_ac_no" to "1234567890", "memberPinCode" to "411001", "gstin_doc" to "g.jpg")
        val (_, f) = form("1")
        // The PAN text arriving marks the end of the asynchronous load, after which the other
        // fields can be asserted directly.
        TestApp.waitFor { f.binding.etPanNumber.text.toString() == KycRoutes.SEED_PAN }
        assertEquals("1234567890", f.binding.etAccountNumber.text.toString())
        // A verified PAN shows the tick and hides its verify button, so it cannot be verified
        // again.
        assertEquals(View.VISIBLE, f.binding.ivVerifyPan.visibility)
        assertEquals(View.GONE, f.binding.btnVerifyPan.visibility)
        assertEquals("g.jpg", f.gstImageUrl)
        // The business types come from the server, so the picker dialog is awaited rather than
        // assumed open after the click.
        Screens.click(f.binding.etBusinessType)
        TestApp.waitFor { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        Screens.pick(1)
        // Picking the entry at index 1 writes "2", so the field holds the value of the chosen
        // type, not its position in the list.
        assertEquals("2", f.binding.etBusinessType.text.toString())
    }

    /** PAN and GSTIN: a wrong number gets the provider's message; a found one shows its details, locks and is recorded. */
    @Test
    fun verifiesPanAndGstin() {
        val (_, f) = form()
        // A well-formed number the provider does not know; the provider's refusal comes back as
        // the toast text.
        f.binding.etPanNumber.setText("ZZZZZ9999Z")
        Screens.click(f.binding.btnVerifyPan)
        TestApp.waitFor { ShadowToast.showedToast("Invalid PAN number") }
        f.binding.etPanNumber.setText(KycRoutes.SEED_PAN)
        Screens.click(f.binding.btnVerifyPan)
        // Verifying the known PAN opens a details dialog. Confirming it with btnVerifyUpdate is
        // what records pan_verify and sets verifiedPan.
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnVerifyUpdate) != null }
        Screens.click(ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnVerifyUpdate))
        TestApp.waitFor { record()["pan_verify"] == "1" && f.verifiedPan }
        // The name field is filled from the provider's answer, in the upper case it returns.
        assertEquals("SEED RETAILER", f.binding.etName.text.toString())
        f.binding.etGstNumber.setText(KycRoutes.SEED_GSTIN)
        Screens.click(f.binding.btnVerifyGst)
        // The PAN dialog also has btnVerifyUpdate and stays the latest dialog after it closes.
        // isShowing is needed so the wait matches the new GST dialog rather than the old one.
        TestApp.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnVerifyUpdate) != null && ShadowDialog.getLatestDialog().isShowing }
        Screens.click(ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnVerifyUpdate))
        TestApp.waitFor { record()["gst_verify"] == "1" && f.binding.ivVerifyGst.visibility == View.VISIBLE }
        assertEquals("Seed Mobiles", f.binding.etFirmName.text.toString())
        // The firm address is the provider's street joined to the city with a comma.
        assertEquals("12 Market Road, Pune", f.binding.etFirmAddress.text.toString())
    }

    /** Waits past the loader for the OTP dialog. */
    private fun otpDialog() = TestApp.waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.pv_otp) != null } == true }

    /**
     * Types the code into the latest dialog's PinView and submits it. Callers must first wait with
     * otpDialog, so that this dialog is the OTP one and not the loader.
     */
    private fun otp(code: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<PinView>(R.id.pv_otp).setText(code)
        Screens.click(dialog.findViewById<Button>(R.id.btn_submit))
    }

    /** Aadhaar and e-mail OTPs: a wrong OTP is refused with the provider's message, the right one locks and is recorded. */
    @Test
    fun verifiesAadhaarAndEmailWithOtp() {
        val (_, f) = form()
        f.binding.etAadharNumber.setText(KycRoutes.SEED_AADHAAR)
        Screens.click(f.binding.btnVerifyAadhar)
        otpDialog()
        // A wrong code is refused by the provider and reported as a toast, leaving the Aadhaar
        // unverified.
        otp("000000")
        TestApp.waitFor { ShadowToast.showedToast("Invalid OTP") }
        // After a refusal the OTP has to be requested again. The right code is the one the server
        // issued for the seeded Aadhaar number.
        Screens.click(f.binding.btnVerifyAadhar)
        otpDialog()
        otp(Screens.kyc.aadhaarOtp(KycRoutes.SEED_AADHAAR)!!)
        TestApp.waitFor { record()["aadhar_verify"] == "1" && f.binding.ivVerifyAadhar.visibility == View.VISIBLE }
        f.binding.etEmail.setText("seed@retailer.example")
        Screens.click(f.binding.btnVerifyEmail)
        otpDialog()
        // The Aadhaar step already showed "Invalid OTP", so showedToast would pass at once.
        // Counting toasts makes the wait hold until a new one appears.
        val toasts = ShadowToast.shownToastCount()
        otp("111111")
        TestApp.waitFor { ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast() == "Invalid OTP" }
        // After the wrong e-mail OTP the record must not mark the e-mail as verified.
        assertFalse(record().containsKey("email_verify") && record()["email_verify"] == "1")
        Screens.click(f.binding.btnVerifyEmail)
        otpDialog()
        // The mail OTP is looked up by address, so it must be the same address typed into etEmail
        // above.
        otp(Screens.kyc.mailOtp("seed@retailer.example")!!)
        TestApp.waitFor { record()["email_verify"] == "1" && f.binding.ivVerifyEmail.visibility == View.VISIBLE }
    }

    /** The GST declaration is copied out of the app and opened in a PDF viewer. */
    @Test
    fun opensGstDeclaration() {
        val (main, f) = form()
        Screens.click(f.binding.tvDownloadGstFrom)
        // The click starts the viewer activity directly, so the next started intent can be read
        // without waiting.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("application/pdf", open.type)
    }

    /** Save checks every field; a complete, verified form is created on the server and the documents screen follows. */
    @Test
    fun savesFormWithChecks() {
        val (main, f) = form()
        // Save checks its fields synchronously, so the errors are set as soon as the click
        // returns.
        Screens.click(f.binding.btnSave)
        assertEquals("Email cannot be empty", f.binding.etEmail.error)
        assertEquals("Pincode cannot be empty", f.binding.etMemberPincode.error)
        assertEquals("PAN Number cannot be empty", f.binding.etPanNumber.error)
        fill(f)
        // Only four digits, to hit the length rule while every other field is filled.
        f.binding.etMemberPincode.setText("4110")
        Screens.click(f.binding.btnSave)
        assertEquals("Invalid pincode (6 digits)", f.binding.etMemberPincode.error)
        // Filled Aadhaar and PAN numbers still fail until verified, because the check uses the
        // verification state rather than the text.
        assertEquals("Unverified Aadhar number", f.binding.etAadharNumber.error)
        assertEquals("Unverified PAN number", f.binding.etPanNumber.error)
        f.binding.etMemberPincode.setText("411001")
        // The e-mail and PAN flags are set directly instead of through their dialogs, which
        // verifiesPanAndGstin and verifiesAadhaarAndEmailWithOtp cover.
        f.verifiedEmail = true
        f.verifiedPan = true
        Screens.click(f.binding.btnSave)
        TestApp.waitFor { Screens.shown(main) is DocumentDetailsFragment }
        assertEquals("1234567890", record()["bank_ac_no"])
        assertEquals("1", record()["aadhar_verify"])
    }

    /**
     * From the profile: the form's Save opens the documents; each of the seven from the gallery is uploaded and previewed,
     * Save names a missing one, and Confirm ends on the profile.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun fromTheProfileTheFormAndSevenDocumentsConfirmBackToTheProfile() {
        // City and state are put on the server's user before the app starts, so the profile loads
        // them and its KYC button reports KYC as not yet done.
        TestApp.server.auth.userByPhone(standin.AuthRoutes.SEED_PHONE).putAll(mapOf("city" to "Pune", "state" to "Maharashtra"))
        val main = Screens.start()
        Screens.click(main.findViewById(R.id.profile))
        // The wait also checks the KYC button text, which arrives with the profile data, before
        // the button is used.
        TestApp.waitFor { (Screens.shown(main) as? ProfileFragment)?.let { it.city == "Pune" && it.binding.kycButton.text == "Enach KYC (Complete now)" } == true }
        Screens.click((Screens.shown(main) as ProfileFragment).binding.kycButton)
        TestApp.waitFor { (Screens.shown(main) as? PersonalDetailsFragment)?.view != null }
        val form = Screens.shown(main) as PersonalDetailsFragment
        fill(form)
        form.verifiedEmail = true
        form.verifiedPan = true
        Screens.click(form.binding.btnSave)
        // Saving a complete form replaces it with the documents screen, which is awaited until its
        // view exists.
        TestApp.waitFor { (Screens.shown(main) as? DocumentDetailsFragment)?.view != null }
        assertEquals("1234567890", record()["bank_ac_no"])
        val f = Screens.shown(main) as DocumentDetailsFragment
        val uri = Screens.photo()
        // Each upload box is paired with the part name under which the server stores its file.
        val boxes = listOf(f.binding.rlUploadRetailerImage to "retailer_image", f.binding.rlUploadAadharFront to "adhaar_front",
            f.binding.rlUploadAadharBack to "adhaar_back", f.binding.rlUploadPan to "pan_front", f.binding.rlUploadPanBack to "pan_back",
            f.binding.rlUploadGstDoc to "gstin_doc", f.binding.rlUploadCancelCheque to "check_doc")
        for ((box, part) in boxes) {
            // Save is pressed before each upload, while that document is still missing. The last
            // pass, before the cancelled cheque goes up, therefore leaves a toast naming it.
            Screens.click(f.binding.btnSave)
            Screens.fromGallery(main, box, uri)
            // Each upload must reach the server as a .jpg before the next box is used.
            TestApp.waitFor { (record()[part] as String?)?.endsWith(".jpg") == true }
        }
        assertEquals("Please upload Cancle cheque !!", ShadowToast.getTextOfLatestToast())

        // Tapping an uploaded preview opens it in an alert titled Image Preview.
        Screens.click(f.binding.ivPanFrontPreview)
        assertEquals("Image Preview", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).title)
        Screens.click(f.binding.btnSave)
        // With all seven uploaded, Save asks for confirmation, and confirmButton returns to the
        // profile.
        Screens.click(ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirmButton))
        TestApp.waitFor { Screens.shown(main) is ProfileFragment }
        TestApp.waitFor { true }
        assertTrue(Screens.shown(main) is ProfileFragment)
    }

    /**
     * Re-created by Android (rotation, process restart), the form and the documents screen come back with their data; a
     * picture that cannot be read is passed over, and a camera capture stays in the app, not the shared gallery, and is uploaded.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun recreatedScreensKeepTheirDataAndTheCameraWritesIntoTheApp() {
        // TestApp.recreate builds the activity again, as Android does after rotation or process
        // death, and every assert that follows reads from the new instance.
        val (main, _) = form()
        val again = TestApp.recreate(main)
        TestApp.waitFor { (Screens.shown(again) as? PersonalDetailsFragment)?.view != null }
        assertEquals("Pune", (Screens.shown(again) as PersonalDetailsFragment).binding.etMemberCity.text.toString())
        // Opened with every argument null, so nothing is prefilled before the documents screen is
        // re-created.
        Screens.open(again, DocumentDetailsFragment(null, null, null, null, null, null, null), "documentDetailsFragment")
        val docs = TestApp.recreate(again)
        TestApp.waitFor { (Screens.shown(docs) as? DocumentDetailsFragment)?.view != null }
        val f = Screens.shown(docs) as DocumentDetailsFragment
        val broken = android.net.Uri.parse("content://picker.example/broken.png")
        // Eight bytes that do not decode as an image. Picking them has to be passed over for the
        // test to go on to the camera.
        shadowOf(docs.contentResolver).registerInputStream(broken, java.io.ByteArrayInputStream(ByteArray(8)))
        Screens.fromGallery(docs, f.binding.rlUploadPan, broken)
        Screens.click(f.binding.rlUploadPan)
        // Choice 0 of the source chooser starts the camera with an output URI.
        Screens.pick(0)
        val capture = shadowOf(docs).nextStartedActivityForResult
        val out = capture.intent.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        // The output URI uses the app's own FileProvider authority, so the capture is written
        // inside the app rather than into the shared gallery.
        assertEquals("com.ht_locker.retailer.provider", out.authority)
        val photo = docs.contentResolver.openInputStream(Screens.photo(Screens.colors[2]))!!.readBytes()
        // The test writes the picture where the camera would. It then returns RESULT_OK with an
        // empty intent, since the capture is read from the output URI.
        docs.contentResolver.openOutputStream(out)!!.use { it.write(photo) }
        shadowOf(docs).receiveResult(capture.intent, android.app.Activity.RESULT_OK, Intent())
        TestApp.waitFor { (record()["pan_front"] as String?)?.endsWith(".jpg") == true }
        // The last upload carries exactly the bytes written to the output URI, so the captured
        // file itself is sent.
        assertArrayEquals(photo, TestApp.server.callsTo("api/PanFrontUpload").last().files.values.single().bytes)
        // the upload's answer shows before the test ends
        TestApp.waitFor { docs.findViewById<View>(com.google.android.material.R.id.snackbar_text)?.isShown == true }
    }

    /** The one-step onboarding, started as Android starts an activity: six documents without the optional GST one, each part with its own picture. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun onboardingSubmitsEachDocumentWithoutTheGstOne() {
        TestApp.signIn()
        // Built through Robolectric's activity lifecycle after signing in, as Android would launch
        // it, rather than opened through Screens.
        val screen = org.robolectric.Robolectric.buildActivity(com.brivatro.retailer.ui.EnachOnboadingActivity::class.java).setup().get()
        // Each pair is a key into the screen's actions map and the part name the server receives.
        // The index i later picks a distinct colour for each part.
        val parts = listOf(9 to "retailer_image", 11 to "adhaar_front", 10 to "adhaar_back", 13 to "pan_front", 14 to "pan_back", 1 to "check_doc")
        for ((i, pick) in parts.withIndex()) {
            Screens.fromGallery(screen, screen.binding.actions.getValue(pick.first), Screens.photo(Screens.colors[i]))
        }
        screen.binding.aadhaarNumber.setText("999941057058")
        screen.binding.panNumber.setText(KycRoutes.SEED_PAN)
        screen.binding.accountNumber.setText("1234567890")
        screen.binding.ifscCode.setText("HDFC0000001")
        Screens.click(screen.binding.btnSubmit)
        TestApp.waitFor { ShadowToast.showedToast("KYC details saved successfully") }
        val sent = TestApp.server.callsTo("api/CreateRetailerEnachKyc").single()
        // Exactly these six parts are sent, and each part's bytes must show its own colour, so no
        // picture went to the wrong part.
        assertEquals(parts.map { it.second }.sorted(), sent.files.keys.sorted())
        for ((i, part) in parts.withIndex()) assertTrue(part.second, Screens.shows(sent.files.getValue(part.second).bytes, Screens.colors[i]))
        // GST was never entered, so the request carries no gstin_no field at all.
        assertFalse(sent.fields.containsKey("gstin_no"))
    }
}
