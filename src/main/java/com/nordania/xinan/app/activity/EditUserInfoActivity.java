/*
 * Shows the cached user's nickname, signature, avatar and verification status, and lets the user
 * change them. onResume reloads the views from BaseApplication's cached UserInfo each time, so
 * edits saved by screens opened from here appear on return. For a new avatar, the photo picked
 * through the superclass arrives in takeSuccess and uploadAvatar sends it. onResult2 handles reply
 * code 9 by passing the returned file URL to updateUserInfo, and handles code 1 as the
 * profile-update reply. The fields sex, headImageUrl and uploadedHeadUrl carry values from those
 * requests into onResult2, which writes them into the cached user and saves it.
 */
package com.nordania.xinan.app.activity;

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
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ChoiceDialog;
import com.nordania.xinan.app.customview.GenderDialog;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CacheUtils2;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.LogUtil;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.jph.takephoto.model.TResult;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class EditUserInfoActivity extends TakePhotoActivity implements ResultCallback, GenderDialog.GenderSelectListener {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rlayHead)
    RelativeLayout rlayHead;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.rlayNickName)
    RelativeLayout rlayNickName;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.rlaySign)
    RelativeLayout rlaySign;
    @BindView(R.id.ivIdentity)
    ImageView ivIdentity;
    @BindView(R.id.tvIdentity)
    TextView tvIdentity;
    @BindView(R.id.rlayIdentity)
    RelativeLayout rlayIdentity;

    /**
     * Refreshed from BaseApplication in showUserInfo. It stays null when no user is cached, which
     * the click handler checks before using it.
     */
    UserInfo userInfo = null;

    /**
     * sex and headImageUrl hold the last values passed to updateUserInfo. uploadedHeadUrl starts
     * empty; after a successful upload it keeps the full image URL for the life of this activity,
     * so every later successful update here also writes it to the cached user.
     */
    String sex, headImageUrl,uploadedHeadUrl="";


    public static final void start(Context context) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);

        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.tx74_text));
    }


    @Override
    protected void onResume() {
        // Reloaded on every resume rather than once in onCreate, so changes saved by other screens
        // show when the user comes back.
        showUserInfo();
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }


    private void showUserInfo() {
        userInfo = BaseApplication.getInstance().userInfo;
        // With no cached user, the views keep whatever they already show.
        if (userInfo == null) {
            return;
        }
        //昵称
        tvNickName.setText(TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname());
        //个性签名
        tvSign.setText(TextUtils.isEmpty(userInfo.getSelfdom()) ? "" : userInfo.getSelfdom());
        //性别
        String sex = "";
        if ("1".equals(userInfo.getSex())) {
            sex = getString(R.string.tx77_text);
        } else if ("2".equals(userInfo.getSex())) {
            sex = getString(R.string.tx78_text);
        }else{
            sex = getString(R.string.tx79_text);
        }

        //头像
        ImageLoader.getInstance().loadImage(getApplicationContext(), userInfo.getHeadimgurl(), R.mipmap.touxiang, ivHead);
        //认证状态
        int identity = userInfo.getIsverify();
        // isverify 0 is labelled verified, 1 not verified and 2 in progress. Any other value
        // leaves the icon unchanged and sets an empty label.
        int resId = 0;
        String identityStatus = "";
        switch (identity) {
            case 0:
                identityStatus = "已认证";
                resId = R.mipmap.yrz;
                break;
            case 1:
                identityStatus = "未认证";
                resId = R.mipmap.wrz;
                break;
            case 2:
                identityStatus = "认证中";
                resId = R.mipmap.wrz;
                break;
            default:
                break;
        }
        if (resId != 0) {
            ivIdentity.setImageResource(resId);
        }
        tvIdentity.setText(identityStatus);
    }


    @OnClick({R.id.tvLeft, R.id.rlayHead, R.id.rlayNickName, R.id.rlaySign, R.id.rlayIdentity})
    public void onViewClicked(View view) {
        int type = -1;
        // Without a cached user there is nothing to edit, nor to send back with a new avatar.
        if (userInfo == null && view.getId() != R.id.tvLeft) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.rlayHead:
                showPhotoChoiceDialog();
                break;

            case R.id.rlayNickName:
                type = 1;
                // rlayNickName passes type 1 and rlaySign passes type 2 to ChangeTextActivity,
                // each along with every current field of the cached user.
                ChangeTextActivity.startActivity(this, type, userInfo.getNickname(), userInfo.getSelfdom(), userInfo.getRelname(), userInfo
                    .getCreditno(), userInfo.getSex(), userInfo.getHeadimgurl());
                break;

            case R.id.rlaySign:
                type = 2;
                ChangeTextActivity.startActivity(this, type, userInfo.getNickname(), userInfo.getSelfdom(), userInfo.getRelname(), userInfo
                    .getCreditno(), userInfo.getSex(), userInfo.getHeadimgurl());
                break;

            case R.id.rlayIdentity:
                int idStatus = userInfo.getIsverify();
                // Status 0 or 2 opens UserIdentityActivity; any other status, including 1, opens
                // AutoVerfityOneActivity.
                if (idStatus == 0 || idStatus == 2) {
                    UserIdentityActivity.start(this);
                } else {
                    //未申请，选择申请方式
                    AutoVerfityOneActivity.start(this);
                }
                break;

            default:
                ChangeTextActivity.startActivity(this, type, userInfo.getNickname(), userInfo.getSelfdom(), userInfo.getRelname(), userInfo
                    .getCreditno(), userInfo.getSex(), userInfo.getHeadimgurl());
                break;
        }

    }


    private void showPhotoChoiceDialog() {
        final ChoiceDialog dialog = new ChoiceDialog(this, R.style.myDialog, true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        //指定弹窗动画
        dialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        dialog.show();
        // The window attributes are read and set after show(), which stretches the dialog to
        // getScreenWidth().
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = getScreenWidth();
        window.setAttributes(wl);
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
        super.takeSuccess(result);
        // The compressed copy's path is uploaded rather than the original image, and its file name
        // becomes the filename parameter.
        File file = new File(result.getImage().getCompressPath());
        showProgress(this);
        uploadAvatar(file, file.getName());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When request 2 returns result 22, this screen closes with result 11. super still runs
        // for every result, including that one.
        if (requestCode == 2&&resultCode==22) {
            setResult(11);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGenderSelected(int gender) {
        showProgress(this);
        // The gender number is passed as a string, and the empty head URL makes updateUserInfo
        // send the cached avatar URL.
        updateUserInfo(gender+"","");
    }


    private void uploadAvatar(File file, String fileName) {
        showProgress(this);

        FullService fullService = new UserApiImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The token and file metadata are signed, then encoded into one string that is sent
        // alongside the file body part named fileStr. The reply returns to onResult2.
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("format", "jpg");
        params.put("filename", fileName);
        params.put("filetype", "image"); // 文件类型
        LinkedHashMap<String, String> signParams = SignUtils.sign(params, this);
        String encodeStr = SignUtils.encode(signParams);
        RequestParams fileParams = new RequestParams();
        fileParams.addBodyParameter("fileStr", file);
        fullService.uploadFile(this, fileParams, encodeStr, this);
    }


    private void updateUserInfo(String sex, String headImgUrl) {
        this.sex = sex;
        this.headImageUrl = headImgUrl;

        // Needs a non-null userInfo. Empty text fields are sent as empty strings, and an empty
        // headImgUrl falls back to the cached avatar URL, so only the upload path changes
        // headimgurl here.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("nickname", TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname());
        params.put("headimgurl", TextUtils.isEmpty(headImgUrl) ? userInfo.getHeadimgurl() : headImgUrl);
        params.put("creditno", TextUtils.isEmpty(userInfo.getCreditno()) ? "" : userInfo.getCreditno());
        params.put("selfdom", TextUtils.isEmpty(userInfo.getSelfdom()) ? "" : userInfo.getSelfdom());
        params.put("relname", TextUtils.isEmpty(userInfo.getRelname()) ? "" : userInfo.getRelname());

        LinkedHashMap<String, String> signParams = SignUtils.sign(params, this);

        //个人信息
        UserApiImpl accountApi = new UserApiImpl();
        accountApi.updateProfile(signParams, this);
    }

    @Override
    public void onResult2(Object... objs) {
        Map map;
        // objs[0] is the success flag and objs[1] the request code. On success objs[2] is a Map;
        // on failure it is read as the error message string.
        Boolean isSuc = (Boolean) objs[0];
        int what = (int) objs[1];
        if (isSuc) {
            map = (Map) objs[2];
            switch (what) {
                case 1:
                    if (map == null || map.size() == 0) {
                        break;
                    }
                    int code = (int) map.get("code");
                    if (0 == code) {
                        // The cached user is updated in place: sex only when one was given, then
                        // the head URL, where a non-empty uploadedHeadUrl overrides headImageUrl.
                        // The user is then saved and the screen is redrawn from it.
                        UserInfo uInfo = BaseApplication.getInstance().userInfo;
                        if (!TextUtils.isEmpty(sex)) {
                            uInfo.setSex(sex);
                        }
                        if (!TextUtils.isEmpty(headImageUrl)) {
                            uInfo.setHeadimgurl(headImageUrl);
                        }

                        if (!TextUtils.isEmpty(uploadedHeadUrl)) {
                            uInfo.setHeadimgurl(uploadedHeadUrl);
                        }
                        BaseApplication.getInstance().saveUserInfo(uInfo);
                        showUserInfo();
                        ToastUtils.getInstance().showToast(getApplicationContext(), getString(R.string.tx69_text));
                    }
                    break;
                case 9:
                    if (map == null || map.size() == 0) {
                        break;
                    }
                    int code2 = (int) map.get("code");
                    if (0 == code2) {
                        // Example: imageRootPath "R/" with fileurl "a.jpg" stores "R/a.jpg"
                        // locally for display, while only "a.jpg" is sent in the profile update.
                        String fileUrl = (String) map.get("fileurl");
                        String imageRootPath = (String) map.get("imageRootPath");
                        LogUtil.logInfo("修改头像", imageRootPath + fileUrl);
                        uploadedHeadUrl = imageRootPath+fileUrl;
                        updateUserInfo("", fileUrl);
                    } else {
                        // A non-zero code shows the server's msg and leaves the avatar unchanged.
                        String msg = (String) map.get("msg");
                        ToastUtils.getInstance().showToast(getApplicationContext(), msg);
                    }
                    break;
            }
        } else {
            // On failure, a network check chooses between the generic network-error text and the
            // message passed in objs[2].
            boolean isNetAvalale = BaseApplication.getInstance().isNetworkAvailable();
            if (!isNetAvalale) {
                ToastUtils.getInstance().showToast(getApplicationContext(), getString(R.string.pull_to_refresh_network_error));
                hideProgress();
            } else {
                String msg = (String) objs[2];
                ToastUtils.getInstance().showToast(getApplicationContext(), msg);
                hideProgress();
            }
        }

        // After any reply under code 9, success or not, AppConfig.imageDir is cleared.
        if (9 == what) {
            CacheUtils2.clearDir(AppConfig.imageDir);
        }
        // Runs for every reply, so the indicator is closed even on paths where the branches above
        // did not close it.
        hideProgress();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to a running instance closes that instance instead of reusing it.
        finish();
        super.onNewIntent(intent);
    }
}
