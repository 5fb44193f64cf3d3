/*
 * Calls each feature's repositories against TestApp.server and checks their answers together with
 * the state the server holds afterwards. Tests seed that state either through the app's own calls
 * or directly through the server's route groups (devices, mandates, wallet, auth users), then read
 * it back with other repositories. Every repository call gives a Result, and getOrThrow turns a
 * failure into its thrown exception, so a test stops at the call that failed. runBlocking runs the
 * suspending calls on the test thread.
 */
package com.brivatro.retailer.data

import com.brivatro.retailer.AppTest
import com.brivatro.retailer.TestApp
import com.brivatro.retailer.data.model.AddEmiRequest
import com.brivatro.retailer.data.model.CreateDirectEnachRequest
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.PointTransferRequest
import com.brivatro.retailer.data.model.PrimaryDetails
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import com.brivatro.retailer.data.repository.AuthRepository
import com.brivatro.retailer.data.repository.AuthSettingsRepository
import com.brivatro.retailer.data.repository.DeviceListRepository
import com.brivatro.retailer.data.repository.DeviceRepository
import com.brivatro.retailer.data.repository.DeviceRegistrationRepository
import com.brivatro.retailer.data.repository.DocumentUploadRepository
import com.brivatro.retailer.data.repository.EmiPaymentRepository
import com.brivatro.retailer.data.repository.EmiPaymentHistoryRepository
import com.brivatro.retailer.data.repository.EmiRepository
import com.brivatro.retailer.data.repository.EnachRepository
import com.brivatro.retailer.data.repository.MandateRepository
import com.brivatro.retailer.data.repository.MandateEnquiryRepository
import com.brivatro.retailer.data.repository.PaymentRepository
import com.brivatro.retailer.data.repository.RetailerKycRepository
import com.brivatro.retailer.data.repository.RetailerRepository
import com.brivatro.retailer.data.repository.PointTransferRepository
import com.brivatro.retailer.utils.AppPrefs
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retailer.api.ApiClientProvider
import retailer.api.KycValidationApi
import retailer.api.KycValidationV2Api
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.AuthRoutes
import standin.DeviceRoutes
import standin.KycRoutes
import standin.MandateRoutes
import standin.WalletRoutes

/** Each repository group's calls reach the stand-in and return what its state holds. */
class RepositoryTest : AppTest() {
    private val api get() = ApiClientProvider.getApiService()
    /**
     * Wraps a string as a text/plain body, the form in which registerDevice takes each of its
     * fields.
     */
    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
    /**
     * Also a getter, because TestApp.server is replaced for every test.
     */
    private val devices get() = TestApp.server.group(DeviceRoutes::class.java)

    @Test
    fun otpSignInGivesTheTokenThatLaterCallsCarry() = runBlocking {
        val auth = AuthRepository(api)
        // Asking for an OTP makes the server record it in sentOtps under the phone number;
        // getValue on the next line throws if nothing was recorded.
        assertEquals("success", auth.resendOtp(AuthRoutes.SEED_PHONE).getOrThrow().result)
        val otp = TestApp.server.auth.sentOtps.getValue(AuthRoutes.SEED_PHONE)
        val login = auth.otpLogin(AuthRoutes.SEED_PHONE, otp, "device-1", "1.0").getOrThrow()
        // The login's token is stored under the key the app reads, so setRetailerMpin and
        // verifyMpin are sent as this user.
        AppPrefs.putString("USER_ACCESS_TOKEN", login.token)
        assertEquals("true", auth.setRetailerMpin("1234").getOrThrow().status)
        // The MPIN just set is the one verified; this status is a Boolean, while setRetailerMpin's
        // is the text true.
        assertEquals(true, AuthSettingsRepository(api).verifyMpin(LoginRequest(null, null, "1234", null, null)).getOrThrow().status)
    }

