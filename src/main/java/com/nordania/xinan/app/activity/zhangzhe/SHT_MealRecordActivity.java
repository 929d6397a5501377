/*
 * Lists canteen meal records page by page, lets the user search them by an elder's name (typed or
 * spoken) and opens a record's details on tap. initViews sets up the list, pull-to-refresh,
 * load-more, the search box and the speech dialog, then loads page 1. Every load goes through
 * loadMealRecords, which sends the token, pageNo and searchKeyword. onResult2 replaces or appends
 * the adapter data, updates the no-more-data state and steps pageNo back after a failed load-more.
 * Every path that starts a new query resets pageNo to 1 first.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.bean.zhangzhe.MealRecord;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.RecognizerResultParser;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 说明：用餐记录
 */
public class SHT_MealRecordActivity extends BaseActivity implements TextView.OnEditorActionListener, ResultCallback {
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etSearch)
    ClearEditText etSearch;
    @BindView(R.id.ivYuYin)
    ImageView ivYuYin;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    LoadingLayout loading;

    /**
     * The title extra is shown in the title bar.
     */
    public static final void start(Context ctx, String title) {
        Intent intent = new Intent(ctx, SHT_MealRecordActivity.class);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    CommonAdapter<MealRecord> adapter = null;
    /**
     * pageNo is 1-based: refresh, search and a returning result reset it to 1, and load-more
     * raises it before sending.
     */
    int pageNo = 1;
    RecognizerDialog voiceDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhangzhe_meal_record);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        StatusBarHelper.getInstance()
                .configStatusBar(this,R.color.color_ffffff,true,true);

        tvLeft.setVisibility(View.VISIBLE);
        // If the extra is absent, the "" + concatenation below shows the text "null".
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(""+title);
        etSearch.setHint("请输入老人姓名");
        loading.setEmptyText("暂无记录");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        // The empty view is shown first and is replaced by the content only when page 1 returns
        // records.
        loading.showEmpty();
        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.half_dpi).color(getResources().getColor(R.color.line_color)).build());
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the record's user name and time; the adapter is kept in a field so item
        // clicks and onResult2 can reach its data.
        rv.setAdapter(adapter = new CommonAdapter<MealRecord>(R.layout.item_zhangzhe_meal_record) {
            @Override
            protected void bindItem(CommonViewHolder holder, MealRecord data, int position) {
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);

                String name = data.getAdvanceduser_name();
                tvTime.setText(data.getTime());
                tvName.setText(name);
            }
        });
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes adapter.data directly, so it matches the list last set by
                // setData or extended by addData.
                String mid = adapter.data.get(position).getId();
                SHT_MealRecordInfoActivity.start(SHT_MealRecordActivity.this,mid);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again at page 1 and keeps the current searchKeyword.
                pageNo = 1;
                loadMealRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is raised before the request, and onResult2 lowers it again if that page
                // fails or comes back empty.
                pageNo++;
                loadMealRecords();
            }
        });
        etSearch.setOnEditorActionListener(this);

        // The dialog is built once and reused; its listener is set again each time it is shown in
        // onViewClicked.
        voiceDialog = new RecognizerDialog(this, initListener);
        voiceDialog.setParameter("language", "zh_cn");
        voiceDialog.setParameter("accent", "mandarin");
        voiceDialog.setListener(voiceListener);
        voiceDialog.setParameter("asr_ptt","0");

        showProgress(this);
        loadMealRecords();
    }

    /**
     * 初始化监听器。
     */
    private InitListener initListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A non-zero code means the speech engine did not initialise, and the code is appended
            // to a localised message.
            if (code != 0) {
                ToastUtils.getInstance().showToast(getApplicationContext(),
                        getString(R.string.tx124_text) + code);
            }
        }
    };

    private RecognizerDialogListener voiceListener = new RecognizerDialogListener() {
        // 识别结果
        public void onResult(RecognizerResult results, boolean isLast) {
            handleVoiceResult(results, isLast);
        }

        // 识别回调错误.
        public void onError(SpeechError error) {
            // On error the dialog is closed and the error text appears in a centred toast with a
            // padded background.
            voiceDialog.dismiss();
            Toast toast = Toast.makeText(getApplicationContext(),"" + error.getPlainDescription(false),Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.getView().setBackgroundResource(R.drawable.shape_toast_bg);
            toast.getView().setPadding((int)getResources().getDimension(R.dimen.dp_10),
                    (int) getResources().getDimension(R.dimen.dp_10),
                    (int)getResources().getDimension(R.dimen.dp_10),
                    (int) getResources().getDimension(R.dimen.dp_10));
            toast.show();
        }
    };

    /**
     * Collects partial recognition results across onResult calls, and is null between utterances.
     */
    StringBuffer voiceBuffer = null;

    /**
     * 听写结果处理
     *
     * @param results 结果
     * @param isLast  是否结束
     */
    private void handleVoiceResult(RecognizerResult results, boolean isLast) {
        // Created lazily, so the first partial result of a new utterance starts with an empty
        // buffer.
        if (voiceBuffer == null)
            voiceBuffer = new StringBuffer();

        String text = RecognizerResultParser.parseText(results.getResultString());
        voiceBuffer.append(text);

        if (isLast) {
            String language = voiceBuffer.toString();
            // Full-width periods are removed, so the partial results "张" and then "三。" become the
            // search text "张三".
            if (language.contains("。")) {
                language = language.replace("。", "");
            }
            if (voiceDialog != null)
                voiceDialog.dismiss();
            etSearch.setText(language);
            // The click goes through the tvSearch branch of onViewClicked, which reads etSearch
            // untrimmed and reloads from page 1.
            tvSearch.performClick();

            // Reset only after the last result, so the next utterance does not add to this one.
            voiceBuffer = null;
        }
    }

    /**
     * searchKeyword is sent with every page, including refresh and load-more, until a new search
     * replaces it; it starts empty.
     */
    String searchKeyword = "";
    private void loadMealRecords() {
        ActionDispatcher action = new CanteenServiceImpl();
        LinkedHashMap<String,String> undoneMap = new LinkedHashMap<>();
        undoneMap.put("token",PreferenceHelper.getString2(AppConfig.UserTokenKey));
        // The page number and the name filter go with the token, so paging stays inside the
        // current search.
        undoneMap.put("page",String.valueOf(pageNo));
        undoneMap.put("advanceduser_name",searchKeyword);
        action.loadCanteenMealRecords(this,SignUtils.sign(undoneMap,this), this);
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
    public void onResult2(Object... args) {
        // Only action code 1 is handled, and the page arrives as a list under the result map's
        // "mealRecords" key.
        boolean isSuccess = (boolean) args[0];
        if (isSuccess) {
            int actionCode = (int) args[1];
            Map<String, Object> result = (Map<String, Object>) args[2];
            switch (actionCode) {
                case 1:
                    if (null != result && result.size() != 0) {
                        ArrayList<MealRecord> data =
                                (ArrayList<MealRecord>) result.get("mealRecords");
                        // Page 1 replaces the list and clears a no-more-data flag left by an
                        // earlier short page; an empty or missing first page turns off load-more
                        // and shows the empty view.
                        if (pageNo == 1) {
                            refreshLayout.setNoMoreData(false);
                            if (null != data && data.size() != 0) {
                                // A first page holding fewer records than AppConfig.pageSize is
                                // handled apart from a full one. Later pages use the same
                                // comparison.
                                if (data.size() < AppConfig.pageSize) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                                loading.showContent();
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                loading.showEmpty();
                            }
                            adapter.setData(data);
                            refreshLayout.finishRefresh();
                        } else {
                            // Later pages are appended, and a page shorter than AppConfig.pageSize
                            // marks the end, which stops automatic load-more.
                            if (null != data) {
                                adapter.addData(data);
                                if (data.size() < AppConfig.pageSize) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                // A null list in a non-empty result still ends the load normally,
                                // and pageNo keeps its increment.
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                    break;
            }
        }

        // A failed or empty load-more is undone, so the next one asks for the same page again.
        if (pageNo > 1 && (!isSuccess || args[2] == null || ((Map) args[2]).isEmpty())) {
            // isSuccess is checked first, so args[2] is read only after a success;
            // finishLoadMore(false) reports the load as failed to the refresh layout.
            pageNo--;
            refreshLayout.finishLoadMore(false);
        }
        // finishRefresh and hideProgress run on every response, whichever path started the load.
        refreshLayout.finishRefresh();
        hideProgress();
    }

    @OnClick({R.id.ivYuYin, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivYuYin:
                // The speech dialog opens only when checkPermissions reports RECORD_AUDIO as
                // granted; otherwise this tap does nothing more here.
                boolean ss = checkPermissions(new String[]{
                        Manifest.permission.RECORD_AUDIO});
                if (ss) {
                    voiceDialog.setListener(voiceListener);
                    voiceDialog.show();
                    // The dialog's view tagged "textlink" is emptied each time the dialog opens.
                    TextView txt = ((TextView) voiceDialog.getWindow().getDecorView().findViewWithTag("textlink"));
                    txt.setText("");
                }
                break;
            case R.id.tvSearch:
                // Unlike the keyboard search action, this path keeps surrounding spaces in the
                // keyword.
                searchKeyword = etSearch.getText().toString();
                pageNo = 1;
                showProgress(this);
                loadMealRecords();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView op, int action, KeyEvent key) {
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftInput(etSearch);

            searchKeyword = etSearch.getText().toString().trim();
            pageNo = 1;
            showProgress(this);
            loadMealRecords();
        }
        // Returning false leaves the editor action unconsumed, so the platform's default handling
        // still runs.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with result code 11 reloads page 1 with the current keyword, and any
        // other result goes straight to super.
        if (requestCode == 1 && resultCode == 11) {
            pageNo = 1;
            showProgress(this);
            loadMealRecords();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
