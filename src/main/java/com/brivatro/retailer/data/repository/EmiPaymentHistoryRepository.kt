/*
 * Loads one EMI's payment history by its customerEmiId and returns it as a Result. HTTP errors,
 * empty bodies and thrown exceptions all become failures that carry a message.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.ViewLoanResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class EmiPaymentHistoryRepository(val apiService: RetailerApi) {
    suspend fun viewEmiPayment(customerEmiId: String): Result<ViewLoanResponse> {
        return try {
            // customerEmiId is not checked here, so whatever the server answers decides the branch
            // below.
            val res = apiService.viewEmiPayment(customerEmiId)
            // A successful status with no body (for example HTTP 204) still ends as a failure.
            if (res.isSuccessful) {
                res.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val error = AppUtils.errorMessage(res.errorBody())
                Result.failure(Exception(error))
            }
        }catch (e: UnknownHostException) {
            // Catch order matters: both specific exceptions extend IOException, so moving that
            // catch higher would make a timeout read "No Internet !!" instead of "Request timed
            // out".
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
