/*
 * Shows one meal record fetched from the server and lets the user delete it. start launches the
 * screen for a result and passes the record id. initViews reads that id, shows progress and sends
 * a signed detail request, with this activity as the callback. onResult2 handles both kinds of
 * reply: a record map fills the head image and the text views, and a delete reply with code 0 sets
 * result code 11 and closes the screen. Deletion needs confirmation in a dialog, and every reply
 * ends by hiding the progress indicator.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.zhangzhe.MealRecordInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class SHT_MealRecordInfoActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvDel)
    TextView tvDel;
    /**
     * Replaced in initViews by the "id" extra, which is null if the intent did not carry one.
     */
    String mealId = "";

    /**
     * Needs an Activity context, since the context is cast in order to start for a result with
     * request code 1; the caller learns of a deletion through result code 11.
     */
    public static final void start(Context context, String id) {
        Intent intent = new Intent(context, SHT_MealRecordInfoActivity.class);
        intent.putExtra("id", id);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sht_mealrecord_info);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("就餐详情");
        tvLeft.setVisibility(View.VISIBLE);
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);

        // The id read here is kept in the field and reused later by the delete confirmation, so
        // both requests target the same record.
        mealId = getIntent().getStringExtra("id");
        // Progress shown here is hidden in onResult2 once the detail reply arrives.
        showProgress(this);
        loadMealDetail(mealId);
    }

    /**
     * Puts token and id into a LinkedHashMap so that SignUtils.sign sees them in insertion order,
     * then passes this activity as the ResultCallback for the reply.
     */
    private void loadMealDetail(String mealId) {
        ActionDispatcher item = new CanteenServiceImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("id", mealId);
        item.loadCanteenMealRecordDetail(this, SignUtils.sign(map, this), this);
    }

    /**
     * Builds the same signed token-plus-id parameters as loadMealDetail and sends them to the
     * delete call; the reply comes back through onResult2.
     */
    private void requestDelete(String id) {
        ActionDispatcher item = new CanteenServiceImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("id", id);
        item.deleteCanteenMealRecord(this, SignUtils.sign(map, this), this);
    }

    @OnClick({R.id.tvLeft, R.id.tvDel})
    public void onViewClicked(View view) {
        // Both annotated views share this handler, so the view id picks the action.
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvDel:
                confirmDelete();
                break;
        }
    }

    @Override
    protected void onPause() {
        // The notifier is told before the platform pause runs, and onResume likewise notifies it
        // before super.onResume.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    private void confirmDelete() {
        // Deletion starts only from the positive button; the negative button has no listener and
        // just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tx140_text))
                .setMessage("确认删除？")
                .setPositiveButton(getString(R.string.tx142_text), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Progress is shown before the request so that the final hideProgress in
                        // onResult2 has something to hide.
                        showProgress(SHT_MealRecordInfoActivity.this);
                        requestDelete(mealId);
                    }
                })
                .setNegativeButton(getString(R.string.quxiao_text), null)
                .show();
    }

    //ResultCallback
    @Override
    public void onResult2(Object... object) {
        // The callback's varargs are positional and cast without checks: index 0 is the success
        // flag, 1 the request code and 2 a result map.
        boolean result = (boolean) object[0];
        int requestCode = (int) object[1];
        if (result == true) {
            Map resultMap = (Map) object[2];
            String mealStr;
            String ivStr;
            String nameStr;
            String areaStr;
            String levelStr;
            String timeStr;
            String typeStr;
            MealRecordInfo mealRecordInfo;
            switch (requestCode) {
                case 1:
                    // A missing or empty map leaves the views unchanged, and control still reaches
                    // hideProgress.
                    if (resultMap == null || resultMap.size() == 0)
                        break;
                    // The map must hold a MealRecordInfo under the key "mealRecordInfo".
                    mealRecordInfo = (MealRecordInfo) resultMap.get("mealRecordInfo");
                    ivStr = mealRecordInfo.getUserpic();
                    nameStr = mealRecordInfo.getAdvanceduser_name();
                    areaStr = mealRecordInfo.getWorksname();
                    // Maps the numeric type to a label: 0 gives "一类", 1 gives "二类", and any other
                    // value, say 3, gives "其他".
                    switch (mealRecordInfo.getType()) {
                        case 0:
                            levelStr = "一类";
                            break;
                        case 1:
                            levelStr = "二类";
                            break;
                        default:
                            levelStr = "其他";
                    }
                    timeStr = mealRecordInfo.getTime();
                    // canteen_type follows the same pattern: 0 gives "食堂", 1 gives "外卖", and any
                    // other value gives "其他".
                    switch (mealRecordInfo.getCanteen_type()) {
                        case 0:
                            typeStr = "食堂";
                            break;
                        case 1:
                            typeStr = "外卖";
                            break;
                        default:
                            typeStr = "其他";
                    }
                    // Uses the shape_default_bg_gray drawable as the placeholder for the user
                    // picture, and passes the application context rather than the activity.
                    ImageLoader.getInstance().loadImage(getApplicationContext(), ivStr, R.drawable.shape_default_bg_gray, ivHead);
                    tvName.setText(nameStr);
                    tvArea.setText(areaStr);
                    tvLevel.setText(levelStr);
                    tvTime.setText(timeStr);
                    tvType.setText(typeStr);
                    break;
                case 2:
                    if (resultMap == null || resultMap.size() == 0)
                        break;
                    mealStr = (String) resultMap.get("msg");
                    // A code of 0 counts as a successful delete; result code 11 is set before
                    // finish so the caller receives it.
                    if (((Integer) resultMap.get("code")).intValue() == 0) {
                        setResult(11);
                        finish();
                    }
                    // Concatenating with an empty string gives the toast a String even when msg is
                    // absent; the toast shows for success and failure codes alike.
                    mealStr = "" + mealStr;
                    ToastUtils.getInstance().show(this, mealStr);
                    break;
            }
        }
        // Runs for failures and unmatched request codes too, so progress started in initViews
        // or the dialog is always hidden.
        hideProgress();
    }
}
