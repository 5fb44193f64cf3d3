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
    @POST("validation/sendAadhaarOTP")
    Object sendAadhaarOTP(@Body HashMap<String, String> aadhaarQuickRequestBody, Continuation<? super Response<AadharOtpSendOtpResponse>> continuation);
    @POST("validation/verifyAadhaarRequest")
    Object adharVerification(@Body HashMap<String, String> aadhaarQuickRequestBody, Continuation<? super Response<AadharVerificationResponse>> continuation);

    @POST("validation/verifyPANRequest")
    Object verifyPAN(@Body HashMap<String, String> aadhaarQuickRequestBody, Continuation<? super Response<PanVerificationResponse>> continuation);

    @POST("validation/verifyGSTINRequest")
    Object verifyGSTIN(@Body HashMap<String, String> aadhaarQuickRequestBody, Continuation<? super Response<GstVerificationResponse>> continuation);
    @POST("otp/generateEmailOtp")
    Object generateEmailOtp(@Body HashMap<String, String> aadhaarQuickRequestBody, Continuation<? super Response<AadharOtpSendOtpResponse>> continuation);

    @POST("otp/verifyMailOtp")
    Object verifyMailOtp(@Body HashMap<String, String> aadhaarQuickRequestBody, Continuation<? super Response<AadharOtpSendOtpResponse>> continuation);
}
