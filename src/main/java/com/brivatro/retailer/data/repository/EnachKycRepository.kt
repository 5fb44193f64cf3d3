package com.brivatro.retailer.data.repository

import androidx.datastore.preferences.protobuf.d_2
import com.bumptech.glide.c_2
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import d9.k0_2
import d9.x_2
import retailer.api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class EnachKycRepository(private val apiService: RetailerApi) {

    /**
     * Text fields arrive as k0_2 and files as nullable x_2; a null file is passed on unchanged to
     * createRetailerEnachKyc.
     */
    suspend fun createEnachKyc(
        userId: k0_2,
        aadhaarNo: k0_2,
        avatar: x_2?,
        accountImage: x_2?,
        panImage: x_2?,
        signatureImage: x_2?,
        panNo: k0_2,
        gstinNo: k0_2?,
        digitalAadhaarFront: x_2?,
        digitalAadhaarBack: x_2?,
        bankAccountNo: k0_2,
        bankIfscCode: k0_2,
        videoKyc: x_2?
    ): Result<CreateEnachOnboardingResponse> {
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
                // A null body on success is reported as a failure.
                response.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = c_2.I(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: UnknownHostException) {
            d_2.w("No Internet !!")
        } catch (e: SocketTimeoutException) {
            d_2.w("Request timed out")
        } catch (e: IOException) {
            d_2.w("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
