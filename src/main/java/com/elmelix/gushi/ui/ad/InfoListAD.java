package com.elmelix.gushi.ui.ad;

import android.app.Activity;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.JsonSyntaxException;
import com.elmelix.gushi.request.RetrofitUtil;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.PackageUtil;
import com.elmelix.gushi.util.StringUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 列表信息流广告
 * Loads native express ads for adID and puts them into the shared list, one after every interval
 * content items, then refreshes the RecyclerView's adapter. The list item types are the ones
 * ListAdapter expects: NativeExpressADView for GDT and TTNativeExpressAd for CSJ. Loading starts
 * from the constructor, and the list may be asked again after each new page: rows that already
 * have an ad are left as they are, so only the new items get ads.
 */
public class InfoListAD {
    private Activity activity;
    private String adID;
    private List<Object> mData;
    private RecyclerView recyclerView;
    /**
     * Content items between two ads.
     */
    private int interval;
    /**
     * Ads asked for per load: one for every interval items of count (the list's page size).
     */
    private int adCount;
    private ADEntity adEntity;
    /**
     * Stay empty until initAD fills them; getGDT and getCSJ return early on empty ids, so a
     * network without ids is skipped.
     */
    private String appIdGDT = "";
    private String posIdGDT = "";
    private String appIdCSJ = "";
    private String posIdCSJ = "";

    /**
     * @param count    每次加载的列表条数
     * @param data     列表数据（与适配器共用）
     * @param interval 每隔几条插入一条广告
     */
    public InfoListAD(Activity activity, String adID, int count, List<Object> data,
                      RecyclerView recyclerView, int interval) {
        this.activity = activity;
        this.adID = adID;
        this.mData = data;
        this.recyclerView = recyclerView;
        this.interval = interval;
        // Integer division: count 20 with interval 5 gives 4 ads, count 3 with interval 5 gives 0,
        // and interval 0 throws ArithmeticException.
        this.adCount = count / interval;
        // Every field above is set first, because the callbacks read them.
        loadAD();
    }

    private void loadAD() {
        RetrofitUtil.getADRequest("https://admin.ads.example/").getAD(adID, PackageUtil.getVersionCode(activity)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for an unsuccessful HTTP code; the NullPointerException is
                    // caught below and the list stays without ads.
                    String result = response.body().string();
                    LogUtil.e(result);
                    adEntity = GsonUtil.getInstance().fromJson(result, ADEntity.class);
                    // Any status but 0 leaves the list without ads.
                    if (adEntity.getStatus() == 0) {
                        initAD();
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the list without ads and is not retried.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * zt picks the network tried first; the other network's ids come from getOther().
     */
    private void initAD() {
        if (!ADUtil.isShowAD(AnalyticsConfig.getChannel(activity), adEntity.getQudao())) {
            return;
        }
        if (adEntity.getZt() == ADType.TYPE_AD_GDT) {
            appIdGDT = adEntity.getAppid();
            posIdGDT = adEntity.getGid();
            appIdCSJ = adEntity.getOther().getAppid();
            posIdCSJ = adEntity.getOther().getGid();
            getGDT();
        } else if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
            appIdCSJ = adEntity.getAppid();
            posIdCSJ = adEntity.getGid();
            appIdGDT = adEntity.getOther().getAppid();
            posIdGDT = adEntity.getOther().getGid();
            getCSJ();
        }
    }

    /*
     广点通
     */
    private void getGDT() {
        if (StringUtil.isEmpty(appIdGDT) || StringUtil.isEmpty(posIdGDT)) {
            return;
        }
        // Full container width, with the height set by the ad.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, posIdGDT,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        LogUtil.i("onADLoaded: " + adList.size());
                        // GDTAdAdapter renders each view when its row is bound.
                        insertAD(adList);
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                        LogUtil.i("onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        LogUtil.i("onRenderSuccess");
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                        LogUtil.i("onADExposure");
                        // Reported with the record id and network type on every exposure, not once
                        // per load.
                        ADUtil.update(adEntity.getOid(), ADType.TYPE_AD_GDT);
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        LogUtil.i("onADClicked");
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        LogUtil.i("onADClosed");
                        // 关闭后从列表中移除
                        mData.remove(adView);
                        adView.destroy();
                        notifyAdapter();
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                        LogUtil.i("onADLeftApplication");
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView adView) {
                        LogUtil.i("onADOpenOverlay");
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView adView) {
                        LogUtil.i("onADCloseOverlay");
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        LogUtil.i(String.format("onNoAD, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg()));
                        // Falls back only when GDT was primary, so the two never call each other
                        // in a loop.
                        if (adEntity.getZt() == ADType.TYPE_AD_GDT) {
                            getCSJ();
                        }
                    }
                });
        nativeExpressAD.loadAD(adCount);
    }

    /*
     穿山甲
     */
    private void getCSJ() {
        if (StringUtil.isEmpty(appIdCSJ) || StringUtil.isEmpty(posIdCSJ)) {
            return;
        }
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        // The express view is asked for at the screen width in dp, with the height left to the ad.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Example: 1080 px wide at density 3.0 asks for 360 dp; the cast drops any fraction.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posIdCSJ)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize((int) (dm.widthPixels / dm.density), 0)
                .setAdCount(adCount)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("load error : " + code + ", " + message);
                // Falls back only when CSJ was primary, so the two networks never call each other
                // in a loop.
                if (adEntity.getZt() == ADType.TYPE_AD_CSJ) {
                    getGDT();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result does not fall back to the other network.
                if (ads == null || ads.isEmpty()) {
                    LogUtil.e("onNativeExpressAdLoad: ad is null!");
                    return;
                }
                // CSJAdAdapter binds the listeners and renders each ad when its row is bound.
                insertAD(ads);
            }
        });
    }

    /**
     * Walks the list and puts the next ad in front of the content item that follows interval
     * content items with no ad among them, so an ad always sits between two items. Ads already in
     * the list restart the count. Ads left over find no place and are dropped.
     */
    private void insertAD(List<?> ads) {
        // Example: interval 2, items C1 to C5 and two ads give C1 C2 A1 C3 C4 A2 C5.
        int next = 0;
        int run = 0;
        // size() is read on every pass because each insert grows the list.
        for (int i = 0; i < mData.size() && next < ads.size(); i++) {
            Object item = mData.get(i);
            if (isAD(item)) {
                run = 0;
            } else if (run == interval) {
                // The content item at i moves to i + 1 and is counted on the next pass, so run
                // restarts at 0.
                mData.add(i, ads.get(next++));
                run = 0;
            } else {
                run++;
            }
        }
        // Nothing is refreshed when no ad found a place.
        if (next > 0) {
            notifyAdapter();
        }
    }

    /**
     * Destroys the ad views in a list that is about to be cleared, as nothing reaches them after.
     */
    public static void destroyAds(List<Object> data) {
        // Only the two ad types are destroyed; content items are untouched, and nothing is removed
        // from the list.
        for (Object item : data) {
            if (item instanceof NativeExpressADView) {
                ((NativeExpressADView) item).destroy();
            } else if (item instanceof TTNativeExpressAd) {
                ((TTNativeExpressAd) item).destroy();
            }
        }
    }

    private boolean isAD(Object item) {
        return item instanceof NativeExpressADView || item instanceof TTNativeExpressAd;
    }

    private void notifyAdapter() {
        // The RecyclerView must have its adapter set by the time ads arrive, or this throws.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
