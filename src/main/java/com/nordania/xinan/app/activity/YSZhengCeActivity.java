/*
 * Shows the privacy policy page that ships in the app's assets, in a WebView under a title bar
 * whose left text goes back. onCreate binds the views, configures the WebView, then shows a
 * progress indicator and loads the page. ProgressChromeClient hides the indicator when loading
 * reaches 100 percent.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.utils.StatusBarHelper;

public class YSZhengCeActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.web)
    WebView web;

    /**
     * Launches this screen from a Context. No extras are passed because the page URL is fixed.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, YSZhengCeActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web2);
        ButterKnife.bind(this);
        // The WebView settings must be in place before showProgressAndLoad loads the page.
        initViews();
        showProgressAndLoad();
    }

    /**
     * The indicator is shown before loadUrl so that it is visible for the whole load.
     */
    private void showProgressAndLoad(){
        showProgress(this);
        loadPolicyPage();

    }
    private void loadPolicyPage() {
        // android_asset URLs still load even though general file access is turned off in
        // initViews.
        web.loadUrl("file:///android_asset/ys_xieyi.html");
    }

 
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
        immersionBar = StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvTitle.setText("隐私政策");
        tvLeft.setVisibility(View.VISIBLE);
        // These three settings stop the page from reading files and from reaching other files or
        // other origins through file: URLs.
        web.getSettings().setAllowFileAccess(false);
        web.getSettings().setAllowFileAccessFromFileURLs(false);
        web.getSettings().setAllowUniversalAccessFromFileURLs(false);
        web.setWebChromeClient(new YSZhengCeActivity.ProgressChromeClient());
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.getSettings().setSavePassword(false);
        // A wide viewport combined with overview mode scales the page down to fit the screen
        // width.
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.setHorizontalScrollBarEnabled(false);
        web.getSettings().setSupportZoom(true);// 设置webview支持缩放
        web.setBackgroundColor(Color.parseColor("#ffffff"));
        web.getSettings().setBuiltInZoomControls(false);
        web.getSettings().setDomStorageEnabled(true); //开启 DOM storage API 功能
        web.clearMatches();
    }

 
    @OnClick(R.id.tvLeft)
    @Override
    public void onClick(View v) {
        // Only tvLeft is handled here. Any other id leaves the switch without doing anything.
        switch (v.getId()) {
            case R.id.tvLeft://返回按钮
                onBackPressed();
                break;
        }
    }
    class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Intermediate progress values are ignored. Only 100 hides the indicator shown in
            // showProgressAndLoad.
            if (newProgress == 100) {
                hideProgress();
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
