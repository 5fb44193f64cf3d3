/*
 * Submits an EMI payment through the retailer API and returns a Result: the parsed body on
 * success, or a failure whose message comes from AppUtils for a rejected request or from fixed
 * text for network problems.
 */
package com.brivatro.retailer.data.repository

import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.PayEmiResponse
import java.util.HashMap

class EmiPaymentRepository(private val api: RetailerApi) {

    suspend fun addEmiPayment(request: HashMap<String, String>): Result<PayEmiResponse> {
        return try {

            val response = api.addEmiPayment(request)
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
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
