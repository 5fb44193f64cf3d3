package retailer.api;

import com.brivatro.retailer.data.model.AddCustomerEmiDetails;
import com.brivatro.retailer.data.model.AddCustomerEnachRequest;
import com.brivatro.retailer.data.model.AddDeviceRequest;
import com.brivatro.retailer.data.model.AddEmiRequest;
import com.brivatro.retailer.data.model.AddEnachResponse;
import com.brivatro.retailer.data.model.AddRetailerRequest;
import com.brivatro.retailer.data.model.AdvertisingResponse;
import com.brivatro.retailer.data.model.BannerResponse;
import com.brivatro.retailer.data.model.ChangeAutoLockStatus;
import com.brivatro.retailer.data.model.CountryCodeResponseModel;
import com.brivatro.retailer.data.model.CreateDirectEnachRequest;
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse;
import com.brivatro.retailer.data.model.CreatedRetailerResponse;
import com.brivatro.retailer.data.model.CustomerSupportResponse;
import com.brivatro.retailer.data.model.DeviceDetailsResponse;
import com.brivatro.retailer.data.model.DeviceListRequest;
import com.brivatro.retailer.data.model.DeviceListResponse;
import com.brivatro.retailer.data.model.DeviceStaticCountResponse;
import com.brivatro.retailer.data.model.EnachBusinessTypeListResponse;
import com.brivatro.retailer.data.model.EnashKycFetchDataResponse;
import com.brivatro.retailer.data.model.FinanceBankListResponse;
import com.brivatro.retailer.data.model.FrequencyResponse;
import com.brivatro.retailer.data.model.GeneratedVerificationCodeResponse;
import com.brivatro.retailer.data.model.GetRetailerList;
import com.brivatro.retailer.data.model.GetRetailerListResponse;
import com.brivatro.retailer.data.model.LoginRequest;
import com.brivatro.retailer.data.model.LoginResponse;
import com.brivatro.retailer.data.model.MandateListResponse;
import com.brivatro.retailer.data.model.MandateViewResponse;
import com.brivatro.retailer.data.model.OtpLoginResponse;
import com.brivatro.retailer.data.model.PayEmiResponse;
import com.brivatro.retailer.data.model.PointTransferRequest;
import com.brivatro.retailer.data.model.PrimaryDetails;
import com.brivatro.retailer.data.model.ProfileResponse;
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse;
import com.brivatro.retailer.data.model.RemoveDeviceRequest;
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse;
import com.brivatro.retailer.data.model.SaleSummaryResponse;
import com.brivatro.retailer.data.model.SettingResponse;
import com.brivatro.retailer.data.model.UpcomingEmiDetails;
import com.brivatro.retailer.data.model.VerifyAppVersionResponse;
import com.brivatro.retailer.data.model.ViewLoanResponse;
import com.brivatro.retailer.data.model.WalletBalanceRequest;
import com.brivatro.retailer.data.model.WalletBalanceResponse;
import com.brivatro.retailer.data.model.WalletResponse;
import com.brivatro.retailer.data.model.WalletTransactionRequest;
import com.brivatro.retailer.data.model.WalletTransactionResponse;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Retrofit service for the retailer backend. Each method is a Kotlin suspend function seen from
 * Java: the coroutine machinery supplies the trailing Continuation, and the Object return may be
 * the suspension marker rather than the result. Results come wrapped in Response, so a non-2xx
 * status arrives as a value, not an exception, and callers must check it. Paths have no leading
 * slash, so they resolve under the base URL's path.
 */
public interface RetailerApi {

    @POST("api/login")
    Object login(@Body LoginRequest request, Continuation<? super Response<LoginResponse>> continuation);

    @POST("api/verifyOTP")
    Object otpLogin(@Body LoginRequest request, Continuation<? super Response<OtpLoginResponse>> continuation);

    @POST("api/setRetailerMpin")
    Object setRetailerMpin(@Body LoginRequest request, Continuation<? super Response<LoginResponse>> continuation);

    @POST("api/verifyMPIN")
    Object verifyMPIN(@Body LoginRequest request, Continuation<? super Response<OtpLoginResponse>> continuation);

