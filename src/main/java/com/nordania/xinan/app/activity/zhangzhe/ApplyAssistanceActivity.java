/*
 * Shows an assistance application form and passes what the user entered on to AddDataActivity. On
 * creation it requests a list of communities for a fixed code through CanteenServiceImpl. The list
 * arrives in onResult2 and is stored as the tag of tvArea. Tapping tvArea opens a
 * CheckStreetDialog with that list, and the choice comes back in onSelected, which records
 * areaIndex. Tapping tvNext reads every field, checks name, ID number and phone, and then starts
 * AddDataActivity with the values as strings. The gender dialog writes sexIndex the same way.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.bean.zhangzhe.CheckStreet;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.CheckStreetDialog;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.customview.GenderDialog;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApplyAssistanceActivity extends BaseActivity implements ResultCallback, CheckStreetDialog.OnCheckStreetSelectListener {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.etName)
    ClearEditText etName;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.etIDNum)
    ClearEditText etIDNum;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.etHomeAddrs)
    ClearEditText etHomeAddrs;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.etTelNo)
    ClearEditText etTelNo;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.etContactName)
    ClearEditText etContactName;
    @BindView(R.id.tv10)
    TextView tv10;
    @BindView(R.id.etContactRelationship)
    ClearEditText etContactRelationship;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.etContactPhoneNum)
    ClearEditText etContactPhoneNum;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.etTelNum)
    ClearEditText etTelNum;
    @BindView(R.id.tvNext)
    TextView tvNext;

    /**
     * Set by loadCommunities: 0 when the requested code is empty, 1 otherwise.
     */
    int codeState = 0;
    /**
     * -1 means no gender chosen yet. The gender dialog stores the value it reports, and tvNext
     * forwards it as a string.
     */
    int sexIndex = -1;
    /**
     * Set only by a requestCode 0 selection in onSelected.
     */
    int districtIndex = -1;
    /**
     * Position of the chosen community in the list held as tvArea's tag; -1 until the user picks
     * one.
     */
    int areaIndex = -1;

    /**
     * The title extra is read back in initViews and shown in the header.
     */
    public static final void start(Context mContext, String title) {
        Intent in = new Intent(mContext, ApplyAssistanceActivity.class);
        in.putExtra("title", title);
        mContext.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_assistance);
        // Binding must follow setContentView, since the bindings look views up in the inflated
        // layout.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvLeft.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        // String concatenation turns a missing extra into the text "null" rather than throwing.
        tvTitle.setText("" + title);

        // The progress indicator shown here is hidden in onResult2 once the request reports back.
        showProgress(this);
        loadCommunities("440306017000");
    }

    private void loadCommunities(String code) {
        // Only codeState depends on the check; the request below is sent either way.
        if (TextUtils.isEmpty(code)) {
            codeState = 0;
        } else {
            codeState = 1;
        }
        ActionDispatcher mActionDispatcher = new CanteenServiceImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so SignUtils.sign receives token before code.
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("code", code);
        // The activity is passed as the ResultCallback, so the outcome arrives in onResult2.
        mActionDispatcher.loadStreets(this, SignUtils.sign(map, this), this);
    }

    @Override
    protected void onPause() {
        // Each pause and resume is reported to the shared notifier before the superclass call.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    @OnClick({R.id.tvLeft, R.id.tvSex, R.id.tvArea, R.id.tvNext})
    public void onViewClicked(View view) {
        // Every bound click lands here and is told apart by view id.
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvSex:
                showGenderDialog();
                break;
            case R.id.tvNext:
                String name = etName.getText().toString();
                String idNum = etIDNum.getText().toString();
                String addrs = etHomeAddrs.getText().toString();
                String area = "";
                // A community is resolved only when the list has loaded and a choice has been
                // made; otherwise an empty area string is forwarded.
                if (tvArea.getTag() != null && areaIndex != -1) {

                    ArrayList<CheckStreet> mCheckStreets = (ArrayList<CheckStreet>) tvArea.getTag();
                    area = mCheckStreets.get(areaIndex).getValue();
                }
                String telNo = etTelNo.getText().toString();

                String contactName = etContactName.getText().toString();
                String contactRelationship = etContactRelationship.getText().toString();
                String contactPhoneNum = etContactPhoneNum.getText().toString();
                String telNum = etTelNum.getText().toString();

                // Checks run in order: name present, ID present, ID valid, phone present, phone
                // valid. The first failure shows a toast and stops. Address, area, gender and
                // contact fields are not required.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.getInstance().show(this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(idNum)) {
                    ToastUtils.getInstance().show(this, getString(R.string.请输入身份证));
                    return;
                }
                if (!SignUtils.isValidIdCard(idNum)) {
                    ToastUtils.getInstance().show(this, "请输入正确的身份证");
                    return;
                }
                if (TextUtils.isEmpty(telNo)) {
                    ToastUtils.getInstance().show(this, "请输入老人手机号");
                    return;
                }
                if (!SignUtils.isValidPhone(telNo)) {
                    ToastUtils.getInstance().show(this, getString(R.string.tx86_text));
                    return;
                }

                // Example: no choice gives "", and a dialog result of 1 gives "1".
                String sex = sexIndex == -1 ? "" : String.valueOf(sexIndex);
                // Arguments are positional, so their order must match AddDataActivity.start.
                AddDataActivity.start(this, name, sex,
                        idNum, addrs, area, telNo, contactName, contactRelationship,
                        contactPhoneNum, telNum);
                break;
            case R.id.tvArea:
                // Before the community list has loaded, the tag is null and the tap does nothing.
                // requestCode 1 makes onSelected treat the choice as a community, and areaIndex
                // preselects the previous one.
                if (tvArea.getTag() != null) {
                    ArrayList<CheckStreet> mCheckStreets = (ArrayList<CheckStreet>) tvArea.getTag();
                    showStreetDialog(mCheckStreets, 1, areaIndex, "请选择社区");
                }
                break;
        }
    }

    private void showGenderDialog() {
        GenderDialog mDefaultChooseDialog = new GenderDialog(this, R.style.myDialog, new GenderDialog.GenderSelectListener() {
            @Override
            public void onGenderSelected(int rt) {
                // A result of 1 shows one label and any other value shows the other, but the raw
                // value is what gets stored and forwarded.
                sexIndex = rt;
                tvSex.setText(rt == 1 ? "男" : "女");
            }
        });
        // The window feature is requested before show(), which creates the dialog's content.
        mDefaultChooseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDefaultChooseDialog.setCanceledOnTouchOutside(true);
        mDefaultChooseDialog.setCancelable(true);
        mDefaultChooseDialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        mDefaultChooseDialog.show();
        // Width is set after show() so it applies to the displayed window, making the dialog span
        // the screen.
        WindowManager.LayoutParams params = mDefaultChooseDialog.getWindow().getAttributes();
        params.width = getScreenWidth();
        mDefaultChooseDialog.getWindow().setAttributes(params);
    }

    private void showStreetDialog(ArrayList<CheckStreet> mCheckStreets, int requestCode, int selectorCheck, String title) {
        CheckStreetDialog dialog = new CheckStreetDialog(ApplyAssistanceActivity.this,
                R.style.myDialog, mCheckStreets, selectorCheck, requestCode, title);
        dialog.setListener(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getScreenWidth();
        // The street list dialog is limited to a third of the screen height, for example 640 px on
        // a 1920 px screen.
        params.height = getScreenHeight() / 3;
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onResult2(Object... results) {
        // results holds the success flag at [0], the action id at [1] and, on success, a map at
        // [2].
        boolean requestSuccess = (boolean) results[0];
        int actionId = (int) results[1];
        if (requestSuccess) {
            Map<String, Object> map = (Map<String, Object>) results[2];
            // Only action 1 (the street list) is handled here; an empty or null map leaves any
            // previous tag in place.
            if (actionId == 1) {
                if (map != null && map.size() != 0) {
                    ArrayList<CheckStreet> mCheckStreets = (ArrayList<CheckStreet>) map.get("checkStreets");
                    tvArea.setTag(mCheckStreets);
                }
            }
        }
        // Runs whether the request succeeded or not, so the spinner from initViews or onSelected
        // always closes.
        hideProgress();
    }

    @Override
    public void onSelected(CheckStreet mCheckStreet, int selectorCheck, int requestCode) {
        // requestCode 0 records a district and reloads communities for its code, which replaces
        // tvArea's tag when it arrives. requestCode 1 records the community index and shows its
        // head text.
        String head = mCheckStreet.getHead();
        switch (requestCode) {
            case 0:
                districtIndex = selectorCheck;
                String code = mCheckStreet.getCode();
                showProgress(this);
                loadCommunities(code);
                break;
            case 1:
                areaIndex = selectorCheck;
                tvArea.setText(head);
                break;
        }
    }
}
