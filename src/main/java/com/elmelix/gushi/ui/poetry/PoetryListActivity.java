/*
 * Shows a paged list of poetry entries, filtered by the author, dynasty, type, form and search key
 * taken from the launching Intent, with ad items mixed into the same list. initHeaderView reads
 * the filters and wires the title bar, search box, retry view and refresh listeners. Three request
 * paths all call getPoetryList with the same filters and share page, mData and encodedKey:
 * loadData and onRefresh replace the list with page 1, and onLoadMore appends the next page. Each
 * successful load ends in loadADList, which hands the shared mData and recyclerView to a new
 * InfoListAD. loadData depends on the fields that initHeaderView fills in.
 */
package com.elmelix.gushi.ui.poetry;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.elmelix.gushi.R;
import com.elmelix.gushi.base.BaseActivity;
import com.elmelix.gushi.base.ResultEntity;
import com.elmelix.gushi.common.Constants;
import com.elmelix.gushi.ui.ad.InfoListAD;
import com.elmelix.gushi.ui.ad.ListAdapter;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.widget.TitleBar;
import com.elmelix.gushi.widget.state_layout.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoetryListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;

    /**
     * 1-based page number sent with every request; loadData and onRefresh reset it to 1, and
     * onLoadMore moves it forward before asking.
     */
    private int page = 1;
    /**
     * Passed as the count argument to every InfoListAD that loadADList creates.
     */
    private static final int LIST_ITEM_COUNT = 10;
    /**
     * Typed as Object because the same list backs ListAdapter and InfoListAD;
     * InfoListAD.destroyAds runs over it before each clear.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * encodedKey is the URL-encoded form of key, and it is what actually goes to the request. The
     * two must be changed together.
     */
    private String formId = "", key = "", encodedKey = "";
    /**
     * Filter values read from the Intent; each can be null and is passed unchanged to
     * getPoetryList.
     */
    private String typeName;
    private String typeId;
    private String authorId, dynastyId;

    @Override
    protected void initHeaderView() {
        typeName = getIntent().getStringExtra("typeName");
        typeId = getIntent().getStringExtra("typeId");
        authorId = getIntent().getStringExtra("authorId");
        dynastyId = getIntent().getStringExtra("dynastyId");
        // getStringExtra returns null when an extra is absent, so formId and key can become null
        // here despite their "" initial values.
        formId = getIntent().getStringExtra("formId");
        key = getIntent().getStringExtra("key");

        // A null or empty key leaves encodedKey as "", so the first request has no search term.
        if (!isEmpty(key)) {
            try {
                // Percent-encodes the key as UTF-8 bytes, so each Chinese character becomes three
                // %XX groups and a space becomes "+".
                encodedKey = URLEncoder.encode(key, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run; if it did, encodedKey would stay "".
                e.printStackTrace();
            }
        }

        // Falls back to a fixed title when no typeName extra was given.
        if (isEmpty(typeName)) {
            titleBar.setTitleText("诗词文");
        } else {
            titleBar.setTitleText(typeName);
        }
        titleBar.isShowBackImageView(true);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.isShowRightImageView(true);
        titleBar.setRightDrawable(R.mipmap.search);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the flipper to its next child, which holds the search box, then focuses
                // the box and opens the keyboard.
                viewFlipper.setInAnimation(PoetryListActivity.this, R.anim.anim_right_in);
                viewFlipper.setOutAnimation(PoetryListActivity.this, R.anim.anim_left_out);
                viewFlipper.showNext();
                // Focusability is turned on first because requestFocus has no effect on a view
                // that cannot take focus.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                showInput(etSearch);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action a hardware Enter key reports, and IME_ACTION_SEARCH is
                // the keyboard's search button.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An IME action arrives with a null event; a key searches on its press only, so
                    // its release sends no second request.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        try {
                            // Every ASCII space is removed before searching, so "静夜 思" is sent as
                            // "静夜思"; full-width spaces are kept.
                            key = etSearch.getText().toString().replace(" ", "");
                            encodedKey = URLEncoder.encode(key, "UTF-8");
                            // loadData resets page to 1, so each new search starts from the first
                            // page.
                            loadData();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search starts.
                return false;
            }
        });

        // The retry button on the error view reloads page 1 with the current filters and key.
        stateLayout.setOnViewClick(new StateLayout.OnViewClick() {
            @Override
            public void onError() {
                loadData();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.poetry_list_activity;
    }

    @Override
    protected void loadData() {
        // Shows the progress view, which stays until this request ends in the content view or the
        // error view.
        stateLayout.showProgressView();
        page = 1;
        request.getPoetryList(authorId, encodedKey, page, typeId, formId, dynastyId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for a non-2xx reply; the NullPointerException that follows is
                    // caught below and shows the error view.
                    String jsonData = response.body().string();
                    LogUtil.e(jsonData);
                    ResultEntity result = parseResult(jsonData);
                    // A null from parseResult or from parseData is treated as a failed load, just
                    // as a network failure is.
                    if (result == null) {
                        stateLayout.showErrorView();
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        Type type = new TypeToken<List<PoetryEntity>>() {
                        }.getType();
                        List<PoetryEntity> list = parseData(jsonData, type);
                        if (list == null) {
                            stateLayout.showErrorView();
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        // destroyAds runs over the old contents before they are dropped, so the ad
                        // entries of the previous list are handled first.
                        InfoListAD.destroyAds(mData);
                        mData.clear();
                        mData.addAll(list);
                        // initView sets a new layout manager and reaches setData, which shows the
                        // content view and attaches a new adapter.
                        initView();
                    } else {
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off, so the list scrolls as a single child of the refresh
        // layout.
        recyclerView.setNestedScrollingEnabled(false);
        setData();
    }

    @Override
    protected void setData() {
        stateLayout.showContentView();

        // A new adapter over the shared mData replaces any earlier one; later appends only need
        // notifyDataSetChanged.
        ListAdapter listAdapter = new ListAdapter(this, mData, 0);
        recyclerView.setAdapter(listAdapter);
        loadADList();
    }

    /**
     * Appends the next page. The page is decremented on an empty page, a server error, a reply that
     * cannot be read or a network failure, so the next load asks for the same page again.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request is sent: from page 3 the request asks for page 4, and an
        // empty reply sets page back to 3.
        page++;
        request.getPoetryList(authorId, encodedKey, page, typeId, formId, dynastyId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stopping the load-more indicator first means it ends on every outcome, including
                // the early returns and the caught exceptions.
                refreshLayout.finishLoadMore();
                try {
                    String jsonData = response.body().string();
                    LogUtil.e(jsonData);
                    ResultEntity result = parseResult(jsonData);
                    if (result == null) {
                        page--;
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    if (result.isSuccess()) {
                        Type type = new TypeToken<List<PoetryEntity>>() {
                        }.getType();
                        List<PoetryEntity> list = parseData(jsonData, type);
                        // A null parse steps the page back, as an empty page does.
                        if (list == null) {
                            page--;
                            return;
                        }
                        if (list.size() < 1) {
                            page--;
                            return;
                        }

                        // New entries are appended after the existing ones, ads included, so the
                        // rows already shown keep their positions.
                        mData.addAll(list);

                        loadADList();
                        // The adapter set by setData is reused; the cast-free getAdapter call
                        // assumes loadData or onRefresh has already attached one.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        page--;
                    }
                } catch (IOException | NullPointerException e) {
                    page--;
                    showShortToast(R.string.data_fail);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishLoadMore();
                page--;
                showShortToast(R.string.load_result_fail);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 without the progress view; on a failure the current list
        // stays visible and only a toast is shown.
        page = 1;
        request.getPoetryList(authorId, encodedKey, page, typeId, formId, dynastyId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                refreshLayout.finishRefresh();
                try {
                    String jsonData = response.body().string();
                    LogUtil.e(jsonData);
                    ResultEntity result = parseResult(jsonData);
                    if (result == null) {
                        showShortToast(R.string.data_fail);
                        return;
                    }
                    // A reply whose result is not successful only ends the refresh indicator and
                    // leaves the list unchanged.
                    if (result.isSuccess()) {

                        Type type = new TypeToken<List<PoetryEntity>>() {
                        }.getType();
                        List<PoetryEntity> list = parseData(jsonData, type);
                        if (list == null) {
                            showShortToast(R.string.data_fail);
                            return;
                        }
                        InfoListAD.destroyAds(mData);
                        mData.clear();
                        mData.addAll(list);
                        // setData attaches a new adapter over the refilled list and starts a new
                        // ad load for it.
                        setData();
                    }
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                refreshLayout.finishRefresh();
                showShortToast(R.string.load_result_fail);

            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Clears the box, slides back to the title child, and empties key and encodedKey together
        // before reloading page 1 unfiltered.
        etSearch.setText("");
        viewFlipper.setInAnimation(this, R.anim.anim_left_in);
        viewFlipper.setOutAnimation(this, R.anim.anim_right_out);
        viewFlipper.showPrevious();
        key = "";
        encodedKey = "";
        loadData();
    }

    /**
     * A new InfoListAD is created on every call and is handed mData and recyclerView directly.
     */
    private void loadADList() {
        // Each call gives the new InfoListAD direct access to mData and recyclerView, so it works
        // on the same list the adapter shows.
        new InfoListAD(this, Constants.INFO_ID_2, LIST_ITEM_COUNT, mData, recyclerView, 4);
    }
}