    /**
     * Same endpoint as the single-argument setRetailerMpin, with extra headers. Retrofit rejects a
     * null header map, or null keys or values in it, with an exception when the call is built.
     */
    @POST("api/setRetailerMpin")
    Object setRetailerMpin(@HeaderMap Map<String, String> headers, @Body LoginRequest request, Continuation<? super Response<LoginResponse>> continuation);

    /**
     * Same endpoint as verifyMPIN, but with caller-supplied headers added to the request.
     */
    @POST("api/verifyMPIN")
    Object verifyMPINForLogin(@HeaderMap HashMap<String, String> authorization, @Body LoginRequest loginRequest, Continuation<? super Response<OtpLoginResponse>> continuation);

    @POST("api/Passwordlogincheck")
    Object verifyPasswordForLogin(@HeaderMap HashMap<String, String> authorization, @Body LoginRequest loginRequest, Continuation<? super Response<OtpLoginResponse>> continuation);

    /**
     * Same endpoint and request type as login. Resending an OTP is just a repeated login call, so
     * the server cannot tell the two apart by path.
     */
    @POST("api/login")
    Object resendOTP(@Body LoginRequest request, Continuation<? super Response<LoginResponse>> continuation);

    @POST
    Object runCommand(@Url String url, @Body Map<String, String> fields, Continuation<? super Response<ResponseBody>> continuation);

    /**
     * Each named RequestBody becomes a form field under the given name. The image parts carry
     * their own form name and filename, set when they are built. Retrofit skips a null part, so an
     * absent image can be passed as null. updateDevice posts the same field names, so keep the two
     * in step.
     */
    @Multipart
    @POST("api/registerDevice")
    Object registerDevice(@Part("imei_no1") RequestBody imeiNo1, @Part("imei_no2") RequestBody imeiNo2, @Part("phoneNumber") RequestBody phoneNumber, @Part("userEmail") RequestBody userEmail, @Part("userName") RequestBody userName, @Part("enrollmentType") RequestBody enrollmentType, @Part("deviceId") RequestBody deviceId, @Part("account_id") RequestBody accountId, @Part("deviceStatus") RequestBody deviceStatus, @Part("userId") RequestBody userId, @Part("keyType") RequestBody keyType, @Part MultipartBody.Part frontImage, @Part MultipartBody.Part backImage, Continuation<? super Response<LoginResponse>> continuation);

    @Multipart
    @POST("api/updateDevice")
    Object updateDevice(@Part("imei_no1") RequestBody imeiNo1, @Part("imei_no2") RequestBody imeiNo2, @Part("phoneNumber") RequestBody phoneNumber, @Part("userEmail") RequestBody userEmail, @Part("userName") RequestBody userName, @Part("enrollmentType") RequestBody enrollmentType, @Part("deviceId") RequestBody deviceId, @Part("account_id") RequestBody accountId, @Part("deviceStatus") RequestBody deviceStatus, @Part("userId") RequestBody userId, @Part("keyType") RequestBody keyType, @Part MultipartBody.Part frontImage, @Part MultipartBody.Part backImage, Continuation<? super Response<LoginResponse>> continuation);

    /**
     * JSON-body overload on the same endpoint as the multipart version. The chosen overload alone
     * decides which encoding the server receives.
     */
    @POST("api/registerDevice")
    Object registerDevice(@Body AddDeviceRequest addDeviceRequest, Continuation<? super Response<LoginResponse>> continuation);

    @POST("api/updateDevice")
    Object updateDevice(@Body AddDeviceRequest addDeviceRequest, Continuation<? super Response<LoginResponse>> continuation);

    /**
     * None of the six image parts is named in the annotation. Each must get its form name when
     * created, or the server cannot tell the documents apart.
     */
    @Multipart
    @POST("api/customerKYCupdate")
    Object uploadKycImages(@Part("deviceId") RequestBody deviceId, @Part MultipartBody.Part customerPhoto, @Part MultipartBody.Part aadhaarFront, @Part MultipartBody.Part aadhaarBack, @Part MultipartBody.Part panFront, @Part MultipartBody.Part panBack, @Part MultipartBody.Part customerSignature, Continuation<? super Response<LoginResponse>> continuation);

    @POST("api/createCustomerEMI")
    Object addCustomerEmiDetails(@Body AddEmiRequest addEmiRequest, Continuation<? super Response<LoginResponse>> continuation);

