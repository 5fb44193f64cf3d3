/*
 * Retrofit service for Aadhaar OTP, PAN and GSTIN checks and email OTP. Each method is a suspend
 * call whose Response wrapper leaves the caller to check the status, and each reply is parsed by
 * Gson into the named model class.
 */
package retailer.api;

import com.brivatro.retailer.data.model.AadharOtpSendOtpResponse;
import com.brivatro.retailer.data.model.AadharVerificationResponse;
import com.brivatro.retailer.data.model.GstVerificationResponse;
import com.brivatro.retailer.data.model.PanVerificationResponse;

import kotlin.coroutines.Continuation;

import java.util.HashMap;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Mirrors KycValidationApi, except email OTP goes to generateEmailOtp and verifyMailOtp. Every
 * body is a plain string map, so only the server checks the key names.
 */
public interface KycValidationV2Api {
    /**
     * The four validation paths are the same strings as in KycValidationApi, so a change to one of
     * them has to be made in both interfaces to keep them in step.
     */
    @POST("validation/sendAadhaarOTP")
    suspend fun sendAadhaarOTP(@Body request: HashMap<String, String>): Response<AadharOtpSendOtpResponse>
    @POST("validation/verifyAadhaarRequest")
    suspend fun verifyAadhaar(@Body request: HashMap<String, String>): Response<AadharVerificationResponse>

    @POST("validation/verifyPANRequest")
    suspend fun verifyPAN(@Body request: HashMap<String, String>): Response<PanVerificationResponse>

    @POST("validation/verifyGSTINRequest")
    suspend fun verifyGSTIN(@Body request: HashMap<String, String>): Response<GstVerificationResponse>
    /**
     * Sending and verifying an email OTP both reply with the Aadhaar OTP model, so callers read
     * both results through the same fields.
     */
    @POST("otp/generateEmailOtp")
    suspend fun generateEmailOtp(@Body request: HashMap<String, String>): Response<AadharOtpSendOtpResponse>

    @POST("otp/verifyMailOtp")
    suspend fun verifyMailOtp(@Body request: HashMap<String, String>): Response<AadharOtpSendOtpResponse>
}
