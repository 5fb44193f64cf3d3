/*
 * Fetches the customer support list through RetailerApi and wraps every outcome in a Result, so
 * HTTP errors, empty bodies and network exceptions become failures with readable messages.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.CustomerSupportResponse

// ── Customer Support Repository ───────────────────────────────────────────────

class CustomerSupportRepository(private val api: RetailerApi) {
    suspend fun fetchSupportList(): Result<CustomerSupportResponse> {
        return try {
            val resp = api.supportList()
            if (resp.isSuccessful) {
                // A successful status with a null body still counts as a failure.
                resp.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(AppUtils.errorMessage(resp.errorBody())))
            }
        } catch (e: java.net.UnknownHostException) {
            // UnknownHostException and SocketTimeoutException are IOException subclasses, so they
            // must be caught before the IOException clause to get their own messages.
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: java.net.SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: java.io.IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // A null exception message falls back to a fixed text.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