    @POST("api/updateCustomerEMI")
    Object updateEmiDetails(@Body AddEmiRequest addEmiRequest, Continuation<? super Response<LoginResponse>> continuation);

    @POST("api/updateCustomerEmiDetails")
    Object updateCustomerEmiDetails(@Body AddCustomerEmiDetails addEmiRequest, Continuation<? super Response<LoginResponse>> continuation);

    /**
     * The signature is keyed by customer_imei1, not by device id.
     */
    @Multipart
    @POST("api/addCustomerSignature")
    Object uploadSignature(@Part("customer_imei1") RequestBody customerImei1, @Part MultipartBody.Part signature, Continuation<? super Response<LoginResponse>> continuation);

    /**
     * Plain string maps are sent as given. Key names and values are checked only by the server.
     */
    @POST("api/updateDeviceByRetailer")
    Object updateDeviceStatus(@Body HashMap<String, String> fields, Continuation<? super Response<LoginResponse>> continuation);

    @POST("api/updateCustomerEMIPaymentStatus")
    Object updateCustomerEMIPaymentStatus(@Body Map<String, String> fields, Continuation<? super Response<RemoveDeviceCodeResponse>> continuation);

    @POST("api/updateDeviceAutoLockStatus")
    Object updateDeviceAutoLockStatus(@Body ChangeAutoLockStatus loginRequest, Continuation<? super Response<LoginResponse>> continuation);

    @POST("api/addEmiPayment")
    Object addEmiPayment(@Body HashMap<String, String> fields, Continuation<? super Response<PayEmiResponse>> continuation);

    @POST("api/GetDeviceCode")
    Object getRemoveDeviceCode(@Body RemoveDeviceRequest loginRequest, Continuation<? super Response<RemoveDeviceCodeResponse>> continuation);

    @POST("api/updatePhoneNumbers")
    Object updateMobile(@Body HashMap<String, String> fields, Continuation<? super Response<LoginResponse>> continuation);

    /**
     * The record id is fixed in the path, and there is no parameter to select another record.
     */
    @GET("api/settingView/1")
    Object settingView(Continuation<? super Response<SettingResponse>> continuation);

    @GET("api/userView/{id}")
    Object userView(@Path("id") String id, Continuation<? super Response<ProfileResponse>> continuation);

    @GET("api/getFrequencyList")
    Object getFrequencyList(Continuation<? super Response<FrequencyResponse>> continuation);

    @GET("api/GetCountry")
    Object getCountry(Continuation<? super Response<CountryCodeResponseModel>> continuation);

    @GET("api/GetState/{country_id}")
    Object getState(@Path("country_id") String countryId, Continuation<? super Response<CountryCodeResponseModel>> continuation);

    @GET("api/GetCity/{state_id}")
    Object getCity(@Path("state_id") String stateId, Continuation<? super Response<CountryCodeResponseModel>> continuation);

    @POST("api/allUpcomingEmiDetails")
    Object getUpcomingEmiDetails(@Body WalletTransactionRequest walletTransactionRequest, Continuation<? super Response<UpcomingEmiDetails>> continuation);

    @POST("api/getUserStaticCount")
    Object getUserStaticCount(@Body WalletTransactionRequest walletTransactionRequest, Continuation<? super Response<DeviceStaticCountResponse>> continuation);

    @POST("api/getWalletTransaction")
    Object getWalletTransaction(@Body WalletTransactionRequest walletTransactionRequest, Continuation<? super Response<WalletTransactionResponse>> continuation);

    @POST("api/saleSummery")
    Object saleSummery(@Body WalletTransactionRequest walletTransactionRequest, Continuation<? super Response<SaleSummaryResponse>> continuation);

    @POST("api/getWalletBalance")
    Object getWalletBalance(@Body WalletBalanceRequest walletTransactionRequest, Continuation<? super Response<WalletBalanceResponse>> continuation);

    @POST("api/GetAllWalletBalance")
    Object getAllWalletBalance(@Body HashMap<String, String> fields, Continuation<? super Response<WalletResponse>> continuation);

    @POST("api/PointTransfer")
    Object pointTransfer(@Body PointTransferRequest pointTransferRequest, Continuation<? super Response<LoginResponse>> continuation);

