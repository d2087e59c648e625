/*
 * Decides from a server-supplied channel list whether ads may be shown, and reports ad impressions
 * back to the ad server. isShowAD strips the app's install channel and looks for the classid tied
 * to it in the qudao entries, where an entry with checked 0 allows ads. The shared is_vip flag
 * read through MainUtil refuses ads unless the caller skips that check. update only enqueues a
 * request and logs the reply.
 */
package com.elmelix.gushi.ui.ad;

import com.google.gson.JsonSyntaxException;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.MainUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ADUtil {
    public static final int GDT = 1;
    public static final int CSJ = 2;

    /**
     * 判断渠道是否是广告渠道(VIP会员无广告)
     */
    public static boolean isShowAD(String channel, List<ADEntity.QudaoBean> qudao) {
        // Delegates with the VIP check on, so a stored is_vip of true yields false for any
        // non-null list.
        return isShowAD(true, channel, qudao);
    }

    /**
     * 判断渠道是否是广告渠道
     *
     * @param isNeedVip 是否判断VIP会员
     */
    public static boolean isShowAD(boolean isNeedVip, String channel, List<ADEntity.QudaoBean> qudao) {
        // A missing list allows ads, and this return comes before the VIP check, so it holds for
        // VIP users too.
        if (qudao == null) {
            return true;
        }
        if (isNeedVip && MainUtil.getInstance().getBoolean("is_vip")) {
            return false;
        }
        // Underscores are stripped first, so "oppo_" is compared as "oppo". Each known channel
        // maps to one classid, and its loop returns true at the first entry with that classid and
        // checked 0; if no entry matches, the result is false.
        channel = channel.replace("_", "");
        if (channel.equals("huawei")) {
            for (ADEntity.QudaoBean qudaoBean : qudao) {
                if (qudaoBean.getClassid().equals("5002") && qudaoBean.getChecked() == 0) {
                    return true;
                }
            }
            return false;
        } else if (channel.equals("oppo")) {
            for (ADEntity.QudaoBean qudaoBean : qudao) {
                if (qudaoBean.getClassid().equals("5003") && qudaoBean.getChecked() == 0) {
                    return true;
                }
            }
            return false;
        } else if (channel.equals("vivo")) {
            for (ADEntity.QudaoBean qudaoBean : qudao) {
                if (qudaoBean.getClassid().equals("5004") && qudaoBean.getChecked() == 0) {
                    return true;
                }
            }
            return false;
        } else if (channel.equals("xiaomi")) {
            for (ADEntity.QudaoBean qudaoBean : qudao) {
                if (qudaoBean.getClassid().equals("5005") && qudaoBean.getChecked() == 0) {
                    return true;
                }
            }
            return false;
        } else if (channel.equals("qq")) {
            for (ADEntity.QudaoBean qudaoBean : qudao) {
                if (qudaoBean.getClassid().equals("5006") && qudaoBean.getChecked() == 0) {
                    return true;
                }
            }
            return false;
        } else if (channel.equals("meizu")) {
            for (ADEntity.QudaoBean qudaoBean : qudao) {
                if (qudaoBean.getClassid().equals("5007") && qudaoBean.getChecked() == 0) {
                    return true;
                }
            }
            return false;
        } else if (channel.equals("ali")) {
            for (ADEntity.QudaoBean qudaoBean : qudao) {
                if (qudaoBean.getClassid().equals("5008") && qudaoBean.getChecked() == 0) {
                    return true;
                }
            }
            return false;
        } else if (channel.equals("three")) {
            for (ADEntity.QudaoBean qudaoBean : qudao) {
                if (qudaoBean.getClassid().equals("5009") && qudaoBean.getChecked() == 0) {
                    return true;
                }
            }
            return false;
        } else if (channel.equals("baidu")) {
            for (ADEntity.QudaoBean qudaoBean : qudao) {
                if (qudaoBean.getClassid().equals("5010") && qudaoBean.getChecked() == 0) {
                    return true;
                }
            }
            return false;
        }
        // A channel outside the known names is never restricted, so ads are shown.
        return true;
    }

    /**
     * Reports an impression for the server record oid, with type being ADType.TYPE_AD_GDT or
     * TYPE_AD_CSJ as BannerAD sends it; nothing comes back to the caller.
     */
    public static void update(int oid, int type) {
        Call<ResponseBody> call = RetrofitUtil.getADRequest("https://admin.ads.example/").update(oid, type);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is only logged; a null body throws NullPointerException, which is
                    // caught, and network failures are dropped in onFailure.
                    LogUtil.e(response.body().string());
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
