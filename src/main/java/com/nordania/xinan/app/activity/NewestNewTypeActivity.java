/*
 * Shows a three-column grid of news categories loaded through CityInfoApi.loadLatestNewsCatalog.
 * Tapping a category opens NewestNewListActivity with that category's id and name. initViews sets
 * the title, grid, adapter and pull header, then loads the data, and a pull refresh sends the same
 * request again. onResult2 fills the grid or shows the empty-data view on success, shows a toast
 * on failure, and in every case ends the refresh and hides progress.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.adapter.NewsTypeAdapter;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.NewsType;
import com.nordania.xinan.app.customview.GridDividerDecoration;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.RefreshHeaderFactory;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

//最新资讯
public class NewestNewTypeActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener
        , ResultCallback
        , PtrHandler {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeLayout)
    PtrClassicFrameLayout swipeLayout;

    NewsTypeAdapter typeAdapter = null;

    @BindView(R.id.ivNoneHint)
    ImageView ivNoneHint;
    @BindView(R.id.tvNoneHint)
    TextView tvNoneHint;
    @BindView(R.id.llayNoneData)
    LinearLayout llayNoneData;

    /**
     * Holds the "param_key" extra. Its only use is to choose between a fixed title and the "title"
     * extra.
     */
    String paramKey = "";

    public static final void start(Context context, String paramKey, String paramValue) {
        Intent intent = new Intent(context, NewestNewTypeActivity.class);
        intent.putExtra("param_key", paramKey);
        intent.putExtra("title", paramValue);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newest_new_type);
        ButterKnife.bind(this);

        initViews();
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

    /*****************************************************
     *
     * 开始配置
     *
     ****************************************************/
    private void initViews() {
        paramKey = getIntent().getStringExtra("param_key");
        // TextUtils.isEmpty is true for a missing extra (null) as well as an empty string. Either
        // one gives the fixed tx98_text title.
        if (TextUtils.isEmpty(paramKey)) {
            tvTitle.setText(getString(R.string.tx98_text));
        } else {
            String title = getIntent().getStringExtra("title");
            tvTitle.setText(title);
        }

        tvLeft.setVisibility(View.VISIBLE);

        tvNoneHint.setText(getString(R.string.none_data_text));

        typeAdapter = new NewsTypeAdapter();

        rv.setHasFixedSize(true);
        // Three columns per row. For example, 7 categories fill rows of 3, 3 and 1.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.addItemDecoration(new GridDividerDecoration());
        rv.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener(this);

        RefreshHeaderFactory.getInstance().initClassicHeader(swipeLayout, this);
        swipeLayout.setPtrHandler(this);

        requestLocation(this);
        loadNewsTypes();
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped type's id and name become the "id" and "title" extras of the news list
        // screen.
        NewestNewListActivity.start(this, typeAdapter.getData().get(position).getId(), typeAdapter.getData().get(position).getName());
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // There is no paging. A refresh fetches the whole catalog again, and setNewData replaces
        // the grid.
        loadNewsTypes();
    }

    private void loadNewsTypes() {
        CityInfoApi api = new CityInfoApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The catalog request adds no parameters of its own. The map holds only what
        // SignUtils.sign returns.
        params = SignUtils.sign(params, this);
        api.loadLatestNewsCatalog(params, this);
    }

    @Override
    public void onResult2(Object... args) {
        if ((boolean) args[0]) {
            int status = (int) args[1];
            Map<String, Object> datas = (Map<String, Object>) args[2];
            if (status == 1 && datas != null && datas.size() != 0) {
                // An empty or missing "newTypes" list hides the grid and shows the empty-data
                // view. A non-empty one replaces the grid's data.
                ArrayList<NewsType> beans = (ArrayList<NewsType>) datas.get("newTypes");
                if (beans == null || beans.size() == 0) {
                    llayNoneData.setVisibility(View.VISIBLE);
                    swipeLayout.setVisibility(View.GONE);
                } else {
                    typeAdapter.setNewData(beans);
                    llayNoneData.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // On failure, a lost connection gets a fixed message. Otherwise args[2] is taken as
            // the message text to show.
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                ToastUtils.getInstance().showToast(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
            } else {
                String msg = (String) args[2];
                ToastUtils.getInstance().showToast(getApplicationContext(), msg);
            }
        }
        // These calls sit outside both branches, so the pull header is released even when the
        // status is not 1.
        swipeLayout.refreshComplete();
        hideProgress();
    }
}
