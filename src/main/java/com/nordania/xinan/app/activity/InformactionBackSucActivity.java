/*
 * Confirms that feedback was sent. Both the back view and the confirm view finish this screen with
 * result code 11, which InformactionBackActivity turns into its own result 22.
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
import com.nordania.xinan.app.utils.StatusBarHelper;

/**
 * 信息反馈成功
 */

public class InformactionBackSucActivity extends BaseActivity {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    /**
     * Opened for result with request code 1; the caller matches on that code together with result
     * 11.
     */
    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, InformactionBackSucActivity.class);
        activity.startActivityForResult(intent,1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informaction_back_suc);
        ButterKnife.bind(this);
        initViews();

    }

    void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("信息反馈");
    }

    @OnClick({R.id.tvLeft, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tvLeft falls through to tvSubmit, so both taps report 11 rather than a cancel.
            case R.id.tvLeft:
            case R.id.tvSubmit:
                setResult(11);
                finish();
                break;

        }

    }
}
