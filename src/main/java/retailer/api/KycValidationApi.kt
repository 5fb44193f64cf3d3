/*
 * Retrofit service for identity checks: sending and verifying an Aadhaar OTP, verifying PAN and
 * GSTIN numbers, and sending and verifying an email OTP. Each call is a suspend function returning
 * Response, so a non-2xx status arrives as a value the caller must inspect rather than as an
 * exception.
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
 * Same validation paths as KycValidationV2Api. The email OTP endpoints differ here (sendMailOtp
 * and mailOtpVerify), so the two interfaces are not interchangeable for email verification. The
 * Retrofit instance that creates this interface decides which host serves it.
 */
public interface KycValidationApi {
    /**
     * The OTP send and the Aadhaar verification take separate string maps, and the two replies are
     * parsed into different models.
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
     * Both email calls reuse the Aadhaar OTP response model, so its fields are all Gson fills from
     * their replies, and fields absent from a reply stay null or at their defaults.
     */
    @POST("otp/sendMailOtp")
    suspend fun generateEmailOtp(@Body request: HashMap<String, String>): Response<AadharOtpSendOtpResponse>

    @POST("otp/mailOtpVerify")
    suspend fun verifyMailOtp(@Body request: HashMap<String, String>): Response<AadharOtpSendOtpResponse>
}
