/*
 * Sends one document image per call to RetailerApi, paired with the user id as a multipart request
 * body, and returns every outcome as a Result of CreateEnachOnboardingResponse. All seven methods
 * follow the same path. Each calls its API method, unwraps the body on a success status, and turns
 * a non-success status into a failure carrying the error-body text. Caught exceptions become fixed
 * messages, except coroutine cancellation, which is rethrown. The class keeps no state beyond the
 * injected API, so the uploads can be called in any order.
 */
package com.brivatro.retailer.data.repository

import kotlinx.coroutines.CancellationException
import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.CreateEnachOnboardingResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.MultipartBody
import okhttp3.RequestBody

// Each upload maps network failures to a user-facing failure message.
class DocumentUploadRepository(private val apiService: RetailerApi) {


    /**
     * Uploads the back-side Aadhaar image. The caller builds the userId body and the photo part,
     * and they are passed through unchanged, so the part name and media type are set by the
     * caller.
     */
    suspend fun uploadAadharBack(
        userId: RequestBody,
        aadharBackPhoto: MultipartBody.Part
    ): Result<CreateEnachOnboardingResponse> {
        // The try covers both the suspend call and the response handling, so an exception thrown
        // while the body is read also reaches the catch chain below.
        return try {

            val response = apiService.aadharBackUpload(
                userId = userId,
                aadharBackPhoto = aadharBackPhoto
            )

            if (response.isSuccessful) {
                // A success status with a null body still yields a failure, so Result.success here
                // always carries a non-null response.
                response.body()?.let { data ->
                    Result.success(data)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // The failure message is whatever AppUtils.errorMessage returns for the error body.
                val errorMsg = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMsg))
            }

        } catch (_: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (_: SocketTimeoutException) {
            // SocketTimeoutException and UnknownHostException are both IOException subclasses.
            // They must stay ahead of the IOException branch, or they would fall into its generic
            // branch.
            Result.failure(Exception("Request timed out"))
        } catch (_: IOException) {
            // Any other I/O failure, such as a dropped connection, gets the same message as an
            // unknown host.
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than wrapped so the calling coroutine actually
            // stops. Without this branch, the Exception catch below would turn a cancelled upload
            // into an ordinary failure result.
            throw e
        } catch (e: Exception) {
            // Only the message text is kept and the original exception is not attached as the
            // cause. A null message becomes "Unknown error".
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }


    /**
     * Same flow as uploadAadharBack, for the front-side Aadhaar image passed as aadharFrontPhoto.
     */
    suspend fun uploadAadharFront(
        userId: RequestBody,
        aadharFrontPhoto: MultipartBody.Part
    ): Result<CreateEnachOnboardingResponse> {
        return try {

            val response = apiService.aadharFrontUpload(
                userId = userId,
                aadharFrontPhoto = aadharFrontPhoto
            )

            if (response.isSuccessful) {
                response.body()?.let { data ->
                    Result.success(data)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMsg = AppUtils.errorMessage(response.errorBody())
                // The HTTP status code is not put into the failure, so callers only see the text
                // derived from the error body.
                Result.failure(Exception(errorMsg))
            }

        } catch (_: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (_: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (_: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Uploads the cancelled-cheque image through cancelChequeDocUpload, with the same success,
     * error-body and exception mapping as the other uploads.
     */
    suspend fun cancelChequeDocUpload(
        userId: RequestBody,
        bankCancelChequePhoto: MultipartBody.Part
    ): Result<CreateEnachOnboardingResponse> {
        return try {

            val response = apiService.cancelChequeDocUpload(
                userId = userId,
                bankCancelChequePhoto = bankCancelChequePhoto
            )

            if (response.isSuccessful) {
                response.body()?.let { data ->
                    Result.success(data)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMsg = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMsg))
            }

        } catch (_: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (_: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (_: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            // As in every method here, this branch must come before the Exception catch, because
            // Kotlin takes the first catch whose type matches.
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Uploads the GSTIN document image under the gstinDocPhoto parameter. The results and failure
     * messages match the other methods.
     */
    suspend fun uploadGstinDoc(
        userId: RequestBody,
        gstinDocPhoto: MultipartBody.Part
    ): Result<CreateEnachOnboardingResponse> {
        return try {

            val response = apiService.gstinDocUpload(
                userId = userId,
                gstinDocPhoto = gstinDocPhoto
            )

            if (response.isSuccessful) {
                response.body()?.let { data ->
                    Result.success(data)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMsg = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMsg))
            }

        } catch (_: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (_: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (_: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * PAN back-side upload; only the API method and the part parameter differ from
     * uploadAadharBack.
     */
    suspend fun uploadPanBack(
        userId: RequestBody,
        panBackPhoto: MultipartBody.Part
    ): Result<CreateEnachOnboardingResponse> {
        return try {

            val response = apiService.panBackUpload(
                userId = userId,
                panBackPhoto = panBackPhoto
            )

            if (response.isSuccessful) {
                // For example, a success status with a parsed body returns Result.success with
                // that object. A success status whose body() is null returns a failure saying "No
                // data received".
                response.body()?.let { data ->
                    Result.success(data)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMsg = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMsg))
            }

        } catch (_: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (_: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (_: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * PAN front-side upload, handled the same way as the back side.
     */
    suspend fun uploadPanFront(
        userId: RequestBody,
        panFrontPhoto: MultipartBody.Part
    ): Result<CreateEnachOnboardingResponse> {
        return try {

            val response = apiService.panFrontUpload(
                userId = userId,
                panFrontPhoto = panFrontPhoto
            )

            if (response.isSuccessful) {
                response.body()?.let { data ->
                    Result.success(data)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMsg = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMsg))
            }

        } catch (_: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (_: SocketTimeoutException) {
            // A timeout is the only network case with its own message. Unknown hosts and other I/O
            // errors both read "No Internet !!".
            Result.failure(Exception("Request timed out"))
        } catch (_: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    /**
     * Uploads the retailer's own photo. Like the document uploads, it returns
     * CreateEnachOnboardingResponse, so callers handle one response type for every upload.
     */
    suspend fun uploadRetailerImage(
        userId: RequestBody,
        retailerImage: MultipartBody.Part
    ): Result<CreateEnachOnboardingResponse> {
        return try {

            val response = apiService.retailerImageUpload(
                userId = userId,
                retailerImage = retailerImage
            )

            if (response.isSuccessful) {
                response.body()?.let { data ->
                    Result.success(data)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMsg = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMsg))
            }

        } catch (_: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (_: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (_: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any remaining Exception, for example one thrown by the API layer or by body
            // conversion, ends up here as a plain failure rather than propagating.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
