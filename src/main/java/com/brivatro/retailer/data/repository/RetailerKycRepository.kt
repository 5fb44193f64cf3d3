/*
 * Wraps the retailer app's KYC and e-NACH network calls in suspend functions that return a Kotlin
 * Result. Every method except the multipart createEnachKyc overload follows the same path. It
 * calls one of the three injected APIs and returns the body on a successful status. On a failed
 * status it decodes the error body into a message, and it maps thrown exceptions to short fixed
 * messages. The class keeps no state between calls, so the methods can run in any order; coroutine
 * cancellation is the one exception allowed to escape.
 */
package com.brivatro.retailer.data.repository

import kotlinx.coroutines.CancellationException
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse
import com.brivatro.retailer.data.model.AadharVerificationResponse
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse
import com.brivatro.retailer.data.model.EnachKycFetchDataResponse
import com.brivatro.retailer.data.model.GstVerificationResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.PanVerificationResponse
import com.brivatro.retailer.data.model.PrimaryDetails
import okhttp3.RequestBody
import okhttp3.MultipartBody
import retailer.api.KycValidationApi
import retailer.api.KycValidationV2Api
import retailer.api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The three APIs are public vals that are never reassigned. verificationApi serves the PAN,
 * Aadhaar and GST checks and the Aadhaar OTP send. otpApi serves the e-mail OTP pair. enachApi
 * serves the e-NACH calls, including the one handed to EnachKycRepository.
 */
