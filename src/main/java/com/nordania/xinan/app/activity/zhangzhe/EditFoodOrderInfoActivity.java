/*
 * Edits one text value chosen by the caller. start passes a title and the current value; initViews
 * shows the title, picks an input hint from it and prefills the field. On save, a non-empty value
 * is returned under "val" with a result code chosen by the title, so one screen serves name, phone
 * and address edits. Pause and resume are forwarded to BackgroundSwitchNotifier before the
 * superclass runs.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;

public class EditFoodOrderInfoActivity extends BaseActivity {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etVal)
    ClearEditText etVal;

    /**
     * Filled from the intent in initViews and read again on save to choose the result code.
     */
    String title = "";
    String value = "";

    /**
     * Launched for a result with request code 1; a result code is set later only if the title is
     * one of the three labels matched below.
     */
    public static final void start(Activity aty, String title, String val) {
        Intent titleIntent = new Intent(aty, EditFoodOrderInfoActivity.class);
        titleIntent.putExtra("title", title);
        titleIntent.putExtra("val", val);
        aty.startActivityForResult(titleIntent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_food_order_info);
        ButterKnife.bind(this);

        initViews();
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

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        title = getIntent().getStringExtra("title");
        value = getIntent().getStringExtra("val");
        tvLeft.setVisibility(View.VISIBLE);

        //更换标题
        tvTitle.setText(title + "");

        //修改输入提示语
        String hitStr = "";
        // Matches the exact title text 姓名 (name), 电话 (phone) or 地址 (address); any other title
        // leaves the hint empty.
        switch (title) {
            case "姓名":
                hitStr = "请输入修改姓名";
                break;
            case "电话":
                hitStr = "请输入修改电话";
                break;
            case "地址":
                hitStr = "请输入修改地址";
                break;
            default:
                hitStr = "";
                break;
        }

        etVal.setHint(hitStr);
        // Prefills the current value, so saving without changes returns the same text.
        etVal.setText(value);
    }

    @OnClick({R.id.tvLeft, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvSave:
                String etStr = etVal.getText().toString();
                // An empty input shows the hint as the toast; for an unrecognised title that hint
                // is empty.
                if (TextUtils.isEmpty(etStr)) {
                    ToastUtils.getInstance().showToast(this, etVal.getHint().toString());
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("val", etStr);

                // Each title maps to its own result code: name 111, phone 1111, address 11. For
                // example, title "电话" with input 123 returns code 1111 and val "123". Other titles
                // set no result, so the caller gets the framework's cancel code.
                switch (title) {
                    case "姓名":
                        setResult(111, intent);
                        break;
                    case "电话":
                        setResult(1111, intent);
                        break;
                    case "地址":
                        setResult(11, intent);
                        break;
                }

                finish();

                break;
        }
    }
}
