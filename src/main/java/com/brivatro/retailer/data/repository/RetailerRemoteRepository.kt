/*
 * Wraps three RetailerApi calls (requesting a verification code, fetching the profile and fetching
 * the Enach status) and turns each into a Result by the same steps. A 2xx reply with a body is
 * success, and an empty 2xx body gives "No data received". Other statuses take their message from
 * AppUtils.errorMessage applied to the error body, and thrown exceptions map to network failures
 * or a generic failure. The class keeps no state beyond apiService.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.GeneratedVerificationCodeResponse
import com.brivatro.retailer.data.model.ProfileResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import retailer.api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class RetailerRemoteRepository(private val apiService: RetailerApi) {

    /**
     * The map is sent as given: its keys and values are not checked here, so an empty map is still
     * sent.
     */
    suspend fun requestVerificationCode(
        hashMapWithString: HashMap<String, String>
    ): Result<GeneratedVerificationCodeResponse> {
        return try {
            val response = apiService.retailerVeryficationCode(hashMapWithString)

            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: IOException) {
            // Any I/O failure other than an unknown host or a timeout reports the same "No
            // Internet !!" message as an unknown host.
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * The token is passed to userView unchanged; nothing is added or trimmed here.
     */
    suspend fun fetchProfile(token: String): Result<ProfileResponse> {
        return try {
            val response = apiService.userView(token)

            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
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

    /**
     * Follows the same request-and-map steps as fetchProfile, but calls retailerEnachStatus with
     * the token.
     */
    suspend fun fetchEnachStatus(token: String): Result<RetailerEnachStatusResponse> {
        return try {
            val response = apiService.retailerEnachStatus(token)

            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // Non-I/O exceptions keep only their message, and a null message becomes "Unknown
            // error".
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
