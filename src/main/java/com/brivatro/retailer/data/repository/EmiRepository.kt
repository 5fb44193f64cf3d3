/*
 * Wraps four RetailerApi calls, for adding and updating EMI details, the retailer Enach status and
 * the finance bank list, as suspend functions that return a Result rather than throw. Each follows
 * one path: a successful response with a body becomes a success, a bodiless success fails with "No
 * data received", another status fails with the message read from the error body, and thrown
 * exceptions are caught and turned into a message. The class holds only the api it is given, so no
 * call depends on an earlier one.
 */
package com.brivatro.retailer.data.repository

import com.brivatro.retailer.utils.CommonUtils
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.AddEmiRequest
import com.brivatro.retailer.data.model.FinanceBankListResponse
import com.brivatro.retailer.data.model.LoginResponse
import com.brivatro.retailer.data.model.RetailerEnachStatusResponse
import retailer.api.RetailerApi
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The api is public and fixed at construction; every method calls exactly one endpoint on it.
 */
class EmiRepository(val api: RetailerApi) {


    suspend fun addEmiDetails(request: AddEmiRequest): Result<LoginResponse> {
        return try {
            val response = api.addCustomerEmiDetails(request)
            if (response.isSuccessful) {
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                // The error body of a non-2xx response goes to AppUtils.errorMessage, whose result becomes the
                // failure message.
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                // Unlike AuthSettingsRepository, every status code here, 401 included, yields a
                // plain Exception, so callers cannot pick out a refused session by the exception
                // type.
                Result.failure(Exception(errorMessage))
            }
        } catch (e: SocketTimeoutException) {
            // Timeouts and unknown hosts are IOExceptions too, so these two clauses must come
            // before the IOException clause to keep their own messages.
            CommonUtils.networkFailure("Request timed out")
        } catch (e: UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            // Whatever else is thrown keeps its message, or becomes "Unknown error" when that
            // message is null.
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun getRetailerEnachStatus(queueId: String): Result<RetailerEnachStatusResponse> {
        return try {
            // This method does not check queueId; it goes to the endpoint unchanged, and whatever
            // status the server returns for it is handled below.
            val response = api.retailerEnachStatus(queueId)
            if (response.isSuccessful) {
                // A null body on a 2xx response, such as an empty reply, fails instead of
                // succeeding with no data.
                response.body()?.let { Result.success(it) }
                    ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }


    suspend fun getBankFinanceList(): Result<FinanceBankListResponse> {
        return try {
            val response = api.getBankFinanceList()
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

    suspend fun updateEmiDetails(request: AddEmiRequest): Result<LoginResponse> {
        return try {
            // This method takes the same AddEmiRequest and returns the same LoginResponse as
            // addEmiDetails; the two differ only in the endpoint they call.
            val response = api.updateEmiDetails(request)
            if (response.isSuccessful) {
                response.body()?.let {
                    Result.success(it)
                } ?: Result.failure(Exception("No data received"))
            } else {
                val errorMessage = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMessage))
            }
        } catch (e: SocketTimeoutException) {
            CommonUtils.networkFailure("Request timed out")
        } catch (e: UnknownHostException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: IOException) {
            CommonUtils.networkFailure("No Internet !!")
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }

}
