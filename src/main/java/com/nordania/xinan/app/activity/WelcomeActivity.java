/*
 * Runs the splash screen: it plays a GIF full screen, then opens either the first-run guide or the
 * main tab screen. Two flags decide when that can happen. animationCompleted is set by the GIF
 * listener, and permissionGranted is set by the permission check, the permission callbacks or
 * onRestart. startIfReady leaves only once both flags are true. Separately, a handler message
 * scheduled from the GIF duration calls navigateNext directly.
 */
package com.nordania.xinan.app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.permission2.NeedsPermission;
import com.nordania.xinan.app.permission2.OnPermissionDenied;
import com.nordania.xinan.app.permission2.OnShowRationale;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.ToastUtils;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WelcomeActivity extends BaseActivity implements ImageLoader.GifDurationListener, AnimationListener{
	private int delaySeconds = 10;
	boolean showGuide = false;
	GifDrawable gifDrawable = null;

	/**
	 * Any message sent to this handler runs navigateNext without checking either flag.
	 * onGifDuration posts message 1 after the GIF's length, so a 3000 ms GIF leaves the screen
	 * after about 3 s even if permission handling has not finished.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			navigateNext();
		}
	};
	boolean animationCompleted = false;
	boolean permissionGranted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {// 判断是否来自信鸽的打开方式
			finish();
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// If the signing-certificate MD5 from CommonUtils differs from the embedded value and
		// AppConfig.enabled is false, the process is ended 200 ms later. The rest of onCreate
		// keeps running in the meantime.
		if(!"74feb63fc43366d30247209ac9aad384".equals(CommonUtils.getAppSignatureMd5(getApplication())) && !AppConfig.enabled) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					System.exit(0);
				}
			}, 200);
		}
		// API 17 and lower are refused. Returning before setContentView means neither the GIF nor
		// the permission setup happens.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			ToastUtils.getInstance().showToast(getApplicationContext(),"当前App只允许运行在4.2以上版本！");
			finish();
			return;
		}
		setContentView(R.layout.activity_welcome);

		GifImageView iv = (GifImageView) findViewById(R.id.iv);
		try{
			iv.setImageResource(R.mipmap.wel1);
		} catch (Exception e){
			e.printStackTrace();
		}
		// If setImageResource threw above, the drawable may be null, and the null check below
		// covers that case.
		gifDrawable =  (GifDrawable) iv.getDrawable();
		if (gifDrawable != null) {
			gifDrawable.addAnimationListener(this);
		}

		// When this returns true, the flag is set at once. Otherwise it stays false until a
		// permission callback or onRestart sets it.
		if(checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)){
			permissionGranted = true;
		}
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
	 * Reads the first-run flag, which defaults to true. On first run it opens GuideActivity.
	 * Otherwise it records a "start" statistics event and opens TabNewActvity. finish removes the
	 * splash screen from the back stack.
	 */
	private void navigateNext() {
		showGuide = PreferenceHelper.getBoolean3(AppConfig.isFirstKey, true);
		Intent intent = new Intent();
		if(showGuide){
			intent.setClass(getApplicationContext(), GuideActivity.class);
		} else{
			BaseApplication.getInstance().initStatistics("start", "");
			intent.setClass(getApplicationContext(), TabNewActvity.class);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// 启动页屏蔽返回键
	}

	@Override
	protected void onDestroy() {
		// Removes the pending delayed message so that navigateNext cannot run after the activity
		// is destroyed.
		handler.removeMessages(1);
		handler = null;
		super.onDestroy();
	}

	@Override
	public void onGifDuration(long duration) {
		handler.sendEmptyMessageDelayed(1,duration);
	}

	@Override
	public void onAnimationCompleted(int i) {
		// The listener is removed before pause and recycle so no more callbacks reach a recycled
		// drawable. Recycling frees the GIF's frame memory.
		if (gifDrawable != null) {
			gifDrawable.removeAnimationListener(this);
			gifDrawable.pause();
			if(!gifDrawable.isRecycled()){
				gifDrawable.recycle();
			}
			}
		animationCompleted = true;
		startIfReady();
		LogUtil.logInfo("onAnimationCompleted",i);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Checks storage and audio permissions again when the user returns to this screen, and
		// moves on if both are held.
		if(checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)){
			permissionGranted = true;
			startIfReady();
		}
	}

	/**
	 * Both conditions must hold, and they can become true in either order, so every place that
	 * sets a flag calls this method.
	 */
	private void startIfReady(){
		 if(animationCompleted && permissionGranted) navigateNext();
	}

	@NeedsPermission(requestCode = 110)
	public void onPermissionGranted() {
		permissionGranted = true;
		startIfReady();
	}
	/**
	 * 回调：当用户拒绝权限，会跳转该方法
	 */
	@OnPermissionDenied(requestCode = 110)
	public void onPermissionDenied(){
		// A denial also sets the flag so the splash can move on. The only sign of the denial is
		// the toast.
		permissionGranted = true;
		startIfReady();
		ToastUtils.getInstance().showToast(getApplicationContext(), "授权失败，部分功能将无法使用");
	}

	@OnShowRationale(requestCode = 110)
	public void onShowRationale(){
		showPermissionDeniedDialog();
	}
}
