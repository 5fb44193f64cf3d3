package a3;

import retailer.api.ApiClientProvider;
import retailer.api.RetailerApi;

/** Second name of {@link ApiClientProvider#getApiService()}, as the Java factories call it. */
public final class e_2 {
    private e_2() {
    }

    public static RetailerApi a() {
        return ApiClientProvider.getApiService();
    }
}
