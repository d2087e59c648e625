/*
 * OkHttp interceptor that copies each request, sets Content-Type to form-urlencoded UTF-8
 * (replacing any earlier value), and passes the copy on down the chain.
 */
package com.elmelix.gushi.request.token;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 普通请求的拦截器：只设置请求头，不做 vip 检查
 */
public class BaseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder()
                .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .method(request.method(), request.body())
                .build());
    }
}
