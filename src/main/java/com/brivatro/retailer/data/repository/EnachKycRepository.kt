/*
 * Submits an Enach KYC form (text fields plus optional image, Aadhaar and video file parts)
 * through RetailerApi.createRetailerEnachKyc and turns every outcome into a Result. A 2xx reply
 * with a body becomes success. An empty 2xx body, a non-2xx status or a thrown exception each
 * becomes a failure that carries a message.
 */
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
        userId: RequestBody,
        aadhaarNo: RequestBody,
        avatar: MultipartBody.Part?,
        accountImage: MultipartBody.Part?,
        panImage: MultipartBody.Part?,
        signatureImage: MultipartBody.Part?,
        panNo: RequestBody,
        gstinNo: RequestBody?,
        digitalAadhaarFront: MultipartBody.Part?,
        digitalAadhaarBack: MultipartBody.Part?,
        bankAccountNo: RequestBody,
        bankIfscCode: RequestBody,
        videoKyc: MultipartBody.Part?
    ): Result<CreateEnachOnboardingResponse> {
        // Exceptions thrown by the call are caught below, so failures reach the caller as a Result
        // instead of propagating.
        return try {
            // Named arguments keep each value tied to its API parameter, so reordering cannot swap
            // same-typed fields such as panNo and gstinNo.
            val response = apiService.createRetailerEnachKyc(
                userId = userId,
                aadhaarNo = aadhaarNo,
                avatar = avatar,
                accountImage = accountImage,
                panImage = panImage,
                signatureImage = signatureImage,
                panNo = panNo,
                gstinNo = gstinNo,
                digitalAadhaarFront = digitalAadhaarFront,
                digitalAadhaarBack = digitalAadhaarBack,
                bankAccountNo = bankAccountNo,
                bankIfscCode = bankIfscCode,
                videoKyc = videoKyc
            )

            if (response.isSuccessful) {
                // A 2xx reply with no body, such as a 204, still counts as a failure with "No data
                // received".
                response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            // This clause and the timeout clause must stay above the IOException clause: both are
            // IOException subclasses, and placed after it they would never be reached.
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // Only the message survives here; the original exception type and stack trace are
            // dropped, and a null message becomes "Unknown error".
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
