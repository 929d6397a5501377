/*
 * Runs a demo paged goods list: a RecyclerView with TestAdapter, pull-to-refresh from
 * PtrClassicFrameLayout and the adapter's load-more. pageIndex and refreshing are shared state.
 * Refresh resets to page 1 and sets refreshing; load-more moves to the next page and clears it.
 * onResult2 reads refreshing to choose between replacing and appending, and compares the row count
 * with AppConfig.pageSize to end paging. requestCount counts requests, and onResult2 sends the
 * reply while it equals 2 down the error path.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.TestAdapter;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.SingleCallback;
import com.nordania.xinan.app.request.GoodsListApi;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class TestActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        ResultCallback, PtrHandler {

  /**
   * Starts this activity from any context with no extras.
   */
  public static final void start(Context context) {
    Intent intent = new Intent(context, TestActivity.class);
    context.startActivity(intent);
  }

  @BindView(R.id.swipeLayout)
  PtrClassicFrameLayout swipeLayout;

  @BindView(R.id.rv)
  RecyclerView rv;
  TestAdapter listAdapter;

  /**
   * Page to request next, starting at 1. A failed load-more rolls it back.
   */
  int pageIndex = 1;
  /**
   * True for a refresh and false for a load-more. onResult2 reads it to decide between replacing
   * and appending.
   */
  boolean refreshing = true;
  View emptyView = null;
  /**
   * Starts at 1 and is raised only by onLoadMoreRequested; refresh does not reset it.
   */
  int requestCount = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);
    ButterKnife.bind(this);
    listAdapter = new TestAdapter();
    listAdapter.setOnLoadMoreListener(this, rv);
    // Load-more is requested when the list is within four items of its end.
    listAdapter.setPreLoadNumber(4);
    rv.setHasFixedSize(true);
    rv.setLayoutManager(new LinearLayoutManager(this));
    rv.setAdapter(listAdapter);
    // The casts pick the BaseQuickAdapter listener overloads this activity implements.
    listAdapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) this);
    listAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this);
    swipeLayout.setPtrHandler(this);
    // Inflated against the RecyclerView's parent for layout params but not attached, because
    // attachToRoot is false.
    emptyView = getLayoutInflater().inflate(R.layout.none_test, (ViewGroup) rv.getParent(), false);
    loadGoodsList();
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

  /**
   * Page size is AppConfig.pageSize. onResult uses the same value to detect the last page.
   */
  private void loadGoodsList() {
    SingleCallback goodsApi = new GoodsListApi();
    LinkedHashMap<String, String> param = new LinkedHashMap<>();
    param.put("pageSize", String.valueOf(AppConfig.pageSize));
    param.put("currentPage", String.valueOf(pageIndex));
    param.put("typeId", "110");
    param.put("version", "1");
    param.put("platform", "android");
    // Parameters are signed before sending, and this activity receives the reply in onResult2.
    goodsApi.loadGoodsList(SignUtils.sign(param, this), this);
  }

  @Override
  public void onLoadMoreRequested() {
    refreshing = false;
    pageIndex = pageIndex + 1;
    requestCount++;
    // Shows the page number about to be requested.
    ToastUtils.getInstance().showToast(TestActivity.this, "--" + pageIndex);
    loadGoodsList();
  }

  @Override
  public void onResult2(Object... objects) {

    // Only the map in slot 2 is read. A null or empty map is ignored, so the refresh or load-more
    // indicator is not finished.
    Map<String, ?> map = (Map<String, ?>) objects[2];
    if (map != null && map.size() != 0) {
      ArrayList goodsBeen = null;
      // Example: the first load (count 1) is handled. The first load-more (count 2) takes the
      // error branch and rolls pageIndex back to 1. The next load-more requests page 2 again with
      // count 3 and is handled.
      if ((goodsBeen = (ArrayList) map.get("gList")) != null && requestCount != 2) {
        if (refreshing) {
          // An empty first page leaves the existing rows in place.
          if (goodsBeen != null && goodsBeen.size() != 0) {
            listAdapter.setNewData(goodsBeen);
          }
          swipeLayout.refreshComplete();
          // Turns load-more off when the first page does not fill the screen.
          listAdapter.disableLoadMoreIfNotFullPage();
        } else {
          // Fewer rows than the page size (for example 7 of 10) marks the end of the data. A full
          // page keeps load-more available.
          if (goodsBeen.size() < AppConfig.pageSize) {
            listAdapter.loadMoreEnd(false);
          } else {
            listAdapter.loadMoreComplete();
          }
          listAdapter.addData((Collection) goodsBeen);
        }
      } else {
        ToastUtils.getInstance().showToast(TestActivity.this, "出错啦");
        listAdapter.loadMoreFail();
        if (refreshing) {
          swipeLayout.refreshComplete();
        } else {
          // Rolls the page back, so the next load-more asks for the same page again.
          pageIndex = pageIndex - 1;
        }
      }
    }
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    ToastUtils.getInstance().showToast(TestActivity.this, "button=" + position);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    ToastUtils.getInstance().showToast(TestActivity.this, "点击=" + position);
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    // Allows pulling down only when the content is scrolled to its top.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    // A refresh always restarts from page 1 in replace mode.
    refreshing = true;
    pageIndex = 1;
    loadGoodsList();
  }
}
