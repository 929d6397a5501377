/*
 * Shows a paged list of canteen comments under an overall rating. onCreate binds the views, and
 * initViews sets up the RecyclerView and adapter, shows progress and requests page 1. When the
 * list nears its end, the adapter calls onLoadMoreRequested, which advances page and requests
 * again. Every response arrives in onResult2, which sets the rating and score and either replaces
 * the list (first page) or appends to it (later pages). It then tells the adapter whether more
 * pages remain and hides progress. The fields page and refreshing carry state between the request
 * path and the response path.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter2.MealRecordCommentAdapter;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.bean.zhangzhe.MealRecordComment;
import com.nordania.xinan.app.bean.zhangzhe.MealRecordCommentInfo;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.config.AppConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class MealRecordCommentListActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvMark)
    TextView tvMark;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.rvComment)
    RecyclerView rvComment;

    MealRecordCommentAdapter adapter = null;

    /**
     * Page number sent with each request; starts at 1, is incremented on load-more and stepped
     * back when that load fails.
     */
    int page = 1;

    // true while showing the first page, false while loading further pages
    boolean refreshing = true;

    /**
     * Launches the list with no extras; everything it shows comes from the server request.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, MealRecordCommentListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_record_comment_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.tx196_text));
        tvLeft.setVisibility(View.VISIBLE);

        adapter = new MealRecordCommentAdapter();

        // Draws a thin line_color divider between comment rows.
        rvComment.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                        .sizeResId(R.dimen.half_dpi)
                        .color(getResources().getColor(R.color.line_color))
                        .build());

        // Lets the adapter call onLoadMoreRequested when the RecyclerView scrolls near its last
        // item.
        adapter.setOnLoadMoreListener(this, rvComment);

        rvComment.setHasFixedSize(true);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setAdapter(adapter);

        adapter.setOnLoadMoreListener((BaseQuickAdapter.RequestLoadMoreListener) this);

        // The progress shown here is hidden at the end of onResult2 on both the success and the
        // failure path.
        showProgress(this);

        loadComments();
    }

    // Requests the current page of comments
    private void loadComments() {
        // A new service object is created for each request; nothing is kept between pages.
        ActionDispatcher service = new CanteenServiceImpl();

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // Sends the stored user token with the current value of page, so the caller must update
        // page before calling.
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("page", String.valueOf(page));

        // This activity is passed as the callback, so the response comes back through onResult2.
        service.loadCanteenComments(this, map, this);
    }

    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Switches onResult2 to append mode; nothing in this class sets refreshing back to true,
        // so every later response appends.
        refreshing = false;
        // Advancing page before the request makes it ask for the next page; onResult2 undoes this
        // if the load fails.
        page++;
        loadComments();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    // os: [0] success flag, [1] result tag, [2] result map
    @Override
    public void onResult2(Object... os) {
        // os[0] must be a Boolean; only a success goes on to read the tag and the map.
        Boolean isSuccess = (Boolean) os[0];

        if (isSuccess) {
            int tag = ((Integer) os[1]).intValue();
            switch (tag) {
                // Only tag 1 is handled; any other tag skips straight to hideProgress.
                case 1:
                    Map<String, MealRecordComment> map = (Map<String, MealRecordComment>) os[2];
                    // A null or empty map leaves the rating, score and list unchanged.
                    if (map != null && map.size() != 0) {
                        MealRecordComment mealRecordComment = map.get("mealRecordComment");
                        float commentLevel = mealRecordComment.getComment_level();
                        ratingBar.setRating(commentLevel);
                        // The score label shows the float as text, e.g. a level of 4.5 becomes
                        // "4.5".
                        String markStr = String.valueOf(commentLevel);
                        tvMark.setText(markStr);
                        ArrayList<MealRecordCommentInfo> commentList = mealRecordComment.getCommentList();
                        // The first page replaces the adapter's data instead of adding to it.
                        if (refreshing) {
                            if (commentList == null || commentList.size() == 0) {
                                // An empty first page hides the list entirely rather than showing
                                // an empty RecyclerView.
                                rvComment.setVisibility(View.GONE);
                            } else {
                                adapter.setNewData(commentList);
                                rvComment.setVisibility(View.VISIBLE);
                            }
                            // Turns load-more off when the first page does not fill the
                            // RecyclerView, so a short list never asks for page 2.
                            adapter.disableLoadMoreIfNotFullPage();
                        } else {
                            // A later page with fewer than AppConfig.pageSize items takes a
                            // different adapter call than a full page.
                            if (commentList == null || commentList.size() < AppConfig.pageSize) {
                                // loadMoreEnd(false) stops further load-more calls and keeps the
                                // end-of-list footer visible; a null list takes this branch too.
                                adapter.loadMoreEnd(false);
                            } else {
                                // A full page re-enables load-more, so scrolling to the end
                                // requests the next page.
                                adapter.loadMoreComplete();
                            }
                            // A null list has already ended paging above and adds nothing here.
                            if (commentList != null) {
                                adapter.addData((Collection) commentList);
                            }
                        }

                    }
                    break;
            }
        } else {
            // A failed first page changes nothing but the progress; only a failed later page is
            // handled.
            if (!refreshing) {
                // loadMoreFail shows the adapter's retry footer. Stepping page back means a retry,
                // which increments again, asks for the same page.
                adapter.loadMoreFail();
                page--;
            }
        }

        // Runs on every path, success or failure, closing the progress opened in initViews.
        hideProgress();
    }
}
