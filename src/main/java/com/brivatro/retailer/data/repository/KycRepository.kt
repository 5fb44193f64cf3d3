package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.LoginResponse
import d9.k0_2
import d9.x_2
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class KycRepository(val apiService: RetailerApi) {
    /**
     * Arguments go to the call positionally in declared order, so swapping two parts swaps them in
     * the request.
     */
    suspend fun uploadKycImages(
        body: k0_2,
        part: x_2?,
        part2: x_2?,
        part3: x_2?,
        part4: x_2?,
        part5: x_2?,
        part6: x_2?
    ): Result<LoginResponse> {
        return try {
            val response = apiService.uploadKycImages(
                body, part, part2, part3, part4, part5, part6
            )
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val error = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(error))
            }
        }catch (e: UnknownHostException) {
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
