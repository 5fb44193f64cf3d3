package d9

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

typealias k0_2 = RequestBody

typealias x_2 = MultipartBody.Part

typealias q0_2 = ResponseBody

/** A text request body. */
object j0_2 {
    fun c(content: String, type: MediaType?): RequestBody = content.toRequestBody(type)
}
