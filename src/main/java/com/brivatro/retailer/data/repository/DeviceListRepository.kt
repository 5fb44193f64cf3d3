/*
 * Wraps two RetailerApi calls, a device-list fetch and a generic command run, so that each returns
 * a Kotlin Result. Both methods follow the same path: call the API, return the body on a 2xx reply
 * that has content, and otherwise turn the error body or caught Exception into a failure that
 * carries only a message. The class keeps no state beyond the injected api, so the two methods can
 * be called in any order.
 */
package com.brivatro.retailer.data.repository

import retailer.api.RetailerApi
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.data.model.DeviceListRequest
import com.brivatro.retailer.data.model.DeviceListResponse
import okhttp3.ResponseBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class DeviceListRepository constructor(private val api: RetailerApi) {

    suspend fun deviceList(request: DeviceListRequest): Result<DeviceListResponse> {
        return try {
            val response = api.deviceList(request)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.success(body)
                } else {
                    Result.failure(Exception("No data received"))
                }
            } else {
                val errorMsg = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
    /**
     * Returns the raw ResponseBody rather than a parsed model, so the caller interprets the
     * command's reply.
     */
    suspend fun runCommand(params:Map<String,String>,cmdType: String): Result<ResponseBody> {
        return try {
            // The API takes cmdType first and params second, the reverse of this method's
            // parameter order.
            val response = api.runCommand(cmdType,params)
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.success(body)
                } else {
                    Result.failure(Exception("No data received"))
                }
            } else {
                val errorMsg = AppUtils.errorMessage(response.errorBody())
                Result.failure(Exception(errorMsg))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception("Request timed out"))
        } catch (e: IOException) {
            Result.failure(Exception("No Internet !!"))
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Unknown error"))
        }
    }
}
