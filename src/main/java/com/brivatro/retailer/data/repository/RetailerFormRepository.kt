/*
 * Serves the retailer sign-up form: it creates the retailer and fetches the country, state and
 * city lookups, each as one request that returns a Result. The three lookups share the
 * CountryCodeResponseModel reply type. Nothing is cached, so every call goes to the network again.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.AddRetailerRequest
import com.brivatro.retailer.data.model.CountryCodeResponseModel
import com.brivatro.retailer.data.model.CreatedRetailerResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class RetailerFormRepository(val apiService: RetailerApi) {

    /**
     * Every method here follows one pattern. A success with a body gives success. A success
     * without a body, or a non-2xx status, gives failure. Thrown exceptions go through the catch
     * ladder below.
     */
    suspend fun createRetailer(request: AddRetailerRequest): Result<CreatedRetailerResponse> {
        return try {
            // The request object goes out as given and no field is checked here, so any validation
            // must happen before this call.
            val response = apiService.createRetailer(request)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                // The value AppUtils.errorMessage returns for the error body becomes the failure's message text.
                val error = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(error))
            }
        }catch (e: UnknownHostException) {
            // UnknownHostException and SocketTimeoutException extend IOException, so their catches
            // must precede it. A failed DNS lookup then gives "No Internet !!" and a stalled read
            // gives "Request timed out".
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // The replacement Exception has no cause, so only the original message reaches the
            // caller.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }


    /**
     * body is passed through unchecked, so an empty string reaches the API as is.
     */
    suspend fun getCity(body: String): Result<CountryCodeResponseModel> {
        return try {
            val response = apiService.getCity(body)
            // isSuccessful holds only for codes 200 to 299. Anything else, including a redirect
            // that is not followed, goes to the else branch.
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

    /**
     * With no input, its only failure paths are the status, a missing body and the caught
     * exceptions.
     */
    suspend fun getCountry(): Result<CountryCodeResponseModel> {
        return try {
            // No arguments are sent, so the reply depends only on the server.
            val response = apiService.getCountry()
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

    /**
     * Same flow as getCity, but against api.getState, with the string forwarded unchanged.
     */
    suspend fun getState(body: String): Result<CountryCodeResponseModel> {
        return try {
            val response = apiService.getState(body)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val error = AppUtils.errorMessage(response.errorBody())
                // As in the other methods, only the text from AppUtils.errorMessage is kept, and
                // the HTTP status code is dropped.
                Result.failure(Exception(error))
            }
        }catch (e: UnknownHostException) {
            // The same catch order as the other methods applies: the timeout catch must stay above
            // IOException to keep its own message.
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
