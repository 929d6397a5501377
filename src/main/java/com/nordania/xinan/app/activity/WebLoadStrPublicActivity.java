/*
 * Shows an HTML string from the intent in a WebView under a title that also comes from the intent;
 * empty content shows a placeholder. Links open inside the same WebView, each finished page goes
 * through SignUtils.adjustWebView, and onDestroy clears the WebView's history, form data and
 * cache.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;

public class WebLoadStrPublicActivity extends BaseActivity {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.web_txt_img)
    WebView web;

    String content = "";

    public static final void start(Context context, String title, String str){
        Intent intent=new Intent(context,WebLoadStrPublicActivity.class);
        intent.putExtra("str",str);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        tvLeft.setVisibility(View.VISIBLE);

        content = getIntent().getStringExtra("str");

        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        // Text zoom is a percentage, so 250 draws text at two and a half times its normal size.
        web.getSettings().setTextZoom(250);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        web.setWebViewClient(new ContentWebViewClient());

        // Null or empty content is swapped for the placeholder, so the load below never receives
        // null.
        if (TextUtils.isEmpty(content)) {
            content = "暂无内容";
        }
        // With a null base URL the page gets about:blank as its base, so relative links in the
        // content do not resolve against any site.
        web.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        web.clearHistory();
        web.clearFormData();
        web.clearCache(true);
    }

    private class ContentWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after each page load, including pages reached by following links.
            SignUtils.adjustWebView(web);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView rather
            // than passing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
