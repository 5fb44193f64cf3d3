/*
 * Fetches the retailer list through RetailerApi and reports the outcome as a Result, with the same
 * success, empty-body and network-error mapping as the mandate calls.
 */
package com.brivatro.retailer.data.repository

import kotlinx.coroutines.CancellationException
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.GetRetailerList
import com.brivatro.retailer.data.model.GetRetailerListResponse
import retailer.api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class RetailerListRepository( private val apiService: RetailerApi) {

    /**
     * Returns the GetRetailerListResponse body wrapped in a Result, or a Result failure.
     */
    suspend fun fetchRetailerList(request: GetRetailerList): Result<GetRetailerListResponse> {
        return try {
            val response = apiService.getRetailerList(request)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
            }
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }

    }

}
