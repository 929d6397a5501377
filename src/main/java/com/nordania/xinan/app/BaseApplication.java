/*
 * Sets up the process-wide application object and then serves as its singleton through
 * getInstance. The static block registers the default pull-to-refresh header and footer before any
 * instance exists. onCreate installs the crash screen when enabled, restores the saved user, then
 * starts the speech, share and xUtils libraries. initAppState runs early because it sets the
 * instance field that getInstance, initPublicRsa and clearUserSession read. Network requests go
 * through one lazily created Volley queue: addRequest checks connectivity before queueing, and
 * cancelRequests does nothing until the queue exists.
 */
package com.nordania.xinan.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.bean.Statistics;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.EncryptedPreferences;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.CryptoUtils;
import com.nordania.xinan.app.utils.LanguageUtil;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignatureVerifier;
import com.nordania.xinan.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class BaseApplication extends Application {


  /**
   * Log or request TAG
   */
  public static final String DEFAULT_REQUEST_TAG = "VolleyPatterns";


  static String packageName = "com.nordania.xinan";

  static String accountProvider = "com.nordania.xinan.account_provider";
  static {
    //设置全局的Header构建器
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
      @Override
      public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // Every SmartRefreshLayout that has no header of its own gets a classic header built from
        // its context.
        return new ClassicsHeader(context);//指定为经典Header
      }
    });
    //设置全局的Footer构建器
    SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
      @Override
      public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        //指定为经典Footer
        return new ClassicsFooter(context).setDrawableSize(20);
      }
    });
  }

  /**
   * Application instance
   */
  private static BaseApplication instance;

  /**
   * Volley request queue
   */
  private RequestQueue requestQueue;
  private EncryptedPreferences prefs;
  /**
   * Empty until initAppState replaces it with the signature computed by SignatureVerifier.
   */
  private String deviceId = "";
  public boolean rsaInitialized = false;
  public UserInfo userInfo = null;
  public String statusCode = "0";

  /**
   * Stays null until getStatistics or initStatistics first creates it. clearStatistics accepts the
   * null case.
   */
  private ArrayList<Statistics> statistics = null;

  @Override
  public void onCreate() {
    super.onCreate();
    // The crash screen is installed only when AppConfig.enabled is set.
    if (AppConfig.enabled) {
      CustomActivityOnCrash.install(this);
    }
    // Runs before the library setup, so the instance, prefs, saved user and locale are already in
    // place when those calls run.
    initAppState();
    // 语音识别
    SpeechUtility.createUtility(this, "appid=" + AppConfig.appCode);
    initShareConfig();

    // 初始化第三方框架
    Config.isJumptoAppStore = true; // 设置由友盟SDK跳转系统应用市场时，不经过二次确认页面，直接跳转到应用市场。
    // The share SDK is started after initShareConfig has registered the WeChat and QQ keys.
    UMShareAPI.get(getApplicationContext());

    org.xutils.x.Ext.init(this);
    org.xutils.x.Ext.setDebug(false);//是否输出debug日志

  }

  /**
   * Loads the public key only once. If CryptoUtils.publicKey is already set, this returns true and
   * loads nothing. Otherwise it returns the result of the load. It passes the static instance, so
   * it needs onCreate to have run first.
   */
  public boolean initPublicRsa() {
    boolean res = true;
    if (CryptoUtils.publicKey == null) {
      res = CryptoUtils.loadPublicKey(CryptoUtils.publicKeyData, instance);
      LogUtil.logInfo("initPublicRSA", res);
    }
    return res;
  }


  private void initShareConfig() {
    /* 设置微信 */
    PlatformConfig.setWeixin(AppConfig.wechatAppId, AppConfig.apiKey);

    /* QQ */
    PlatformConfig.setQQZone(AppConfig.qqAppId, AppConfig.qqAppKey);
  }


  /**
   * Creates the list on first call and returns the same shared list after that, so callers add to
   * it directly.
   */
  public ArrayList<Statistics> getStatistics() {
    if (statistics == null) {
      statistics = new ArrayList<>();
    }
    return statistics;
  }

  /**
   * Empties the list but keeps the object. It does nothing if the list was never created.
   */
  public void clearStatistics() {
    if (statistics != null) {
      statistics.clear();
    }
  }

  public void initStatistics(String actionCode, String des) {
    if (statistics == null) {
      statistics = new ArrayList<>();
    }
  }

  private void initAppState() {
    // Set first so that getInstance returns this object for the rest of startup.
    instance = this;
    this.deviceId = new SignatureVerifier(this).computeLocalSignature();
    prefs = new EncryptedPreferences(getApplicationContext(), "csp_security_prefs", Context.MODE_PRIVATE);

    // An empty string means no login was saved, and userInfo then stays null. Otherwise the stored
    // JSON is parsed back into a UserInfo.
    String userStr = prefs.getString(AppConfig.userKey, "");
    if (!TextUtils.isEmpty(userStr)) {
      Gson gson = new Gson();
      userInfo = gson.fromJson(userStr, UserInfo.class);
    }
    initPlaceholder();
    // LanguageUtil must be initialised before its instance can apply the saved locale.
    LanguageUtil.init(this);
    LanguageUtil.getInstance().applyLocale();
  }

  /**
   * Remove the stored login data and the current user
   */
  public void clearUserSession() {
    // Drops the token, token time, user type and user JSON. The next startup then finds no saved
    // user.
    PreferenceHelper.removeValue(AppConfig.userTokenKey);
    PreferenceHelper.removeValue(AppConfig.tokenTimeKey);
    PreferenceHelper.removeValue(AppConfig.userTypeKey);
    PreferenceHelper.removeValue(AppConfig.userKey);
    BaseApplication.getInstance().userInfo = null;
  }

  /**
   * Keep the user and store it as JSON
   */
  public void saveUserInfo(UserInfo userInfo) {
    // The in-memory user is replaced first. The JSON is then stored under the same userKey that
    // initAppState reads at startup.
    this.userInfo = userInfo;
    Gson gson = new Gson();
    String userStr = gson.toJson(userInfo);
    PreferenceHelper.putValue(AppConfig.userKey, (Object) userStr);
  }

  public EncryptedPreferences getPrefs() {
    return prefs;
  }

  public String getAppDeviceId() {
    return deviceId;
  }


  /**
   * Get the application instance
   *
   * @return application instance
   */
  public static synchronized BaseApplication getInstance() {
    // Returns null before onCreate has run.
    return instance;
  }

  /**
   * Get or create Volley request queue
   *
   * @return request queue
   */
  public RequestQueue getRequestQueue() {
    // Created on first use with the application context. cancelRequests never triggers this
    // creation.
    if (requestQueue == null) {
      requestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    return requestQueue;
  }

  /**
   * Set the default retry policy for requests and add to volley request queue
   *
   * @param request request that want to be made.
   */
  public void addRequest(Request request) {
    // When connected, the request gets a 60000 ms timeout and 0 retries, then is queued. When
    // offline, the request is dropped. If an activity is current, a network-error toast is shown
    // and its progress is hidden 200 ms later. With no current activity, nothing visible happens.
    if (isNetworkAvailable()) {
      //超时一分钟，不重试
      request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      getRequestQueue().add(request);
    } else if (BaseActivity.currentActivity != null) {
      ToastUtils.getInstance().showToast(
          BaseActivity.currentActivity,
          getString(R.string.pull_to_refresh_network_error));
      // A Handler with no Looper argument binds to the calling thread's Looper, so this branch
      // must be called from a thread that has one, such as the main thread.
      final android.os.Handler handler = new android.os.Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          ((BaseActivity) BaseActivity.currentActivity).hideProgress();
        }
      }, 200);
    }
  }

  /**
   * Add request to request queue with given TAG
   *
   * @param request request that want to be made.
   * @param tag     TAG of requests
   */
  public void addRequestWithTag(Request request, String tag) {
    // A null or empty tag falls back to DEFAULT_REQUEST_TAG. This path skips addRequest's
    // connectivity check and retry policy.
    request.setTag(TextUtils.isEmpty(tag) ? DEFAULT_REQUEST_TAG : tag);
    getRequestQueue().add(request);
  }

  /**
   * Cancel requests that previously made.
   *
   * @param TAG TAG of request
   */
  public void cancelRequests(Object TAG) {
    // Nothing is cancelled if the queue was never created or the tag is null.
    if (requestQueue != null) {
      if (TAG != null) requestQueue.cancelAll(TAG);
    }
  }

  /**
   * Is Network Available
   *
   * @return returns is network available or not
   */
  public boolean isNetworkAvailable() {
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
      NetworkInfo ni = cm.getActiveNetworkInfo();
      // True only when there is an active network that reports both isConnected and the CONNECTED
      // state.
      return ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED;
    }
    return false;
  }

  private void initPlaceholder() {

  }

}
