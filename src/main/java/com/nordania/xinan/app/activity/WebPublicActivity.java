/*
 * Shows an in-app web page. The launch intent gives a URL, and buildUrl adds login, location,
 * version and source parameters before loadPage displays it. For a fixed set of pages a JavaScript
 * bridge is registered. Its appPage and h5Use calls let the page open app screens after login and
 * verification checks, show share dialogs, pick photos or start face checks. Both do nothing while
 * a page from another host than the opened URL is showing. Photo results and some activity results
 * go back to the page by loading javascript: URLs, with fromH5 choosing the callback form, and the
 * chrome client's custom-view callbacks drive a fullscreen video container that back presses close
 * first.
 */
package com.nordania.xinan.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ChoiceDialog;
import com.nordania.xinan.app.customview.ShareNewDialog;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.takephoto.TakePhotoHelper;
import com.nordania.xinan.app.utils.AppManager;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CacheUtils;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.CryptUtils;
import com.nordania.xinan.app.utils.CryptoUtils;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.RefreshHeaderFactory;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.google.gson.Gson;
import com.jph.takephoto.model.TResult;
import com.umeng.socialize.UMShareAPI;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extends TakePhotoActivity so the photo callbacks below receive picked images. As its own
 * PtrHandler it decides whether pull-to-refresh may start, and reloads the page when it does.
 */
public class WebPublicActivity extends TakePhotoActivity implements View.OnClickListener, PtrHandler {

