/*
 * Shows the service agreement page bundled in the app's assets inside a WebView under a title bar.
 * onCreate binds the views, and initViews sets up the status bar, the title and the WebView
 * settings and attaches ChromeClient. showAgreement then shows a progress indicator and loads the
 * asset page, and ChromeClient hides the indicator once loading reports 100 percent. The left
 * title bar view works as a back button through onClick.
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

public class FWXieYiActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.web)
    WebView web;
    public static final void start(Context context) {
        Intent intent;
        intent = new Intent(context, FWXieYiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web2);
        ButterKnife.bind(this);
       // The WebView settings and the ChromeClient are applied before showAgreement loads the page,
       // so the progress callback that hides the spinner is in place for the first load.
       initViews();
        showAgreement();
    }

    /**
     * Shows the progress indicator before the load starts; it stays up until ChromeClient sees
     * progress 100.
     */
    private void showAgreement() {
        showProgress(this);
        loadAgreementPage();
    }

    private void loadAgreementPage() {
        web.loadUrl( "file:///android_asset/hy_xieyi.html");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
        immersionBar = StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvTitle.setText("服务协议");
        tvLeft.setVisibility(View.VISIBLE);
        web.getSettings().setAllowFileAccess(false);
        web.getSettings().setAllowFileAccessFromFileURLs(false);
        web.getSettings().setAllowUniversalAccessFromFileURLs(false);
        web.setWebChromeClient(new ChromeClient());
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        web.getSettings().setSavePassword(false);
        //使用宽视口
        web.getSettings().setUseWideViewPort(true);
        //可以让窗体适合浏览器显示
        web.getSettings().setLoadWithOverviewMode(true);
        //去除滚动条
        web.setHorizontalScrollBarEnabled(false);
        web.getSettings().setSupportZoom(true);
        web.setBackgroundColor(Color.parseColor("#ffffff"));
        //关闭内置缩放控件
        web.getSettings().setBuiltInZoomControls(false);
        //设置字体缩放
        WebSettings setting = web.getSettings();
        // Text zoom is a percentage of the default size, so 250 draws text at 2.5 times normal.
        setting.setTextZoom(250);
        web.getSettings().setDomStorageEnabled(true);
        web.clearMatches();
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100, and only 100 hides the indicator, so a load that never
            // finishes leaves it showing.
            if (newProgress == 100) {
                hideProgress();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Only the tvLeft id is handled here, and it goes back through onBackPressed.
     */
    @OnClick({R.id.tvLeft})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                onBackPressed();
                break;
        }
    }
}
