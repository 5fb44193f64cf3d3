/*
 * Covers device enrolment: reading the settings, registering a device and updating one. Register
 * and update send the same thirteen multipart fields, eleven RequestBody text parts followed by
 * two optional file parts, the selfie and the signature. The three methods keep no state between
 * calls and may run in any order. The only thing they share is the api client given at
 * construction.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.SettingResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retailer.api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Each method turns the HTTP outcome or a caught exception into the Result it returns, so all
 * three calls share the same success and failure handling.
 */
class DeviceRegistrationRepository(
    val api: RetailerApi
) {

    /**
     * Takes no input, so the server's reply and the caught exceptions alone decide the Result.
     */
    suspend fun fetchSettings(): Result<SettingResponse> {

        return try {

            val response = api.settingView()

            // isSuccessful holds only for status codes 200 through 299. A redirect that is not
            // followed, or any 4xx or 5xx code, goes to the else branch.
            if (response.isSuccessful) {

                // A successful status with an empty body still fails, so a success always holds a
                // non-null value.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))

            } else {

                // On a non-2xx status, AppUtils.errorMessage applied to the error body gives the failure message.
                Result.failure(
                    Exception(AppUtils.errorMessage(response.errorBody()))
                )
            }

        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException are subclasses of IOException, so
            // they must stay above the IOException catch or they would never run. Whatever CommonUtils.networkFailure
            // returns becomes this method's value, so it has to fit Result<SettingResponse>.
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // A null exception message becomes "Unknown error".
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Many arguments share the type RequestBody, so swapping two of them still compiles but sends
     * the values under the wrong fields. Keep the order that api.registerDevice declares.
     */
    suspend fun registerDevice(
        imei1: RequestBody,
        imei2: RequestBody,
        phoneNumber: RequestBody,
        userEmail: RequestBody,
        userName: RequestBody,
        enrollmentType: RequestBody,
        deviceId: RequestBody,
        accountId: RequestBody,
        deviceStatus: RequestBody,
        userId: RequestBody,
        keyType: RequestBody,
        customerSelfie: MultipartBody.Part?,
        customerSignature: MultipartBody.Part?
    ): Result<LoginResponse> {

        return try {

            // Every text field arrives as an already built RequestBody, so this method does no
            // conversion or validation. The selfie and signature parts are nullable, so callers
            // may pass null for either image, and both are forwarded unchanged.
            val response = api.registerDevice(
                imei1,
                imei2,
                phoneNumber,
                userEmail,
                userName,
                enrollmentType,
                deviceId,
                accountId,
                deviceStatus,
                userId,
                keyType,
                customerSelfie,
                customerSignature
            )

            if (response.isSuccessful) {

                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))

            } else {

                // Each failure wraps a fresh plain Exception, so callers must read its message and
                // cannot match on exception types to tell failures apart.
                Result.failure(
                    Exception(AppUtils.errorMessage(response.errorBody()))
                )
            }

        } catch (e: UnknownHostException) {
            // For example, a failed DNS lookup gives "No Internet !!", a reply slower than the
            // client's timeout gives "Request timed out", and a dropped connection, being some
            // other IOException, gives "No Internet !!" again.
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // Only the message survives. The new Exception gets no cause, so the original type and
            // stack trace are lost.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Same argument order and result handling as registerDevice.
     */
    suspend fun updateDevice(
        imei1: RequestBody,
        imei2: RequestBody,
        phoneNumber: RequestBody,
        userEmail: RequestBody,
        userName: RequestBody,
        enrollmentType: RequestBody,
        deviceId: RequestBody,
        accountId: RequestBody,
        deviceStatus: RequestBody,
        userId: RequestBody,
        keyType: RequestBody,
        customerSelfie: MultipartBody.Part?,
        customerSignature: MultipartBody.Part?
    ): Result<LoginResponse> {

        return try {

            // The only difference from registerDevice is the endpoint, api.updateDevice. The
            // fields and their order are the same.
            val response = api.updateDevice(
                imei1,
                imei2,
                phoneNumber,
                userEmail,
                userName,
                enrollmentType,
                deviceId,
                accountId,
                deviceStatus,
                userId,
                keyType,
                customerSelfie,
                customerSignature
            )

            if (response.isSuccessful) {

                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))

            } else {

                Result.failure(
                    Exception(AppUtils.errorMessage(response.errorBody()))
                )
            }

        } catch (e: UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
