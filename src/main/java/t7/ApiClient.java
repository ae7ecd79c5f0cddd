package t7;

import android.os.Handler;
import android.os.Looper;

import kotlin.Lazy;
import kotlin.LazyKt;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holder of the Retrofit service. The server's address is the setting "bevfood.api" (a system
 * property), by default the stub server on this machine; a changed setting builds a new client.
 */
public final class ApiClient {
    public static final String DEFAULT_URL = "http://127.0.0.1:8089/";
    public static final Companion Companion = new Companion();
    public static final Lazy config = LazyKt.lazy(() -> new ApiClient(baseUrl()));
    public static ApiClient current;

    public final String url;
    public final ApiService service;

    public ApiClient(String url) {
        this.url = url;
        Handler main = new Handler(Looper.getMainLooper());
        this.service = new Retrofit.Builder().baseUrl(url).callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

    public static String baseUrl() {
        return System.getProperty("bevfood.api", DEFAULT_URL);
    }

    public static final class Companion {
        public synchronized ApiClient getInstance() {
            if (current == null) {
                current = (ApiClient) config.getValue();
            }
            if (!current.url.equals(baseUrl())) {
                current = new ApiClient(baseUrl());
            }
            return current;
        }
    }
}
