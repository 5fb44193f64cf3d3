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
    @POST("validation/sendAadhaarOTP")
    Object sendAadhaarOTP(@Body HashMap<String,String> aadhaarQuickRequestBody, Continuation<? super Response<AadharOtpSendOtpResponse>> continuation);
    @POST("validation/verifyAadhaarRequest")
    Object adharVerification(@Body HashMap<String,String> aadhaarQuickRequestBody, Continuation<? super Response<AadharVerificationResponse>> continuation);

    @POST("validation/verifyPANRequest")
    Object verifyPAN(@Body HashMap<String,String> aadhaarQuickRequestBody, Continuation<? super Response<PanVerificationResponse>> continuation);

    @POST("validation/verifyGSTINRequest")
    Object verifyGSTIN(@Body HashMap<String,String> aadhaarQuickRequestBody, Continuation<? super Response<GstVerificationResponse>> continuation);
    @POST("otp/sendMailOtp")
    Object generateEmailOtp(@Body HashMap<String,String> aadhaarQuickRequestBody, Continuation<? super Response<AadharOtpSendOtpResponse>> continuation);

    @POST("otp/mailOtpVerify")
    Object verifyMailOtp(@Body HashMap<String,String> aadhaarQuickRequestBody, Continuation<? super Response<AadharOtpSendOtpResponse>> continuation);
}
