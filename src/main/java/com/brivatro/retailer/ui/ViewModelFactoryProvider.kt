/*
 * Builds either a view model or a factory for one, picked by an integer tag, each time it is
 * invoked. Factory tags wrap a new ViewModelFactoryProvider carrying the tag of the builder they
 * pair with. Builder tags create a fresh api service, repository and view model on each call. Most
 * pairs are an even tag followed by the next odd one, but 18, 19, 27 and the fallback pair
 * differently. The companion gives a typed shortcut to the device list factory.
 */
package com.brivatro.retailer.ui

import retailer.api.ApiClientProvider
import retailer.api.ApiKeyInterceptor
import retailer.api.KycValidationApi
import retailer.api.KycValidationV2Api
import com.brivatro.retailer.data.repository.AppVersionRepository
import com.brivatro.retailer.data.repository.AuthRepository
import com.brivatro.retailer.data.repository.DeviceRegistrationRepository
import com.brivatro.retailer.data.repository.DocumentUploadRepository
import com.brivatro.retailer.data.repository.EmiPaymentHistoryRepository
import com.brivatro.retailer.data.repository.EmiRepository
import com.brivatro.retailer.data.repository.KycRepository
import com.brivatro.retailer.data.repository.RetailerKycRepository
import com.brivatro.retailer.data.repository.RetailerRemoteRepository
import com.brivatro.retailer.data.repository.RetailerRepository
import com.brivatro.retailer.data.repository.PointTransferRepository
import com.brivatro.retailer.data.repository.SignatureRepository
import com.brivatro.retailer.ui.login.LoginViewModel
import com.brivatro.retailer.viewmodel.RegisterDeviceViewModel
import com.brivatro.retailer.viewmodel.DeviceListViewModel
import com.brivatro.retailer.viewmodel.DeviceViewModel
import com.brivatro.retailer.viewmodel.DocumentViewModel
import com.brivatro.retailer.viewmodel.EmiViewModel
import com.brivatro.retailer.viewmodel.HomeViewModel
import com.brivatro.retailer.viewmodel.SignatureViewModel
import com.brivatro.retailer.viewmodel.KycViewModel
import com.brivatro.retailer.viewmodel.LoanViewModel
import com.brivatro.retailer.viewmodel.SplashViewModel
import com.brivatro.retailer.viewmodel.CustomerKycViewModel
import com.brivatro.retailer.viewmodel.TransferPointViewModel
import com.brivatro.retailer.viewmodel.CustomerSupportViewModel
import com.brivatro.retailer.viewmodel.RetailerRemoteViewModel
import com.google.gson.GsonBuilder
import com.brivatro.retailer.viewmodel.ViewModelFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Returns Any? so one type serves both factories and view models; callers cast to what they
 * expect, and a wrong cast fails at runtime.
 */
