/*
 * Shows the signed-in user's delivery staff as a list that can be pulled to refresh, swiped to
 * delete a row, and extended through the add screen. initViews wires the list, the swipe menu and
 * the refresh header, then calls loadDeliverers. Every server reply arrives in onResult2, which
 * treats request code 1 as the list reply and 2 as the delete reply. onItemClick stores the row's
 * id in selectedId before sending the delete, and onResult2 later reads it to drop that row
 * locally. A return from the add screen with result 11 triggers a fresh load.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.adapter2.CanteenSendAdapter;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.zhangzhe.CanteenSend;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.FixRequestDisallowTouchEventPtrFrameLayout;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.RefreshHeaderFactory;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ZhangZhe_CanteenSendActivity extends BaseActivity implements ResultCallback, SwipeMenuCreator, SwipeMenuItemClickListener, PtrHandler {

	@BindView(R.id.tvLeft)
	TextView tvLeft;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.rv)
	SwipeMenuRecyclerView rv;
	@BindView(R.id.swipeLayout)
	FixRequestDisallowTouchEventPtrFrameLayout swipeLayout;
	@BindView(R.id.tvAdd)
	TextView tvAdd;
	/**
	 * Created in initViews. On a successful delete, onResult2 removes the row straight from its
	 * backing list, so that list must be mutable.
	 */
	CanteenSendAdapter adapter = null;
	/**
	 * Id of the row whose delete was requested most recently; it is overwritten on each
	 * swipe-delete and read when the delete reply arrives.
	 */
	String selectedId = "";

	/**
	 * A missing title extra shows as the text "null", because initViews appends "" to it.
	 */
	public static final void start(Context context, String title) {
		Intent intent = new Intent(context, ZhangZhe_CanteenSendActivity.class);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhang_zhe_canteen_send);
		ButterKnife.bind(this);
		initViews();
	}

	/**
	 * 设置界面UI内容
	 */
	private void initViews() {
		StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
		String title = getIntent().getStringExtra("title");
		tvLeft.setVisibility(View.VISIBLE);
		tvTitle.setText(title + "");

		adapter = new CanteenSendAdapter();
		rv.setHasFixedSize(true);
		rv.setLayoutManager(new LinearLayoutManager(this));

		rv.setSwipeMenuCreator(this);
		rv.setSwipeMenuItemClickListener(this);
		rv.setAdapter(adapter);

		// The header is set up before this activity becomes the refresh handler, so a pull calls
		// onRefreshBegin.
		RefreshHeaderFactory.getInstance().initMyHeader(swipeLayout, this);
		swipeLayout.setPtrHandler(this);
		// The first load shows a blocking progress indicator, and hideProgress at the end of
		// onResult2 dismisses it.
		showProgress(this);
		loadDeliverers();
	}
	/**
	 * 获取送餐人列表
	 */
	private void loadDeliverers() {
		ActionDispatcher service = new CanteenServiceImpl();

		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		// LinkedHashMap keeps keys in insertion order when SignUtils.sign processes them; the
		// token is read from stored preferences.
		params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));

		// The reply comes back through onResult2, where request code 1 is handled as the staff
		// list.
		service.loadDeliveryStaff(this, SignUtils.sign(params, this), this);
	}


	/**
	 * 删除送餐人
	 */
	private void deleteDeliverer(String selectedId) {
		ActionDispatcher service = new CanteenServiceImpl();

		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
		// Sent together with the token so the server deletes that single staff entry.
		params.put("id", selectedId);
		service.deleteDeliveryStaff(this, SignUtils.sign(params, this), this);
	}

	@Override
	protected void onPause() {
		BackgroundSwitchNotifier.getInstance().onActivityPaused(ZhangZhe_CanteenSendActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		BackgroundSwitchNotifier.getInstance().onActivityResumed();
		super.onResume();
	}

	@OnClick({R.id.tvLeft, R.id.tvAdd})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tvLeft:
				finish();
				break;
			case R.id.tvAdd:
					// Starts the add screen for a result; onActivityResult reloads the list only
					// when it returns the success result.
					ZhangZhe_CanteenSendAddActivity.start(this);
				break;
		}
	}

	// 创建菜单：
	@Override
	public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
		// The dp_75 dimension is converted to pixels here, because SwipeMenuItem widths are given
		// in pixels.
		int width = getResources().getDimensionPixelSize(R.dimen.dp_75);

		// MATCH_PARENT 自适应高度，保持和Item一样高
		int height = ViewGroup.LayoutParams.MATCH_PARENT;

		// Only a right-side delete item is added and viewType is ignored, so every row gets the
		// same single-button menu.
		rightMenu.addMenuItem(new SwipeMenuItem(this)
				.setBackgroundColorResource(R.color.colorSwipeMenuDel) // 背景
				.setText("删除") // 文字
				.setTextColor(Color.WHITE) // 文字颜色
				.setWidth(width)
				.setHeight(height));
	}
	// 菜单点击：
	@Override
	public void onItemClick(SwipeMenuBridge menuBridge) {
		menuBridge.closeMenu();
		int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
		// The adapter position indexes the adapter's data list directly: swiping the third row
		// gives position 2, which reads getData().get(2).getId().
		selectedId = adapter.getData().get(adapterPosition).getId();
		// Shown before the request and hidden in onResult2 once the delete reply arrives.
		showProgress(this);
		deleteDeliverer(selectedId);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A pull starts a refresh only when the list cannot scroll further up, that is, when it is
		// at its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// No progress dialog is shown here because the pull header is the indicator; onResult2
		// ends it with refreshComplete.
		loadDeliverers();
	}

	@Override
	public void onResult2(Object... args) {
		// args holds a success flag, the request code, and, on success only, a result map at index
		// 2.
		boolean success = (Boolean) args[0];
		int reqCode = (Integer) args[1];
		if (success) {
			Map<String, Object> data = (Map<String, Object>) args[2];
			switch (reqCode) {
				case 1:// 送餐人列表

					// An empty reply still ends the refresh so the header does not stay open; the
					// current list is kept.
					if (data == null || data.size() == 0) {
						swipeLayout.refreshComplete();
						break;
					}
					// The whole list is replaced by the "canteenSends" entry rather than merged.
					ArrayList<CanteenSend> dataList = (ArrayList<CanteenSend>) data.get("canteenSends");
					adapter.setNewData(dataList);
					swipeLayout.refreshComplete();
					break;
				case 2:// 删除送餐人

					// An empty delete reply shows no toast, but the progress indicator is still
					// hidden below.
					if (data == null || data.size() == 0) {
						break;
					}
					// A "code" of 0 means the delete succeeded; any other value leaves the list
					// unchanged and only shows the message.
					int code = (Integer) data.get("code");
					if (code == 0) {
						// Only the first entry whose id equals selectedId is removed. The break
						// right after remove ends the loop before the iterator steps again over
						// the changed list.
						for (CanteenSend sender : adapter.getData()) {
							if (sender.getId().equals(selectedId)) {
								adapter.getData().remove(sender);
								break;
							}
						}
						adapter.notifyDataSetChanged();
					}
					// The server message is shown for both success and failure codes; a missing
					// msg shows as "null".
					String msg = (String) data.get("msg");
					ToastUtils.getInstance().show(this, msg + "");
					break;
			}
		} else {
			// On failure the refresh header is closed for either request code.
			swipeLayout.refreshComplete();
		}
		// Runs on every path, so both the first-load and delete progress indicators are dismissed.
		hideProgress();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1 is the request code sent by ZhangZhe_CanteenSendAddActivity.start. 11 is the result the add screen sets
		// after a successful save.
		if (requestCode == 1 && resultCode == 11) {
			showProgress(this);
			loadDeliverers();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
