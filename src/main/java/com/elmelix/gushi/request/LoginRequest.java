/*
 * Describes third-party login lookups as GET requests with query parameters. A two-step exchange
 * first trades an authorization code, app id and secret for an access token and openid, then reads
 * the profile with those. A separate one-step profile read also needs a consumer key.
 */
package com.elmelix.gushi.request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginRequest {
    //登录微信,第一步获取access_token, openid
    @GET("sns/oauth2/access_token")
    Call<ResponseBody> getAccessTokenWX(
            @Query("appid") String appid,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grantType);

    //第二步获取用户信息
    @GET("sns/userinfo")
    Call<ResponseBody> getUserInfoWX(
            @Query("access_token") String access_token,
            @Query("openid") String openid);

    //登录qq,获取用户信息
    @GET("user/get_user_info")
    Call<ResponseBody> getUserInfoQQ(
            @Query("access_token") String access_token,
            @Query("oauth_consumer_key") String oauth_consumer_key,
            @Query("openid") String openid);
}