class ViewModelFactoryProvider(val tag: Int) : () -> Any?{
    override fun invoke(): Any? {
        // The when covers 0 through 28 plus an else, and every branch returns a new non-null
        // object.
        return when(tag){
            // Each even tag from 0 to 16, and also 22 and 24, wraps the odd tag right after it.
            // For example, 4 gives a factory whose provider is tag 5 and so builds
            // TransferPointViewModel.
            0-> ViewModelFactory(ViewModelFactoryProvider(1))
            1-> {
                // Each builder tag fetches the service from ApiClientProvider on every call and
                // builds a new repository, so view models made here never share a repository
                // object.
                val apiService = ApiClientProvider.getApiService()
                val repository = AuthRepository(apiService)
                LoginViewModel(repository)
            }
            2-> ViewModelFactory(ViewModelFactoryProvider(3))
            3->{
                val apiService = ApiClientProvider.getApiService()
                val repository = AppVersionRepository(apiService)
                SplashViewModel(repository)
            }
            4-> ViewModelFactory(ViewModelFactoryProvider(5))
            5->{
                val apiService = ApiClientProvider.getApiService()
                val repository = PointTransferRepository(apiService)
                TransferPointViewModel(repository)
            }
            6-> ViewModelFactory(ViewModelFactoryProvider(7))
            7->{
                val apiService = ApiClientProvider.getApiService()
                val repository = EmiPaymentHistoryRepository(apiService)
                LoanViewModel(repository)
            }
            8-> ViewModelFactory(ViewModelFactoryProvider(9))
            9->{
                val apiService = ApiClientProvider.getApiService()
                val repository = EmiRepository(apiService)
                EmiViewModel(repository)
            }
            10-> ViewModelFactory(ViewModelFactoryProvider(11))
            11->{
                val apiService = ApiClientProvider.getApiService()
                val repository = SignatureRepository(apiService)
                SignatureViewModel(repository)
            }
            12-> ViewModelFactory(ViewModelFactoryProvider(13))
            13->{
                val apiService = ApiClientProvider.getApiService()
                val repository = com.brivatro.retailer.data.repository.DeviceRepository(apiService)
                DeviceViewModel(repository)
            }
            14-> ViewModelFactory(ViewModelFactoryProvider(15))
            15->{
                val apiService = ApiClientProvider.getApiService()
                val repository = com.brivatro.retailer.data.repository.DeviceListRepository(apiService)
                DeviceListViewModel(repository)
            }
            16-> ViewModelFactory(ViewModelFactoryProvider(17))
            17->{
                val apiService = ApiClientProvider.getApiService()
                val repository = DocumentUploadRepository(apiService)
                DocumentViewModel(repository)

            }
            // Tag 18 skips 19 and 20 and pairs with 21, giving a factory for HomeViewModel.
            18-> ViewModelFactory(ViewModelFactoryProvider(21))
            // Tag 19 pairs with 20, the customer support builder.
            19-> ViewModelFactory(ViewModelFactoryProvider(20))
            20->{
                val apiService = ApiClientProvider.getApiService()
                val repository = com.brivatro.retailer.data.repository.CustomerSupportRepository(apiService)
                CustomerSupportViewModel(repository)

            }
            21->{
                val apiService = ApiClientProvider.getApiService()
                val repository = RetailerRepository(apiService)
                HomeViewModel(repository)
            }
            22-> ViewModelFactory(ViewModelFactoryProvider(23))
            23->{
                val apiService = ApiClientProvider.getApiService()
                val repository = KycRepository(apiService)
                CustomerKycViewModel(repository)
            }
            24-> ViewModelFactory(ViewModelFactoryProvider(25))
            // This is the only builder whose repository needs extra APIs: the shared api service
            // is joined by two validation APIs built below.
            25->{
                val apiService = ApiClientProvider.getApiService()

                // Lenient Gson accepts malformed JSON, such as unquoted names or single-quoted
                // strings, that strict parsing rejects.
                val gson = GsonBuilder()
                    .setLenient()
                    .create()

                // Uses 60-second connect, read and write timeouts, and gives the interceptor
                // argument 1, matching the validation client below.
                val httpClient = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(ApiKeyInterceptor(1))
                    .build()

            // Each validation API has its own Retrofit, client and Gson; both take their host
            // from the one base-URL setting.
            val retrofit = Retrofit.Builder()
                .baseUrl(ApiClientProvider.baseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()

            val kycValidationV2Api = retrofit.create(KycValidationV2Api::class.java)

                val validationGson = GsonBuilder()
                    .setLenient()
                    .create()

                val validationHttpClient = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(ApiKeyInterceptor(1))
                    .build()

                val validationRetrofit = Retrofit.Builder()
                    .baseUrl(ApiClientProvider.baseUrl())
                    .addConverterFactory(GsonConverterFactory.create(validationGson))
                    .client(validationHttpClient)
                    .build()

                val kycValidationApi = validationRetrofit.create(KycValidationApi::class.java)


                // Argument order matters: apiService first, then the V2 API, then the other
                // validation API.
                val repository = RetailerKycRepository(apiService,kycValidationV2Api,kycValidationApi)

                KycViewModel(repository)
            }
            // Tag 26 builds the view model directly and tag 27 is its factory, so here the builder
            // comes before its factory tag.
            26->{
                val apiService = ApiClientProvider.getApiService()
                val repository = RetailerRemoteRepository(apiService)
                RetailerRemoteViewModel(repository)
            }
            27-> ViewModelFactory(ViewModelFactoryProvider(26))
            // Tag 28's builder is reached through the else branch. Any tag not listed, including
            // negatives or 29 and above, therefore yields a factory for RegisterDeviceViewModel.
            28->{
                val apiService = ApiClientProvider.getApiService()
                val repository = DeviceRegistrationRepository(apiService)
                RegisterDeviceViewModel(repository)
            }
            else-> ViewModelFactory(ViewModelFactoryProvider(28))
        }
    }

    /**
     * provideDeviceViewModelFactory invokes tag 14, which yields a factory for DeviceListViewModel
     * through tag 15, and casts it. The cast succeeds only if ViewModelFactory implements
     * ViewModelProvider.Factory.
     */
    companion object {
        /** The device list's factory (tag 14), as DevicesFragment asks for it. */
        fun provideDeviceViewModelFactory() = ViewModelFactoryProvider(14)() as androidx.lifecycle.ViewModelProvider.Factory
    }
}
