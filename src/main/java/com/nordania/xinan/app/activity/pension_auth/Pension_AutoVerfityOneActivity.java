/*
 * First step of an identity check: the user types a name and ID number or photographs an ID card,
 * and the screen then asks the server to start a live-detection check. A photo from the inherited
 * photo flow arrives in takeSuccess and is uploaded, and the returned image URL is sent for
 * recognition. Every server reply comes back through onResult2, keyed by an integer API id; it
 * either fills the two text fields or opens the second step. Recognized values are kept in three
 * string fields, and onActivityResult passes a result from a later screen back to this screen's
 * caller.
 */
package com.nordania.xinan.app.activity.pension_auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ChoiceDialog;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.request.DiscernApi;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.UploadService;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CacheUtils2;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Implements ResultCallback so each DiscernApi request can pass this activity as its callback,
 * which routes every reply into onResult2.
 */
public class Pension_AutoVerfityOneActivity extends TakePhotoActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.ivOne)
    ImageView ivOne;
    @BindView(R.id.ivTwo)
    ImageView ivTwo;
    @BindView(R.id.ivThree)
    ImageView ivThree;
    @BindView(R.id.rlay_auto_verfity)
    RelativeLayout rlayAutoVerfity;
    @BindView(R.id.ivCamera)
    ImageView ivCamera;
    @BindView(R.id.etName)
    ClearEditText etName;
    @BindView(R.id.etIdNum)
    ClearEditText etIdNum;
    @BindView(R.id.tvNext)
    TextView tvNext;
    /**
     * Filled only by a successful recognition reply; the Next button reads the text fields
     * instead, so edits made after recognition win.
     */
    String idNumber = "";
    String address = "";
    String name = "";


    /**
     * Opens this screen with request code 2; the context is cast to Activity, so passing any other
     * Context throws ClassCastException.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, Pension_AutoVerfityOneActivity.class);
        ((Activity) context).startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pension_auth_one);
        ButterKnife.bind(this);
        initViews();



    }


    /**
     * Sets a white status bar, shows the back control in the title bar and sets the title text.
     */
    private void initViews() {

        StatusBarHelper.getInstance().configStatusBar(this,R.color.color_ffffff,true,true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("居家养老");

    }

    /**
     * One click handler for the camera icon, back text and Next button: camera opens the photo
     * chooser, back closes the screen, and Next validates input before starting live detection.
     */
    @OnClick({R.id.ivCamera, R.id.tvLeft, R.id.tvNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCamera:
                showPhotoDialog();
                break;
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvNext:
                // Reads the current field text, whether it came from recognition or from typing;
                // these locals hide the fields of the same name.
                String name = etName.getText().toString();
                String idNum = etIdNum.getText().toString();
                // The checks run in order, so with both fields empty only the name prompt appears
                // and no request is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.getInstance().show(this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(idNum)) {
                    ToastUtils.getInstance().show(this, "请输入身份证号");
                    return;
                }

                verifyLiveDetect(name, idNum);


                break;
        }
    }

    /**
     * Builds a cancellable chooser dialog without a title and with slide animations, then sets its
     * width to the screen width; the width is applied to the window attributes after show().
     */
    private void showPhotoDialog() {
        ChoiceDialog commenDialog = new ChoiceDialog(this, R.style.myDialog, false);
        commenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commenDialog.setCanceledOnTouchOutside(true);
        commenDialog.setCancelable(true);
        commenDialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        commenDialog.show();
        WindowManager.LayoutParams lp = commenDialog.getWindow().getAttributes();
        lp.width = this.getScreenWidth();
        commenDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }


    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed image path, so the compressed copy is uploaded; the upload starts
        // before the parent's success handling runs.
        File file = new File(result.getImage().getCompressPath());

        uploadIdcardPhoto(file, file.getName());
        super.takeSuccess(result);
    }

    //    上传身份证照片
    private void uploadIdcardPhoto(File file, String fileName) {
        // Shows progress and posts the photo as the multipart field fileStr; the signature is
        // built from the format, filename and filetype entries and then encrypted, while only the
        // file goes into the request body.
        showProgress(this);
        UploadService apiObject = new DiscernApi();
        // LinkedHashMap keeps the entries in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("format", "jpg");
        params.put("filename", fileName);
        params.put("filetype", "image");
        String sign = SignUtils.encrypt(SignUtils.sign(params, this));
        //上传身份证
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("fileStr", file);
        apiObject.uploadFile(this, requestParams, sign, this);

    }

    /**
     * Sends the uploaded image URL for recognition; here the signature is passed as returned by
     * SignUtils.sign, without the encrypt step used for the upload.
     */
    private void recognizeIdCard(String idcardUrl) {
        showProgress(this);
        UploadService apiObject = new DiscernApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("idcardUrl", idcardUrl);

        apiObject.recognizeIdCard(this, SignUtils.sign(params, this), this);
    }


    /**
     * Asks the server to start live detection for the given name and ID number, adding the device
     * id stored in preferences under AppConfig.devicesIdKey.
     */
    private void verifyLiveDetect(String name, String idNumber) {
        showProgress(this);
        UploadService apiObject = new DiscernApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("liveDetectIdcardName", name);
        params.put("liveDetectIdcardNumber", idNumber);
        params.put("machineid", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        apiObject.loadDiscernCode(this, SignUtils.sign(params, this), this);

    }

    /**
     * Both lifecycle hooks report to BackgroundSwitchNotifier before calling super, so it sees
     * every pause and resume of this screen.
     */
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

    @Override
    public void onResult2(Object... params) {
        // params[0] is the success flag, params[1] the API id, and params[2] the reply map on
        // success or a message string on failure.
        boolean success = (boolean) params[0];
        int apiId = (int) params[1];
        if (success) {
            Map<String, Object> maps = (Map<String, Object>) params[2];

            switch (apiId) {
                case 1://身份证信息上传
                    if (maps == null || maps.size() == 0) {
                        return;
                    }

                    // On code 0 the recognized id, address and name replace the stored fields and
                    // fill both inputs; a missing id shows as the text null because it is joined
                    // to an empty string. The msg entry is shown whatever the code.
                    if (((int) maps.get(("code"))) == 0) {
                        idNumber = (String) maps.get("id");
                        address = (String) maps.get("address");
                        name = (String) maps.get("name");
                        etName.setText(name + "");
                        etIdNum.setText(idNumber + "");

                    }
                    String msg = (String) maps.get(("msg"));
                    ToastUtils.getInstance().show(getApplicationContext(), msg + "");

                    hideProgress();
                    break;
                case 3://人脸识别
                    if (maps == null || maps.size() == 0) {
                        return;
                    }

                    // On code 0 the data entry is the detection id, which is passed with the
                    // current field text to the second step; any other code shows the server msg.
                    if (((int) maps.get(("code"))) == 0) {
                        String detectId = (String) maps.get("data");
                        Pension_AutoVerfityTwoActivity.start(this,etIdNum.getText().toString(),etName.getText().toString(),detectId);
                    } else {
                        String code = (String) maps.get(("msg"));
                        ToastUtils.getInstance().show(getApplicationContext(), code + "");
                    }
                    hideProgress();
                    break;
                case 9://上传图片
                    // Progress is hidden first, because recognizeIdCard shows it again on success.
                    hideProgress();
                    // An empty reply breaks instead of returning, so it still reaches the cache
                    // clearing at the end.
                    if (maps == null || maps.size() == 0) {
                        break;
                    }
                    // On code 0 the data entry holds the uploaded image URL and starts
                    // recognition; any other code shows the server message.
                    if (((int) maps.get(("code"))) == 0) {
                        String url = (String) maps.get("data");
                        recognizeIdCard(url);
                    } else {
                        String code = (String) maps.get(("msg"));
                        ToastUtils.getInstance().show(getApplicationContext(), code);
                    }
                    break;
            }

        } else {

            // The failure message depends on the network: with no network the generic network
            // error string is shown, otherwise the text in params[2].
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                ToastUtils.getInstance().show(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
            } else {

                String code = (String) params[2];
                ToastUtils.getInstance().show(getApplicationContext(), code);

            }
            hideProgress();
        }
        // Runs for every id 9 reply, success or failure, deleting the cached photos in
        // AppConfig.imageDir once the upload has finished; the early returns above affect only ids
        // 1 and 3.
        if (9 == apiId) {
            //清空文件中的数据
            CacheUtils2.clearDir(AppConfig.imageDir);
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 3 and result code 33 makes this screen return 22 to its own
        // caller and close; any other result only goes to super.
        if (requestCode == 3) {
            if (resultCode == 33) {
                setResult(22);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
