/*
 * Shows one poem's detail screen. On entry it picks an ad and reads the poem id, plus an optional
 * line text and line id, from the Intent. It then fetches the poem and, only after that succeeds,
 * its author, before filling the views. loadData, getAuthor, initView and setData run as a chain,
 * each started from the previous step's callback, and setData needs both shared fields, mData and
 * mDataAuthor, to be set. A failed step shows stateLayout's error view, and tapping that view runs
 * loadData again; the collect button needs a stored token.
 */
package com.elmelix.gushi.ui.poetry;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.ui.ad.BannerAD;
import com.elmelix.gushi.ui.ad.InsertAD;
import com.elmelix.gushi.ui.ad.VideoAD;
import com.elmelix.gushi.ui.user.LoginActivity;
import com.elmelix.gushi.util.DateTimeUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.MainUtil;
import com.elmelix.gushi.util.MobileInfoUtil;
import com.elmelix.gushi.util.ScreenUtil;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 列表内容，包括名句
 */
public class ContentActivity extends BaseActivity {
    
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_rhesis)
    TextView tvRhesis;
    @BindView(R.id.tv_title_in)
    TextView tvTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_author_title)
    TextView tvAuthorTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.container)
    ViewGroup container;

    /**
     * Set from the first item of the poem response; setData and both collect paths read it, so it
     * must be filled before initView runs.
     */
    private ContentEntity mData;
    /**
     * Set from the first item of the author response, just before initView; setData reads its name
     * and context.
     */
    private AuthorEntity mDataAuthor;
    /**
     * Read from the Intent in initHeaderView. id keys the poem and favourite requests, rhesis
     * picks the title and the top line, and rhesisId picks which collect method the right button
     * calls.
     */
    private String id, rhesis, rhesisId;
    /**
     * Re-read from the "token" preference before each request instead of being cached, so a login
     * made on another screen is seen on the next tap.
     */
    private String userId;
    
    @Override
    protected int getLayoutRes() {
        return R.layout.poetry_content_activity;
    }
    @Override
    public void onResume() {//放在继承BaseActivity的类中
        super.onResume();
        // A new BannerAD is built into container on every resume, so returning to this screen
        // loads the banner again.
        new BannerAD(this, Constants.BANNER_ID, container);
    }
    @Override
    protected void initHeaderView() {
      // At most one video ad per calendar day: the stored "last_show_video_detail" date is
      // compared with today's y-m-d string, and only its close callback writes today's date.
      if(MainUtil.getInstance().getString("last_show_video_detail").equals(DateTimeUtil.getCurrentTime_ymd())){
         // Once the video has run today, an insert ad is shown only when more than 5 hours have
         // passed since the stored insert time. For example, an insert shown at 08:00 allows the
         // next one at 14:00 (gap 6) but not at 13:00 (gap 5). The close callback records the new
         // time.
         if(DateTimeUtil.getGapCountHour(MainUtil.getInstance().getString("last_show_insert_detail"), DateTimeUtil.getCurrentTime())>5){
            new InsertAD(this, Constants.INSERT_ID, true)
               .setOnClose(() -> MainUtil.getInstance().putString("last_show_insert_detail", DateTimeUtil.getCurrentTime()));
         }
      }else {
         new VideoAD(this, Constants.VIDEO_ID).setOnClose(new VideoAD.OnClose() {
               @Override
               public void close() {
                  MainUtil.getInstance().putString("last_show_video_detail", DateTimeUtil.getCurrentTime_ymd());
               }

               // When no video is available, nothing is stored, so the next visit today tries the
               // video again.
               @Override
               public void noAd() {

               }
         });
      }
        ensureDeviceId();
        rhesis = getIntent().getStringExtra("rhesis");
        id = getIntent().getStringExtra("id");
        rhesisId = getIntent().getStringExtra("rhesisId");
        // With no line text, the screen is a plain poem detail and the line view is hidden;
        // otherwise the line is shown above the poem.
        if(isEmpty(rhesis)) {
            titleBar.setTitleText("诗词文详情");
            tvRhesis.setVisibility(View.GONE);
        }else {
            titleBar.setTitleText("名句详情");
            tvRhesis.setVisibility(View.VISIBLE);
            tvRhesis.setText(rhesis);
        }
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(view -> finish());
        
        // Tapping the progress, empty or error view restarts the whole chain from the poem
        // request.
        stateLayout.setOnViewClick(this::loadData);

    }
    private void ensureDeviceId() {
       // The returned value is discarded; only the call itself happens here.
       MobileInfoUtil.getDeviceId();
    }

    @Override
    protected void loadData() {
        stateLayout.showProgressView();
        // The token is sent with the poem request, so the response's fava value can reflect this
        // user's favourite.
        userId = MainUtil.getInstance().getString("token");
        
        request.getPoetryInfo(id, userId)
               .enqueue(new Callback<ResponseBody>() {
                   @Override
                   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                       try {
                           // A null body throws NullPointerException, which the catch below turns
                           // into the error view, just like a read failure.
                           String json = response.body().string();
                           LogUtil.e(json);
                           ResultEntity resultEntity = parseResult(json);
                           if(resultEntity == null) {
                               stateLayout.showErrorView();
                               showShortToast(R.string.data_fail);
                               return;
                           }
                           // A result that is not a success shows the error view without a toast,
                           // unlike a parse failure.
                           if(resultEntity.isSuccess()) {
                               Type type = new TypeToken<List<ContentEntity>>(){}.getType();
                               List<ContentEntity> list = parseData(json, type);
                               if(list == null) {
                                   stateLayout.showErrorView();
                                   showShortToast(R.string.data_fail);
                                   return;
                               }
                               // Only the first poem in the list is used. An empty list shows the
                               // empty view, and the author is never requested.
                               if(list.size() > 0) {
                                   mData = list.get(0);
                                  // The author request needs mData's zid, so it can only start
                                  // after mData is set here.
                                  getAuthor();

                               }else {
                                   stateLayout.showEmptyView();
                               }
                               
                           }else {
                               stateLayout.showErrorView();
                               
                           }
                       } catch (IOException | NullPointerException e) {
                           stateLayout.showErrorView();
                           e.printStackTrace();
                       }
                   }
                   
                   @Override
                   public void onFailure(Call<ResponseBody> call, Throwable t) {
                       stateLayout.showErrorView();
                       showShortToast(R.string.load_result_fail);
                   }
               });
    }
    
    private void getAuthor() {
        // Runs only from the poem callback, so mData is non-null here.
        request.getAuthorInfo(mData.getZid())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String json = response.body().string();
                            LogUtil.e(json);
                            ResultEntity resultEntity = parseResult(json);
                            if(resultEntity == null) {
                                stateLayout.showErrorView();
                                showShortToast(R.string.data_fail);
                                return;
                            }
                            if(resultEntity.isSuccess()) {
                                Type type = new TypeToken<List<AuthorEntity>>(){}.getType();
                                List<AuthorEntity> list = parseData(json, type);
                                if(list == null) {
                                    stateLayout.showErrorView();
                                    showShortToast(R.string.data_fail);
                                    return;
                                }
                                // As with the poem, only the first author is used, and an empty
                                // list ends the chain on the empty view.
                                if(list.size() > 0) {
                                    mDataAuthor = list.get(0);
                                    // initView goes on to setData, which is the first point where
                                    // both mData and mDataAuthor are set.
                                    initView();

                                }else {
                                    stateLayout.showEmptyView();
                                }

                            }else {
                                stateLayout.showErrorView();
                            }
                        } catch (IOException | NullPointerException e) {
                            stateLayout.showErrorView();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.load_result_fail);
                    }
                });
    }
    @Override
    protected void initView() {
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(lm);
        // The list does not run its own nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        setData();
    }
    
    @Override
    protected void setData() {
        stateLayout.showContentView();
        
        tvTitle.setText(mData.getTitle());
        tvTag.setText(mData.getChaodai() + " · " + mData.getZuozhe());
        // Before the text is rendered as HTML, it drops exactly this empty source paragraph; any
        // other markup is kept.
        String res = mData.getContext().replace("<p class=\"source\"><span>：</span> </p>","");
        tvContent.setText(Html.fromHtml(res));
        // The rows come straight from mData's shiyi list, so the click handler below flips flags
        // on the same objects the adapter displays.
        PoetryInfoAdapter adapter = new PoetryInfoAdapter(this, R.layout.poetry_info_item,
                mData.getShiyi());
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_title);
        // A tap on a row's tv_title flips that item's chose flag and then redraws every row rather
        // than just that one.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            
            boolean result = mData.getShiyi()
                                  .get(position)
                                  .isChose();
            mData.getShiyi()
                 .get(position)
                 .setChose(!result);
            // 刷新并展开
            adapter1.notifyDataSetChanged();
            
        });
        StringBuilder sb = new StringBuilder();
        // A missing name or context is left out, and with neither "暂无" is shown.
        if(!isEmpty(mDataAuthor.getName())) {
            sb.append(mDataAuthor.getName()).append("\n");
        }
        if(!isEmpty(mDataAuthor.getContext())) {
            sb.append(mDataAuthor.getContext());
        }
        tvAuthor.setText(sb.toString().length() > 0 ? Html.fromHtml(sb.toString()) : "暂无");
        titleBar.isShowRightImageView(true);
        // A fava of 0 shows the empty icon, and any other value shows the selected one;
        // collect(int) later keeps this icon in step.
        if(mData.getFava() == 0){
            titleBar.setRightDrawable(R.mipmap.btn_collect);
        }else {
            titleBar.setRightDrawable(R.mipmap.btn_collect_selected);
        }
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a line id, the button toggles the poem favourite using the current fava.
                // With one, it only adds the line as a favourite.
                if(isEmpty(rhesisId)) {
                    collect(mData.getFava());
                }else {
                    collect();
                }
            }
        });
    }
    
    /**
     * flag is the poem's current fava. If it is 0, success sets fava to 1 and the selected icon;
     * otherwise success sets fava to 0 and the plain icon. For example, two taps in a row send 0
     * and then 1. A result that is not a success changes nothing and shows no message.
     */
    private void collect(int flag) {
        userId = MainUtil.getInstance().getString("token");
        // An empty token sends the user to LoginActivity instead of making the request.
        if(userId.equals("")) {
            startActivity(LoginActivity.class);
            return;
        }
        
        request.collectPoetry(id, userId, flag)
               .enqueue(new Callback<ResponseBody>() {
                   @Override
                   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                       try {
                           String json = response.body().string();
                           LogUtil.e(json);
                           ResultEntity resultEntity = parseResult(json);
                           if(resultEntity == null) {
                               showShortToast(R.string.data_fail);
                               return;
                           }
                           if(resultEntity.isSuccess()) {
                               // The branch tests the flag captured at the tap, not mData's
                               // current fava.
                               if(flag == 0) {
                                   mData.setFava(1);
                                   titleBar.setRightDrawable(R.mipmap.btn_collect_selected);
                                   showShortToast("收藏成功");
                               }else {
                                   mData.setFava(0);
                                   titleBar.setRightDrawable(R.mipmap.btn_collect);
                                   showShortToast("取消收藏");
                               }
                               
                               
                           }
                       } catch (IOException | NullPointerException e) {
                           showShortToast(R.string.data_fail);
                           e.printStackTrace();
                       }
                   }
                   
                   @Override
                   public void onFailure(Call<ResponseBody> call, Throwable t) {
                       showShortToast(R.string.load_result_fail);
                   }
               });
    }
    
    /**
     * Adds the line as a favourite, with no way to remove it. Success, or a reply whose message is
     * the exact "已收藏，无需重复操作" text, marks the icon as selected. Any other failure is silent.
     */
    private void collect() {
        userId = MainUtil.getInstance().getString("token");
        if(userId.equals("")) {
            startActivity(LoginActivity.class);
            return;
        }
        
        request.collectRhesis(rhesisId, userId)
               .enqueue(new Callback<ResponseBody>() {
                   @Override
                   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                       try {
                           String json = response.body().string();
                           LogUtil.e(json);
                           ResultEntity resultEntity = parseResult(json);
                           if(resultEntity == null) {
                               showShortToast(R.string.data_fail);
                               return;
                           }
                           if(resultEntity.isSuccess() ) {
                                  titleBar.setRightDrawable(R.mipmap.btn_collect_selected);
                                  showShortToast("收藏成功");

                           }else if(resultEntity.getMsg().equals("已收藏，无需重复操作")){
                              titleBar.setRightDrawable(R.mipmap.btn_collect_selected);
                              showShortToast("收藏成功");
                           }
                       } catch (IOException | NullPointerException e) {
                           showShortToast(R.string.data_fail);
                           e.printStackTrace();
                       }
                   }
                   
                   @Override
                   public void onFailure(Call<ResponseBody> call, Throwable t) {
                       showShortToast(R.string.load_result_fail);
                   }
               });
    }

    /**
     * Bound through ContentActivity_ViewBinding, which passes the clicked view after debouncing.
     */
    @OnClick({R.id.tv_author_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_author_title:
                showView(tvAuthorTitle, tvAuthor);
                break;
        }
    }
    
    /**
     * Toggles body. A visible body is hidden, the title gets a down arrow, 5 dp padding on all
     * sides and the light blue background. A hidden body is shown, the title gets an up arrow, 5
     * dp padding only on top and bottom and a white background.
     */
    private void showView(TextView title, TextView body) {
        int pad = ScreenUtil.dp2px(this, 5.0F);
        if(body.getVisibility() == View.VISIBLE) {
            title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.arrow_down_blue), null);
            title.setPadding(pad, pad, pad, pad);
            title.setBackgroundColor(getResources().getColor(R.color.little_blue_bg));
            body.setVisibility(View.GONE);
        }else {
            title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.mipmap.arrow_up_blue), null);
            title.setPadding(0, pad, 0, pad);
            title.setBackgroundColor(getResources().getColor(R.color.white));
            body.setVisibility(View.VISIBLE);
        }
    }
    
}
