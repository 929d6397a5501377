/*
 * Shows the success result screen. Both the back control and tvStart set result 22 and finish;
 * WebAuthStartActivity matches that against request code 2 and passes 222 on to its own caller.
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

public class WebAuthSucActivity extends BaseActivity {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvStart)
    TextView tvStart;

    public static final void start(Activity activity){
        Intent intent=new Intent(activity,WebAuthSucActivity.class);
        // Request code 2 is the one WebAuthStartActivity.onActivityResult pairs with result 22.
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_auth_suc);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("核验结果");
        tvLeft.setVisibility(View.VISIBLE);
    }

    /**
     * The system back key is not handled here, so leaving that way returns no 22.
     */
    @OnClick({R.id.tvLeft, R.id.tvStart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                // Both buttons return the same code, so the caller cannot tell which one was
                // tapped.
                setResult(22);
                finish();
                break;
            case R.id.tvStart:
                setResult(22);
                finish();
                break;
        }
    }
}
