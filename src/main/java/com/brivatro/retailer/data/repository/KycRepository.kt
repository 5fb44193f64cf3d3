/*
 * Sends a KYC upload, one request body plus up to six optional file parts, to RetailerApi and
 * wraps the outcome in a Result<LoginResponse>. HTTP errors take their text from the error body,
 * and network exceptions go through CommonUtils.networkFailure.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.LoginResponse
import okhttp3.RequestBody
import okhttp3.MultipartBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class KycRepository(val apiService: RetailerApi) {
    suspend fun uploadKycImages(
        body: RequestBody,
        part: MultipartBody.Part?,
        part2: MultipartBody.Part?,
        part3: MultipartBody.Part?,
        part4: MultipartBody.Part?,
        part5: MultipartBody.Part?,
        part6: MultipartBody.Part?
    ): Result<LoginResponse> {
        return try {
            val response = apiService.uploadKycImages(
                body, part, part2, part3, part4, part5, part6
            )
            if (response.isSuccessful) {
                // A successful status with an empty body is still reported as a failure.
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val error = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(error))
            }
        }catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException both extend IOException, so they
            // must be caught before it, or their messages would never be used.
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // Any other exception keeps its own message, or "Unknown error" when it has none.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
