/*
 * Declares every backend endpoint the app calls: sign-in and PIN, device enrolment and status,
 * customer EMI and payments, wallet and dashboard figures, location lists, retailer KYC document
 * uploads, e-NACH mandates and retailer management. ApiClientProvider builds the only
 * implementation, so every call shares its base URL and the interceptor that adds the bearer
 * token. Bodies are Gson-serialized model classes, plain string maps, or multipart forms of named
 * RequestBody fields and file parts; each {placeholder} in a path is filled from the matching
 * @Path argument.
 */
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
import com.brivatro.retailer.data.model.EnachKycFetchDataResponse;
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

    /**
     * login, otpLogin, setRetailerMpin and verifyMPIN all post the same LoginRequest model. Gson
     * leaves null fields out by default, so a caller fills only the fields one step needs.
     */
    @POST("api/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * Replies with OtpLoginResponse, not LoginResponse, so the verification step is parsed with a
     * different model from the request step.
     */
    @POST("api/verifyOTP")
    suspend fun otpLogin(@Body request: LoginRequest): Response<OtpLoginResponse>

    /**
     * The single-argument form carries only the interceptor's token; the overload below sends
     * caller headers to the same path.
     */
    @POST("api/setRetailerMpin")
    suspend fun setRetailerMpin(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * Shares its path with verifyMPINForLogin; this form adds no headers of its own.
     */
    @POST("api/verifyMPIN")
    suspend fun verifyMPIN(@Body request: LoginRequest): Response<OtpLoginResponse>

    /**
     * Same endpoint as the single-argument setRetailerMpin, with extra headers. Retrofit rejects a
     * null header map, or null keys or values in it, with an exception when the call is built.
     */
    @POST("api/setRetailerMpin")
    suspend fun setRetailerMpin(@HeaderMap headers: Map<String, String>, @Body request: LoginRequest): Response<LoginResponse>

    /**
     * Same endpoint as verifyMPIN, but with caller-supplied headers added to the request.
     */
    @POST("api/verifyMPIN")
    suspend fun verifyMPINForLogin(@HeaderMap authorization: HashMap<String, String>, @Body loginRequest: LoginRequest): Response<OtpLoginResponse>

    /**
     * Password sign-in reuses LoginRequest and the OTP reply model. An Authorization key in the
     * header map stops the interceptor from adding the stored token.
     */
    @POST("api/Passwordlogincheck")
    suspend fun verifyPasswordForLogin(@HeaderMap authorization: HashMap<String, String>, @Body loginRequest: LoginRequest): Response<OtpLoginResponse>

    /**
     * Same endpoint and request type as login. Resending an OTP is just a repeated login call, so
     * the server cannot tell the two apart by path.
     */
    @POST("api/login")
    suspend fun resendOTP(@Body request: LoginRequest): Response<LoginResponse>

    @POST
    suspend fun runCommand(@Url url: String, @Body fields: Map<String, String>): Response<ResponseBody>

    /**
     * Each named RequestBody becomes a form field under the given name. The image parts carry
     * their own form name and filename, set when they are built. Retrofit skips a null part, so an
     * absent image can be passed as null. updateDevice posts the same field names, so keep the two
     * in step.
     */
    @Multipart
    @POST("api/registerDevice")
    suspend fun registerDevice(@Part("imei_no1") imeiNo1: RequestBody?, @Part("imei_no2") imeiNo2: RequestBody?, @Part("phoneNumber") phoneNumber: RequestBody?, @Part("userEmail") userEmail: RequestBody?, @Part("userName") userName: RequestBody?, @Part("enrollmentType") enrollmentType: RequestBody?, @Part("deviceId") deviceId: RequestBody?, @Part("account_id") accountId: RequestBody?, @Part("deviceStatus") deviceStatus: RequestBody?, @Part("userId") userId: RequestBody?, @Part("keyType") keyType: RequestBody?, @Part frontImage: MultipartBody.Part?, @Part backImage: MultipartBody.Part?): Response<LoginResponse>

    /**
     * Takes the same thirteen arguments in the same order as the multipart registerDevice, so a
     * call can move between the two by changing the method name alone.
     */
    @Multipart
    @POST("api/updateDevice")
    suspend fun updateDevice(@Part("imei_no1") imeiNo1: RequestBody?, @Part("imei_no2") imeiNo2: RequestBody?, @Part("phoneNumber") phoneNumber: RequestBody?, @Part("userEmail") userEmail: RequestBody?, @Part("userName") userName: RequestBody?, @Part("enrollmentType") enrollmentType: RequestBody?, @Part("deviceId") deviceId: RequestBody?, @Part("account_id") accountId: RequestBody?, @Part("deviceStatus") deviceStatus: RequestBody?, @Part("userId") userId: RequestBody?, @Part("keyType") keyType: RequestBody?, @Part frontImage: MultipartBody.Part?, @Part backImage: MultipartBody.Part?): Response<LoginResponse>

    /**
     * JSON-body overload on the same endpoint as the multipart version. The chosen overload alone
     * decides which encoding the server receives.
     */
    @POST("api/registerDevice")
    suspend fun registerDevice(@Body addDeviceRequest: AddDeviceRequest): Response<LoginResponse>

    /**
     * JSON form of updateDevice; as with the registerDevice pair, the overload called fixes the
     * encoding.
     */
    @POST("api/updateDevice")
    suspend fun updateDevice(@Body addDeviceRequest: AddDeviceRequest): Response<LoginResponse>

    /**
     * None of the six image parts is named in the annotation. Each must get its form name when
     * created, or the server cannot tell the documents apart.
     */
    @Multipart
    @POST("api/customerKYCupdate")
    suspend fun uploadKycImages(@Part("deviceId") deviceId: RequestBody?, @Part customerPhoto: MultipartBody.Part?, @Part aadhaarFront: MultipartBody.Part?, @Part aadhaarBack: MultipartBody.Part?, @Part panFront: MultipartBody.Part?, @Part panBack: MultipartBody.Part?, @Part customerSignature: MultipartBody.Part?): Response<LoginResponse>

    /**
     * Creating and updating a customer EMI both post AddEmiRequest, so the method chosen, not the
     * body, selects the path.
     */
    @POST("api/createCustomerEMI")
    suspend fun addCustomerEmiDetails(@Body addEmiRequest: AddEmiRequest): Response<LoginResponse>

    @POST("api/updateCustomerEMI")
    suspend fun updateEmiDetails(@Body addEmiRequest: AddEmiRequest): Response<LoginResponse>

    /**
     * Takes AddCustomerEmiDetails rather than AddEmiRequest, at a path close to updateEmiDetails',
     * so check which of the two is meant before changing a caller.
     */
    @POST("api/updateCustomerEmiDetails")
    suspend fun updateCustomerEmiDetails(@Body request: AddCustomerEmiDetails): Response<LoginResponse>

    /**
     * The signature is keyed by customer_imei1, not by device id.
     */
    @Multipart
    @POST("api/addCustomerSignature")
    suspend fun uploadSignature(@Part("customer_imei1") customerImei1: RequestBody?, @Part signature: MultipartBody.Part?): Response<LoginResponse>

    /**
     * Plain string maps are sent as given. Key names and values are checked only by the server.
     */
    @POST("api/updateDeviceByRetailer")
    suspend fun updateDeviceStatus(@Body fields: HashMap<String, String>): Response<LoginResponse>

    /**
     * Accepts any Map, not only HashMap, and its reply is parsed as RemoveDeviceCodeResponse
     * rather than the LoginResponse most device calls use.
     */
    @POST("api/updateCustomerEMIPaymentStatus")
    suspend fun updateCustomerEMIPaymentStatus(@Body fields: Map<String, String>): Response<RemoveDeviceCodeResponse>

    /**
     * Gson serializes ChangeAutoLockStatus, so its field names become the JSON keys the server
     * reads.
     */
    @POST("api/updateDeviceAutoLockStatus")
    suspend fun updateDeviceAutoLockStatus(@Body request: ChangeAutoLockStatus): Response<LoginResponse>

    /**
     * The payment goes as a free string map; the reply is parsed into PayEmiResponse.
     */
    @POST("api/addEmiPayment")
    suspend fun addEmiPayment(@Body fields: HashMap<String, String>): Response<PayEmiResponse>

    /**
     * Sends a typed RemoveDeviceRequest and reads the returned code through
     * RemoveDeviceCodeResponse.
     */
    @POST("api/GetDeviceCode")
    suspend fun getRemoveDeviceCode(@Body request: RemoveDeviceRequest): Response<RemoveDeviceCodeResponse>

    /**
     * The new numbers travel in a string map, so a mistyped key reaches the server unnoticed.
     */
    @POST("api/updatePhoneNumbers")
    suspend fun updateMobile(@Body fields: HashMap<String, String>): Response<LoginResponse>

    /**
     * The record id is fixed in the path, and there is no parameter to select another record.
     */
    @GET("api/settingView/1")
    suspend fun settingView(): Response<SettingResponse>

    /**
     * The id is URL-encoded as one segment, so a "/" inside it is escaped instead of adding a path
     * level.
     */
    @GET("api/userView/{id}")
    suspend fun userView(@Path("id") id: String): Response<ProfileResponse>

    /**
     * Frequency, country, state and city lists are bodiless GETs; only state and city need an id
     * from the list above them.
     */
    @GET("api/getFrequencyList")
    suspend fun getFrequencyList(): Response<FrequencyResponse>

    @GET("api/GetCountry")
    suspend fun getCountry(): Response<CountryCodeResponseModel>

    /**
     * States and cities are parsed into the same CountryCodeResponseModel as countries, so all
     * three lists share one shape; a country id from getCountry feeds this call, and a state id
     * feeds getCity.
     */
    @GET("api/GetState/{country_id}")
    suspend fun getState(@Path("country_id") countryId: String): Response<CountryCodeResponseModel>

    @GET("api/GetCity/{state_id}")
    suspend fun getCity(@Path("state_id") stateId: String): Response<CountryCodeResponseModel>

    /**
     * These four dashboard calls share WalletTransactionRequest as their body, so one filled
     * request can be passed to each; each reply has its own model.
     */
    @POST("api/allUpcomingEmiDetails")
    suspend fun getUpcomingEmiDetails(@Body walletTransactionRequest: WalletTransactionRequest): Response<UpcomingEmiDetails>

    @POST("api/getUserStaticCount")
    suspend fun getUserStaticCount(@Body walletTransactionRequest: WalletTransactionRequest): Response<DeviceStaticCountResponse>

    @POST("api/getWalletTransaction")
    suspend fun getWalletTransaction(@Body walletTransactionRequest: WalletTransactionRequest): Response<WalletTransactionResponse>

    @POST("api/saleSummery")
    suspend fun saleSummery(@Body walletTransactionRequest: WalletTransactionRequest): Response<SaleSummaryResponse>

    /**
     * Single-wallet balance takes a typed request, while GetAllWalletBalance below takes a string
     * map and replies with another model.
     */
    @POST("api/getWalletBalance")
    suspend fun getWalletBalance(@Body request: WalletBalanceRequest): Response<WalletBalanceResponse>

    @POST("api/GetAllWalletBalance")
    suspend fun getAllWalletBalance(@Body fields: HashMap<String, String>): Response<WalletResponse>

    /**
     * The transfer request is a typed model, but the reply is parsed as the generic LoginResponse.
     */
    @POST("api/PointTransfer")
    suspend fun pointTransfer(@Body pointTransferRequest: PointTransferRequest): Response<LoginResponse>

    /**
     * advertiseList and supportList are bodiless GETs, whereas GetBanner is a POST with a
     * string-map body.
     */
    @GET("api/advertiseList")
    suspend fun advertiseList(): Response<AdvertisingResponse>

    @POST("api/GetBanner")
    suspend fun getBanner(@Body fields: HashMap<String, String>): Response<BannerResponse>

    @GET("api/supportList")
    suspend fun supportList(): Response<CustomerSupportResponse>

    /**
     * Gson omits the request's null fields, so only the filters the caller sets reach the server.
     */
    @POST("api/deviceList")
    suspend fun deviceList(@Body deviceListRequest: DeviceListRequest): Response<DeviceListResponse>

    /**
     * The single-document uploads below share one shape: a userId field plus one file part.
     */
    @Multipart
    @POST("api/PanFrontUpload")
    suspend fun panFrontUpload(@Part("userId") userId: RequestBody?, @Part panFrontPhoto: MultipartBody.Part?): Response<CreateEnachOnboardingResponse>

    /**
     * Only userId is named in the annotation; the photo part has to carry its form name and
     * filename from when it was built.
     */
    @Multipart
    @POST("api/PanBackUpload")
    suspend fun panBackUpload(@Part("userId") userId: RequestBody?, @Part panBackPhoto: MultipartBody.Part?): Response<CreateEnachOnboardingResponse>

    @Multipart
    @POST("api/AadharFrontUpload")
    suspend fun aadharFrontUpload(@Part("userId") userId: RequestBody?, @Part aadharFrontPhoto: MultipartBody.Part?): Response<CreateEnachOnboardingResponse>

    @Multipart
    @POST("api/AadharBackUpload")
    suspend fun aadharBackUpload(@Part("userId") userId: RequestBody?, @Part aadharBackPhoto: MultipartBody.Part?): Response<CreateEnachOnboardingResponse>

    @Multipart
    @POST("api/GstinDocUpload")
    suspend fun gstinDocUpload(@Part("userId") userId: RequestBody?, @Part gstinDocPhoto: MultipartBody.Part?): Response<CreateEnachOnboardingResponse>

    @Multipart
    @POST("api/RetailerImageUpload")
    suspend fun retailerImageUpload(@Part("userId") userId: RequestBody?, @Part retailerImage: MultipartBody.Part?): Response<CreateEnachOnboardingResponse>

    /**
     * Despite its name, this posts to the generic DocUpload endpoint.
     */
    @Multipart
    @POST("api/DocUpload")
    suspend fun cancelChequeDocUpload(@Part("userId") userId: RequestBody?, @Part bankCancelChequePhoto: MultipartBody.Part?): Response<CreateEnachOnboardingResponse>

    /**
     * JSON creation of the retailer e-NACH KYC record; the update call below sends the same
     * PrimaryDetails model to its own path.
     */
    @POST("api/CreateRetailerEnachKyc")
    suspend fun createRetailerEnachKyc(@Body primaryDetails: PrimaryDetails): Response<CreateEnachOnboardingResponse>

    @POST("api/UpdateRetailerEnachKyc")
    suspend fun updateRetailerEnachKyc(@Body primaryDetails: PrimaryDetails): Response<CreateEnachOnboardingResponse>

    /**
     * A POST with no body parameter, for which Retrofit sends an empty request body.
     */
    @POST("api/RetailerDirectEnachList")
    suspend fun getEnachHistoryList(): Response<MandateListResponse>

    @GET("api/GetBankFinanceList")
    suspend fun getBankFinanceList(): Response<FinanceBankListResponse>

    /**
     * Both views take the id as a String path segment, which is URL-encoded before it is inserted.
     */
    @GET("api/RetailerEnachStatus/{id}")
    suspend fun retailerEnachStatus(@Path("id") id: String): Response<RetailerEnachStatusResponse>

    @GET("api/RetailerKYCView/{id}")
    suspend fun retailerKYCView(@Path("id") refID: String): Response<EnachKycFetchDataResponse>

    /**
     * Multipart overload of the JSON createRetailerEnachKyc on the same endpoint. It submits the
     * KYC numbers and all documents in one request instead of using the separate upload endpoints.
     * Null parts are left out.
     */
    @Multipart
    @POST("api/CreateRetailerEnachKyc")
    suspend fun createRetailerEnachKyc(@Part("userId") userId: RequestBody?, @Part("adhaar_no") aadhaarNo: RequestBody?, @Part avatar: MultipartBody.Part?, @Part accountImage: MultipartBody.Part?, @Part panImage: MultipartBody.Part?, @Part signatureImage: MultipartBody.Part?, @Part("pan_no") panNo: RequestBody?, @Part("gstin_no") gstinNo: RequestBody?, @Part digitalAadhaarFront: MultipartBody.Part?, @Part digitalAadhaarBack: MultipartBody.Part?, @Part("bank_ac_no") bankAccountNo: RequestBody?, @Part("bank_ifsc_code") bankIfscCode: RequestBody?, @Part videoKyc: MultipartBody.Part?): Response<CreateEnachOnboardingResponse>

    /**
     * Bodiless GET whose reply lists business types in EnachBusinessTypeListResponse.
     */
    @GET("api/GetEnachBusinessTypeList")
    suspend fun getEnachBusinessTypeList(): Response<EnachBusinessTypeListResponse>

    /**
     * Two body types go to the same endpoint. The converter serializes whichever type is passed,
     * so that type's field names decide what the server sees.
     */
    @POST("api/CreateCustomerEnachMandate")
    suspend fun createCustomerEnachMandate(@Body addCustomerEnachRequest: AddCustomerEnachRequest): Response<AddEnachResponse>

    /**
     * Replies with the same AddEnachResponse as the other overload, so callers parse both the same
     * way.
     */
    @POST("api/CreateCustomerEnachMandate")
    suspend fun createCustomerEnachMandate(@Body request: CreateDirectEnachRequest): Response<AddEnachResponse>

    /**
     * The mandate calls below all post free string maps. The enquiries and regeneration reply with
     * AddEnachResponse, while makeIvrCall, enachMandateView and retailerEnachKycUpdate reply with
     * MandateViewResponse.
     */
    @POST("api/MandateEnquiry")
    suspend fun mandateEnquiry(@Body fields: HashMap<String, String>): Response<AddEnachResponse>

    /**
     * The generated code comes back inside GeneratedVerificationCodeResponse.
     */
    @POST("api/RetailerVeryficationCode")
    suspend fun retailerVeryficationCode(@Body fields: HashMap<String, String>): Response<GeneratedVerificationCodeResponse>

    @POST("api/MakeIvrCall")
    suspend fun makeIvrCall(@Body fields: HashMap<String, String>): Response<MandateViewResponse>

    @POST("api/EnachMandateView")
    suspend fun enachMandateView(@Body fields: HashMap<String, String>): Response<MandateViewResponse>

    /**
     * Regeneration replies with the same AddEnachResponse that mandate creation does.
     */
    @POST("api/RegenerateCustomerEnachMandate")
    suspend fun regenerateCustomerEnachMandate(@Body fields: HashMap<String, String>): Response<AddEnachResponse>

    /**
     * Although its path names KYC, its reply is parsed as MandateViewResponse.
     */
    @POST("api/RetailerEnachKycUpdate")
    suspend fun retailerEnachKycUpdate(@Body fields: HashMap<String, String>): Response<MandateViewResponse>

    /**
     * Same string-map body and reply model as mandateEnquiry, at a separate path.
     */
    @POST("api/DirectMandateEnquiry")
    suspend fun directMandateEnquiry(@Body fields: HashMap<String, String>): Response<AddEnachResponse>

    /**
     * The int id is placed in the path as its decimal string. The raw body is not converted, so
     * the caller must parse and close it.
     */
    @GET("api/CustomerEMIView/{id}")
    suspend fun getCustomerEmiView(@Path("id") id: Int): Response<ResponseBody>
    /**
     * Fixed record id in the path, as with settingView.
     */
    @GET("api/RetailerAppDet/1")
    suspend fun verifyAppVersion(): Response<VerifyAppVersionResponse>

    /**
     * AddRetailerRequest goes in and CreatedRetailerResponse comes out; the new retailer's record
     * is then read through these models, not LoginResponse.
     */
    @POST("api/retailerCreateRetailer")
    suspend fun createRetailer(@Body request: AddRetailerRequest): Response<CreatedRetailerResponse>

    /**
     * The typed GetRetailerList request goes to the generic userList path.
     */
    @POST("api/userList")
    suspend fun getRetailerList(@Body retailerList: GetRetailerList): Response<GetRetailerListResponse>

    /**
     * Takes an Int id, unlike userView's String, so a caller holding a string id must parse it
     * first.
     */
    @GET("api/deviceView/{id}")
    suspend fun deviceView(@Path("id") id: Int): Response<DeviceDetailsResponse>

    /**
     * The fields travel as given in the map, and the reply reuses the onboarding response model.
     */
    @POST("api/ChangePassword")
    suspend fun changePasswordRequest(@Body fields: HashMap<String, String>): Response<CreateEnachOnboardingResponse>

    /**
     * Only UpiId is named; the image part must bring its own form name and filename.
     */
    @Multipart
    @POST("api/UpdateRetailerPaymentQRCode")
    suspend fun uploadPaymentQRCode(@Part("UpiId") upiId: RequestBody?, @Part imageBody: MultipartBody.Part?): Response<RemoveDeviceCodeResponse>

    /**
     * customeremiId is inserted as one URL-encoded path segment.
     */
    @GET("api/viewEmiPayment/{customeremiId}")
    suspend fun viewEmiPayment(@Path("customeremiId") customeremiId: String): Response<ViewLoanResponse>
}
