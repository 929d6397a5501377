/*
 * Base screen for the app's activities: on creation it registers with AppManager, sets up
 * ImmersionBar and applies the saved locale, while attachBaseContext has already wrapped the
 * context in that locale on API 26 and above. Static fields track the resumed screens, and one
 * clip at a time plays on a single background thread. A video dialog's prepared and completion
 * listeners adjust window brightness. AMap location starts only after a runtime permission grant
 * and saves each fix as "longitude,latitude" in preferences. onDestroy tears down the location
 * client, the audio executor and any showing video dialog; the other helpers cover the keyboard,
 * screen launches, a progress HUD, the heartbeat service and permission prompts.
 */
package com.nordania.xinan.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.service.LocationCallback;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.permission.PermissionRequest;
import com.nordania.xinan.app.permission.util.PermissionUtils;
import com.nordania.xinan.app.service2.UserHeartBeatService;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.AppManager;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.LanguageUtil;
import com.nordania.xinan.app.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Inherits the Auto* layout substitution from BaseAutoLayoutActivity and is its own
 * LocationCallback, so a screen can pass itself to requestLocation(this).
 */
public class BaseActivity extends BaseAutoLayoutActivity implements LocationCallback {

    /**
     * Only assigned in onResume, so it keeps the last resumed activity even after that one pauses;
     * the video listeners use it to set brightness.
     */
    public static Activity currentActivity;
    /**
     * Shared by all instances: each resume appends this activity and each pause removes one
     * occurrence, so it holds the screens currently between onResume and onPause.
     */
    public static List<Activity> activityStack = new ArrayList<>();
    private AppManager appManager;
    public ImmersionBar immersionBar = null;

    private MediaPlayer mediaPlayer;
    /**
     * Guards playAudio so only one clip plays at a time; set before the task is submitted and
     * cleared by stopPlayback on completion, error or failed prepare, which may happen off the
     * calling thread.
     */
    private volatile boolean playingAudio;
    /**
     * Created by the first playAudio and shut down in onDestroy; with one thread, submitted clips
     * run one after another.
     */
    private ExecutorService executor;
    private Intent heartBeatIntent;
    /**
     * Request code handed to PermissionRequest by checkPermissions.
     */
    public final int permissionRequestCode = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null but empty saved-state bundle gets one boolean entry, so super.onCreate
        // receives a bundle that is no longer empty.
        if (savedInstanceState != null && savedInstanceState.isEmpty()) {
            savedInstanceState.putBoolean("bug:fix", true);
        }

        super.onCreate(savedInstanceState);
        appManager = AppManager.getInstance();
        appManager.pushActivity(this);        // 添加Activity到容器中

        //动态改变沉浸式状态栏的颜色
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();

