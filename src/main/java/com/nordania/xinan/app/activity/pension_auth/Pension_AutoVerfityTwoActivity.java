/*
 * Runs a liveness check by video: it shows a four-character code, reads the hint text aloud, then
 * records a video with CameraActivity once camera permission is granted. The recorded file is
 * uploaded first through uploadVideo. When that upload answers with code 0, the returned "data"
 * string is sent by submitVideo together with the ID number, the name and the device id. That
 * second answer opens Pension_AutoVerfityThreeActivity with a pass/fail flag and the server
 * message. idCard and realName come from the start intent, and videoFile is shared between
 * onActivityResult, which sets it, and onResult2, which deletes it after the upload answers.
 */
package com.nordania.xinan.app.activity.pension_auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.UploadService;
import com.nordania.xinan.app.request.DiscernApi;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.videorecord.CameraActivity;
import com.nordania.xinan.app.permission2.NeedsPermission;
import com.nordania.xinan.app.permission2.OnPermissionDenied;
import com.nordania.xinan.app.permission2.OnShowRationale;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CacheUtils2;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.SpeechManager;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.xutils.http.RequestParams;

/**
 * Title：认证页
 * Content：活体检测
 */
public class Pension_AutoVerfityTwoActivity extends BaseActivity implements ResultCallback {
    /**
     * Passed to CameraActivity.start and matched in onActivityResult, so the recording result can
     * be told apart from other results arriving here.
     */
    private static final int REQUEST_CODE_CAMERA = 99;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivTwo)
    ImageView ivTwo;
    @BindView(R.id.tvNum1)
    TextView tvNum1;
    @BindView(R.id.tvNum2)
    TextView tvNum2;
    @BindView(R.id.tvNum3)
    TextView tvNum3;
    @BindView(R.id.tvNum4)
    TextView tvNum4;
    @BindView(R.id.tvNext)
    TextView tvNext;
    /**
     * Bound to R.id.tv, not an id named after the field; its text is what the speech engine reads
     * aloud.
     */
    @BindView(R.id.tv)
    TextView tvHint;

    /**
     * Filled from the "id" extra in initViews; getStringExtra returns null when the extra is
     * missing, replacing this "" default.
     */
    String idCard = "";
    String realName = "";
    /**
     * Set when the camera returns a path, and deleted in onResult2 once the upload call of type 9
     * has answered.
     */
    File videoFile = null;

    /**
     * ctx is cast to Activity, so callers must pass an Activity; it is started for result with
     * request code 3, and the extras "id", "name" and "code" are read back in initViews.
     */
    public static final void start(Context ctx, String id, String name, String code) {
        Intent starter = new Intent(ctx, Pension_AutoVerfityTwoActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("name", name);
        starter.putExtra("code", code);
        ((Activity) ctx).startActivityForResult(starter, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_verfity_two);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(Pension_AutoVerfityTwoActivity.this, R.color.color_ffffff, true, true);
        // The callback reads tvHint, so this relies on ButterKnife.bind having run first in
        // onCreate; the hint is spoken only once the engine reports it is initialized.
        SpeechManager.getInstance().initialize(this, new SpeechManager.SpeechInitCallback() {
            @Override
            public void onInitialized() {
                String content = tvHint.getText().toString();
                SpeechManager.getInstance().speak(content);
            }
        });
        idCard = getIntent().getStringExtra("id");
        realName = getIntent().getStringExtra("name");
        ivTwo.setImageResource(R.mipmap.er_gaoliang);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("居家养老");
        showCodeDigits(getIntent().getStringExtra("code"));
    }

    /**
     * Writes the first four characters of code into tvNum1 to tvNum4, one each. For example,
     * "5821" shows 5, 8, 2 and 1. Extra characters are ignored, and a shorter code leaves the
     * remaining boxes unchanged. Nothing is written when TextUtil.isEmpty(code) is true.
     */
    private void showCodeDigits(String code) {
        // The loop visits every character, but the switch only handles indexes 0 to 3, so later
        // characters fall through without effect.
        if (!TextUtil.isEmpty(code)) {
            char[] chars = code.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i) {
                    case 0:
                        tvNum1.setText(String.valueOf(chars[i]));
                        break;
                    case 1:
                        tvNum2.setText(String.valueOf(chars[i]));
                        break;
                    case 2:
                        tvNum3.setText(String.valueOf(chars[i]));
                        break;
                    case 3:
                        tvNum4.setText(String.valueOf(chars[i]));
                        break;
                }
            }
        }
    }

    /**
     * Second step of the check: videoStr is the "data" value from a successful upload answer, not
     * the file. The device id is read from preferences. The map is signed before sending, and the
     * answer comes back through onResult2.
     */
    private void submitVideo(String videoStr) {
        showProgress(this);
        UploadService userApi = new DiscernApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("machineid", PreferenceHelper.getString2(AppConfig.devicesIdKey));
        params.put("liveDetectIdcardNumber", idCard);
        params.put("liveDetectIdcardName", realName);
        params.put("video", videoStr);
        LinkedHashMap<String, String> finalParams = SignUtils.signParams(params, this);
        userApi.submitDiscernVideo(this, finalParams, this);
    }

    /**
     * First step: only the metadata (format, filename, type) is signed and flattened into the sign
     * string. The file itself travels as the "fileStr" body part, and the answer arrives in
     * onResult2 as type 9.
     */
    private void uploadVideo(File videoFile, String filename) {
        showProgress(this);
        UploadService userApi = new DiscernApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("format", "mp4");
        params.put("filename", filename);
        params.put("filetype", "video");
        Map<String, String> sendMap = SignUtils.signParams(params, this);
        String sign = SignUtils.mapToString(sendMap);
        RequestParams paramRequest = new RequestParams();
        paramRequest.addBodyParameter("fileStr", videoFile);
        userApi.uploadFile(this, paramRequest, sign, this);
    }

    @OnClick({R.id.tvLeft, R.id.tvNext})
    public void onViewClicked(View view) {
        // tvNext opens the camera only when checkPermissions reports CAMERA as granted; otherwise
        // nothing more happens in this method.
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvNext:
                if (checkPermissions(new String[]{Manifest.permission.CAMERA})) {
                    CameraActivity.start(this, true, REQUEST_CODE_CAMERA);
                }
                break;
        }
    }

    @OnPermissionDenied(requestCode = 110)
    public void repeatNextClick() {
        // Simulates a tap on tvNext, which runs onViewClicked again and so repeats the permission
        // check.
        tvNext.performClick();
    }

    @NeedsPermission(requestCode = 110)
    public void showPermissionFailedToast() {
        ToastUtils.getInstance().showToast(getApplicationContext(), "授权失败，无法正常使用App，请重新授权！");
    }

    @OnShowRationale(requestCode = 110)
    public void showPermissionSettingsDialog() {
        // All three handlers are keyed to request code 110.
        showPermissionDeniedDialog();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is the one treated as a finished recording whose path is in the
        // "intent_extra_video_path" extra.
        if (REQUEST_CODE_CAMERA == requestCode) {
            if (resultCode == 2) {
                String videoPth = data.getStringExtra("intent_extra_video_path");
                if (!TextUtils.isEmpty(videoPth)) {
                    videoFile = new File(videoPth);
                    if (videoFile != null) {
                        uploadVideo(videoFile, videoFile.getName());
                    }
                    LogUtil.logInfo("file++++=", videoFile.length() + "__path=" + videoFile.getPath());
                }
            }
        } else if (requestCode == 4 && resultCode == 44) {
            // Passes 33 back to whoever started this screen with request code 3, then closes it.
            setResult(33);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The notifier is told before super.onPause, and likewise before super.onResume below.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    /**
     * 接口调用返回回调
     */
    @Override
    public void onResult2(Object... arg) {
        // Callback layout: arg[0] is the success flag, arg[1] the call type, and arg[2] either the
        // result map on success or a message string on failure.
        boolean isSuccess = (boolean) arg[0];
        int type = (int) arg[1];
        if (isSuccess) {
            Map result = (Map) arg[2];
            int code;
            String msg;
            switch (type) {
                case 9://上传视频接口
                    if (null != result && result.size() != 0) {
                        code = (int) result.get("code");
                        // On code 0 the progress stays visible because submitVideo starts the next
                        // call at once; any other code shows the server message and hides the
                        // progress.
                        if (code == 0) {
                            String videoStr = (String) result.get("data");
                            submitVideo(videoStr);
                        } else {
                            msg = (String) result.get("msg");
                            ToastUtils.getInstance().showToast(getApplicationContext(), msg);
                            hideProgress();
                        }
                    }
                    break;
                case 3://人脸核对接口
                    if (null != result && result.size() != 0) {
                        code = (int) result.get("code");
                        msg = (String) result.get("msg");
                        // Both outcomes open the result screen, differing only in the boolean, and
                        // msg is passed through in either case.
                        if (code == 0) {
                            Pension_AutoVerfityThreeActivity.start(Pension_AutoVerfityTwoActivity.this, true, msg);
                        } else {
                            Pension_AutoVerfityThreeActivity.start(Pension_AutoVerfityTwoActivity.this, false, msg);
                        }
                    }
                    hideProgress();
                    break;
            }
        } else {
            // On a failed call the message depends on connectivity: a generic network-error string
            // when offline, otherwise the failure text from arg[2].
            if (!BaseApplication.getInstance().isNetworkAvailable()) {
                //没网络
                ToastUtils.getInstance().showToast(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
            } else {
                String msg = (String) arg[2];
                ToastUtils.getInstance().showToast(getApplicationContext(), msg);
            }
            hideProgress();
        }
        // Runs after both success and failure, so every answer to the upload call deletes the
        // recorded file. A retry therefore needs a new recording, and submitVideo never needs the
        // file because it sends the returned string.
        switch (type) {
            case 9://上传视频接口
                if (null != videoFile)
                    CacheUtils2.deleteFile(videoFile);
                break;
        }
    }
}
