/*
 * Shows an activity's sign-up form, built at run time from a field list the server returns, and
 * sends the filled-in entries back. initViews reads the activity id and requests the form.
 * onResult2 receives it under callback type 6, adds a text row, a pick-from-list row or a radio
 * row per field, and seeds formValues with one empty entry per field key. Each row's listener
 * writes its entry into formValues, and the field list is kept as the tag of tvSave so the save
 * click can look for empty entries. After the confirm dialog, submitApplication sends formValues;
 * a code of 0 under callback type 2 sets result code 111 and closes the screen.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.bean.lr_activity.ActivityFrom;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ConfirmDialog;
import com.nordania.xinan.app.customview.StringListDialog;
import com.nordania.xinan.app.service.ActivityActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.ActivityApi;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityApplysActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.llayBody)
    LinearLayout llayBody;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tvSave)
    TextView tvSave;


    /**
     * Filled from the "activity" extra in initViews; loadApplyForm sends it as "id" and
     * submitApplication sends it as "activity".
     */
    String activityId = "";


    /**
     * Launches the form for result with request code 1, passing the id under the "activity" extra;
     * the caller gets result code 111 after a submission that returns code 0.
     */
    public static final void start(Activity context, String id){
        Intent intent = new Intent(context, ActivityApplysActivity.class);
        intent.putExtra("activity", id);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activityapplys);
        ButterKnife.bind(this);
        initViews();
    }

    void initViews(){
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("活动报名");
        // The id must be read before loadApplyForm, which puts it in the request; with no such
        // extra the field becomes null, replacing the empty default.
        activityId = getIntent().getStringExtra("activity");
        // The progress shown here is hidden at the end of onResult2, whether or not the call
        // succeeded.
        showProgress(this);
        loadApplyForm();
    }

    /**
     * Builds the request from the stored user token and the activity id; this activity is passed
     * as the callback, and the form is handled in onResult2 under callback type 6.
     */
    void loadApplyForm(){
        ActivityActionService service = new ActivityApi();
        LinkedHashMap<String, String> params = new LinkedHashMap();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("id", activityId);
        service.loadActivityApplicationForm(this, params, this);
    }


    @OnClick({R.id.tvLeft, R.id.tvSave})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvSave:
                // A text field hands its entry over when it loses focus, the one still being typed
                // in as well.
                View typing = llayBody.findFocus();
                if (typing != null) typing.clearFocus();
                // The tag holds the field list only once the form has loaded; before that the
                // check is skipped and the confirm dialog still opens.
                if(view.getTag() != null){
                    ArrayList<ActivityFrom> list = (ArrayList<ActivityFrom>) view.getTag();
                    for (ActivityFrom action : list) {
                        String value = action.getValue();
                        String name = action.getName();
                        // Blocks saving on the first field, in list order, whose key is in
                        // formValues with an empty entry, and names that field in the toast. E.g.
                        // fields name and phone with formValues {name: "Li", phone: ""} stop on
                        // phone. Since every key is seeded with "" when the form builds, a field
                        // nobody touched is caught too.
                        for(Map.Entry<String, String> e : formValues.entrySet()){
                            String ekye = e.getKey();
                            String vkye = e.getValue();

                            // Logs every key and entry once for each field of the outer loop.
                            LogUtil.logInfo("sendMap==", ekye);
                            LogUtil.logInfo("sendMap==", vkye);

                            if(TextUtils.isEmpty(vkye)){
                                if(value.equals(ekye)) {
                                    ToastUtils.getInstance().showToast(getApplicationContext(), "请完善报名" + name);
                                    return;
                                }
                            }
                        }
                    }
                }
                // Submission starts only from onConfirm, which shows progress that onResult2 hides
                // when the reply arrives.
                new ConfirmDialog(this, new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String remark) {
                        showProgress(ActivityApplysActivity.this);
                        submitApplication(activityId);
                    }
                }, "温馨提示", "是否报名此次活动", "取消", "确定").show();
                break;
        }
    }

    /**
     * Maps each field key (the ActivityFrom value) to the entered text, the chosen option or the
     * checked radio value. It is seeded with "" per key in onResult2, updated by the row
     * listeners, and copied whole into the request by submitApplication.
     */
    HashMap<String, String> formValues = new HashMap<>();


    /**
     * Puts token and activity id first and then every formValues entry, so a form key equal to
     * "token" or "activity" would replace that entry; the map then goes through SignUtils.sign
     * before sending.
     */
    private void submitApplication(String activityId){
        ActivityActionService service = new ActivityApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("activity", activityId);
        for (Map.Entry<String,String> entry : formValues.entrySet())
            params.put(entry.getKey(),entry.getValue());

        service.submitActivityApplication(this, SignUtils.sign(params, this), this);
    }

    @Override
    public void onResult2(Object... obj) {
        boolean isSuccess = (boolean) obj[0];
        int callbackType = (int) obj[1];
        if(isSuccess){
            Map<String, Object> result = (Map<String, Object>) obj[2];
            switch (callbackType){
                case 6:
                    if(result != null && result.size() != 0){
                        // Expects the field list under the "activityFroms" key; an empty or
                        // missing list builds no rows.
                        ArrayList<ActivityFrom> list = (ArrayList<ActivityFrom>) result.get("activityFroms");
                        if(list != null && list.size() != 0){
                            // Stored on the save button so onViewClicked can walk the same fields
                            // during validation.
                            tvSave.setTag(list);
                            for (ActivityFrom action : list) {
                                String name = action.getName();
                                String val = action.getValue();
                                // Seeding happens for every field before its type is examined, so
                                // a type that gets no row below still has an empty entry and
                                // blocks saving.
                                formValues.put(val, "");
                                int type = action.getType();
                                View view = null;
                                // Type 0 gives a text entry, 1 a value picked from a list dialog
                                // and 2 a radio group; any other type adds no row.
                                switch (type) {
                                    case 0:
                                        view = LinearLayout.inflate(ActivityApplysActivity.this, R.layout.item_form_edittext, null);
                                        final TextView tvName0 = (TextView) view.findViewById(R.id.tvItemName);
                                        EditText etValue0 = (EditText) view.findViewById(R.id.etValue);
                                        tvName0.setText(name + ":");
                                        etValue0.setHint("请输入" + name);
                                        // The tag carries the field key so the focus listener can
                                        // store the text under it.
                                        etValue0.setTag(val);
                                        etValue0.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View view, boolean hasFocus) {
                                                if(!hasFocus){
                                                    // Stores the whole current text, so a field emptied
                                                    // again stores "" and is caught by the save check.
                                                    String value0 = ((EditText)view).getText().toString();
                                                    String type0 = (String) view.getTag();
                                                    formValues.put(type0, value0);
                                                }
                                            }
                                        });
                                        // Input limits are chosen from the field label, first
                                        // match winning: a label containing 手机号 allows 11 digits,
                                        // 身份证号 allows 18 characters from the rule_id_card set, and
                                        // 年龄 allows 3 digits.
                                        if(!TextUtils.isEmpty(name)){
                                            if(name.contains("手机号")){
                                                etValue0.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                                                etValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            }else if(name.contains("身份证号")){
                                                etValue0.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                                                etValue0.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.rule_id_card)));
                                            }else if(name.contains("年龄")){
                                                etValue0.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                                                etValue0.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            }
                                        }
                                        break;
                                    case 1:
                                        view = LinearLayout.inflate(ActivityApplysActivity.this, R.layout.item_form_xl_choice, null);
                                        final TextView tvName1 = (TextView) view.findViewById(R.id.tvItemName);
                                        final TextView tvValue1 = (TextView) view.findViewById(R.id.tvValue);
                                        tvName1.setText(name + ":");
                                        tvValue1.setHint("请选择" + name);
                                        // Three tags link the row: the value text points to the
                                        // row, the row holds the option list and the name text
                                        // holds the field key, so the click listener recovers all
                                        // of them from the clicked view alone.
                                        tvValue1.setTag(view);
                                        view.setTag(action.getOption());
                                        tvName1.setTag(val);
                                        tvValue1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view0) {
                                                final View view = (View) view0.getTag();
                                                ArrayList<ActivityFrom.OptionItem> items = (ArrayList<ActivityFrom.OptionItem>) view.getTag();
                                                final String type0 = (String) view.findViewById(R.id.tvItemName).getTag();
                                                // The dialog lists each option's getValue, and that
                                                // same string is both shown in the clicked text view
                                                // and stored under the field key.
                                                ArrayList<String> list = new ArrayList<>();
                                                for (ActivityFrom.OptionItem item : items) {
                                                    list.add(item.getValue());
                                                }
                                                StringListDialog dialog = new StringListDialog(ActivityApplysActivity.this, R.style.myDialog, list, "请选择", view0);
                                                dialog.setListener(new StringListDialog.OnStringSelectListener() {
                                                    @Override
                                                    public void onSelected(String s, View view0) {
                                                        // The dialog hands back the view it was opened with,
                                                        // so the chosen text lands in this row's value
                                                        // field.
                                                        if (view0 instanceof TextView)
                                                            ((TextView)view0).setText(s);

                                                        formValues.put(type0, s);

                                                    }
                                                });
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setCanceledOnTouchOutside(true);
                                                dialog.setCancelable(true);
                                                dialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
                                                dialog.show();
                                                // Size is applied after show(): full screen width
                                                // and a third of the screen height, e.g. 640 px on a
                                                // 1920 px screen.
                                                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                                                params.width = getScreenWidth();
                                                params.height = getScreenHeight() / 3;
                                                dialog.getWindow().setAttributes(params);
                                            }
                                        });
                                        break;
                                    case 2:
                                        view = LinearLayout.inflate(ActivityApplysActivity.this, R.layout.item_form_single_choice, null);
                                        final RadioGroup rgBody = (RadioGroup) view.findViewById(R.id.rgBody);
                                        final TextView tvName2 = (TextView) view.findViewById(R.id.tvItemName);
                                        tvName2.setText(name + ":");
                                        // The group's tag is the field key the change listener
                                        // stores the checked value under.
                                        rgBody.setTag(val);

                                        //添加单选按钮
                                        ArrayList<ActivityFrom.OptionItem> items = action.getOption();
                                        if (items != null && items.size() != 0) {
                                            for (int i = 0; i < items.size(); i++) {
                                                RadioButton button = new RadioButton(ActivityApplysActivity.this);
                                                // Ids run 1, 2, 3 and on in option order within each
                                                // group; onCheckedChanged maps the checked id back
                                                // to this button and its tag.
                                                button.setId(i + 1);
                                                ActivityFrom.OptionItem item = items.get(i);
                                                String vName = item.getName();
                                                String vVal = item.getValue();
                                                // The button shows the option name, while its tag
                                                // keeps the option value, which is what gets stored.
                                                button.setText(vName);
                                                button.setTag(vVal);
                                                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                                                button.setTextColor(getResources().getColor(R.color.color_171717));
                                                // The first option starts checked and is stored here
                                                // directly, because the change listener is attached
                                                // only after the loop and does not see this check.
                                                if (i == 0) {
                                                    button.setChecked(true);
                                                    formValues.put(val, vVal);
                                                }
                                                rgBody.addView(button);
                                            }
                                        }

                                        rgBody.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                                // The id is looked up only inside radioGroup.
                                                RadioButton radioButton = (RadioButton) radioGroup.findViewById(checkedId);
                                                String vval = (String) radioButton.getTag();
                                                String group = (String) radioGroup.getTag();
                                                formValues.put(group, vval);
                                            }
                                        });
                                }
                                // Rows are appended in the order of the field list.
                                if(view != null)
                                    llayBody.addView(view);
                            }

                        }
                    }
                    break;
                case 2:
                    if(result != null && result.size() != 0){
                        // Code 0 sets result code 111 and closes the screen; the server message is
                        // shown in either case.
                        int code = (int) result.get("code");
                        if(code == 0){
                            setResult(111);
                            this.finish();
                        }
                        String msg = (String) result.get("msg");
                        ToastUtils.getInstance().showToast(getApplicationContext(), msg);
                    }
                    break;
            }
        }
        hideProgress();
    }

}
