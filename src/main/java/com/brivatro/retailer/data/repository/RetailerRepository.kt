/*
 * Turns each RetailerApi call into a suspend function that returns a Kotlin Result instead of
 * throwing exceptions. Every method takes the same path: it makes one API call, unwraps the body
 * when the response is successful, and otherwise turns the error body into a message through
 * AppUtils.errorMessage. Exceptions thrown during the call are mapped to a few fixed messages. The
 * only state the repository holds is the injected api, so the methods are independent and can be
 * called in any order or concurrently.
 */
package com.brivatro.retailer.data.repository

import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.BannerResponse
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import com.brivatro.retailer.data.model.DeviceStaticCountResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.SettingResponse
import com.brivatro.retailer.data.model.WalletResponse
import com.brivatro.retailer.data.model.WalletTransactionRequest
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap

/**
 * Callers tell outcomes apart only by the exception message inside each failed Result, because
 * every failure is wrapped in a plain Exception and the original exception type and stack trace
 * are dropped.
 */
class RetailerRepository(private val api: RetailerApi) {

    /**
     * Passes the DeviceListRequest through unchanged and returns the parsed DeviceListResponse on
     * success.
     */
    suspend fun fetchDeviceList(request: DeviceListRequest): Result<DeviceListResponse> {
        return try {
            val response = api.deviceList(request)
            // A successful status is not enough on its own: the body must also be non-null.
            if (response.isSuccessful) {
                // A successful response whose body is null becomes a failure with "No data
                // received", so a success Result always carries a non-null value.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // The failure message is whatever AppUtils.errorMessage returns for the error body. The HTTP
                // status code itself is not kept in the Result.
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException both extend IOException, so their
            // catches must come before the IOException catch. Otherwise a DNS failure and a
            // timeout would both fall into the generic branch and get the same message.
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            // Covers any other I/O failure, for example a reset connection, and reports it with
            // the same text as a failed host lookup.
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            // This also catches anything thrown while reading the response or the error body. An
            // exception with a null message is reported as "Unknown error".
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Sends the caller's key/value map as given and returns the WalletResponse. The keys it needs
     * depend on the api, not on this method.
     */
    suspend fun fetchAllWalletBalance(userDetails: HashMap<String, String>): Result<WalletResponse> {
        return try {
            val response = api.getAllWalletBalance(userDetails)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // Same error mapping as in fetchDeviceList: the HTTP status code is not kept, only
                // the message text.
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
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
     * Fetches banners with a caller-built parameter map. Its success and failure rules are the
     * same as for the device list.
     */
    suspend fun fetchBanner(request: HashMap<String, String>): Result<BannerResponse> {
        return try {
            val response = api.getBanner(request)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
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
     * Takes a WalletTransactionRequest but calls getUserStaticCount, so the same request type
     * serves both the counts and the sale summary.
     */
    suspend fun fetchDeviceStaticCount(request: WalletTransactionRequest): Result<DeviceStaticCountResponse> {
        return try {
            val response = api.getUserStaticCount(request)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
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
     * Looks up a single profile by userId through api.userView. The id goes to the api as given.
     */
    suspend fun fetchProfile(userId: String): Result<ProfileResponse> {
        return try {
            val response = api.userView(userId)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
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
     * Sends the same WalletTransactionRequest shape used by fetchDeviceStaticCount to
     * api.saleSummery and returns a SaleSummaryResponse.
     */
    suspend fun fetchSaleSummary(
        request: WalletTransactionRequest
    ): Result<SaleSummaryResponse> {
        return try {
            val response = api.saleSummery(request)

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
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
     * Takes no arguments, so settingView receives nothing from this layer. Any user scoping has to
     * come from the api side.
     */
    suspend fun fetchSettings(): Result<SettingResponse> {
        return try {
            val response = api.settingView()

            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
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
     * Fetches the e-NACH status for one userId.
     */
    suspend fun fetchRetailerEnachStatus(
        userId: String
    ): Result<RetailerEnachStatusResponse> {

        return try {
            val response = api.retailerEnachStatus(userId)

            // A null body here also fails with "No data received". Callers therefore cannot tell
            // an empty status from a network problem except by the message text.
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(
                    Exception("No data received")
                )
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(
                    Exception(errorMessage)
                )
            }

        } catch (e: UnknownHostException) {
            // The catch chain matches every other method, so identical network conditions give
            // identical messages everywhere. For example, a timeout on any call reports "Request
            // timed out".
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            // Last resort for any non-I/O exception, with the same null-message fallback as in the
            // other methods.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