    @GET("api/advertiseList")
    Object advertiseList(Continuation<? super Response<AdvertisingResponse>> continuation);

    @POST("api/GetBanner")
    Object getBanner(@Body HashMap<String, String> fields, Continuation<? super Response<BannerResponse>> continuation);

    @GET("api/supportList")
    Object supportList(Continuation<? super Response<CustomerSupportResponse>> continuation);

    @POST("api/deviceList")
    Object deviceList(@Body DeviceListRequest deviceListRequest, Continuation<? super Response<DeviceListResponse>> continuation);

    /**
     * The single-document uploads below share one shape: a userId field plus one file part.
     */
    @Multipart
    @POST("api/PanFrontUpload")
    Object panFrontUpload(@Part("userId") RequestBody userId, @Part MultipartBody.Part imageBody, Continuation<? super Response<CreateEnachOnboardingResponse>> continuation);

    @Multipart
    @POST("api/PanBackUpload")
    Object panBackUpload(@Part("userId") RequestBody userId, @Part MultipartBody.Part imageBody, Continuation<? super Response<CreateEnachOnboardingResponse>> continuation);

    @Multipart
    @POST("api/AadharFrontUpload")
    Object aadharFrontUpload(@Part("userId") RequestBody userId, @Part MultipartBody.Part imageBody, Continuation<? super Response<CreateEnachOnboardingResponse>> continuation);

    @Multipart
    @POST("api/AadharBackUpload")
    Object aadharBackUpload(@Part("userId") RequestBody userId, @Part MultipartBody.Part imageBody, Continuation<? super Response<CreateEnachOnboardingResponse>> continuation);

    @Multipart
    @POST("api/GstinDocUpload")
    Object gstinDocUpload(@Part("userId") RequestBody userId, @Part MultipartBody.Part imageBody, Continuation<? super Response<CreateEnachOnboardingResponse>> continuation);

    @Multipart
    @POST("api/RetailerImageUpload")
    Object retailerImageUpload(@Part("userId") RequestBody userId, @Part MultipartBody.Part imageBody, Continuation<? super Response<CreateEnachOnboardingResponse>> continuation);

    /**
     * Despite its name, this posts to the generic DocUpload endpoint.
     */
    @Multipart
    @POST("api/DocUpload")
    Object cancelCheuqeDocUpload(@Part("userId") RequestBody userId, @Part MultipartBody.Part imageBody, Continuation<? super Response<CreateEnachOnboardingResponse>> continuation);

    @POST("api/CreateRetailerEnachKyc")
    Object createRetailerEnachKyc(@Body PrimaryDetails primaryDetails, Continuation<? super Response<CreateEnachOnboardingResponse>> continuation);

    @POST("api/UpdateRetailerEnachKyc")
    Object updateRetailerEnachKyc(@Body PrimaryDetails primaryDetails, Continuation<? super Response<CreateEnachOnboardingResponse>> continuation);

    @POST("api/RetailerDirectEnachList")
    Object getEnachHistoryList(Continuation<? super Response<MandateListResponse>> continuation);

    @GET("api/GetBankFinanceList")
    Object getBankFinanceList(Continuation<? super Response<FinanceBankListResponse>> continuation);

    @GET("api/RetailerEnachStatus/{id}")
    Object retailerEnachStatus(@Path("id") String id, Continuation<? super Response<RetailerEnachStatusResponse>> continuation);

    @GET("api/RetailerKYCView/{id}")
    Object retailerKYCView(@Path("id") String id, Continuation<? super Response<EnashKycFetchDataResponse>> continuation);

    /**
     * Multipart overload of the JSON createRetailerEnachKyc on the same endpoint. It submits the
     * KYC numbers and all documents in one request instead of using the separate upload endpoints.
     * Null parts are left out.
     */
    @Multipart
    @POST("api/CreateRetailerEnachKyc")
    Object createRetailerEnachKyc(@Part("userId") RequestBody userId, @Part("adhaar_no") RequestBody adharno,
                                  @Part MultipartBody.Part aadharFrontImage, @Part MultipartBody.Part aadharBackImage,
                                  @Part MultipartBody.Part panFrontImage, @Part MultipartBody.Part panBackImage,
                                  @Part("pan_no") RequestBody panno, @Part("gstin_no") RequestBody gstinno,
                                  @Part MultipartBody.Part gstinImage, @Part MultipartBody.Part cancelcheuqeImage, @Part("bank_ac_no") RequestBody bankAc,
                                  @Part("bank_ifsc_code") RequestBody bankIfsc, @Part MultipartBody.Part bankPdf, Continuation<? super Response<CreateEnachOnboardingResponse>> continuation);

