/*
 * Hands out the Retrofit service for the backend, building it on first use and again whenever the
 * base-URL setting differs from the one it was last built with.
 */
package retailer.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one client of the retailer backend: a Retrofit with Gson on the base-URL setting, whose
 * OkHttp client sends the signed-in user's token. The setting is read when the client is built;
 * a changed setting builds the client again.
 */
object ApiClientProvider {
    private var apiService: RetailerApi? = null
    private var apiServiceBase: String? = null

    /** The base-URL setting, ending in "/". Every host the app names derives from it. */
    @JvmStatic
    fun baseUrl(): String = System.getProperty("retailer.api.base", "https://api.example/")

    /**
     * Synchronized so two threads asking at once cannot both build a client or leave the cached
     * service and its base out of step.
     */
    @JvmStatic
    @Synchronized
    fun getApiService(): RetailerApi {
        val base = baseUrl()
        // Only one service is cached, so a setting that goes from A to B and back to A builds
        // three times.
        apiService?.let { if (base == apiServiceBase) return it }
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiKeyInterceptor(0))
            .build()
        val service = Retrofit.Builder()
            .baseUrl(base)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(RetailerApi::class.java)
        apiService = service
        apiServiceBase = base
        return service
    }
}
