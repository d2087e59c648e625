/*
 * Asks the ad server, for one ad slot id and the app's version code, whether ads should appear,
 * and answers through AdCloseListener.check. The request starts as soon as the object is
 * constructed, and the answer arrives asynchronously in the Retrofit callback.
 */
package com.elmelix.gushi.ui.ad;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdSwitchUtil {
    public AdSwitchUtil(final Context context, String adID, final AdCloseListener listener) {

        Call<ResponseBody> call = RetrofitUtil.getADRequest("https://admin.ads.example/")
                .getAD(adID, PackageUtil.getVersionCode(context));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String body = response.body().string();
                    LogUtil.e(body);
                    ADEntity entity = GsonUtil.getInstance().fromJson(body, ADEntity.class);
                    // check(true) needs both a status of 0 and ADUtil.isShowAD passing for the
                    // analytics channel; a non-zero status gives false without reading the channel
                    // list.
                    if (entity.getStatus() == 0) {
                        if (ADUtil.isShowAD(AnalyticsConfig.getChannel(context), entity.getQudao())) {
                            listener.check(true);
                        } else {
                            listener.check(false);
                        }
                    } else {
                        listener.check(false);
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    listener.check(false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.check(false);
            }
        });
    }

    public interface AdCloseListener {
        void check(boolean isShow);
    }
}
