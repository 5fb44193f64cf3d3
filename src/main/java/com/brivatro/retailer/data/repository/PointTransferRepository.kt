/*
 * Serves three calls: reading wallet balances, listing retailers and sending a point transfer,
 * each a single request whose outcome becomes a Result. Return types are inferred from the try
 * expression, so each one is a Result of the body type the matching api method declares. Network
 * failures are built here directly as Result.failure, not through CommonUtils.networkFailure.
 */
package com.brivatro.retailer.data.repository

import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.GetRetailerList
import com.brivatro.retailer.data.model.PointTransferRequest
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap

/**
 * Every call returns a Result instead of throwing, so network and other exceptions all become
 * failures carrying a short message.
 */
class PointTransferRepository(private val api: RetailerApi) {
    /**
     * This is an expression body, so the whole try-catch is the returned value and every branch
     * must yield the same Result type.
     */
    suspend fun getWalletBalance(body: HashMap<String, String>) = try {
        val response = api.getAllWalletBalance(body)
        if (response.isSuccessful) {
            // A successful response with a null body is still reported as a failure.
            response.body()?.let { Result.success(it) }
                ?: Result.failure(Exception("No data received"))
        } else {
            Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
        }
    }
    catch (e: UnknownHostException) {
                    // The two specific catches come first because both extend IOException. A
                    // failed DNS lookup gives "No Internet !!" and a slow reply gives "Request
                    // timed out".
                    Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
                    Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
                    Result.failure(Exception("No Internet !!"))
    }
    catch (e: Exception) {
        // A null exception message falls back to "Unknown error".
        Result.failure(Exception(e.message ?: "Unknown error"))
    }
    /**
     * Same shape as getWalletBalance, with the GetRetailerList object sent as the body.
     */
    suspend fun fetchRetailerList(body: GetRetailerList) = try {
        val response = api.getRetailerList(body)
        if (response.isSuccessful) {
            response.body()?.let { Result.success(it) }
                ?: Result.failure(Exception("No data received"))
        } else {
            Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
        }
    }
    catch (e: UnknownHostException) {
                    Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
                    Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
                    Result.failure(Exception("No Internet !!"))
    }
    catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error"))
    }
    /**
     * A "Request timed out" failure does not show whether the server received the transfer,
     * because a timeout can occur after the request has been sent.
     */
    suspend fun transferPoints(body: PointTransferRequest) = try {
        val response = api.pointTransfer(body)
        if (response.isSuccessful) {
            response.body()?.let { Result.success(it) }
                ?: Result.failure(Exception("No data received"))
        } else {
            Result.failure(Exception(AppUtils.errorMessage(response.errorBody())))
        }
    }
    catch (e: UnknownHostException) {
                    Result.failure(Exception("No Internet !!"))
    } catch (e: SocketTimeoutException) {
                    Result.failure(Exception("Request timed out"))
    } catch (e: IOException) {
                    Result.failure(Exception("No Internet !!"))
    }
    catch (e: Exception) {
        Result.failure(Exception(e.message ?: "Unknown error"))
    }
}
