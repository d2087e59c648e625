/*
 * Declares the account, membership, sign-in, gold, comment and goods-search API, each method a
 * form-encoded POST that returns the raw ResponseBody. Login, register, cancel, third-party login,
 * bind, unbind, user info, device login and profile edits all share the api/app/user/ path and
 * differ only in the action string the caller supplies. getGold and queryGold share money.php in
 * the same way. The goods methods target router/rest, so they need a Retrofit whose base URL
 * serves that path, such as the getUserRequest overload that takes a base URL.
 */
package com.elmelix.gushi.request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The goods methods expect the caller to supply a precomputed sign together with timestamp, format
 * and v; nothing here computes them. The two getGoodsDetail overloads are chosen by argument
 * count: eight strings send the ids in a num_iids field, while nine send item_id and activity_id.
 * has_coupon is sent as the text true or false, and page_no as its decimal digits, so page 3
 * becomes 3. A null String argument leaves its field out of the form body rather than sending
 * empty text.
 */
public interface UserRequest {

    //登录
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> login(@Field("action") String action,
                             @Field("bao") String bao,
                             @Field("username") String username,
                             @Field("password") String password);

    //注册
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> register(@Field("action") String action,
                                @Field("bao") String bao,
                                @Field("username") String username,
                                @Field("password") String password,
                                @Field("shebei") String shebei);

    //注销
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> cancel(@Field("action") String action,
                              @Field("bao") String bao,
                              @Field("uid") String uid);

    //获得用户权益协议
    @FormUrlEncoded
    @POST("api/app/xieyi/")
    Call<ResponseBody> getXieyi(@Field("bao") String bao);

    //第三方登录
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> loginByThird(@Field("action") String action,
                                    @Field("bao") String bao,
                                    @Field("openid") String openid,
                                    @Field("shebei") String shebei,
                                    @Field("site") String site);

    /**
     * 将第三方账号与用户账号绑定
     * @param action 操作
     * @param bao openid包
     * @param openid 第三方id
     * @param uid 用户uid
     * @param site 第三方网站徽标
     */
    //与第三方账号绑定
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> bindByThird(@Field("action") String action,
                                   @Field("bao") String bao,
                                   @Field("openid") String openid,
                                   @Field("uid") String uid,
                                   @Field("site") String site);

    /**
     * 删除第三方账号与用户账号绑定
     * @param action 操作
     * @param bao openid包或number包
     * @param openid 第三方id
     * @param uid 用户uid
     */
    //与第三方账号解除绑定
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> logoutByThird(@Field("action") String action,
                                    @Field("bao") String bao,
                                    @Field("openid") String openid,
                                    @Field("uid") String uid);

    //查询是否添加积分，赠送一天金币
    @FormUrlEncoded
    @POST("api/app/user/money.php")
    Call<ResponseBody> getGold(@Field("action") String action,
                               @Field("uid") String uid,
                               @Field("money") int money,
                               @Field("classid") int classid);

    //查询金币赠送情况
    @FormUrlEncoded
    @POST("api/app/user/money.php")
    Call<ResponseBody> queryGold(@Field("action") String action,
                                 @Field("uid") String uid);


    //获取用户信息
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> getUserInfo(@Field("action") String action,
                                   @Field("bao") String bao,
                                   @Field("uid") String uid);

    //根据设备id登录
    @FormUrlEncoded
    @POST("api/app/user/")
    Call<ResponseBody> getUserInfoByDeviceId(@Field("action") String action,
                                             @Field("bao") String bao,
                                             @Field("shebei") String shebei);

    //获取积分
    @FormUrlEncoded
    @POST("api/app/user/shop/")
    Call<ResponseBody> getPrice(@Field("bao") String bao,
                                @Field("uid") String uid,
                                @Field("qudao") String qudao);

    //获取群码
    @FormUrlEncoded
    @POST("api/app/user/group/caozuo.php")
    Call<ResponseBody> getNum(@Field("uid") String uid,
                              @Field("gid") String gid,
                              @Field("bianhao") String bianhao);

    /**
     *
     * @param uid 用户id
     * @param bao 客户端名称
     */
    //是否是会员
    @FormUrlEncoded
    @POST("api/app/user/group/")
    Call<ResponseBody> getVipInfo(@Field("uid") String uid,
                                  @Field("bao") String bao);

    /**
     * 不是会员时获取提示信息
     * @param uid id
     * @param gid gid
     */
    //根据gid获取商家信息
    @FormUrlEncoded
    @POST("api/app/user/group/info.php")
    Call<ResponseBody> getVipInfoDetail(@Field("uid") String uid,
                                        @Field("gid") String gid);

    /**
     * 搜索商品列表
     * @param method 接口方法名
     * @param app_key 应用key
     * @param sign_method 签名方法
     * @param sign sign
     * @param timestamp 时间戳
     * @param format 返回格式
     * @param v 接口版本
     * @param adzone_id 推广位id
     * @param q 搜索关键字
     * @param has_coupon 是否有优惠券
     * @param sort 排序方式
     * @param page_no 页码
     * @return 商品列表
     */
    @FormUrlEncoded
    @POST("router/rest")
    Call<ResponseBody> getGoodsList(
            @Field("method") String method,
            @Field("app_key") String app_key,
            @Field("sign_method") String sign_method,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp,
            @Field("format") String format,
            @Field("v") String v,
            @Field("adzone_id") String adzone_id,
            @Field("q") String q,
            @Field("has_coupon") boolean has_coupon,
            @Field("sort") String sort,
            @Field("page_no") int page_no);


    /**
     * 根据num搜索商品详情
     * @param method 接口方法名
     * @param app_key 应用key
     * @param sign_method 签名方法
     * @param sign sign
     * @param timestamp 时间戳
     * @param format 返回格式
     * @param v 接口版本
     * @param item_ids 商品id
     * @return 商品详情
     */
    @FormUrlEncoded
    @POST("router/rest")
    Call<ResponseBody> getGoodsDetail(
            @Field("method") String method,
            @Field("app_key") String app_key,
            @Field("sign_method") String sign_method,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp,
            @Field("format") String format,
            @Field("v") String v,
            @Field("num_iids") String item_ids);

    /**
     * 根据id获取商品详情
     * @param method 接口方法名
     * @param app_key 应用key
     * @param sign_method 签名方法
     * @param sign sign
     * @param timestamp 时间戳
     * @param format 返回格式
     * @param v 接口版本
     * @param item_id 商品id
     * @param activity_id 活动id
     * @return 商品详情
     */
    @FormUrlEncoded
    @POST("router/rest")
    Call<ResponseBody> getGoodsDetail(
            @Field("method") String method,
            @Field("app_key") String app_key,
            @Field("sign_method") String sign_method,
            @Field("sign") String sign,
            @Field("timestamp") String timestamp,
            @Field("format") String format,
            @Field("v") String v,
            @Field("item_id") String item_id,
            @Field("activity_id") String activity_id);

    //签到列表
    @FormUrlEncoded
    @POST("api/app/user/qiandao/list/")
    Call<ResponseBody> signList(@Field("uid") String uid);

    //签到
    @FormUrlEncoded
    @POST("api/app/user/qiandao/")
    Call<ResponseBody> sign(@Field("uid") String uid);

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
}
