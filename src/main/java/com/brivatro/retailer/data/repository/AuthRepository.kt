/*
 * Each method sends one request through the injected RetailerApi and turns the outcome into a
 * Kotlin Result instead of letting it escape as a thrown exception. A successful reply with a body
 * becomes success. A successful reply without a body, a non-2xx reply, and any caught exception
 * become a failure with a message. The methods keep no state beyond api, so they can be called in
 * any order. Every failure wraps a new Exception that carries only a message, so callers cannot
 * tell the original exception type.
 */
package com.brivatro.retailer.data.repository

import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.LoginRequest
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.OtpLoginResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap

/**
 * api is the only field; nothing is cached between calls, so repeating a call always hits the
 * network again.
 */
class AuthRepository(private val api: RetailerApi) {

    suspend fun getCountryCode(): Result<CountryCodeResponseModel> {
        return try {
            val response = api.getCountry()

            if (response.isSuccessful) {
                // A 2xx reply whose body Retrofit leaves null, such as an empty 204, is still
                // reported as a failure rather than a success with no value.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))

            } else {
                // A non-2xx reply becomes a failure whose message is whatever AppUtils.errorMessage returns for
                // the error body.
                Result.failure(
                    Exception(AppUtils.errorMessage(response.errorBody()))
                )
            }

        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException are subclasses of IOException, so
            // their clauses must stay above the IOException one; otherwise a timeout would fall
            // into the broader clause and be reported as "No Internet !!".
            Result.failure(Exception("No Internet !!"))

        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))

        } catch (e: IOException) {
            // Any other I/O failure, such as a dropped connection, gets the same message as an
            // unresolved host.
            Result.failure(Exception("No Internet !!"))

        } catch (e: Exception) {
            // Anything else, such as a body that fails to convert, keeps its own message, with
            // "Unknown error" used only when that message is null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }


    suspend fun otpLogin(
        phone: String, otp: String, countryCode: String, deviceToken: String
    ): Result<OtpLoginResponse> {
        return try {

            // LoginRequest is filled by position, not by name: phone, otp, the third slot (which
            // setRetailerMpin uses for the mpin) left null, countryCode, then deviceToken. Since
            // all slots are strings, swapping two arguments still compiles but sends the wrong
            // fields.
            val response = api.otpLogin(
                LoginRequest(
                    phone,
                    otp,
                    null,
                    countryCode,
                    deviceToken,
                )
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
            Result.failure(Exception("No Internet !!"))

        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))

        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))

        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Only the phone goes out here, and the reply is a LoginResponse, not the OtpLoginResponse
     * that otpLogin returns.
     */
    suspend fun resendOtp(phone: String): Result<LoginResponse> {
        return try {

            // Every slot except the first is null, so no otp, mpin, country code or device token
            // is sent with a resend.
            val response = api.resendOTP(
                LoginRequest(
                    phone,
                    null,
                    null,
                    null,
                    null,
                )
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
            Result.failure(Exception("No Internet !!"))

        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))

        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))

        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun setRetailerMpin(
        mpin: String
    ): Result<LoginResponse> {
        return try {

            // Only the third slot is set; phone and the other fields are left null.
            val response = api.setRetailerMpin(
                LoginRequest(
                    null,
                    null,
                    mpin,
                    null,
                    null,
                )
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
            Result.failure(Exception("No Internet !!"))

        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))

        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))

        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun verifyMpinForLogin(
        params: HashMap<String, String>,
        m: LoginRequest
    ): Result<OtpLoginResponse> {
        return try {

            // The caller builds both params and m; both go to the api unchanged, and the reply is
            // mapped the same way as in the methods above.
            val response = api.verifyMPINForLogin(params, m)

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
            Result.failure(Exception("No Internet !!"))

        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))

        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))

        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun verifyPasswordForLogin(
        params: HashMap<String, String>,
        m: LoginRequest
    ): Result<OtpLoginResponse> {
        return try {

            // The handling is the same as in verifyMpinForLogin; only the api method that is
            // called differs.
            val response = api.verifyPasswordForLogin(params, m)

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
            Result.failure(Exception("No Internet !!"))

        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))

        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))

        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
