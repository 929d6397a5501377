/*
 * Final result screen of the identity check. It reads a success flag and a message from its
 * intent, then shows a success or failure image, button text and message colour, and switches the
 * ivTwo and ivThree images. The back arrow, the bottom button and system back all end in
 * onBackPressed, which returns 44 on success or 444 on failure to the screen that started it.
 */
package com.nordania.xinan.app.activity.pension_auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.StatusBarHelper;

public class Pension_AutoVerfityThreeActivity extends BaseActivity {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivThree)
    ImageView ivThree;
    @BindView(R.id.ivTwo)
    ImageView ivTwo;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tvBack)
    TextView tvBack;
    /**
     * Starts as true and is replaced from the isSuc extra; it decides both the look of the screen
     * and the result code.
     */
    boolean isSuccess = true;

    /**
     * Starts with request code 4; the context is cast to Activity, so any other Context throws
     * ClassCastException.
     */
    public static final void start(Context context, boolean isSuccess,String pHMMsg) {
        Intent intent = new Intent(context, Pension_AutoVerfityThreeActivity.class);
        intent.putExtra("isSuc",isSuccess);
        intent.putExtra("msg",pHMMsg);
        ((Activity) context).startActivityForResult(intent, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pension_auth_three);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this,R.color.color_ffffff,true,true);
        // A missing isSuc extra counts as success, and a missing msg makes the label show the text
        // null, because it is joined to an empty string.
        isSuccess = getIntent().getBooleanExtra("isSuc",true);
        String msg = getIntent().getStringExtra("msg");
        if(isSuccess){
            iv.setImageResource(R.mipmap.smrz_wc);
            tvBack.setText("完成");
            tv.setTextColor(Color.parseColor("#3C7EFF"));
        }else {
            iv.setImageResource(R.mipmap.shibai_jujia);
            tvBack.setText("返回");
            tv.setTextColor(Color.parseColor("#ee6c6c"));
        }
        tv.setText(""+msg);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("居家养老");
        ivTwo.setImageResource(R.mipmap.er_gaoliang);
        ivThree.setImageResource(R.mipmap.ok_gaoliang);

    }

    /**
     * Both controls take the same path, so the result code is set the same way however the screen
     * is left.
     */
    @OnClick({R.id.tvLeft,R.id.tvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
            case R.id.tvBack:
             onBackPressed();
                break;

        }
    }

    /**
     * Also overrides the system back key, so it too reports 44 or 444 before finishing.
     */
    @Override
    public void onBackPressed() {
      if(isSuccess){
          setResult(44);
      }else {
          setResult(444);
      }
        finish();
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

}