    @Test
    fun aRegisteredDeviceIsListedTakesCommandsAndGivesItsRemovalCode() = runBlocking {
        val userId = TestApp.signIn()["userId"].toString()
        val imei = "356938035643809"
        val registered = DeviceRegistrationRepository(api).registerDevice(text(imei), text(""), text("9000000001"), text("asha@mail.example"),
            text("Asha"), text("2"), text(""), text(""), text("1"), text(userId), text("1"), null, null).getOrThrow()
        // The device id comes back as text, and toInt throws NumberFormatException if it is not a
        // number.
        val id = registered.deviceId.toInt()
        assertEquals(listOf(imei), DeviceListRepository(api).deviceList(DeviceListRequest(userId, "", "")).getOrThrow().data.map { it.imei_no1 })
        // One runCommand serves every command: the path picks the command and the map holds its
        // fields. The status 1 sent here is read back below as deivce_lock 1.
        DeviceListRepository(api).runCommand(mapOf("deviceId" to "$id", "command" to "1", "status" to "1"), "api/DeviceLock").getOrThrow()
        assertEquals("1", DeviceRepository(api).fetchItemById(id).getOrThrow().deivce_lock)
        val code = DeviceRepository(api).removeDevice(RemoveDeviceRequest(imei)).getOrThrow().verificationCode
        // The returned code must equal the removal code the server stored for the device; they are
        // compared as text.
        assertEquals(devices.devices.getValue(id)["permissionRemoveCode"], code.toString())
    }

    @Test
    fun anEmiPlanIsAddedAndItsInstallmentsArePaid() = runBlocking {
        val user = TestApp.signIn()
        // The device is put straight into the server's state instead of being registered through
        // the app.
        val device = devices.addDevice(user["userId"] as Int, "Asha", "9000000001", "356938035643809", "2026-12-01 10:00:00")
        val id = device["deviceId"] as Int
        EmiRepository(api).addEmiDetails(AddEmiRequest(null, "", "1000", "2027-01-05", "3", "HDFC Bank", "Finance", "2000",
            "0", "Galaxy A15", "3000", "5000", "", "411001", "3000", id.toLong(), "0", "Samsung", null, null)).getOrThrow()
        // The three-installment plan comes back as three EMI rows, which the next lines pay
        // through two different calls.
        val emis = DeviceRepository(api).fetchById(id).getOrThrow().data.emi
        // The payment and history calls below are keyed by this plan id from the seeded
        // customer_emi_detail, not by the device id.
        val plan = (device["customer_emi_detail"] as Map<*, *>)["customeremiId"]
        assertEquals(3, emis.size)
        // The first installment is paid by IMEI and log id, and the second by a recorded cash
        // payment of 1000.
        DeviceRepository(api).markEmiPaid(mapOf("customer_imei1" to "356938035643809", "emipaymentlogId" to "${emis[0].emipaymentlogId}")).getOrThrow()
        EmiPaymentRepository(api).addEmiPayment(hashMapOf("deviceId" to "$plan", "emipaymentlogId" to "${emis[1].emipaymentlogId}",
            "received_amount" to "1000", "payment_mode" to "Cash", "remark" to "")).getOrThrow()
        // Worked: two of three installments paid gives 2, 2, and 1 for the unpaid one.
        assertEquals(listOf("2", "2", "1"), DeviceRepository(api).fetchById(id).getOrThrow().data.emi.map { it.customer_payment_status })
        // The two payments of 1000 sum to the 2000 in the summary.
        assertEquals("2000", EmiPaymentHistoryRepository(api).viewEmiPayment("$plan").getOrThrow().summary.total_paid_amount)
    }

