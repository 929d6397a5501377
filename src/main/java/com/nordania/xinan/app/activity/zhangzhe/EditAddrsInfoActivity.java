/*
 * Edits a recipient's name, mobile number and address and hands them back to the caller. start
 * launches the screen for a result, passing an existing MobileAndAddress under the "andAddress"
 * extra, and initViews prefills the three fields from it. Saving validates each field in turn;
 * when all pass, it returns a new MobileAndAddress under the same key with result code 111 and
 * closes.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.bean.zhangzhe.MobileAndAddress;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;

public class EditAddrsInfoActivity extends BaseActivity {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvSave)
    TextView tvSave;

    /**
     * The caller's onActivityResult sees request code 1; the model is read back with
     * getSerializableExtra, so it must travel as a Serializable.
     */
    public static final void start(Activity aty, MobileAndAddress model) {
        Intent titleIntent = new Intent(aty, EditAddrsInfoActivity.class);
        titleIntent.putExtra("andAddress", model);
        aty.startActivityForResult(titleIntent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_addrs_info);
        ButterKnife.bind(this);

        initViews();
    }

    void initViews() {
        tvTitle.setText("修改地址");
        tvLeft.setVisibility(View.VISIBLE);
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);

        MobileAndAddress andAddress = (MobileAndAddress) getIntent().getSerializableExtra("andAddress");
        // Without the extra, the fields keep whatever text the layout defines.
        if(andAddress != null){
            etName.setText(andAddress.getOrdername());
            etMobile.setText(andAddress.getMobile());
            etAddress.setText(andAddress.getAddress());
        }
    }

    /**
     * Both ids route here, and the clicked view is passed in so the switch can tell them apart.
     */
    @OnClick({R.id.tvLeft, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvSave:
                // Checks run in this order: name, mobile, mobile format, address. The first
                // failure shows a toast and returns, leaving the activity open with no result set.
                String name = etName.getText().toString();
                if(TextUtils.isEmpty(name)){
                    ToastUtils.getInstance().showToast(this, "请输入姓名");
                    return;
                }

                String mobile = etMobile.getText().toString();
                if(TextUtils.isEmpty(mobile)){
                    ToastUtils.getInstance().showToast(this, "请输入手机号码");
                    return;
                }

                // A non-empty mobile must still pass SignUtils.isValidMobile; text that has
                // content but fails that check stops the save here.
                if(!SignUtils.isValidMobile(mobile)){
                    ToastUtils.getInstance().showToast(this, "输入的手机号格式有误");
                    return;
                }

                String address = etAddress.getText().toString();
                if(TextUtils.isEmpty(address)){
                    ToastUtils.getInstance().showToast(this, "请输入详细地址");
                    return;
                }

                // Built only from the edited text, not from the model that was passed in.
                MobileAndAddress model = new MobileAndAddress(name, mobile, address);

                Intent intent = new Intent();
                intent.putExtra("andAddress", model);
                // Result code 111 and the "andAddress" key are what the caller must match to read
                // the edited model; leaving through tvLeft sets no result.
                setResult(111, intent);
                finish();

                break;
        }
    }
}
