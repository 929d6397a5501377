/*
 * Shows a result screen with a fixed title whose back arrow and start button both close it with
 * result code 33.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;

/**
 * 认证失败
 */
public class WebAuthFailActivity extends BaseActivity {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvStart)
    TextView tvStart;

    /**
     * Opens with request code 3, so the caller receives request code 3, with result 33 when either
     * button closed this screen.
     */
    public static final void start(final Activity activity) {
        Intent i = new Intent(activity, WebAuthFailActivity.class);
        activity.startActivityForResult(i, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_auth_fail);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("核验结果");
        tvLeft.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tvLeft, R.id.tvStart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
            case R.id.tvStart:
                // Both ids fall into this branch, so they return the same result before finishing.
                setResult(33);
                finish();
                break;
        }
    }
}