class RetailerKycRepository
    (
    val enachApi: RetailerApi,
    val verificationApi: KycValidationV2Api,
    val otpApi: KycValidationApi
) {
    // The request map goes to the API unchanged, and nothing here checks its keys. The try is used
    // as an expression, so whichever branch or catch runs last supplies the returned Result.
    suspend fun verifyPan(request: HashMap<String, String>): Result<PanVerificationResponse> = try {
        val response = verificationApi.verifyPAN(request)
        if(response.isSuccessful){
            // A successful status with a null body, such as an empty 204 reply, is still a failure
            // with "No data received". A success Result therefore always carries a non-null
            // PanVerificationResponse.
            response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))        } else {
            // The verification and OTP calls build the error text with AppUtils.verificationErrorMessage, while the e-NACH
            // calls use AppUtils.errorMessage. Keep each method on the helper that matches its API.
            Result.failure(Exception(AppUtils.verificationErrorMessage(response.errorBody())))
        }
        } catch (e: UnknownHostException) {
          // UnknownHostException and SocketTimeoutException are both subclasses of IOException.
          // These two catches must stay above the IOException catch, or they would never be
          // reached; a DNS lookup failure ends here.
          Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            // A timeout is the only network fault given its own text. Every other IOException
            // falls to the next catch and reads the same as a missing connection.
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working. If the generic Exception catch
            // below took it, a cancelled scope would get a failure Result back instead of
            // stopping.
            throw e
        } catch (e: Exception) {
            // Only the message of an unexpected exception is kept, wrapped in a new Exception. An
            // exception whose message is null becomes "Unknown error".
            Result.failure(Exception(e.message ?: "Unknown error")) }


    // Same shape as verifyPan, against verifyAadhaar. Every failure comes back as a Result rather
    // than a throw, so callers branch on isSuccess or fold instead of catching.
    suspend fun verifyAadhaar(request: HashMap<String, String>): Result<AadharVerificationResponse> = try {
        val response = verificationApi.verifyAadhaar(request)
        if(response.isSuccessful){
            response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
        } else {
            Result.failure(Exception(AppUtils.verificationErrorMessage(response.errorBody())))
        }
    } catch (e: UnknownHostException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
        Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error")) }

    // Sends the Aadhaar OTP through verificationApi rather than otpApi. Its reply type,
    // AadharOtpSendOtpResponse, is also the type both e-mail OTP methods return.
    suspend fun sendAadhaarOtp(request: HashMap<String, String>): Result<AadharOtpSendOtpResponse> = try {
        val response = verificationApi.sendAadhaarOTP(request)
        if(response.isSuccessful){
            response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received")) }
         else {
            Result.failure(Exception(AppUtils.verificationErrorMessage(response.errorBody())))
        }
    } catch (e: UnknownHostException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
        Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error")) }


    // A 4xx or 5xx status is not thrown. It is decoded from the error body, so a 422 reply, for
    // example, gives a failure whose message is whatever verificationErrorMessage returns for that
    // body.
    suspend fun verifyGst(request: HashMap<String, String>): Result<GstVerificationResponse> = try {
        val response = verificationApi.verifyGSTIN(request)
        if(response.isSuccessful){
            response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))        } else {
            Result.failure(Exception(AppUtils.verificationErrorMessage(response.errorBody())))
        }
    } catch (e: UnknownHostException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
        Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error")) }


    // Starts the e-mail OTP step on otpApi, and verifyEmailOtp is the matching second call. The
    // order between the two is left to the caller, since this class holds no session state linking
    // them.
    suspend fun generateEmailOtp(request: HashMap<String, String>): Result<AadharOtpSendOtpResponse> = try {
        val response = otpApi.generateEmailOtp(request)
        if(response.isSuccessful){
            response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
        } else {
            Result.failure(Exception(AppUtils.verificationErrorMessage(response.errorBody())))
        }
    } catch (e: UnknownHostException) {
        Result.failure(Exception("No Internet !!"))
    }catch (e: SocketTimeoutException) {
        Result.failure(Exception("Request timed out"))
    }catch (e: IOException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error")) }


    // Returns the same reply type as generateEmailOtp. The Result alone does not say which step
    // produced it; only the method called does.
    suspend fun verifyEmailOtp(request: HashMap<String, String>): Result<AadharOtpSendOtpResponse> = try {
        val response = otpApi.verifyMailOtp(request)
        if(response.isSuccessful){
            response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
        } else {
            Result.failure(Exception(AppUtils.verificationErrorMessage(response.errorBody())))
        }
    } catch (e: UnknownHostException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
        Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error")) }


    // Takes a typed PrimaryDetails body instead of a map. Errors are decoded with AppUtils.errorMessage, as in all
    // the enachApi calls.
    suspend fun createEnachKyc(request: PrimaryDetails): Result<CreateEnachOnboardingResponse> = try {
        // The PrimaryDetails object goes straight to createRetailerEnachKyc. How it is serialised
        // is decided by the API layer, not here.
        val response = enachApi.createRetailerEnachKyc(request)
        if(response.isSuccessful){
            response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
        } else {
            Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
        }

    }catch (e: UnknownHostException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
        Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error")) }


    /** The one-step onboarding's multipart KYC (SubmitRetailerKycCoroutine), as EnachKycRepository sends it. */
    suspend fun createEnachKyc(
        userId: RequestBody, adhaar_no: RequestBody, adhaar_front: MultipartBody.Part?, adhaar_back: MultipartBody.Part?, pan_front: MultipartBody.Part?, pan_back: MultipartBody.Part?,
        pan_no: RequestBody, gstin_no: RequestBody?, gstin_doc: MultipartBody.Part?, retailer_image: MultipartBody.Part?, bank_ac_no: RequestBody,
        bank_ifsc_code: RequestBody, check_doc: MultipartBody.Part?
    ): Result<CreateEnachOnboardingResponse> = EnachKycRepository(enachApi).createEnachKyc(
        userId, adhaar_no, adhaar_front, adhaar_back, pan_front, pan_back, pan_no, gstin_no, gstin_doc,
        retailer_image, bank_ac_no, bank_ifsc_code, check_doc
    )

    // Takes the same body type as the single-argument createEnachKyc but calls
    // updateRetailerEnachKyc. Which endpoint runs therefore depends only on the method the caller
    // picks.
    suspend fun updateEnachKyc(request: PrimaryDetails): Result<CreateEnachOnboardingResponse> = try {
        val response =enachApi.updateRetailerEnachKyc(request)
        if(response.isSuccessful){
            response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
        } else {
            Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
        }
    } catch (e: UnknownHostException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
        Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error")) }

    // Takes no input and caches nothing. The business-type list is fetched again on every call,
    // and a network failure gives a failure Result even if an earlier call succeeded.
    suspend fun fetchEnachBusinessTypes(): Result<EnachBusinessTypeListResponse> = try {
        val response = enachApi.getEnachBusinessTypeList()
        if(response.isSuccessful){
            response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
        } else {
            Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
        }
    } catch (e: UnknownHostException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
        Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error")) }


    suspend fun fetchKycData(refID: String): Result<EnachKycFetchDataResponse> = try {
        // refID is passed as a named argument without any check. An empty or malformed id is sent
        // as is, and the server's status decides which Result comes back.
        val response = enachApi.retailerKYCView(refID = refID)
        if(response.isSuccessful){
            response.body()?.let { Result.success(it) } ?:Result.failure(Exception("No data received"))
        }else {
            Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
        }

    } catch (e: UnknownHostException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
        Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error")) }

    // This is the only e-NACH method that takes a string map and the only one that returns a
    // MandateViewResponse. Its error text still comes from AppUtils.errorMessage, like the other
    // enachApi calls.
    suspend fun submitEnachKycUpdate(request: HashMap<String, String>): Result<MandateViewResponse> = try {
        val response = enachApi.retailerEnachKycUpdate(request)
        if(response.isSuccessful){
            // The null-body check applies here too. A mandate view with no body is reported as "No
            // data received" rather than as a success holding nothing.
            response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))        } else {
            Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
        }
    } catch (e: UnknownHostException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
        Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
        Result.failure(Exception("No Internet !!"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error")) }


}
