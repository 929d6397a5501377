/*
 * Shows the registration agreement, a page bundled in the app's assets, inside a WebView under a
 * title bar whose text comes from the launching intent. onCreate binds the views, configures the
 * WebView and pull-to-refresh, and then shows a progress indicator and loads the page. The nested
 * WebChromeClient closes the progress indicator and ends any pull-to-refresh when loading reaches
 * 100. onRefreshBegin reloads the same page, so the same client also ends a refresh.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.RefreshHeaderFactory;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class RegXieYiActivity extends BaseActivity implements View.OnClickListener, PtrHandler {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.web_txt_img)
    WebView webTxtImg;
    @BindView(R.id.imgTop)
    ImageView imgTop;

    @BindView(R.id.swipeLayout)
    PtrClassicFrameLayout swipeLayout;//下拉刷新

    /**
     * While this flag is false, checkCanDoRefresh returns false, so pulling the view down never
     * starts a reload.
     */
    boolean refreshEnabled = false;
    //启动method
    public static final void start(Context context,String title){
        Intent intent = new Intent(context,RegXieYiActivity.class);
        // The title travels as the "title" extra and is read back in initViews.
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Order matters: the views and the WebChromeClient are set up before showProgressAndLoad shows
        // the progress and starts loading, so reaching progress 100 can close it.
        initViews();
        showProgressAndLoad();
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

    private void showProgressAndLoad() {
        showProgress(this);
        loadAgreementPage();
    }

    private void loadAgreementPage(){
        webTxtImg.loadUrl("file:///android_asset/reg_xieyi.html");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews(){
        String title = getIntent().getStringExtra("title");
        // Adding the extra to the empty string turns a missing title into the text "null" instead
        // of passing null to setText.
        tvTitle.setText(""+title);
        // The header is installed before this activity is registered as the handler, so a pull
        // gesture always has a header to show.
        RefreshHeaderFactory.getInstance().initClassicHeader(swipeLayout, this);
        swipeLayout.setPtrHandler(this);
        tvLeft.setVisibility(View.VISIBLE);
        webTxtImg.getSettings().setAllowFileAccess(false);
        webTxtImg.getSettings().setAllowFileAccessFromFileURLs(false);
        webTxtImg.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webTxtImg.setWebChromeClient(new WebChromeProgressClient());
        webTxtImg.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webTxtImg.getSettings().setSavePassword(false);
        // A wide viewport combined with overview mode zooms the page out until it fits the screen
        // width.
        webTxtImg.getSettings().setUseWideViewPort(true);
        webTxtImg.getSettings().setLoadWithOverviewMode(true);
        webTxtImg.setHorizontalScrollBarEnabled(false);
        webTxtImg.getSettings().setSupportZoom(true);
        webTxtImg.setBackgroundColor(Color.parseColor("#ffffff"));
        webTxtImg.getSettings().setBuiltInZoomControls(false);
        webTxtImg.getSettings().setDomStorageEnabled(true);
        //清除搜索高亮
        webTxtImg.clearMatches();
    }

    @OnClick(R.id.tvLeft)
    @Override
    public void onClick(View v) {
        // Only the back text view is handled here, and it acts the same as the system back key.
        switch (v.getId()){
            case R.id.tvLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,View header) {
        // checkContentCanBePulledDown allows a pull only when the content is scrolled to its top.
        if (refreshEnabled) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        } else {
            return false;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // This starts a fresh load. The pull-to-refresh header stays visible until
        // onProgressChanged reports 100.
        loadAgreementPage();
    }

    class WebChromeProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 100 means the load has finished. Both the first load and every reload pass through
            // here, so refreshComplete and hideProgress run each time.
            if (newProgress == 100) {
                swipeLayout.refreshComplete();
                hideProgress();
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
