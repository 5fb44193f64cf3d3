/*
 * Fetches a sale summary for the given WalletTransactionRequest and returns it as a Result,
 * turning error responses, empty bodies and network exceptions into failures with readable
 * messages instead of throwing.
 */
package com.brivatro.retailer.data.repository

import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.SaleSummaryResponse
import com.brivatro.retailer.data.model.WalletTransactionRequest

class SaleSummaryRepository(private val api: RetailerApi) {

    suspend fun saleSummary(request: WalletTransactionRequest): Result<SaleSummaryResponse> {
        return try {
            val response = api.saleSummery(request)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: java.net.UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: java.net.SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: java.io.IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            // Last branch for any other exception; when it has no message the failure falls back
            // to generic text, so an exception with a null message yields Unknown error.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