        LanguageUtil.getInstance().applyLocale();
    }

    protected void onResume() {
        // Records this as the current activity and appends it to the shared stack; onPause removes
        // it again.
        currentActivity = this;
        activityStack.add(this);
        super.onResume();
    }

    protected void onPause() {
        activityStack.remove(this);
        super.onPause();
    }

    protected void onRestart() {
        // Refreshed from whether the app is in the background, here and again in onStop, so the
        // flag is current on both sides of a background transition.
        BaseApplication.getInstance().rsaInitialized = AppManager.getInstance().isAppOnBackground(getApplicationContext());
        super.onRestart();
    }

    protected void onStop() {
        BaseApplication.getInstance().rsaInitialized = AppManager.getInstance().isAppOnBackground(getApplicationContext());
        super.onStop();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of pushActivity in onCreate; removes this activity from AppManager's
        // container.
        appManager.finishActivity(this);
        // Stops and destroys the AMap client so it delivers no more fixes to this destroyed
        // screen.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        // shutdown lets an already submitted playback task finish but accepts no new ones; the
        // MediaPlayer itself is released only through stopPlayback.
        if (executor != null) {
            executor.shutdown();
        }
        // Dismisses a video dialog still on screen so its window does not outlive the activity.
        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.dismiss();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every resource this activity loads already uses the saved
        // locale.
        super.attachBaseContext(wrapBaseContext(newBase));
    }

    private Context wrapBaseContext(Context oldBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return createLocalizedContext(oldBase);
        }
        return oldBase;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Context createLocalizedContext(Context oldBase) {
        Resources resources = oldBase.getResources();
        Locale locale = LanguageUtil.getInstance().getSavedLocale();
        if (locale == null) {
            return oldBase;
        }
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return oldBase.createConfigurationContext(configuration);

    }

    @Override
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public void showSoftInput(View v) {
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, for example by
        // hideSoftInput.
        systemService.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public void hideSoftInput(View v) {
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            // Hiding goes through the view's window token, so v must be attached to a window.
            systemService.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Empty paths and calls made while a clip is playing are ignored; the flag is set before
     * submitting, so a second call arriving before the task starts is dropped as well.
     */
    public void playAudio(final String path) {
        if (TextUtils.isEmpty(path)) return;
        if (playingAudio) return;

        playingAudio = true;
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                startPlayback(path);
            }
        });
    }


    /**
     * Builds a new MediaPlayer for each clip and prepares it synchronously on the executor thread.
     * Completion, error and a prepare IOException all end in stopPlayback, which releases the
     * player and clears playingAudio; returning true from onError marks the error handled, so
     * onCompletion is not called as well.
     */
    private void startPlayback(String path) {

        try {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopPlayback();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                    stopPlayback();
                    return true;
                }
            });
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            stopPlayback();
        }
    }

    /**
     * Clears the flag first so playAudio accepts a new path again; listeners are detached before
     * stop so no callback re-enters this method, and an IllegalStateException from stopping an
     * unprepared player is swallowed so reset and release still run.
     */
    private void stopPlayback() {
        playingAudio = false;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this instanceof LoginAllActivity || this instanceof RegAllActivity || this instanceof ForgetPwdActivity) {

        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isTouchOutsideEditText(v, event)) {
                    v.clearFocus();
                    hideSoftInput(v);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds;
     * the tests are strict, so the border counts as outside. Example: a field at left 100, top
     * 200, 300 wide and 50 high keeps x in (100, 400) and y in (200, 250) inside. Null or other
     * focus gives false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    /**
     * Receives each fix; set by requestLocation once permission is granted and called by
     * locationListener before the fix is saved.
     */
    LocationCallback locationReceiver;

    /**
     * Screens that call requestLocation(this) only want the fix saved under latLngKey; those that
     * use it override this.
     */
    @Override
    public void onLocationChanged2(AMapLocation aMapLocation) {
    }

    /**
     * Asks for fine and coarse location; on grant it stores the callback, configures the client
     * and starts continuous updates. A plain denial shows a toast and finishes this activity,
     * while a permanent denial shows the settings dialog from requestPermissionsWithCallback and
     * leaves the screen open.
     */
    public void requestLocation(final LocationCallback callback) {
        requestPermissionsWithCallback(this, new LifecycleCallback() {
            @Override
            public void onStart() {
                locationReceiver = callback;
                setupLocationClient();
                locationClient.startLocation();
            }

            @Override
            public void onStop() {
                ToastUtils.getInstance().showToast(getApplicationContext(), "授权失败，请重新授权！");
                finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Forwards every update, even a null one, to locationReceiver, then saves non-null fixes
     * longitude first, for example "116.39,39.9", under AppConfig.latLngKey.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            locationReceiver.onLocationChanged2(location);
            if (null != location) {
                String lastLocation = location.getLongitude() + "," + location.getLatitude();
                PreferenceHelper.putValue(AppConfig.latLngKey, (Object) lastLocation);
            }
        }
    };

    /**
     * Pauses updates but keeps the client for a later startLocation; the client is only destroyed
     * in onDestroy.
     */
    public void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * Client and option are built once and reused, so repeated requestLocation calls just reapply
     * the same option and listener to the same client.
     */
    private void setupLocationClient() {
        if (null == locationClient) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        if (null == locationOption) {
            locationOption = createLocationOption();
        }
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Continuous high-accuracy mode with a fix every 2000 ms, a 30000 ms network timeout,
     * addresses and the location cache enabled. setLocationProtocol is static, so HTTPS applies to
     * every client in the process, not only to this option.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption properties = new AMapLocationClientOption();
        //可选，设置定位模式
        properties.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        properties.setGpsFirst(false);
        //可选，设置网络请求超时时间
        properties.setHttpTimeOut(30000);
        //可选，设置定位间隔
        properties.setInterval(TimeUnit.SECONDS.toMillis(2));
        //可选，设置是否返回逆地理地址信息
        properties.setNeedAddress(true);
        //可选，设置是否单次定位
        properties.setOnceLocation(false);
        properties.setOnceLocationLatest(true);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        //可选，设置是否使用传感器
        properties.setSensorEnable(false);
        //可选，设置是否开启wifi扫描
        properties.setWifiScan(true);
        //可选，设置是否使用缓存定位
        properties.setLocationCacheEnable(true);
        return properties;
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, if the target is already in the task the activities above it
     * finish and the existing instance gets the intent through onNewIntent instead of being
     * recreated.
     */
    public void openActivity(Context context, Class extendActivity) {
        Intent intent = new Intent(context, extendActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same flags as openActivity; each string is stored under its position as the key, so extras
     * ("a", "b") arrive with key "0" holding "a" and key "1" holding "b", read by
     * getStringExtra("0") and so on.
     */
    public void openActivityWithExtras(Context context, Class extendActivity, String... extras) {
        Intent intent = new Intent(context, extendActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        for (int i = 0; i < extras.length; i++) {
            String extra = String.valueOf(i);
            intent.putExtra(extra, extras[i]);
        }
        context.startActivity(intent);
    }

    private KProgressHUD progressHud = null;

    /**
     * At most one HUD exists: while one is held, further calls do nothing even with another
     * context; hideProgress drops the reference so the next call builds a fresh 87 by 87 spinner
     * over a half-dimmed background.
     */
    public void showProgress(Context context) {
        if (null == progressHud) {
            progressHud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setSize(87, 87)
                    .setDimAmount(0.5f);
            progressHud.show();
        }
    }

    /**
     * Any exception from dismiss is logged instead of thrown, and the reference is cleared either
     * way.
     */
    public void hideProgress() {
        if (null != progressHud) {
            try {
                progressHud.dismiss();
            } catch (Exception e) {
                LogUtil.logInfo("hideProgressToast", e);
            }
            progressHud = null;
        }
    }

    /**
     * Video state shared by playVideo and the two listeners below; each playVideo replaces all
     * three.
     */
    Dialog videoDialog = null;
    VideoView videoView = null;
    ProgressBar progressBar = null;
    /**
     * When the video ends, sets the current activity's window brightness to 155, that is 155/255
     * or about 0.61, and closes the dialog.
     */
    MediaPlayer.OnCompletionListener videoCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (videoDialog != null) {
                setWindowBrightness(currentActivity, 155);
                videoDialog.dismiss();
            }
        }
    };

    /**
     * Once the video is ready, removes the black background set by playVideo, hides the spinner
     * and raises the current activity's window to full brightness, 255/255 = 1.0.
     */
    MediaPlayer.OnPreparedListener videoPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (videoDialog != null) {
                videoView.setBackgroundResource(android.R.color.transparent);
                progressBar.setVisibility(View.GONE);
                setWindowBrightness(BaseActivity.currentActivity, 255);
            }
        }
    };

    /**
     * Inflates a fresh layout, sizes the video to screen width with paddingTop as its top margin,
     * starts loading the URL with the controller hidden, then replaces any showing dialog with a
     * new one. The black background and spinner stay until videoPreparedListener runs; tapping
     * outside does not close the dialog, only completion or onDestroy do.
     */
    public void playVideo(String videoUrl, int paddingTop) {

        final View avatarView = getLayoutInflater().inflate(R.layout.dialog_video_show, null);
        progressBar = (ProgressBar) avatarView.findViewById(R.id.progressBar);
        videoView = (VideoView) avatarView.findViewById(R.id.videoView);

        progressBar.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getScreenWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0,paddingTop,0,0);
        videoView.setLayoutParams(layoutParams);

        Uri parse = Uri.parse(videoUrl);

        MediaController mediaController = new MediaController(this);
        mediaController.setVisibility(View.INVISIBLE);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(videoCompletionListener);
        videoView.setOnPreparedListener(videoPreparedListener);
        //加载指定的视频文件
        videoView.setVideoURI(parse);
        videoView.start();  //开始播放视频

        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.dismiss();
        }
        videoDialog = new Dialog(this, R.style.dialogStyle_no_bg);
        videoDialog.setContentView(avatarView);
        videoDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = videoDialog.getWindow().getAttributes();
        attributes.width = getScreenWidth();

        videoView.setBackgroundResource(R.color.black);
        videoDialog.show();
    }

    /**
     * Sets only this window's brightness override, leaving the system setting alone; the 0 to 255
     * input is scaled to 0 to 1, so 128 gives about 0.50.
     */
    private void setWindowBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 亮度值除以255
        float f = Float.valueOf(brightness) * (1.0f / 255.0f);
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    private int getScreenBrightness() {
        int value = 0;
        try {
            // Yields 0 when the system brightness setting is not found.
            value = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The intent is built once and shared with stopHeartBeat, so start and stop address the same
     * service component.
     */
    public void startHeartBeat() {
        if (heartBeatIntent == null) {
            heartBeatIntent = new Intent(this, UserHeartBeatService.class);
        }
        startService(heartBeatIntent);
    }

    public void stopHeartBeat() {
        if (heartBeatIntent == null) {
            heartBeatIntent = new Intent(this, UserHeartBeatService.class);
        }
        stopService(heartBeatIntent);
    }

    /**
     * Returns true when every permission is already granted; otherwise starts a request under
     * permissionRequestCode and returns false, and the outcome arrives later through
     * onRequestPermissionsResult.
     */
    public boolean checkPermissions(String... permissions) {
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(this, permissions);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            PermissionRequest
                    .forActivity(this)
                    .requestCode(permissionRequestCode).permissions(permissions)
                    .request();
            return false;
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result, whatever its request code, goes to PermissionRequest to be matched against
        // the request started in checkPermissions.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void showPermissionDeniedDialog() {
        // Skipped while the activity is finishing; the button opens this app's details page in
        // system settings as a new task kept out of history and recents.
        if (!isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("需要访问“主要”许可权，请到“应用资讯->许可权”中授予！");
            dialog.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton("取消", null);
            dialog.show();
        }
    }

    /**
     * On grant callback.onStart runs. On denial, if any permission was denied with
     * do-not-ask-again, the user is offered the settings screen and the callback is not called at
     * all; otherwise callback.onStop runs. A null callback is allowed.
     */
    public void requestPermissionsWithCallback(final Context context, final LifecycleCallback callback, String... dangerousMPermissions) {
        AndPermission.with(this)
                .permission(dangerousMPermissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (callback != null) callback.onStart();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setMessage("需要访问“主要”许可权，请到“应用资讯->许可权”中授予！");
                            dialog.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AndPermission.permissionSetting(BaseActivity.this).execute();
                                }
                            });
                            dialog.setNegativeButton("取消", null);
                            dialog.show();
                        } else {
                            if (callback != null) callback.onStop();
                        }
                    }
                }).start();
    }
}
