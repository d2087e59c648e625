/*
 * Builds Retrofit service proxies for the request interfaces. Each public getter assembles a fresh
 * OkHttpClient and Retrofit on every call, so nothing is shared or cached between callers.
 * getRequest and getUserRequest without an argument use the fixed default base URL, while their
 * overloads take one from the caller. getADRequest alone goes through the client carrying
 * TokenInterceptor instead of BaseInterceptor. All the clients use a Gson converter.
 */
package com.elmelix.gushi.request;

import com.elmelix.gushi.request.token.BaseInterceptor;
import com.elmelix.gushi.request.token.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    /**
     * Applies only to connecting; read and write timeouts keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 10; //设置超时时间 默认10秒

    public static Request getRequest(){
        return getRetrofit().create(Request.class);
    }

    /**
     * The base URL must end in a slash or Retrofit's builder rejects it; the interfaces' relative
     * paths are appended after it.
     */
    public static Request getRequest(String baseUrl){
        return getRetrofit(baseUrl).create(Request.class);
    }

    public static UserRequest getUserRequest(){
        return getRetrofit().create(UserRequest.class);
    }

    public static UserRequest getUserRequest(String baseUrl){
        return getRetrofit(baseUrl).create(UserRequest.class);
    }

    private static Retrofit getRetrofit() {
        OkHttpClient.Builder httpClient = initOkHttp();

        //创建Retrofit
        return new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl("https://api.app.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static Retrofit getRetrofit(String baseUrl) {
        OkHttpClient.Builder httpClient = initOkHttp();

        //创建Retrofit
        return new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static ADRequest getADRequest(String baseUrl){
        return getTokenRetrofit(baseUrl).create(ADRequest.class);
    }

    //需要token 拦截器的网络请求
    private static Retrofit getTokenRetrofit(String baseUrl) {
        OkHttpClient.Builder httpClient = initOkHttpToken();

        //创建Retrofit
        return new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static OkHttpClient.Builder initOkHttpToken() {
        //手动创建一个OkHttpClient并设置超时时间

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added before the client is built, so the interceptor runs on every call made through
        // services created from this client.
        builder.addInterceptor(new TokenInterceptor());
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        return builder;
    }

    private static OkHttpClient.Builder initOkHttp() {
        //手动创建一个OkHttpClient并设置超时时间

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new BaseInterceptor());
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        return builder;
    }
}
