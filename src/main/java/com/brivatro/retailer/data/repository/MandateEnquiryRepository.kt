/*
 * Sends the two mandate status enquiries, direct and standard, and returns a Result, so the caller
 * branches on success or failure instead of catching. The methods share no state, may be called in
 * any order, and each makes a single request.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.AddEnachResponse

/**
 * Both enquiries share one shape: the map is sent as the request body and the reply is typed as
 * AddEnachResponse.
 */
class MandateEnquiryRepository(private val api: RetailerApi) {

    suspend fun getDirectMandateEnquiry(
        requestBody: HashMap<String, String>
    ): Result<AddEnachResponse> {
        // The subclass catches sit above IOException so that timeouts keep their own message
        // instead of the no-internet one.
        return try {

            // The map is passed on untouched, so the caller must fill in the keys the endpoint
            // needs.
            val res = api.directMandateEnquiry(requestBody)

            // An empty body on a 2xx reply still counts as a failure, so a success always holds a
            // non-null response.
            if (res.isSuccessful) {
                res.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                // A non-2xx reply keeps only the text from AppUtils.errorMessage, and the status
                // code itself is not part of the failure.
                Result.failure(Exception(AppUtils.errorMessage(res.errorBody())))
            }

        } catch (e: java.net.UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: java.net.SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: java.io.IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // The new Exception has no cause, so callers see only the message and never the
            // original exception type.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }


    suspend fun getMandateEnquiry(
        requestBody: HashMap<String, String>
    ): Result<AddEnachResponse> {
        return try {

            // Identical to getDirectMandateEnquiry apart from the endpoint, api.mandateEnquiry.
            val res = api.mandateEnquiry(requestBody)

            if (res.isSuccessful) {
                res.body()?.let { Result.success(it) } ?: Result.failure(Exception("No data received"))
            } else {
                Result.failure(Exception(AppUtils.errorMessage(res.errorBody())))
            }

        } catch (e: java.net.UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: java.net.SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: java.io.IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