    @Test
    fun retailerKycIsCheckedSavedAndItsDocumentsUploaded() = runBlocking {
        val userId = TestApp.signIn()["userId"].toString()
        // The KYC validation services are built here from the same base URL with a Gson converter,
        // because RetailerKycRepository takes them as constructor arguments.
        val kyc = Retrofit.Builder().baseUrl(ApiClientProvider.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
        val repository = RetailerKycRepository(api, kyc.create(KycValidationV2Api::class.java), kyc.create(KycValidationApi::class.java))
        assertEquals(1, repository.verifyPan(hashMapOf("pan_no" to KycRoutes.SEED_PAN, "partner_request_id" to "1")).getOrThrow().status)
        repository.createEnachKyc(PrimaryDetails(userId, "Seed Retailer", AuthRoutes.SEED_PHONE, "", "seed@retailer.example", "Seed Mobiles",
            "1", "12 Market Road", "Pune", "Maharashtra", "411001", KycRoutes.SEED_PAN, KycRoutes.SEED_AADHAAR, "1234567890",
            "HDFC0000001", KycRoutes.SEED_GSTIN, "1", "0", "0", "0", "", "", "")).getOrThrow()
        // The part's file name, pan.jpg, is what the KYC record later holds as pan_front.
        val photo = MultipartBody.Part.createFormData("pan_front", "pan.jpg", "jpeg".toRequestBody("image/jpeg".toMediaType()))
        DocumentUploadRepository(api).uploadPanFront(text(userId), photo).getOrThrow()
        val record = repository.fetchKycData(userId).getOrThrow().data[0]
        // One read shows all three steps: the PAN saved, its verify flag and approval set to 1,
        // and the uploaded file's name.
        assertEquals(listOf(KycRoutes.SEED_PAN, "1", "1", "pan.jpg"), listOf(record.pan_no, record.member_pan_verify, record.approveStatus, record.pan_front))
    }

    @Test
    fun aMandateIsCreatedAndTheBanksApprovalIsSeen() = runBlocking {
        TestApp.signIn()
        val created = EnachRepository(api).createEnachMandate(CreateDirectEnachRequest("asha@mail.example", "9000000001", "Asha",
            "0", "0", "2027-12-05", "MNTH", "30", "12", "0", "0", "0", "12000", "Phone", "", "2027-01-05")).getOrThrow()
        // The approval is made on the server between creation and enquiry, so the enquiry reads an
        // approved mandate.
        TestApp.server.group(MandateRoutes::class.java).approve(created.consumer_id)
        val enquiry = MandateEnquiryRepository(api).getDirectMandateEnquiry(hashMapOf("consumer_id" to created.consumer_id)).getOrThrow()
        assertEquals(listOf(true, "Approved"), listOf(enquiry.status, enquiry.mandate_status))
        val view = MandateRepository(api).fetchEnachMandateView(hashMapOf("enachMandateId" to "${created.enachMandateId}")).getOrThrow()
        // The view holds the approved state as 1, where the enquiry answered with the text
        // Approved.
        assertEquals(listOf("Asha", "1"), listOf(view.data.customer_name, view.data.mandate_status))
        assertEquals(listOf(created.consumer_id), PaymentRepository(api).getEnachHistory().getOrThrow().data.map { it.consumer_id })
    }

    @Test
    fun pointsTransferredToASubRetailerLeaveTheWallet() = runBlocking {
        val user = TestApp.signIn()
        val id = user["userId"] as Int
        // The MPIN is set in the server's user record, and the transfer request below must carry
        // the same 1234.
        TestApp.server.auth.users.getValue(id)["retailer_mpin"] = "1234"
        val child = TestApp.server.auth.addUser("Sub Retailer", "9000000002", "sub@retailer.example", "secret123", id)
        // The wallet starts with 100, under the same 5 that the transfer request names first.
        TestApp.server.group(WalletRoutes::class.java).topUp(id, 5, 100)
        val transfer = PointTransferRepository(api).transferPoints(PointTransferRequest("5", "", "1234", "30", "$id", "${child["userId"]}", "1", "for stock")).getOrThrow()
        assertEquals("true", transfer.status)
        // Worked: 100 topped up, less 30 transferred, leaves 70.
        assertEquals(70, RetailerRepository(api).fetchAllWalletBalance(hashMapOf("userId" to "$id")).getOrThrow().data.lite?.available_balance)
        val log = PaymentRepository(api).getWalletTransaction(WalletTransactionRequest("$id", "")).getOrThrow().data
        // The log holds the top-up as a credit of 100, then the transfer as a debit of 30, in that
        // order.
        assertEquals(listOf(100 to 0, 0 to 30), log.map { it.wallet_amount_credit to it.wallet_amount_debit })
    }

    @Test
    fun anErrorAnswerReachesTheCallerAsItsMessage() = runBlocking {
        TestApp.signIn()
        // 9999 is not the user's MPIN, so the server answers with an error; the repository turns
        // it into a failure whose message is the server's text.
        val result = AuthSettingsRepository(api).verifyMpin(LoginRequest(null, null, "9999", null, null))
        assertEquals("Invalid MPIN", result.exceptionOrNull()?.message)
    }
}
