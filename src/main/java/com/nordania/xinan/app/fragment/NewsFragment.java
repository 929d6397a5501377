package com.nordania.xinan.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.adapter.NewsAdapter;
import com.nordania.xinan.app.bean.News;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.FixRequestDisallowTouchEventPtrFrameLayout;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.service.CombinedService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.utils.RefreshHeaderFactory;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One news category tab of NewsListActivity: the category's news, page by page, from
 * newsListPath ("catalogid" and "page", as NewestNewListActivity asks for one category). Pull
 * down reloads page 1, scrolling to the end asks for the next page; a page shorter than
 * AppConfig.pageSize is the last one, and a first page that fits on the screen has no next
 * page to scroll to. Tapping a news item opens its detailUrl in
 * WebPublicActivity.
 */
public class NewsFragment extends Fragment implements ResultCallback, PtrHandler,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private Context context;
    private Activity activity;
    private View rootView;
    private RecyclerView rv;
    private FixRequestDisallowTouchEventPtrFrameLayout swipeLayout;
    private TextView tvNoneHint;
    private NewsAdapter newsAdapter;

    /** The news category sent as "catalogid". */
    private String catalogId;
    /** The tab's position; the first tab is the one on screen at start and shows the progress. */
    private int index;
    private int page = 1;
    private boolean firstPage = true;

    public static NewsFragment newInstance(String catalogId, int index) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("catalogid", catalogId);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            catalogId = args.getString("catalogid");
            index = args.getInt("index");
        }
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built and loaded once; a recreated view reuses the cached one.
        if (rootView == null) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            View list = inflater.inflate(R.layout.fragment_theme_department_type, frame, false);
            frame.addView(list);
            tvNoneHint = new TextView(inflater.getContext());
            tvNoneHint.setText(R.string.none_data_text);
            tvNoneHint.setGravity(Gravity.CENTER);
            tvNoneHint.setVisibility(View.GONE);
            frame.addView(tvNoneHint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = frame;
            rv = (RecyclerView) list.findViewById(R.id.rv);
            swipeLayout = (FixRequestDisallowTouchEventPtrFrameLayout) list.findViewById(R.id.swipeLayout);
            initView();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        RefreshHeaderFactory.getInstance().initHeadRefresh(swipeLayout, context);
        swipeLayout.setPtrHandler(this);

        newsAdapter = new NewsAdapter();
        newsAdapter.setOnLoadMoreListener(this, rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(this);

        if (index == 0 && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(context);
        }
        loadPage();
    }

    private void loadPage() {
        CombinedService api = new CityInfoApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("catalogid", catalogId);
        params.put("page", String.valueOf(page));
        params = SignUtils.sign(params, context);
        api.loadNewsList(params, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        News news = newsAdapter.getData().get(position);
        WebPublicActivity.start(context, news.getDetailUrl(), false, false, "");
    }

    @Override
    public void onLoadMoreRequested() {
        firstPage = false;
        page++;
        loadPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        firstPage = true;
        page = 1;
        loadPage();
    }

    /**
     * args: [0] success flag, [1] status (1 for the news list), [2] the data map on success
     * ("news": the page's items) or the failure message.
     */
    @Override
    public void onResult2(Object... args) {
        if (rootView == null) {
            return;
        }
        if ((boolean) args[0]) {
            int status = (int) args[1];
            Map<String, Object> datas = (Map<String, Object>) args[2];
            if (status == 1 && datas != null) {
                ArrayList<News> beans = (ArrayList<News>) datas.get("news");
                if (firstPage) {
                    boolean empty = beans == null || beans.size() == 0;
                    newsAdapter.setNewData(empty ? new ArrayList<News>() : beans);
                    tvNoneHint.setVisibility(empty ? View.VISIBLE : View.GONE);
                    swipeLayout.refreshComplete();
                    newsAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    if (beans == null || beans.size() < AppConfig.pageSize) {
                        newsAdapter.loadMoreEnd(false);
                    } else {
                        newsAdapter.loadMoreComplete();
                    }
                    if (beans != null) {
                        newsAdapter.addData((Collection) beans);
                    }
                }
            }
        } else {
            // A failed further page is asked for again next time; a failed first page keeps the
            // list as it was. Either way the reason is shown, as on the news screens.
            ToastUtils.getInstance().showToast(context, (String) args[2]);
            if (firstPage) {
                swipeLayout.refreshComplete();
            } else {
                newsAdapter.loadMoreFail();
                page -= 1;
            }
        }
        if (index == 0 && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgress();
        }
    }
}
