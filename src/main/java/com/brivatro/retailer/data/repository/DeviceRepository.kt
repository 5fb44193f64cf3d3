/*
 * Gives each call on the device screen a one-line suspend method that hands its request, as a
 * lambda, to the private result helper, which applies the shared success and failure rules.
 * fetchItemById is the one composite step: it reads the stored user id, fetches that retailer's
 * whole device list and picks one entry from it.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.AddEnachResponse
import com.brivatro.retailer.data.model.ChangeAutoLockStatus
import com.brivatro.retailer.data.model.DeviceDetailsResponse
import com.brivatro.retailer.data.model.DeviceItem
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.MandateViewResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import com.brivatro.retailer.data.model.RemoveDeviceCodeResponse
import com.brivatro.retailer.data.model.RemoveDeviceRequest
import com.brivatro.retailer.data.model.SettingResponse
import okhttp3.ResponseBody
import retailer.api.RetailerApi
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import com.brivatro.retailer.utils.AppPrefs

/**
 * The calls of one device's details screen (DeviceViewModel). Each turns the HTTP outcome or a
 * caught exception into the Result it returns, as the other repositories do.
 */
class DeviceRepository(val api: RetailerApi) {

    /**
     * Calls the per-device endpoint directly, while fetchItemById scans the list instead.
     */
    suspend fun fetchById(id: Int): Result<DeviceDetailsResponse> = result { api.deviceView(id) }

    /** The device as the device list holds it, looked up by id in the signed-in retailer's list. */
    suspend fun fetchItemById(id: Int): Result<DeviceItem> {
        // If USER_ID was never stored, the empty default is used and the list request is still
        // sent with an empty id.
        val userId = AppPrefs.sharedPreferences.getString("USER_ID", "").orEmpty()
        // The two empty strings are the dates, the same value the nullable overload sends for a
        // null date. mapCatching turns the throw below into a failure, so a device missing from
        // the list reads "No data received", just like an empty body. If ids repeat, the first
        // match wins.
        return result { api.deviceList(DeviceListRequest(userId, "", "")) }.mapCatching { list ->
            list.data.firstOrNull { it.deviceId == id } ?: throw Exception("No data received")
        }
    }

    suspend fun fetchSettings(): Result<SettingResponse> = result { api.settingView() }

    suspend fun changeAutoLockStatus(request: ChangeAutoLockStatus): Result<LoginResponse> =
        result { api.updateDeviceAutoLockStatus(request) }

    suspend fun removeDevice(request: RemoveDeviceRequest): Result<RemoveDeviceCodeResponse> =
        result { api.getRemoveDeviceCode(request) }

    /** Marks an EMI paid: {customer_imei1, emipaymentlogId}. */
    suspend fun markEmiPaid(body: Map<String, String>): Result<RemoveDeviceCodeResponse> =
        result { api.updateCustomerEMIPaymentStatus(body) }

    /** MPIN check before a command: the token names the retailer. */
    suspend fun verifyMpin(request: LoginRequest): Result<OtpLoginResponse> = result { api.verifyMPIN(request) }

    /** A device command; url is the relative "api/<Cmd>" path. */
    suspend fun runCommand(request: Map<String, String>, url: String?): Result<ResponseBody> =
        result { api.runCommand(url.orEmpty(), request) }

    /** Regenerates the device's e-NACH mandate: {enachMandateId}. */
    suspend fun regenerateEnachMandate(request: HashMap<String, String>): Result<AddEnachResponse> =
        result { api.regenerateCustomerEnachMandate(request) }

    /** Enquires the device's mandate: {deviceId}. */
    suspend fun getMandateEnquiry(request: HashMap<String, String>): Result<AddEnachResponse> =
        result { api.mandateEnquiry(request) }

    /** Calls the customer about an EMI: {deviceId, emipaymentlogId}. */
    suspend fun makeIvrCall(request: HashMap<String, String>): Result<MandateViewResponse> =
        result { api.makeIvrCall(request) }

    /** Sets the customer's second or third number: {deviceId, phoneNumber2 | phoneNumber3}. */
    suspend fun updateAlternateNumber(request: HashMap<String, String>): Result<LoginResponse> =
        result { api.updateMobile(request) }

    /**
     * Because the helper is inline, the lambda's body runs inside the calling suspend function.
     * That lets call() invoke suspending api methods even though its type is not suspend.
     */
    private inline fun <T> result(call: () -> Response<T>): Result<T> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                // For example, a 200 reply with body B gives success(B), while a 204 reply with no
                // body gives failure("No data received").
                response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
            }
        } catch (e: UnknownHostException) {
            // Both specific catches must come before IOException, which they extend. A failed DNS
            // lookup then reads "No Internet !!" and a slow reply "Request timed out".
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // The replacement Exception has no cause, so only the original message reaches
            // callers.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
