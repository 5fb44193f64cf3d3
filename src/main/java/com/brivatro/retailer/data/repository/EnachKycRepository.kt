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
        adhaar_no: k0_2,
        adhaar_front: x_2?,
        adhaar_back: x_2?,
        pan_front: x_2?,
        pan_back: x_2?,
        pan_no: k0_2,
        gstin_no: k0_2,
        gstin_doc: x_2?,
        retailer_image: x_2?,
        bank_ac_no: k0_2,
        bank_ifsc_code: k0_2,
        check_doc: x_2?
    ): Result<CreateEnachOnboardingResponse> {
        return try {
            // Named arguments keep each value tied to its API parameter, so reordering cannot swap
            // same-typed fields such as accountNumber and ifscCode.
            val response = apiService.createRetailerEnachKyc(
                userId = userId,
                adharno = adhaar_no,
                aadharFrontImage = adhaar_front,
                aadharBackImage = adhaar_back,
                panFrontImage = pan_front,
                panBackImage = pan_back,
                panno = pan_no,
                gstinno = gstin_no,
                gstinImage = gstin_doc,
                cancelcheuqeImage = retailer_image,
                bankAc = bank_ac_no,
                bankIfsc = bank_ifsc_code,
                bankPdf = check_doc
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
