/*
 * Adds a form-urlencoded Content-Type header to each outgoing request and, before sending it,
 * recomputes whether the user is a VIP and stores the answer under "is_vip" through MainUtil. The
 * VIP check makes blocking calls through RetrofitUtil's user request. It first resolves a token
 * and gid, looking the user up by device id when no token is stored. It then asks for VIP detail
 * and counts a level from getDengji above zero as VIP.
 */
package com.elmelix.gushi.request.token;

import com.google.gson.JsonSyntaxException;
import com.elmelix.gushi.base.MyApp;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.ui.ad.vip.VipInfoEntity;
import com.elmelix.gushi.ui.user.UserInfoEntity;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.MainUtil;
import com.elmelix.gushi.util.MobileInfoUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.elmelix.gushi.util.StringUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Call;

/**
 * 设置请求头并更新vip状态的拦截器
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取request
        Request request = chain.request();
        //从request中获取持有的RequestBody
        RequestBody body = request.body();

        // isVip runs synchronously before the request proceeds, so each intercepted request waits
        // for two extra network calls. Any failure caught inside it yields false, which overwrites
        // "is_vip" rather than leaving the old value.
        MainUtil.getInstance().putBoolean("is_vip",isVip());
        //执行请求, 获得响应结果
        Response response = chain.proceed(request.newBuilder()
                .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .method(request.method(), body)
                .build());

        return response;
    }

    /**
     * 是否是vip用户
     */
    private static synchronized boolean isVip() {
        boolean vip = false;
        try {
            String token = MainUtil.getInstance().getString("token");
            String gid = "";
            // With no stored token, the uid from the device-id lookup serves as the token for the
            // VIP call; it is not saved back to storage here.
            if (StringUtil.isEmpty(token)) {
                String deviceId = MobileInfoUtil.getDeviceId();
                Call<ResponseBody> call = RetrofitUtil.getUserRequest().getUserInfoByDeviceId("info", PackageUtil.getPackageName(MyApp.getContext()), deviceId);
                String result = call.execute().body().string();
                LogUtil.e(result);
                UserInfoEntity entity = GsonUtil.getInstance().fromJson(result, UserInfoEntity.class);
                // Status 0 is the only accepted outcome; otherwise token and gid keep their
                // initial values and the VIP call below is still made with them.
                if (entity.getStatus() == 0) {
                    token = entity.getUid();
                    gid = entity.getGid();
                }
            } else {
                //获取用户信息，根据token
                Call<ResponseBody> call = RetrofitUtil.getUserRequest().getUserInfo("info", PackageUtil.getPackageName(MyApp.getContext()), token);
                String result = call.execute().body().string();
                LogUtil.e(result);
                UserInfoEntity entity = GsonUtil.getInstance().fromJson(result, UserInfoEntity.class);
                if (entity.getStatus() == 0) {
                    gid = entity.getGid();
                }
            }
            Call<ResponseBody> vipCall = RetrofitUtil.getUserRequest().getVipInfoDetail(token, gid);
            String result = vipCall.execute().body().string();
            LogUtil.e(result);
            VipInfoEntity vipInfoEntity = GsonUtil.getInstance().fromJson(result, VipInfoEntity.class);
            // Gson returns null for empty input, so a null entity counts as not VIP.
            if(vipInfoEntity!=null&&vipInfoEntity.getDengji()>0){
                vip = true;
            }
        } catch (IOException | NullPointerException | JsonSyntaxException | StackOverflowError exception) {
            exception.printStackTrace();
        }
        return vip;
    }

    /**
     * 获取请求Request的bodyStr
     *
     * @param requestBody 入参
     * @return 出参
     * @throws IOException 系统异常
     */
    private String bodyToString(RequestBody requestBody) throws IOException {
        // Serialises the body into an in-memory buffer and decodes it as UTF-8; a null body gives
        // an empty string.
        final Buffer buffer = new Buffer();
        if (requestBody != null) {
            requestBody.writeTo(buffer);
            return buffer.readUtf8();
        } else {
            return "";
        }
    }
}
