/*
 * Reads the stored access token on every request, so signing in or out takes effect without
 * rebuilding the OkHttp client.
 */
package retailer.api

import okhttp3.Interceptor
import okhttp3.Response
import com.brivatro.retailer.utils.AppPrefs

/**
 * Sends the signed-in user's token on calls that carry no Authorization header of their own:
 * kind 0 (the backend) as "Bearer <token>", kind 1 (the KYC providers) as the bare key.
 * Nothing is added while no one is signed in.
 */
class ApiKeyInterceptor(private val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = AppPrefs.sharedPreferences.getString("USER_ACCESS_TOKEN", "").orEmpty()
        if (token.isEmpty() || request.header("Authorization") != null) return chain.proceed(request)
        // Any kind other than 0 gets the bare token: with a token of abc, kind 0 sends "Bearer
        // abc" and kind 1 sends "abc".
        val value = if (kind == 0) "Bearer $token" else token
        return chain.proceed(request.newBuilder().header("Authorization", value).build())
    }
}
