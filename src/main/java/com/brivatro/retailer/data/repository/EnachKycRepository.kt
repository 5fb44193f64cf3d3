package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import okhttp3.RequestBody
import okhttp3.MultipartBody
import retailer.api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class EnachKycRepository(private val apiService: RetailerApi) {

    /**
     * Text fields arrive as RequestBody and files as nullable MultipartBody.Part; a null file is passed on unchanged to
     * createRetailerEnachKyc.
     */
    suspend fun createEnachKyc(
        email: RequestBody,
        notes: RequestBody,
        avatar: MultipartBody.Part?,
        accountImage: MultipartBody.Part?,
        panImage: MultipartBody.Part?,
        signatureImage: MultipartBody.Part?,
        accountNumber: RequestBody,
        ifscCode: RequestBody?,
        digitalAadhaarFront: MultipartBody.Part?,
        digitalAadhaarBack: MultipartBody.Part?,
        systemImei: RequestBody,
        bankName: RequestBody,
        VideoKyc: MultipartBody.Part?
    ): Result<CreateEnachOnboardingResponse> {
        return try {
            // Named arguments keep each value tied to its API parameter, so reordering cannot swap
            // same-typed fields such as accountNumber and ifscCode.
            val response = apiService.createRetailerEnachKyc(
                email = email,
                notes = notes,
                avatar = avatar,
                accountImage = accountImage,
                panImage = panImage,
                signatureImage = signatureImage,
                accountNumber = accountNumber,
                ifscCode = ifscCode,
                digitalAadhaarFront = digitalAadhaarFront,
                digitalAadhaarBack = digitalAadhaarBack,
                systemImei = systemImei,
                bankName = bankName,
                videoKyc = VideoKyc
            )

            if (response.isSuccessful) {
                // A null body on success is reported as a failure.
                response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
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
