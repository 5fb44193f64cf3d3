package com.brivatro.retailer.data.repository

import com.bumptech.glide.c_2
import com.brivatro.retailer.data.model.GetRetailerList
import com.brivatro.retailer.data.model.GetRetailerListResponse
import retailer.api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class RetailerListRepository( private val apiService: RetailerApi) {

    /**
     * Returns the GetRetailerListResponse body itself on success, but a Result failure otherwise,
     * so callers must check the runtime type.
     */
    suspend fun fetchRetailerList(request: GetRetailerList): Any {
        return try {
            val response = apiService.getRetailerList(request)
            if (response.isSuccessful) {
                response.body() ?: Result.failure<GetRetailerListResponse>(Exception("No data received"))
            } else {
                Result.failure<GetRetailerListResponse>(Exception(c_2.I(response.errorBody())))
            }
        } catch (e: SocketTimeoutException) {
            // Timeout and unknown-host errors are IOException subclasses, so their handlers must
            // stay before the IOException one.
            Result.failure<String>(Exception("Request timed out"))
        } catch (e: UnknownHostException) {
            Result.failure<String>(Exception("No Internet !!"))
        } catch (e: IOException) {
            Result.failure<String>(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure<GetRetailerListResponse>(Exception(e.message ?: "Unknown error"))
        }

    }

}
