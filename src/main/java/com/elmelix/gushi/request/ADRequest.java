/*
 * Describes two ad endpoints. One fetches an ad, sending the ad id and code as headers beside two
 * fixed headers; the other reports a click through the form fields oid and zt.
 */
package com.elmelix.gushi.request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ADRequest {

    //获取广告
    @Headers({"username:demo_user", "aid:20020"})
    @POST("api/app/")
    Call<ResponseBody> getAD(@Header("gid") String adId, @Header("code") int code);

    //更新点击
    @FormUrlEncoded
    @POST("api/app/onclick/")
    Call<ResponseBody> update(
            @Field("oid") int oid,
            @Field("zt") int zt);
}
