/*
 * Shows a poetry home screen: a search box, a daily sentence fetched through the Jinrishici client
 * with its match tags in a horizontal list, a banner ad, and shortcut buttons that open poem lists
 * or the category screen. initHeaderView sets up the ad, the search listener and the client, then
 * calls initView to prepare the list and the typeface. loadData fetches a sentence asynchronously,
 * and its callback stores the result in mData before setData fills the views. Every click goes
 * through onViewClicked, and list screens get their category from the Intent extras written by the
 * four-argument startActivity.
 */
package com.elmelix.gushi.ui.poetry;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jinrishici.sdk.android.JinrishiciClient;
import com.jinrishici.sdk.android.listener.JinrishiciCallback;
import com.jinrishici.sdk.android.model.DataBean;
import com.jinrishici.sdk.android.model.JinrishiciRuntimeException;
import com.jinrishici.sdk.android.model.PoetySentence;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseFragment;
import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.ui.ad.BannerAD;
import com.elmelix.gushi.ui.poetry.type.PoetryTypeActivity;

public class PoetryFragment extends BaseFragment {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.tv_banner_content)
    TextView tvBannerContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.container)
    ViewGroup container;

    /**
     * Last sentence returned by the client; it stays null until the first successful fetch, so
     * setData must not run before done has stored it.
     */
    private DataBean mData;

    @Override
    protected int getLayoutRes() {
        return R.layout.poetry_fragment;
    }

    @Override
    protected void initHeaderView() {
        // The ad is built into the bound container here, and again in onResume whenever the
        // fragment is visible.
        new BannerAD(getActivity(), Constants.BANNER_ID, container);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A soft-keyboard action delivers no KeyEvent; a key opens the list on its press only.
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Only ASCII spaces are stripped, so input "a b c" is sent as key "abc"; other
                    // whitespace stays.
                    String key = etSearch.getText().toString().replace(" ", "");
                    Intent intent = new Intent(mContext, PoetryListActivity.class);
                    intent.putExtra("key", key);
                    startActivity(intent);
                }
                // Returning false leaves the event unconsumed, so the default editor action
                // handling still runs after the list opens.
                return false;
            }
        });
        JinrishiciClient.getInstance().init(mContext);
        initView();
    }

    @Override
    protected void loadData(View view) {
        // The view argument is unused, which is why the refresh button can pass mRootView. The
        // sentence arrives later through the callback, not as a return value.
        JinrishiciClient.getInstance().getOneSentenceBackground(new JinrishiciCallback() {

            @Override
            public void done(PoetySentence poetySentence) {
                mData = poetySentence.getData();
                setData();
            }

            // A failed fetch leaves mData and the shown sentence as they were.
            @Override
            public void error(JinrishiciRuntimeException e) {

            }
        });
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        Typeface typeface = ResourcesCompat.getFont(mContext, R.font.regular_script);
        tvBannerContent.setTypeface(typeface);
    }

    @Override
    protected void setData() {
        // A new adapter is built on every call, so each refresh replaces the tag row rather than
        // adding to it.
        PoetryTagAdapter adapter = new PoetryTagAdapter(mContext, R.layout.poetry_tag_item, mData.getMatchTags());
        recyclerView.setAdapter(adapter);
        // A line break follows each full-width comma: content "A，B。" is shown as "A，" and then
        // "B。" on the next line. ASCII commas are left alone.
        tvBannerContent.setText(mData.getContent().replace("，", "，\n"));
    }

    @OnClick({R.id.img_type, R.id.tv_search, R.id.tv_cancel, R.id.img_refresh, R.id.tv_type_1,
            R.id.tv_type_2, R.id.tv_type_3, R.id.tv_type_4, R.id.tv_type_5, R.id.tv_type_6,
            R.id.tv_type_7, R.id.tv_type_8, R.id.tv_type_9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_type:
            case R.id.tv_type_9:
                startActivity(PoetryTypeActivity.class);
                // overridePendingTransition has to come right after startActivity to apply to that
                // transition.
                getActivity().overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                break;
            // Flips to the ViewFlipper's next child with a right-to-left slide, then makes the
            // edit text focusable and focuses it before showInput is called.
            case R.id.tv_search:
                viewFlipper.setInAnimation(mContext, R.anim.anim_right_in);
                viewFlipper.setOutAnimation(mContext, R.anim.anim_left_out);
                viewFlipper.showNext();
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                showInput(etSearch);
                break;
            case R.id.tv_cancel:
                etSearch.setText("");
                viewFlipper.setInAnimation(mContext, R.anim.anim_left_in);
                viewFlipper.setOutAnimation(mContext, R.anim.anim_right_out);
                viewFlipper.showPrevious();
                break;
            case R.id.img_refresh:
                loadData(mRootView);
                break;
            // Each shortcut passes a display name and a category id. Types 4 and 6 instead pass an
            // empty typeId and put their value in formId.
            case R.id.tv_type_1:
                startActivity(PoetryListActivity.class, "唐诗三百", "77");
                break;
            case R.id.tv_type_2:
                startActivity(PoetryListActivity.class, "宋词精选", "4");
                break;
            case R.id.tv_type_3:
                startActivity(PoetryListActivity.class, "古诗三百", "107");
                break;
            case R.id.tv_type_4:
                startActivity(PoetryListActivity.class, "文言文", "", "4");
                break;
            case R.id.tv_type_5:
                startActivity(PoetryListActivity.class, "咏史怀古", "50");
                break;
            case R.id.tv_type_6:
                startActivity(PoetryListActivity.class, "元曲", "", "3");
                break;
            case R.id.tv_type_7:
                startActivity(PoetryListActivity.class, "小学古诗", "9");
                break;
            case R.id.tv_type_8:
                startActivity(PoetryListActivity.class, "初中文言", "104");
                break;
        }
    }

    @Override
    protected void startActivity(Class<?> clazz, String typeName, String typeId) {
        // Sends an empty formId, so list screens always receive all three extras.
        startActivity(clazz, typeName, typeId, "");
    }

    protected void startActivity(Class<?> clazz, String typeName, String typeId, String formId) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra("typeName", typeName);
        intent.putExtra("typeId", typeId);
        intent.putExtra("formId", formId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden, so a hidden fragment builds no extra ad
        // on resume.
        if (isVisible()) {
            new BannerAD(getActivity(), Constants.BANNER_ID, container);
        }
    }
}
