package com.telrolio.retrofit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's single Retrofit. The host configures it once at start through
 * {@code getInstance().config()} (base URL, extra interceptors, fixed headers, logging); services
 * are then made with {@link #createApi(Class)}. Changing the configuration rebuilds the client
 * on the next createApi.
 */
public class RetrofitManager {

    private static final long TIMEOUT_SECONDS = 15;

    private static volatile RetrofitManager sInstance;

    private final Config mConfig = new Config();
    private final Map<Class<?>, Object> mApis = new ConcurrentHashMap<>();
    private Retrofit mRetrofit;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The configuration; each setter returns it for chaining.
     */
    public Config config() {
        return mConfig;
    }

    /**
     * A service implementation for the given Retrofit interface, made once and then reused.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createApi(Class<T> cls) {
        RetrofitManager manager = getInstance();
        synchronized (manager) {
            Object api = manager.mApis.get(cls);
            if (api == null) {
                api = manager.retrofit().create(cls);
                manager.mApis.put(cls, api);
            }
            return (T) api;
        }
    }

    private synchronized Retrofit retrofit() {
        if (mRetrofit == null) {
            if (mConfig.baseUrl == null) {
                throw new IllegalStateException("RetrofitManager: setBaseUrl must be called first");
            }
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(mConfig.baseUrl)
                    .client(buildClient())
                    .addConverterFactory(GsonConverterFactory.create());
            CallAdapter.Factory rx = rxJavaAdapterFactory();
            if (rx != null) {
                builder.addCallAdapterFactory(rx);
            }
            mRetrofit = builder.build();
        }
        return mRetrofit;
    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        final Map<String, String> headers = new LinkedHashMap<>(mConfig.headers);
        if (!headers.isEmpty()) {
            builder.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            });
        }
        for (Interceptor interceptor : mConfig.interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (mConfig.log) {
            // Added last so the log shows the headers the other interceptors set.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        return builder.build();
    }

    /**
     * Services returning RxJava types (io.reactivex.Single ...) need Retrofit's RxJava 2 call
     * adapter; it is added when that artifact is on the class path.
     */
    private static CallAdapter.Factory rxJavaAdapterFactory() {
        try {
            Class<?> factory = Class.forName("retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory");
            return (CallAdapter.Factory) factory.getMethod("create").invoke(null);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    private synchronized void invalidate() {
        mRetrofit = null;
        mApis.clear();
    }

    public class Config {
        private String baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private boolean log;

        /**
         * Base URL of every relative service path; must end with '/'. The setting telrolio.api.url (a system
         * property) points the app at another server, such as the stand-in backend on this machine.
         */
        public Config setBaseUrl(String baseUrl) {
            this.baseUrl = System.getProperty("telrolio.api.url", baseUrl);
            invalidate();
            return this;
        }

        /** Adds an OkHttp interceptor run on every request. */
        public Config setInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
                invalidate();
            }
            return this;
        }

        /** Headers sent with every request, replacing earlier values of the same names. */
        public Config setHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
                invalidate();
            }
            return this;
        }

        /** Logs requests and responses (bodies included) to logcat. */
        public Config setLog(boolean log) {
            this.log = log;
            invalidate();
            return this;
        }
    }
}
