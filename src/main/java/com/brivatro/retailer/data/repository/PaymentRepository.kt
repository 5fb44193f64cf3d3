/*
 * Exposes three payment reads from RetailerApi (Enach history, wallet transactions and upcoming
 * EMI details), each returned as a Kotlin Result. Every method follows the same path. A 2xx reply
 * with a body succeeds, and a 2xx reply without one fails with "No data received". A non-2xx reply
 * fails with the text AppUtils.errorMessage derives from the error body. Thrown exceptions map to
 * fixed network messages or to their own message. No state is kept between calls.
 */
package com.brivatro.retailer.data.repository

import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.MandateListResponse
import com.brivatro.retailer.data.model.UpcomingEmiDetails
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.data.model.WalletTransactionResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class PaymentRepository constructor(private val api: RetailerApi) {

    suspend fun getEnachHistory(): Result<MandateListResponse> {
        return try {
            val response = api.getEnachHistoryList()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.success(body)
                } else {
                    Result.failure(Exception("No data received"))
                }
            } else {
                // The failure text is whatever AppUtils.errorMessage produces for the error body,
                // which Retrofit may give as null.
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

    suspend fun getWalletTransaction(requestBody: WalletTransactionRequest): Result<WalletTransactionResponse> {
        return try {
            val response = api.getWalletTransaction(requestBody)
            if (response.isSuccessful) {
                val body = response.body()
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
            // Any other Exception keeps its own message, or becomes "Unknown error" when that
            // message is null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Reuses WalletTransactionRequest as its request body, so callers can pass the same request
     * object they use for getWalletTransaction.
     */
    suspend fun getUpcomingEmi(requestBody: WalletTransactionRequest): Result<UpcomingEmiDetails> {
        return try {
            val response = api.getUpcomingEmiDetails(requestBody)
            if (response.isSuccessful) {
                val body = response.body()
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
            // Any IOException other than the two above, such as a dropped connection, is reported
            // as "No Internet !!".
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