    /**
     * Single WebView that shows every page; it is bound by ButterKnife in onCreate, so it is null
     * until bind runs.
     */
    @BindView(R.id.web_txt_img)
    WebView webTxtImg;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    /**
     * Hidden for fitem.html pages in setupWebView and shown for all others.
     */
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.imgTop)
    ImageView imgTop;
    /**
     * Pull-to-refresh wrapper; PublicWebChromeClient ends its refresh state when progress reaches
     * 100.
     */
    @BindView(R.id.swipeLayout)
    PtrClassicFrameLayout swipeLayout;

    /**
     * Cleared by onReceivedError; while false, onPageFinished leaves the WebView hidden and the
     * error title in place. Nothing in this class sets it back to true.
     */
    private Boolean pageOk = true;
    /**
     * Starts as the launch extra and is rewritten in place by buildUrl, so after a load it carries
     * the appended query parameters; shownByOpenedHost and the share button read this built form.
     */
    String url = "";
    String itemValue = "1";

    /**
     * Gate for pull-to-refresh; it starts false and no code here changes it, so checkCanDoRefresh
     * returns false as written.
     */
    boolean refreshAllowed = false;
    /**
     * True when launched with isReceiver; together with a fnewsdetail.html URL it makes back open
     * NewestNewTypeActivity instead of simply closing.
     */
    boolean fromReceiver = false;
    /**
     * When true, buildUrl puts the token inside an encrypted request_data parameter and
     * setupWebView registers the JavaScript bridge, whatever the page name.
     */
    boolean isAppUrl = false;
    String title = "";
    String content = "";
    /**
     * From the isShare extra; decides whether the share button on the right of the title bar is
     * visible.
     */
    boolean shareEnabled = false;
    /**
     * Name under which JsBridge is exposed to page scripts; onDestroy removes the same name.
     */
    final String jsInterfaceName = "AppJsInterface";
    // The page the WebView shows now; the bridge opens screens only for the host the app opened.
    volatile String shownUrl;


    /**
     * Launches this screen with its URL and flags. Only the first flag value is passed on; title,
     * content and isShare are not set here, so a launch through this method reads them as null,
     * null and false.
     */
    public static final void start(Context context, String url, boolean fromReceiver
            , boolean isAppUrl, String id, String... flag) {
        Intent mIntent = new Intent(context, WebPublicActivity.class);
        mIntent.putExtra("isReceiver", fromReceiver);
        mIntent.putExtra("url", url);
        mIntent.putExtra("isAppUrl", isAppUrl);
        mIntent.putExtra("id", id);
        // The varargs may be empty or null; with no flag the extra is absent and the
        // FanKuiActivity branch of the bridge falls back to the page's second parameter.
        if (flag != null && flag.length > 0) {
            mIntent.putExtra("flag", flag[0]);
        }
        context.startActivity(mIntent);
    }

    /**
     * Records which bridge method ran last: false after appPage, true after h5Use. takeSuccess
     * uses it to pick the page callback for a picked photo.
     */
    boolean fromH5 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Must run before setupWebView, which touches the bound views.
        ButterKnife.bind(this);
        StatusBarHelper.getInstance().configStatusBar(this, R.color
                .color_ffffff, true, true);
        // Extras are read before setupWebView because its bridge and title-bar decisions look at
        // the raw URL, before buildUrl adds parameters.
        url = getIntent().getStringExtra("url");
        fromReceiver = getIntent().getBooleanExtra("isReceiver", false);
        isAppUrl = getIntent().getBooleanExtra("isAppUrl", false);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        shareEnabled = getIntent().getBooleanExtra("isShare", false);
        // Order matters: settings, clients and the bridge are in place before buildUrl triggers
        // the first loadUrl.
        setupWebView();
        buildUrl();

    }


    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(WebPublicActivity.this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    /**
     * Appends query parameters to url and starts the load. Pages in the app set (isAppUrl,
     * changjing.html, suggest.html) get request_time and, when logged in, the token as a JSON
     * object encrypted into request_data. Other pages get a plain token unless one is already in
     * the URL. Every page then gets user_loc, version and source=az.
     */
    private void buildUrl() {
        if ((isAppUrl || url.contains("changjing.html") || url.contains("suggest.html"))) {
            //这两个app端加解密进行判断

            Map<String, String> map = new LinkedHashMap<>();
            // Millisecond timestamp placed in the encrypted payload; the LinkedHashMap keeps
            // request_time ahead of token in the JSON.
            String requestTime = String.valueOf(System.currentTimeMillis());
            map.put("request_time", requestTime);
            if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
            }
            String requestData = new Gson().toJson(map);

            String signStr = "";

            // If encryption throws, signStr stays empty and the URL still gets request_data= with
            // no value.
            try {
                signStr = CryptoUtils.encrypt(requestData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (url.contains("?")) {
                url += "&request_data=" + signStr;
            } else {
                url += "?request_data=" + signStr;
            }
        } else {
            if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                // Any existing token= text in the URL, including a longer parameter name ending in
                // token=, stops another token being added.
                if (!url.contains("token=")) {
                    if (url.contains("?")) {
                        url += "&token=" + PreferenceHelper.getString2(AppConfig.userTokenKey);
                    } else {
                        url += "?token=" + PreferenceHelper.getString2(AppConfig.userTokenKey);
                    }
                }
            }
        }

        if (!url.contains("?")) {
            url += "?user_loc=" + PreferenceHelper.getString2(AppConfig.latLngKey);
        } else {
            url += "&user_loc=" + PreferenceHelper.getString2(AppConfig.latLngKey);
        }

        url += "&version=" + AppManager.getInstance().getVersionName(this) + "&source=az";

        // The progress indicator shown here is hidden by PublicWebChromeClient when progress
        // reaches 100.
        showProgress(this);
        loadPage();
    }

    /**
     * Replaces url with the new intent's URL and rebuilds it. The bridge registration from
     * setupWebView is not revisited, and getIntent() still returns the first intent because
     * setIntent is not called; onActivityResult and the FanKui branch read that first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            url = intent.getStringExtra("url");
            buildUrl();
        }

    }

    /**
     * Loads the current url, then clears the back stack one second later on the UI thread, so back
     * navigation does not return to earlier loads such as a rebuilt URL. clearHistory keeps the
     * current entry, so the delay lets the new page become that entry first.
     */
    private void loadPage() {
        webTxtImg.loadUrl(url);
        webTxtImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webTxtImg != null) {
                    webTxtImg.clearHistory();
                }
            }
        }, 1000);
    }

    /**
     * Tears down the WebView before super.onDestroy. It removes the bridge name and, on API 11 to
     * 16, the interface names the platform injects itself, then clears the WebView cache and
     * history and the app cache via CacheUtils, and destroys the view.
     */
    @Override
    protected void onDestroy() {
        if (webTxtImg != null) {
            webTxtImg.removeJavascriptInterface(jsInterfaceName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < 17) {
                try {
                    webTxtImg.removeJavascriptInterface("searchBoxJavaBridge_");
                    webTxtImg.removeJavascriptInterface("accessibility");
                    webTxtImg.removeJavascriptInterface("accessibilityTraversal");
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
            webTxtImg.clearCache(true);
            webTxtImg.clearHistory();
            CacheUtils.getInstance().clearCache(getApplicationContext());
            webTxtImg.destroy();
        }

        super.onDestroy();
    }

    /**
     * Back order: leave fullscreen video first, then step back in WebView history, then for
     * receiver launches on fnewsdetail.html open NewestNewTypeActivity and finish, otherwise
     * default back. The title bar's left button and the bridge's ret command both end here.
     */
    @Override
    public void onBackPressed() {
        try {
            webTxtImg.canGoBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fullscreenView != null) {
            exitFullscreen();
        } else if (webTxtImg.canGoBack()) {
            webTxtImg.goBack();
        } else if (fromReceiver && url.contains("fnewsdetail.html")) {
            startActivityTo(this, NewestNewTypeActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Configures the title bar, share button, pull-to-refresh and WebView settings for the launch
     * URL; with a null URL it returns before touching anything.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        if (url == null) {
            return;
        }

        if (url.contains("fitem.html")) {
            layoutTitleBar.setVisibility(View.GONE);
        } else {
            layoutTitleBar.setVisibility(View.VISIBLE);
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_share);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(null, null, drawable, null);
        tvRight.setText("");
        tvRight.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);

        RefreshHeaderFactory.getInstance().initClassicHeader(swipeLayout, this);
        swipeLayout.setPtrHandler(this);

        tvLeft.setVisibility(View.VISIBLE);
        // File access, cross access from file URLs and saved passwords are turned off for every
        // page.
        webTxtImg.getSettings().setAllowFileAccess(false);
        webTxtImg.getSettings().setAllowFileAccessFromFileURLs(false);
        webTxtImg.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webTxtImg.getSettings().setSavePassword(false);
        //Web端使用了JS插件
        webTxtImg.getSettings().setJavaScriptEnabled(true);
        // The clients are set once here; PublicWebViewClient tracks shownUrl, which the bridge's
        // host check depends on.
        webTxtImg.setWebViewClient(new PublicWebViewClient());
        webTxtImg.setWebChromeClient(new PublicWebChromeClient());

        // 设置渲染优先级 优先加载
        webTxtImg.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 设置WebView缓存模式,使  优先从服务器或者缓存加载
        webTxtImg.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 启用本地DOM存储API   可选 默认不启用
        webTxtImg.getSettings().setDomStorageEnabled(true);

        // 启用数据库,   可选 默认不启用
        webTxtImg.getSettings().setDatabaseEnabled(true);

        // Database and app-cache files share one directory under the app's private files dir.
        String cacheDirPath = getFilesDir().getAbsolutePath() + AppConfig.webCachePath;
        // 设置数据库缓存路径
        webTxtImg.getSettings().setDatabasePath(cacheDirPath);
        // 设置网页应用程序缓存目录
        webTxtImg.getSettings().setAppCachePath(cacheDirPath);
        // 启用应用程序缓存API   可选  默认不启用
        webTxtImg.getSettings().setAppCacheEnabled(true);

        // Matched against the raw launch URL. Only these pages, or any page when isAppUrl is set,
        // get JsBridge; the others instead have the platform-injected interface names removed.
        if ((isAppUrl || url.contains("changjing.html") || url.contains("suggest.html")
                || url.contains("rc.html") || url.contains("fitem.html")
                || url.contains("jsnoticedetail.htm"))) {
            //只有这几个链接用到了js
            webTxtImg.addJavascriptInterface(new JsBridge(this), jsInterfaceName);
        } else {
            try {
                webTxtImg.removeJavascriptInterface("searchBoxJavaBridge_");
                webTxtImg.removeJavascriptInterface("accessibility");
                webTxtImg.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }

        // 设置自适应屏幕，两者合用
        webTxtImg.getSettings().setUseWideViewPort(true); // 将图片调整到适合WebView的大小
        webTxtImg.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 设置滚动条样式
        webTxtImg.setHorizontalScrollBarEnabled(false);// 水平不显示
        // 支持缩放
        webTxtImg.getSettings().setSupportZoom(true);
        // 设置背景色
        webTxtImg.setBackgroundColor(Color.parseColor("#ffffff"));
        // 设置是否显示内置缩放控件
        webTxtImg.getSettings().setBuiltInZoomControls(false);
        webTxtImg.getSettings().setDomStorageEnabled(true);
        webTxtImg.clearMatches();

        // On API 21 and later, mixed HTTP content and third-party cookies are allowed for this
        // WebView; older versions keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webTxtImg.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webTxtImg, true);
        }

    }

    /**
     * Handles navigation, page start and finish, and load errors for the WebView.
     */
    class PublicWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Updated at each page start so the bridge's host check follows navigation inside the
            // WebView.
            shownUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The choice to proceed or cancel is handed to CommonUtils together with the handler.
            CommonUtils.showSslErrorDialog(handler, WebPublicActivity.this);
        }

        /**
         * Decides every navigation: tel: links open the dialer, other non-http(s) schemes go to an
         * outside app, and http(s) links load in this same WebView. Because every path returns
         * true, the WebView never continues a navigation by itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                //得到电话号码
                String mobile = url.substring(url.lastIndexOf("/") + 1);
                LogUtil.logInfo("mobile----------->", mobile);
                //开启系统拨号
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(mobile));
                WebPublicActivity.this.startActivity(intent);
                return true;
            } else {
                try {
                    // Schemes other than http and https go to ACTION_VIEW; when no app accepts
                    // them, startActivity throws and the catch still returns true, so the link is
                    // dropped.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        WebPublicActivity.this.startActivity(mIntent);
                        //返回true，系统就不会去加载该url
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
            }

            // http and https links are loaded here instead of returning false, so this same client
            // keeps handling them.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The title comes from the document; the "" + turns a null title into the text null.
            if (pageOk) {
                webTxtImg.setVisibility(View.VISIBLE);
                pageTitle = view.getTitle();
                tvTitle.setText("" + pageTitle);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the WebView and shows the error string as title; pageOk=false then stops
            // onPageFinished from undoing this.
            super.onReceivedError(view, errorCode, description, failingUrl);
            webTxtImg.setVisibility(View.GONE);
            pageTitle = getString(R.string.tx123_text);
            tvTitle.setText("" + pageTitle);
            pageOk = false;
            LogUtil.logInfo("webview哈哈", description + "--errorCode=" + errorCode);

        }

        /**
         * Only logs each request; returning null lets the WebView fetch it normally.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtil.logInfo("webpublic", url);

            return null;
        }
    }

    /**
     * Drives the progress indicator and the fullscreen video container.
     */
    class PublicWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 both the pull-to-refresh state and the progress dialog from buildUrl are
            // ended; earlier progress values change nothing here.
            if (newProgress == 100) {
                swipeLayout.refreshComplete();
                hideProgress();
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Supplies an empty full-size frame as the view shown while a video loads.
         */
        @Override
        public View getVideoLoadingProgressView() {
            // 加载视频时显示的加载进度视图

            FrameLayout mFrameLayout = new FrameLayout(WebPublicActivity.this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mFrameLayout.setLayoutParams(params);
            return mFrameLayout;
        }

        /**
         * Video fullscreen requests go through enterFullscreen, which also keeps the callback that
         * exitFullscreen needs to hand the view back.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            enterFullscreen(view, callback);
        }

        @Override
        public void onHideCustomView() {
            exitFullscreen();
        }
    }

    private class JsBridge {

        /**
         * The activity passed in setupWebView; used to start screens and take photos.
         */
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Filled from the comma list in the ShiXiang_NewActivity branch and, for segment4 and
         * extraE, from the YuYueActivity parameters; they keep their values between bridge calls.
         */
        String segment1 = "";
        String segment2 = "";
        String segment3 = "";
        String segment4 = "";
        String extraE = "";

        /**
         * True when no page has started yet, or when the shown page and the built url have the
         * same host. Example: opened on host a, then a link to host b is shown; the hosts differ,
         * so appPage and h5Use return at once. Two null hosts also count as equal under
         * TextUtils.equals.
         */
        private boolean shownByOpenedHost() {
            return shownUrl == null || TextUtils.equals(Uri.parse(shownUrl).getHost(), Uri.parse(url).getHost());
        }

        @JavascriptInterface
        public void appLogin() {
            // Opens the login screen with type 1.
            LoginAllActivity.launchWithType(context, 1);
            return;
        }

        @JavascriptInterface
        public void appSMRZ() {
            //实名认证
            AutoVerfityOneActivity.start(context);
            return;
        }

        /**
         * Positional form of the bridge: type picks the action and param1 and param2 are its
         * arguments. A type naming an app class starts that screen with the token extra, after
         * per-screen extras or checks; other types are short commands. An empty type does nothing.
         */
        @JavascriptInterface
        public void appPage(String type, String param1, String param2) {
            if (!shownByOpenedHost()) {
                return;
            }
            // Marks the call as positional so a later photo result goes to appUploadImageCallback.
            fromH5 = false;
            LogUtil.logInfo("app_className", type + "__" + param1 + "__" + param2);
            if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(type)) {
                return;
            }
            if (type.contains("com.nordania.xinan")) {
                Intent intent = new Intent();
                // type is used directly as the class name, so it must be a full class name within
                // this package.
                intent.setClassName("com.nordania.xinan", type);
                intent.putExtra("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
                if ("com.nordania.xinan.app.activity.ZhiNanActivity".equals(type)) {
                    intent.putExtra("item_code", param1);
                    intent.putExtra("item_name", param2);
                } else if ("com.nordania.xinan.app.activity.zhjj.FanKuiActivity".equals(type)) {
                    String tempId = "";
                    String tempFlag = "";
                    tempId = getIntent().getStringExtra("id");
                    tempFlag = getIntent().getStringExtra("flag");
                    tempId = TextUtils.isEmpty(tempId) ? param1 : tempId;
                    tempFlag = TextUtils.isEmpty(tempFlag) ? param2 : tempFlag;
                    intent.putExtra("id", tempId);
                    intent.putExtra("noticeTitle", pageTitle);
                    intent.putExtra("flag", tempFlag);
                    intent.putExtra("isEdit", true);
                } else if ("com.nordania.xinan.app.activity.ShiXiang_NewActivity".equals(type)) {
                    if (TextUtils.isEmpty(param1)) {
                        return;
                    }
                    // param1 must hold at least five comma-separated fields, as in p,a,b,c,d;
                    // fewer makes the indexing below throw. The first field replaces type for the
                    // checks that follow, but the intent's class name was already set and stays
                    // ShiXiang_NewActivity.
                    String[] params = param1.split(",");
                    type = params[0];
                    segment1 = params[1];
                    segment2 = params[2];
                    segment3 = params[3];
                    segment4 = params[4];
                    // p needs a logged-in user of type 1 with isverify 0. Type 1 with isverify 1
                    // opens verification, with 2 gets the pending toast, and no token or another
                    // user type leads to login. Any other isverify value with type 1 falls through
                    // and the screen starts.
                    if ("p".equals(type)) {
                        if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                || PreferenceHelper.getInt2(AppConfig.userTypeKey) != 1
                                || BaseApplication.getInstance().userInfo.getIsverify() != 0) {
                            if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                    && PreferenceHelper.getInt2(AppConfig.userTypeKey) == 1
                                    && BaseApplication.getInstance().userInfo.getIsverify() == 1) {
                                AutoVerfityOneActivity.start(WebPublicActivity.this);
                                ToastUtils.getInstance().show(getApplicationContext(), "请先认证");
                                return;
                            } else if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                    && PreferenceHelper.getInt2(AppConfig.userTypeKey) == 1
                                    && BaseApplication.getInstance().userInfo.getIsverify() == 2) {
                                ToastUtils.getInstance().show(getApplicationContext(), "你的资料正在认证，请耐心等候！");
                                return;
                            } else if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                    || PreferenceHelper.getInt2(AppConfig.userTypeKey) != 1) {
                                ToastUtils.getInstance().show(getApplicationContext(), "需要登录市民用户，请重新登录");
                                LoginAllActivity.launchWithType(WebPublicActivity.this, 1);
                                return;
                            }
                        }
                    } else if ("c".equals(type)) {
                        // c: a token with user type 2 proceeds whatever isverify is; no token or
                        // another user type shows the enterprise-login toast and opens login.
                        if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                && PreferenceHelper.getInt2(AppConfig.userTypeKey) == 2
                                && BaseApplication.getInstance().userInfo.getIsverify() == 0) {


                        } else if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                && PreferenceHelper.getInt2(AppConfig.userTypeKey) == 2
                                && BaseApplication.getInstance().userInfo.getIsverify() != 0) {

                        } else if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                || PreferenceHelper.getInt2(AppConfig.userTypeKey) != 2) {
                            ToastUtils.getInstance().show(getApplicationContext(), "需要登录企业用户，请重新登录");
                            LoginAllActivity.launchWithType(WebPublicActivity.this, 1);
                            return;
                        }
                    } else {
                        // Any other first field: a token with isverify 0 proceeds. isverify 1
                        // shows a toast and opens verification only for user type 1, 2 gets the
                        // pending toast, and no token opens login; other isverify values with a
                        // token proceed.
                        if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                || BaseApplication.getInstance().userInfo.getIsverify() != 0) {
                            if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                    && BaseApplication.getInstance().userInfo.getIsverify() == 1) {
                                ToastUtils.getInstance().show(getApplicationContext(), "请先认证");
                                if (PreferenceHelper.getInt2(AppConfig.userTypeKey) == 1) {
                                    AutoVerfityOneActivity.start(WebPublicActivity.this);
                                }
                                //需要去认证
                                return;
                            } else if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                    && BaseApplication.getInstance().userInfo.getIsverify() == 2) {
                                ToastUtils.getInstance().show(getApplicationContext(), "你的资料正在认证，请耐心等候！");
                                return;
                            } else if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                                LoginAllActivity.launchWithType(WebPublicActivity.this, 1);
                                return;
                            }
                        }
                    }
                } else if ("com.nordania.xinan.app.activity.YuYueActivity".equals(type)) {
                    // The YuYue parameters are only kept in bridge fields; the intent carries just
                    // the token.
                    segment4 = param1;
                    extraE = param2;
                }
                startActivity(intent);
            } else if (type.equals("jsFile")) {
                // Share dialog with fixed text, param1 as title and param2 as link, the same
                // argument order the title-bar share button uses; a null param1 shows as null.
                ShareNewDialog dialog = new ShareNewDialog(WebPublicActivity.this);
                dialog.setShareContent("请点击下载", "" + param1, param2, ""
                        , BitmapFactory.decodeResource(getResources(), R.mipmap.wp_zs));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                @SuppressWarnings("deprecation")
                Window mWindow = dialog.getWindow();

                mWindow.setWindowAnimations(R.style.umeng_socialize_dialog_animations);
                dialog.show();
                // The width is applied to the window attributes after show, so the dialog spans
                // getScreenWidth().
                android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = getScreenWidth();
                dialog.getWindow().setAttributes(params);
            } else if ("noticeback".equals(type)) {
                //通知详情返回

            } else if ("ret".equals(type)) {
                // Bridge calls do not arrive on the UI thread, so the click is posted there; it
                // takes the same path as the back button.
                WebPublicActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        tvLeft.performClick();
                    }
                });

            } else if ("getPic".equals(type)) {
                // param1 "1" takes a photo straight through TakePhotoHelper; any other value shows
                // the choice dialog.
                if ("1".equals(param1)) {
                    TakePhotoHelper.getInstance().takePhoto(context, getTakePhoto(), 2, true, false);
                } else {
                    showPhotoDialog();
                }

            } else if ("face".equals(type)) {
                WebAuthStartActivity.start(WebPublicActivity.this, param1, param2);
            } else if ("wtsb".equals(type)) {

            } else if ("wygl".equals(type)) {

            } else if ("openURL".equals(type)) {
                // param1 is parsed as given and handed to ACTION_VIEW; startActivity throws if
                // nothing can open it.
                Uri uri = Uri.parse(param1);
                Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(mIntent);
            }
        }

        /**
         * JSON form of the bridge, with the same type dispatch as appPage. itemid and itemname
         * from json feed the class-screen branches, while face and openURL read their own keys.
         * Its ShiXiang c check is stricter than appPage's: a type 2 user with nonzero isverify is
         * told to verify and stopped.
         */
        @JavascriptInterface
        public void h5Use(String type, String json) {
            if (!shownByOpenedHost()) {
                return;
            }
            // Marks the call so a later photo result is returned through returnApp as JSON.
            fromH5 = true;
            Map<String, String> paramsMap = null;
            String param1 = "", param2 = "";
            if (!TextUtils.isEmpty(json)) {
                // Gson maps a JSON object to a map whose numbers become Double, so itemid and
                // itemname must be JSON strings or absent; another type throws when read into a
                // String here. Invalid JSON makes fromJson throw before the type check.
                paramsMap = new Gson().fromJson(json, Map.class);
                param1 = paramsMap.get("itemid");
                param2 = paramsMap.get("itemname");
            }
            if (org.feezu.liuli.timeselector.Utils.TextUtil.isEmpty(type)) {
                return;
            }
            if (type.contains("com.nordania.xinan")) {
                Intent intent = new Intent();
                intent.setClassName("com.nordania.xinan", type);
                intent.putExtra("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
                if ("com.nordania.xinan.app.activity.ZhiNanActivity".equals(type)) {
                    intent.putExtra("item_code", param1);
                    intent.putExtra("item_name", param2);
                } else if ("com.nordania.xinan.app.activity.zhjj.FanKuiActivity".equals(type)) {
                    String tempId = "";
                    String tempFlag = "";
                    tempId = getIntent().getStringExtra("id");
                    tempFlag = getIntent().getStringExtra("flag");
                    tempId = TextUtils.isEmpty(tempId) ? param1 : tempId;
                    tempFlag = TextUtils.isEmpty(tempFlag) ? param2 : tempFlag;
                    intent.putExtra("id", tempId);
                    intent.putExtra("noticeTitle", pageTitle);
                    intent.putExtra("flag", tempFlag);
                    intent.putExtra("isEdit", true);
                } else if ("com.nordania.xinan.app.activity.ShiXiang_NewActivity".equals(type)) {
                    if (TextUtils.isEmpty(param1)) {
                        return;
                    }
                    // The same five-field rule as in appPage applies to itemid here.
                    String[] params = param1.split(",");
                    type = params[0];
                    segment1 = params[1];
                    segment2 = params[2];
                    segment3 = params[3];
                    segment4 = params[4];

                    if ("p".equals(type)) {
                        if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                || PreferenceHelper.getInt2(AppConfig.userTypeKey) != 1
                                || BaseApplication.getInstance().userInfo.getIsverify() != 0) {
                            if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                    && PreferenceHelper.getInt2(AppConfig.userTypeKey) == 1
                                    && BaseApplication.getInstance().userInfo.getIsverify() == 1) {
                                AutoVerfityOneActivity.start(WebPublicActivity.this);
                                ToastUtils.getInstance().show(getApplicationContext(), "请先认证");
                                return;
                            } else if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                    && PreferenceHelper.getInt2(AppConfig.userTypeKey) == 1
                                    && BaseApplication.getInstance().userInfo.getIsverify() == 2) {
                                ToastUtils.getInstance().show(getApplicationContext(), "你的资料正在认证，请耐心等候！");
                                return;
                            } else if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                    || PreferenceHelper.getInt2(AppConfig.userTypeKey) != 1) {
                                ToastUtils.getInstance().show(getApplicationContext(), "需要登录市民用户，请重新登录");
                                LoginAllActivity.launchWithType(WebPublicActivity.this, 1);
                                return;
                            }
                        }
                    } else if ("c".equals(type)) {
                        // Type 2 with isverify 0 proceeds; type 2 with any other isverify is
                        // stopped with a verify toast; no token or another user type leads to
                        // login.
                        if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                && PreferenceHelper.getInt2(AppConfig.userTypeKey) == 2
                                && BaseApplication.getInstance().userInfo.getIsverify() == 0) {


                        } else if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                && PreferenceHelper.getInt2(AppConfig.userTypeKey) == 2
                                && BaseApplication.getInstance().userInfo.getIsverify() != 0) {
                            //需要去认证
                            ToastUtils.getInstance().show(getApplicationContext(), "请先认证");
                            return;
                        } else if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                || PreferenceHelper.getInt2(AppConfig.userTypeKey) != 2) {
                            ToastUtils.getInstance().show(getApplicationContext(), "需要登录企业用户，请重新登录");
                            LoginAllActivity.launchWithType(WebPublicActivity.this, 1);
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                || BaseApplication.getInstance().userInfo.getIsverify() != 0) {
                            if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                    && BaseApplication.getInstance().userInfo.getIsverify() == 1) {
                                ToastUtils.getInstance().show(getApplicationContext(), "请先认证");
                                if (PreferenceHelper.getInt2(AppConfig.userTypeKey) == 1) {
                                    AutoVerfityOneActivity.start(WebPublicActivity.this);
                                }
                                //需要去认证
                                return;
                            } else if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))
                                    && BaseApplication.getInstance().userInfo.getIsverify() == 2) {
                                ToastUtils.getInstance().show(getApplicationContext(), "你的资料正在认证，请耐心等候！");
                                return;
                            } else if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                                LoginAllActivity.launchWithType(WebPublicActivity.this, 1);
                                return;
                            }
                        }
                    }
                } else if ("com.nordania.xinan.app.activity.YuYueActivity".equals(type)) {
                    segment4 = param1;
                    extraE = param2;
                }
                // Reached only when none of the checks above returned.
                startActivity(intent);
            } else if (type.equals("jsFile")) {
                ShareNewDialog dialog = new ShareNewDialog(WebPublicActivity.this);
                dialog.setShareContent("请点击下载", "" + param1, param2, ""
                        , BitmapFactory.decodeResource(getResources(), R.mipmap.wp_zs));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                @SuppressWarnings("deprecation")
                Window mWindow = dialog.getWindow();

                mWindow.setWindowAnimations(R.style.umeng_socialize_dialog_animations);
                dialog.show();
                android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = getScreenWidth();
                dialog.getWindow().setAttributes(params);
            } else if ("noticeback".equals(type)) {
                //通知详情返回

            } else if ("ret".equals(type)) {
                WebPublicActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        tvLeft.performClick();
                    }
                });

            } else if ("getPic".equals(type)) {

                // Unlike appPage, getPic here always shows the choice dialog.
                showPhotoDialog();

            } else if ("face".equals(type)) {
                // Without json nothing starts; with it, idcrad and name are the keys passed to
                // WebAuthStartActivity.
                if (paramsMap != null) {
                    String idcrad = paramsMap.get("idcrad");
                    String name = paramsMap.get("name");
                    WebAuthStartActivity.start(WebPublicActivity.this, idcrad, name);
                }

            } else if ("wtsb".equals(type)) {

            } else if ("wygl".equals(type)) {

            } else if ("openURL".equals(type)) {
                if (paramsMap != null) {
                    String urls = paramsMap.get("url");
                    Uri uri = Uri.parse(urls);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(mIntent);
                }

            }
        }
    }

    /**
     * Shows the photo-source ChoiceDialog at full screen width; the picked image comes back
     * through takeSuccess.
     */
    private void showPhotoDialog() {

        ChoiceDialog dialog = new ChoiceDialog(this, R.style.myDialog, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        @SuppressWarnings("deprecation")
        Window mWindow = dialog.getWindow();

        mWindow.setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        dialog.show();
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getScreenWidth();
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Sends the compressed image to the page after CryptUtils.encodeFile encodes it. After appPage
     * it calls appUploadImageCallback with the encoded string; after h5Use it calls returnApp with
     * JSON such as {"data":"<encoded>","code":"0"} wrapped in single quotes.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String imageurl = result.getImage().getCompressPath();
        imageurl = CryptUtils.encodeFile(imageurl);

        if (!fromH5) {
            String script = "javascript:appUploadImageCallback('" + imageurl + "')";
            webTxtImg.loadUrl(script);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("data", imageurl);
            map.put("code", "0");
            String json = new Gson().toJson(map);
            String script = "javascript:returnApp('" + json + "')";
            webTxtImg.loadUrl(script);
        }

    }

    /**
     * ButterKnife wires both title-bar buttons to this method.
     */
    @OnClick({R.id.tvLeft, R.id.tvRight})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.tvRight:
                // Shares the built url, so the link includes the appended token, location and
                // version parameters, with title and content from the intent.
                ShareNewDialog dialog = new ShareNewDialog(WebPublicActivity.this);
                String urlShare = url;
                dialog.setShareContent(content, title, urlShare, ""
                        , BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                @SuppressWarnings("deprecation")
                Window mWindow = dialog.getWindow();

                mWindow.setWindowAnimations(R.style.umeng_socialize_dialog_animations);
                dialog.show();

                android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = getScreenWidth();
                dialog.getWindow().setAttributes(params);
                break;
        }
    }

    /**
     * A pull is allowed only when refreshAllowed is set and the content is scrolled to the top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        if (refreshAllowed) {
            return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
        }
        return false;
    }

    /**
     * Reloads the current url; refreshComplete runs when progress reaches 100.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        loadPage();
    }

    /**
     * Shared match-parent params used for both the video view and its container.
     */
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Non-null exactly while a custom video view is shown; onBackPressed checks it first.
     */
    private View fullscreenView;

    private FrameLayout fullscreenContainer;

    /**
     * Kept from onShowCustomView so exitFullscreen can tell the WebView its view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Puts the WebView's custom view in a black container that consumes touches, on top of the
     * decor view, hides the system UI and locks landscape. A second request while one is shown is
     * refused through its own callback.
     */
    private void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        if (fullscreenView != null) {
            // Already showing a custom view, dismiss the new one
            callback.onCustomViewHidden();
            return;
        }
        // On standard Android windows the decor view is a FrameLayout, so the container covers
        // everything, title bar included.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();

        fullscreenContainer = new BlackFrameLayout(this);
        fullscreenContainer.addView(view, FULL_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, FULL_SCREEN_PARAMS);

        fullscreenView = view;
        // false means leaving normal mode: setFullscreen sets FLAG_FULLSCREEN and hides the system
        // bars.
        setFullscreen(false);

        customViewCallback = callback;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * API 12 to 18 set a fixed visibility value. API 19 and later hide navigation and status bars
     * in sticky immersive mode, where a swipe shows them briefly. At API 11 and below nothing
     * changes.
     */
    protected void hideSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Both branches clear all visibility flags; below API 12 nothing is called.
     */
    protected void showSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Reverses enterFullscreen: restores the window flag and system UI, removes the container,
     * clears the fields, tells the WebView its custom view was hidden, shows the WebView and locks
     * portrait. When not fullscreen it does nothing.
     */
    private void exitFullscreen() {
        if (fullscreenView == null) {
            // Not in fullscreen
            return;
        }

        setFullscreen(true);

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);

        fullscreenContainer = null;
        fullscreenView = null;
        customViewCallback.onCustomViewHidden();

        webTxtImg.setVisibility(View.VISIBLE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * enabled true means normal mode: FLAG_FULLSCREEN is cleared (value 0 under the mask) and the
     * system UI shown; false sets the flag and hides it.
     */
    private void setFullscreen(boolean enabled) {
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(enabled ? 0 : bits, bits);
        if (enabled) {
            showSystemUi();
        } else {
            hideSystemUi();
        }
    }

    /**
     * Result codes drive the page: 11 rebuilds from the launching intent's URL, and 222 and 333
     * call returnApp with code 0 or -1. Every result is then offered to UMShareAPI, whose
     * exceptions are printed and dropped, before the superclass handles it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 11) {
            // getIntent() is still the first intent, so a URL that came through onNewIntent is
            // replaced by the original launch URL here.
            url = getIntent().getStringExtra("url");
            buildUrl();
        } else if (resultCode == 222) {
            Map<String, String> map = new HashMap<>();
            map.put("code", "0");
            String json = new Gson().toJson(map);
            String script = "javascript:returnApp({'code':0})";

            webTxtImg.loadUrl(script);
        } else if (resultCode == 333) {
            Map<String, String> map = new HashMap<>();
            map.put("code", "-1");
            String json = new Gson().toJson(map);
            String script = "javascript:returnApp({'code':-1})";
            webTxtImg.loadUrl(script);
        }

        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Black backdrop for fullscreen video; returning true from onTouchEvent consumes touches that
     * reach it, so they do not pass through to the WebView and title bar below.
     */
    static class BlackFrameLayout extends FrameLayout {

        public BlackFrameLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Eat touch events
            return true;
        }
    }

    /**
     * Last page title from onPageFinished or the error text; sent as noticeTitle to
     * FanKuiActivity.
     */
    String pageTitle = "";
}
