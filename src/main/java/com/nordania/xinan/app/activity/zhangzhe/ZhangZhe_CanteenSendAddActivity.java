/*
 * Form for adding one delivery staff member. Tapping save checks the name and phone, then sends a
 * signed add request. A reply with code 0 sets result 11 and closes the screen, which tells the
 * list screen to reload. Replies reach onResult2, where request code 1 is the save reply.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZhangZhe_CanteenSendAddActivity extends BaseActivity implements ResultCallback {

	@BindView(R.id.tvLeft)
	TextView tvLeft;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tvRight)
	TextView tvRight;
	@BindView(R.id.etName)
	ClearEditText etName;
	@BindView(R.id.etPhoneNum)
	ClearEditText etPhoneNum;

	/**
	 * context is cast to Activity, so callers must pass an Activity; request code 1 is what the
	 * list screen checks in onActivityResult.
	 */
	public static final void start(Context context) {
		Intent intent = new Intent(context, ZhangZhe_CanteenSendAddActivity.class);
		((Activity)context).startActivityForResult(intent, 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhangzhe_canteen_send_add);
		ButterKnife.bind(this);
		initViews();
	}

	@Override
	protected void onPause() {
		BackgroundSwitchNotifier.getInstance().onActivityPaused(ZhangZhe_CanteenSendAddActivity.this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		BackgroundSwitchNotifier.getInstance().onActivityResumed();
		super.onResume();
	}

	private void initViews() {
		tvTitle.setText("添加送餐人");
		tvLeft.setVisibility(View.VISIBLE);
		// tvRight becomes the save button, so the second click case is the save path.
		tvRight.setText("保存");
		tvRight.setVisibility(View.VISIBLE);
	}


	@OnClick({R.id.tvLeft, R.id.tvRight})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tvLeft:
				finish();
				break;
			case R.id.tvRight:
				// Raw text is used untrimmed, so a name made only of spaces passes the empty
				// check.
				String name = etName.getText().toString();
				String phoneNum = etPhoneNum.getText().toString();
				// Checks run in order (name present, phone present, phone format), and the first
				// failure shows a toast and sends nothing.
				if (TextUtils.isEmpty(name)) {
					ToastUtils.getInstance().show(this, "请输入姓名");
					return;
				}
				if (TextUtils.isEmpty(phoneNum)) {
					ToastUtils.getInstance().show(this, "请输入手机号");
					return;
				}
				if (!SignUtils.isValidPhone(phoneNum)) {
					ToastUtils.getInstance().show(this, getString(R.string.tx86_text));
					return;
				}
				// Shown only after validation passes, and hidden at the end of onResult2.
				showProgress(this);
				saveCanteenSend(name, phoneNum);
				break;
		}
	}

	private void saveCanteenSend(String name, String phoneNum) {
		ActionDispatcher service = new CanteenServiceImpl();
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
		params.put("name", name);
		params.put("phone", phoneNum);
		service.addDeliveryStaff(this, SignUtils.sign(params, this), this);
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
				case 1:// 保存送餐人

					// An empty reply leaves the form open with no toast; progress is still hidden
					// below.
					if (data == null || data.size() == 0) {
						break;
					}
					int code = (Integer) data.get("code");
					if (code == 0) {
						// Result 11 is what the list screen waits for before reloading; the toast
						// below still shows after finish is called.
						setResult(11);
						finish();
					}
					// The server message is shown whether the save succeeded or not.
					String msg = (String) data.get("msg");
					ToastUtils.getInstance().show(this, msg + "");
					break;
			}
		}
		// Runs for success, failure and empty replies alike.
		hideProgress();
	}
}
