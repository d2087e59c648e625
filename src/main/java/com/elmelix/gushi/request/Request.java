/*
 * Declares the app's content and account API as Retrofit calls, each yielding a raw ResponseBody
 * that the caller reads and parses itself. Content endpoints (authors, books and chapters, poems,
 * famous lines, tags, dynasties, favourites) are POSTs that carry their parameters in HTTP headers
 * with no body. Account, sign-in, comment and feedback endpoints send form fields instead. Paged
 * lists take an int page header, and favourite toggles take a zt state. RetrofitUtil.getRequest
 * binds this interface to a base URL, and each relative path resolves against it.
 */
package com.elmelix.gushi.request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface Request {

    //检查更新
    @POST("api/app/gushi/version/")
    Call<ResponseBody> checkVersion();

    //app反馈
    @FormUrlEncoded
    @POST("api/app/tousu/")
    Call<ResponseBody> feedback(
            @Field("name") String name,
            @Field("tel") String tel,
            @Field("context") String context,
            @Field("appname") String appname,
            @Field("appvison") String appvison,
            @Field("appqudao") String appqudao);


    //作者列表
    @Headers("line: 81")
    @POST("api/app/gushi/zuozhe/")
    Call<ResponseBody> getAuthorList(@Header("page") int page);

    //作者详情
    @POST("api/app/gushi/zuozhe/info/")
    Call<ResponseBody> getAuthorInfo(@Header("zid") String zid);

    //古籍列表
    @POST("api/app/gushi/guji/")
    Call<ResponseBody> getBookList(@Header("tuijian") String tuijian,
                                   @Header("classid") String classid,
                                   @Header("key") String key,
                                   @Header("page") int page);

    //古籍 分类列表
    @POST("api/app/gushi/guji/class/")
    Call<ResponseBody> getBookType(@Header("classid") String classid);

    //古籍详情
    @POST("api/app/gushi/guji/info/")
    Call<ResponseBody> getBookInfo(@Header("openid") String openid,
                            @Header("bid") String bid);

    //古籍内容
    @POST("api/app/gushi/guji/zhangjie/")
    Call<ResponseBody> getBookContent(@Header("zid") String zid);

    //收藏古籍
    @POST("api/app/gushi/guji/fava/")
    Call<ResponseBody> collectBook(@Header("bid") String bid,
                            @Header("openid") String userId,
                            @Header("zt") int zt);

    //古籍收藏列表
    @POST("api/app/gushi/guji/fava/list/")
    Call<ResponseBody> getCollectListBook(@Header("openid") String openId,
                                   @Header("page") int page);

    //诗文列表
    @POST("api/app/gushi/wenzhang/")
    Call<ResponseBody> getPoetryList(@Header("zid") String zid,
                                     @Header("key") String key,
                                     @Header("page") int page,
                                     @Header("tgid") String tgid,
                                     @Header("xid") String xid,
                                     @Header("cid") String cid);

    //诗文详情
    @POST("api/app/gushi/wenzhang/info/")
    Call<ResponseBody> getPoetryInfo(@Header("wid") String wid,
                              @Header("openid") String openid);

    //收藏诗文
    @POST("api/app/gushi/fava/")
    Call<ResponseBody> collectPoetry(
            @Header("wid") String wid,
            @Header("openid") String openid,
            @Header("zt") int zt);

    //诗文收藏列表
    @POST("api/app/gushi/fava/list/")
    Call<ResponseBody> getCollectListPoetry(
            @Header("openid") String openid,
            @Header("page") int page);

    //标签列表
    @POST("api/app/gushi/tag/")
    Call<ResponseBody> getTypeListPoetry();

    //名句列表
    @POST("api/app/gushi/mingju/")
    Call<ResponseBody> getRhesisList(@Header("classid") String classid,
                                   @Header("key") String key,
                                   @Header("page") int page);

    //收藏名句
    @Headers("zt: 0")
    @POST("api/app/gushi/mingju/fava/")
    Call<ResponseBody> collectRhesis(
            @Header("mid") String mid,
            @Header("openid") String openid);

    //名句收藏列表
    @POST("api/app/gushi/mingju/fava/list/")
    Call<ResponseBody> getCollectListRhesis(
            @Header("openid") String openId,
            @Header("page") int page);

    //名句分类列表
    @Headers("zt: 0")
    @POST("api/app/gushi/mingju/class/")
    Call<ResponseBody> getRhesisType();

    //朝代列表
    @POST("api/app/gushi/zuozhe/chaodai/")
    Call<ResponseBody> getDynastyList();


    //登录
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> login(@Field("action") String action,
                             @Field("bao") String bao,
                             @Field("username") String username,
                             @Field("password") String password);

    //第三方登录
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> loginByThird(@Field("action") String action,
                                    @Field("bao") String bao,
                                    @Field("openid") String openid,
                                    @Field("uid") String uid,
                                    @Field("shebei") String shebei);

    //根据设备id登录
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> getUserInfoByDeviceId(@Field("action") String action,
                                             @Field("bao") String bao,
                                             @Field("shebei") String shebei);


    //注册
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> register(@Field("action") String action,
                                @Field("bao") String bao,
                                @Field("username") String username,
                                @Field("password") String password,
                                @Field("shebei") String shebei);

    //获取积分
    @FormUrlEncoded
    @POST("api/app/user/shop/")
    Call<ResponseBody> getPrice(@Field("bao") String bao,
                                @Field("uid") String uid);

    //获取用户信息
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> getUserInfo(@Field("action") String action,
                                   @Field("bao") String bao,
                                   @Field("uid") String uid);

    //编辑用户信息
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> updateUserInfo(@Field("action") String action,
                                      @Field("bao") String bao,
                                      @Field("uid") String uid,
                                      @Field("sex") int sex,
                                      @Field("userpic") String userpic,
                                      @Field("name") String name,
                                      @Field("tel") String tel);


    //签到列表
    @FormUrlEncoded
    @POST("api/app/user/qiandao/list/")
    Call<ResponseBody> signList(@Field("uid") String uid);

    //签到
    @FormUrlEncoded
    @POST("api/app/user/qiandao/")
    Call<ResponseBody> sign(@Field("uid") String uid);


    //评论内容
    @FormUrlEncoded
    @POST("api/app/user/haoping/")
    Call<ResponseBody> updateComment(
            @Field("bao") String bao,
            @Field("tuji") String tuji,
            @Field("uid") String uid,
            @Field("context") String context,
            @Field("qudao") String qudao);

    //上传评论图片
    @FormUrlEncoded
    @POST("api/app/user/haoping/img/")
    Call<ResponseBody> uploadCommentImg(
            @Field("action") String action,
            @Field("bao") String bao,
            @Field("uid") String uid,
            @Field("context") String context);
}
