/*
 * Uploads a customer signature image and an optional EMI id as one multipart request, and turns
 * the HTTP outcome or any thrown exception into a Result.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.LoginResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retailer.api.RetailerApi
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.MultipartBody

class SignatureRepository(val api: RetailerApi) {

    suspend fun uploadSignature(
        signatureFile: File,
        emiId: String?
    ): Result<LoginResponse> {
        return try {
            // The file's bytes go out as a JPEG body.
            val requestFile: RequestBody = signatureFile.asRequestBody("image/jpeg".toMediaType())

            val signaturePart = MultipartBody.Part.createFormData("customerSignature", signatureFile.name, requestFile)

            // A null emiId gives a null part, which is passed to the API as is.
            val emiIdPart = emiId?.toRequestBody("text/plain".toMediaType())

            val response = api.uploadSignature(emiIdPart, signaturePart)

            if (response.isSuccessful) {
                // A successful response with an empty body becomes a failure, which is what the
                // try returns.
                response.body()?.let { return Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                return Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
            }
        } catch (e: UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: IOException) {
            // This must follow the two catches above, because both of those exceptions are
            // IOException subclasses.
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // If the exception has no message, a generic text is used.
            return Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
