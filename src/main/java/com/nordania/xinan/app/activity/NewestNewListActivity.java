/*
 * Shows a paged list of news for one catalog id passed in the starting Intent, with
 * pull-to-refresh and load-more. initViews reads the extras, wires the adapter and the pull
 * header, then calls loadNewsPage, which signs catalogid and page and sends them to CityInfoApi
 * with this activity as the callback. onRefreshBegin and onLoadMoreRequested set page and
 * firstPage before each request, and onResult2 reads firstPage when the answer comes back to
 * decide between replacing the list and appending to it. A failed load-more steps page back.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.NewsAdapter;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.service.CombinedService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.News;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.RefreshHeaderFactory;
import com.nordania.xinan.app.utils.SignUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

//最新的新闻
public class NewestNewListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.RequestLoadMoreListener, ResultCallback, PtrHandler {
    @BindView(R.id.tvLeft)
    TextView tvLeft;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeLayout)
    PtrClassicFrameLayout swipeLayout;

    NewsAdapter newsAdapter;

    /**
     * One-based page number sent as "page". A pull sets it back to 1 and each load-more raises it
     * by one.
     */
    int page = 1;
    String catalogId;

    /**
     * True while the pending request is for page 1, either the first load or a pull refresh.
     * onResult2 uses it to choose setNewData over addData.
     */
    boolean firstPage = true;

    @BindView(R.id.ivNoneHint)
    ImageView ivNoneHint;
    @BindView(R.id.tvNoneHint)
    TextView tvNoneHint;
    @BindView(R.id.llayNoneData)
    LinearLayout llayNoneData;

    /**
     * The extras "id" and "title" are read back in initViews. A key changed here must
     * change there too.
     */
    public static final void start(Context context, String catalogId, String keyName) {
        Intent intent = new Intent(context, NewestNewListActivity.class);
        intent.putExtra("id", catalogId);
        intent.putExtra("title", keyName);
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
        tvLeft.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        catalogId = getIntent().getStringExtra("id");

        tvNoneHint.setText(getString(R.string.none_data_text));

        newsAdapter = new NewsAdapter();

        // Scrolling rv to its end calls onLoadMoreRequested, which fetches the next page.
        newsAdapter.setOnLoadMoreListener(this, rv);

        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(newsAdapter);

        newsAdapter.setOnItemClickListener(this);

        // Once the header and handler are set, a pull calls onRefreshBegin, which starts again
        // from page 1.
        RefreshHeaderFactory.getInstance().initClassicHeader(swipeLayout, this);
        swipeLayout.setPtrHandler(this);

        requestLocation(this);
        loadNewsPage();
    }

    private void loadNewsPage() {
        CombinedService api = new CityInfoApi();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so catalogid comes before page when the map reaches
        // SignUtils.sign.
        params.put("catalogid", catalogId);//新闻分类ID
        params.put("page", String.valueOf(page));//页码数
        // The map that sign returns replaces params, and the request sends the returned map.
        params = SignUtils.sign(params, this);

        api.loadNewsList(params, this);
    }

    @OnClick({R.id.tvLeft})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as the index into the adapter's data, and the item's detail
        // URL opens in WebPublicActivity.
        WebPublicActivity.start(this, newsAdapter.getData().get(position).getDetailUrl(), false, false, "");
    }

    @Override
    public void onLoadMoreRequested() {
        // firstPage is cleared before the request so that onResult2 appends the answer. page is
        // raised first, so the load-more after the first page asks for page 2.
        firstPage = false;
        page++;
        loadNewsPage();
    }

    @Override
    public void onResult2(Object... args) {
        // args[0] is the success flag, args[1] the status and args[2] the result map. Only status
        // 1 with a non-empty map changes the list. Any other answer reaches only hideProgress.
        if ((boolean) args[0]) {
            int status = (int) args[1];
            Map<String, Object> datas = (Map<String, Object>) args[2];
            if (status == 1 && datas != null && datas.size() != 0) {
                ArrayList<News> beans = (ArrayList<News>) datas.get("news");
                // For page 1, an empty or missing "news" list hides the list and shows the
                // empty-data view. Otherwise the new items replace whatever the adapter held.
                if (firstPage) {
                    if (beans == null || beans.size() == 0) {
                        if (swipeLayout != null) {
                            swipeLayout.setVisibility(View.GONE);
                        }
                        if (llayNoneData != null) {
                            llayNoneData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        newsAdapter.setNewData(beans);
                        if (swipeLayout != null) {
                            swipeLayout.setVisibility(View.VISIBLE);
                        }
                        if (llayNoneData != null) {
                            llayNoneData.setVisibility(View.GONE);
                        }
                    }
                    if (swipeLayout != null) {
                        swipeLayout.refreshComplete();
                    }
                    // Load-more is switched off when the first page does not fill the screen, so a
                    // short list does not set off a load-more at once.
                    newsAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    // A page shorter than AppConfig.pageSize counts as the last one. For
                    // example, if it is 10, then 7 items end loading more and 10 items allow
                    // another request.
                    if (beans == null || beans.size() < AppConfig.pageSize) {
                        newsAdapter.loadMoreEnd(false);
                    } else {
                        newsAdapter.loadMoreComplete();
                    }
                    if (beans != null) {
                        // Items are appended after the load-more state is set. A null list appends
                        // nothing.
                        newsAdapter.addData((Collection) beans);
                    }
                }
            }
        } else {
            // Only a failed load-more is undone: page steps back so the next attempt asks for the
            // same page. A failed first page leaves the list as it is and only releases the pull
            // header.
            if (!firstPage) {
                newsAdapter.loadMoreFail();
                page -= 1;
            } else if (swipeLayout != null) {
                swipeLayout.refreshComplete();
            }
        }

        // Runs for every response, whether it succeeded or failed.
        hideProgress();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the content is scrolled to its top, as PtrDefaultHandler
        // decides.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Starting again from page 1 with firstPage true makes onResult2 replace the list. For
        // example, after pages 1 to 3 are loaded, a pull asks for page 1 and setNewData drops
        // pages 2 and 3.
        firstPage = true;
        page = 1;
        loadNewsPage();
    }
}
