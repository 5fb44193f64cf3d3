/*
 * Sends a password-change request through RetailerApi and turns the response or any caught
 * Exception into a Kotlin Result. A 2xx reply with a body succeeds, and every other case fails
 * with a user-facing message.
 */
package com.brivatro.retailer.data.repository

import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap

class ChangePasswordRepository constructor(private val api: RetailerApi) {

    /**
     * A non-2xx status gives a failure whose message is AppUtils.errorMessage of the error body. Any thrown
     * exception also becomes a failure carrying only a message.
     */
    suspend fun changePassword(map: HashMap<String,String>): Result<CreateEnachOnboardingResponse> {
        return try {
            val response = api.changePasswordRequest(map)
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx reply with no body, such as a 204, still counts as a failure.
                if (body != null) {
                    Result.success(body)
                } else {
                    Result.failure(Exception("No data received"))
                }
            } else {
                val errorMsg = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMsg))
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