    @GET("api/GetEnachBusinessTypeList")
    Object getEnachBusinessTypeList(Continuation<? super Response<EnachBusinessTypeListResponse>> continuation);

    /**
     * Two body types go to the same endpoint. The converter serializes whichever type is passed,
     * so that type's field names decide what the server sees.
     */
    @POST("api/CreateCustomerEnachMandate")
    Object createCustomerEnachMandate(@Body AddCustomerEnachRequest addCustomerEnachRequest, Continuation<? super Response<AddEnachResponse>> continuation);

    @POST("api/CreateCustomerEnachMandate")
    Object createCustomerEnachMandate(@Body CreateDirectEnachRequest addCustomerEnachRequest, Continuation<? super Response<AddEnachResponse>> continuation);

    @POST("api/MandateEnquiry")
    Object mandateEnquiry(@Body HashMap<String, String> fields, Continuation<? super Response<AddEnachResponse>> continuation);

    @POST("api/RetailerVeryficationCode")
    Object retailerVeryficationCode(@Body HashMap<String, String> fields, Continuation<? super Response<GeneratedVerificationCodeResponse>> continuation);

    @POST("api/MakeIvrCall")
    Object makeIvrCall(@Body HashMap<String, String> fields, Continuation<? super Response<MandateViewResponse>> continuation);

    @POST("api/EnachMandateView")
    Object enachMandateView(@Body HashMap<String, String> fields, Continuation<? super Response<MandateViewResponse>> continuation);

    @POST("api/RegenerateCustomerEnachMandate")
    Object regenerateCustomerEnachMandate(@Body HashMap<String, String> fields, Continuation<? super Response<AddEnachResponse>> continuation);

    @POST("api/RetailerEnachKycUpdate")
    Object retailerEnachKycUpdate(@Body HashMap<String, String> fields, Continuation<? super Response<MandateViewResponse>> continuation);

    @POST("api/DirectMandateEnquiry")
    Object directMandateEnquiry(@Body HashMap<String, String> fields, Continuation<? super Response<AddEnachResponse>> continuation);

    /**
     * The int id is placed in the path as its decimal string. The raw body is not converted, so
     * the caller must parse and close it.
     */
    @GET("api/CustomerEMIView/{id}")
    Object getCustomerEmiView(@Path("id") int id, Continuation<? super Response<ResponseBody>> continuation);
    /**
     * Fixed record id in the path, as with settingView.
     */
    @GET("api/RetailerAppDet/1")
    Object verifyAppVersion(Continuation<? super Response<VerifyAppVersionResponse>> continuation);

    @POST("api/retailerCreateRetailer")
    Object createRetailer(@Body AddRetailerRequest addCustomerEnachRequest, Continuation<? super Response<CreatedRetailerResponse>> continuation);

    @POST("api/userList")
    Object getRetailerList(@Body GetRetailerList retailerList, Continuation<? super Response<GetRetailerListResponse>> continuation);

    @GET("api/deviceView/{id}")
    Object deviceView(@Path("id") int id, Continuation<? super Response<DeviceDetailsResponse>> continuation);

    @POST("api/ChangePassword")
    Object changePasswordRequest(@Body HashMap<String, String> builder, Continuation<? super Response<CreateEnachOnboardingResponse>> continuation);

    @Multipart
    @POST("api/UpdateRetailerPaymentQRCode")
    Object uploadPaymentQRCode(@Part("UpiId") RequestBody upiId, @Part MultipartBody.Part imageBody, Continuation<? super Response<RemoveDeviceCodeResponse>> continuation);

    /**
     * customeremiId is inserted as one URL-encoded path segment.
     */
    @GET("api/viewEmiPayment/{customeremiId}")
    Object viewEmiPayment(@Path("customeremiId") String customeremiId, Continuation<? super Response<ViewLoanResponse>> continuation);
}
