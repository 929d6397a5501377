/*
 * Collects photos and personal details for an application form and submits them. The text fields
 * arrive as intent extras from start. Tapping one of seven rows stores its index in currentIndex
 * and opens a ChoiceDialog, and TakePhotoActivity hands the taken image to takeSuccess, which
 * uploads it. A successful upload answer (type 9) stores the returned file url as the tag of the
 * row named by currentIndex and loads a preview. tvNext requires four rows to be tagged, then
 * submitData sends every field and tag; an answer of type 1 with code 0 returns to MainActivity.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ChoiceDialog;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CacheUtils2;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.SpanUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 添加信息
 */
public class AddDataActivity extends TakePhotoActivity implements ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.rlayLk)
    RelativeLayout rlayLk;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.rlayIDRx)
    RelativeLayout rlayIDRx;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.rlayIDGh)
    RelativeLayout rlayIDGh;
    @BindView(R.id.tvOne)
    TextView tvOne;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.rlayDBZ)
    RelativeLayout rlayDBZ;
    @BindView(R.id.iv6)
    ImageView iv6;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.rlayYFZ)
    RelativeLayout rlayYFZ;
    @BindView(R.id.iv7)
    ImageView iv7;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.rlayTSJT)
    RelativeLayout rlayTSJT;
    @BindView(R.id.iv8)
    ImageView iv8;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.rlayOther)
    RelativeLayout rlayOther;
    @BindView(R.id.tvTwo)
    TextView tvTwo;

    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.ivLk)
    ImageView ivLk;
    @BindView(R.id.ivIDRx)
    ImageView ivIDRx;
    @BindView(R.id.ivIDGh)
    ImageView ivIDGh;
    @BindView(R.id.ivDBZ)
    ImageView ivDBZ;
    @BindView(R.id.ivTSJT)
    ImageView ivTSJT;
    @BindView(R.id.ivYFZ)
    ImageView ivYFZ;
    @BindView(R.id.ivOther)
    ImageView ivOther;
    @BindView(R.id.tvRight)
    TextView tvRight;

    String name;
    String sex;
    String identity;
    String address;
    String workstation;
    String userPhone;
    String relationName;
    String relationship;
    String contactsPhone;
    String telephone;
    //当前上传图片对应的位置（0-6），未选择为-1
    int currentIndex = -1;


    /**
     * Extra keys must match the ones read in initViews. userPhone, relationName and
     * contactsPhone travel under all-lowercase keys.
     */
    public static final void start(Context ctx, String name, String sex, String identity, String address,
                                   String workstation, String userPhone, String relationName,
                                   String relationship, String contactsPhone, String telephone) {
        Intent starter = new Intent(ctx, AddDataActivity.class);
        starter.putExtra("name", name);
        starter.putExtra("sex", sex);
        starter.putExtra("identity", identity);
        starter.putExtra("address", address);
        starter.putExtra("workstation", workstation);
        starter.putExtra("userphone", userPhone);
        starter.putExtra("relationname", relationName);
        starter.putExtra("relationship", relationship);
        starter.putExtra("contactsphone", contactsPhone);
        starter.putExtra("telephone", telephone);
        ctx.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_data);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Extras that were not supplied come back as null and are sent as null values in
        // submitData.
        name = getIntent().getStringExtra("name");
        sex = getIntent().getStringExtra("sex");
        identity = getIntent().getStringExtra("identity");
        address = getIntent().getStringExtra("address");
        workstation = getIntent().getStringExtra("workstation");
        userPhone = getIntent().getStringExtra("userphone");
        relationName = getIntent().getStringExtra("relationname");
        relationship = getIntent().getStringExtra("relationship");
        contactsPhone = getIntent().getStringExtra("contactsphone");
        telephone = getIntent().getStringExtra("telephone");

        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("添加资料");
        String content = tvOne.getText().toString();
        // Colors the last six characters of tvOne; for a 20-character text, characters 14 to 19
        // are colored. The text must have at least six characters, or the start index is negative.
        tvOne.setText(SpanUtils.applyForegroundColor(content, content.length() - 6, content.length(), "#3C7EFF"));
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


    @OnClick({R.id.tvLeft, 2131231381, R.id.rlayLk, R.id.rlayIDRx, R.id.rlayIDGh, R.id.rlayDBZ, R.id.rlayYFZ,
            R.id.rlayTSJT, R.id.rlayOther, R.id.tvNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            // Each row has a fixed index that onResult2 maps back to the same row: Lk 0, IDRx 1,
            // IDGh 2, DBZ 3, YFZ 4, TSJT 5, Other 6.
            case R.id.rlayLk:
                showPicDialog(0);
                break;
            case R.id.rlayIDRx:
                showPicDialog(1);
                break;
            case R.id.rlayIDGh:
                showPicDialog(2);
                break;
            case R.id.rlayDBZ:
                showPicDialog(3);
                break;
            case R.id.rlayYFZ:
                showPicDialog(4);
                break;
            case R.id.rlayTSJT:
                showPicDialog(5);
                break;
            case R.id.rlayOther:
                showPicDialog(6);
                break;
            case R.id.tvNext:
                // A tag is set only after a successful upload, so a null tag means no photo for
                // that row. Lk, IDRx, IDGh and Other are required, while DBZ, YFZ and TSJT are
                // optional and are sent as "".
                if (null == rlayLk.getTag()) {
                    ToastUtils.getInstance().showToast(this, "请上传轮廓清晰人脸照片");
                    return;
                }
                if (null == rlayIDRx.getTag()) {
                    ToastUtils.getInstance().showToast(this, "请上传身份证人像面照片");
                    return;
                }
                if (null == rlayIDGh.getTag()) {
                    ToastUtils.getInstance().showToast(this, "请上传身份证国徽面照片");
                    return;
                }
                if (null == rlayOther.getTag()) {
                    ToastUtils.getInstance().showToast(this, "请上传户口簿照片");
                    return;
                }
                // The dialog is dismissed in onResult2, which runs for every answer.
                showLoadingDialog(this);
                submitData();
                break;
        }
    }

    /**
     * 显示图片选择的dialog
     */
    private void showPicDialog(int type) {
        // Must be set before the dialog opens, because the photo result reaches the upload path
        // with no index of its own.
        currentIndex = type;
        ChoiceDialog dialog = new ChoiceDialog(this, R.style.myDialog, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is changed through the window attributes after show(), stretching the dialog to
        // the full screen width.
        params.width = getScreenWidth();
        dialog.getWindow().setAttributes(params);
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
        // The compressed copy is uploaded, not the original image.
        File videoFile = new File(result.getImage().getCompressPath());
        uploadImage(videoFile, videoFile.getName());
        super.takeSuccess(result);
    }

    private void uploadImage(File file, String filename) {
        showLoadingDialog(this);
        FullService userApi = new UserApiImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The user token and the file metadata are signed and flattened into the sign string,
        // while the image goes as the "fileStr" body part; the answer comes back as type 9.
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("format", "jpg");
        params.put("filename", filename);
        params.put("filetype", "image");
        Map<String, String> sendMap = SignUtils.signParams(params, this);
        String sign = SignUtils.mapToString(sendMap);
        RequestParams paramRequest = new RequestParams();
        paramRequest.addBodyParameter("fileStr", file);
        userApi.uploadFile(this, paramRequest, sign, this);
    }

    private void submitData() {
        // Each tag holds the url returned for that row's upload, or "" when unset. The row-to-key
        // mapping is not in screen order: idfront comes from rlayIDGh, idverso from rlayIDRx and
        // deeppic from rlayOther.
        String userpic = null != rlayLk.getTag() ? (String) rlayLk.getTag() : "";
        String lowpic = null != rlayDBZ.getTag() ? (String) rlayDBZ.getTag() : "";
        String goodpic = null != rlayYFZ.getTag() ? (String) rlayYFZ.getTag() : "";
        String planpic = null != rlayTSJT.getTag() ? (String) rlayTSJT.getTag() : "";
        String idfront = null != rlayIDGh.getTag() ? (String) rlayIDGh.getTag() : "";
        String idverso = null != rlayIDRx.getTag() ? (String) rlayIDRx.getTag() : "";
        String deeppic = null != rlayOther.getTag() ? (String) rlayOther.getTag() : "";
        ActionDispatcher tAuthApi = new CanteenServiceImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("name", name);
        params.put("sex", sex);
        params.put("identity", identity);
        params.put("address", address);
        params.put("workstation", workstation);
        params.put("userphone", userPhone);
        params.put("relationname", relationName);
        params.put("relationship", relationship);
        params.put("contactsphone", contactsPhone);
        params.put("userpic", userpic);
        params.put("lowpic", lowpic);
        params.put("goodpic", goodpic);
        params.put("planpic", planpic);
        params.put("telephone", telephone);
        params.put("idfront", idfront);
        params.put("idverso", idverso);
        params.put("deeppic", deeppic);
        LinkedHashMap<String, String> signedParams = SignUtils.signParams(params, this);
        // The signed map is sent and the answer arrives in onResult2.
        tAuthApi.submitSubsidyApplication(AddDataActivity.this, signedParams, this);
    }

    @Override
    public void onResult2(Object... arg) {
        // Same layout as the other callbacks: arg[0] is the success flag, arg[1] the call type and
        // arg[2] the result map. A failed call shows nothing here and only runs the cleanup below.
        boolean isSuccess = (boolean) arg[0];
        int type = (int) arg[1];
        if (isSuccess) {
            Map result = (Map) arg[2];
            int code;
            String msg;
            switch (type) {
                case 9://图片上传接口返回
                    if (null != result && result.size() != 0) {
                        code = (int) result.get("code");
                        if (code == 0) {
                            String fileurl = (String) result.get("fileurl");
                            String imageRootPath = (String) result.get("imageRootPath");
                            ImageView iv = null;
                            // The row is chosen from the index set by the latest showPicDialog.
                            // Only fileurl is kept in the tag; the root path is used just for the
                            // preview.
                            switch (currentIndex) {
                                case 0:
                                    iv = ivLk;
                                    rlayLk.setTag(fileurl);
                                    break;
                                case 1:
                                    iv = ivIDRx;
                                    rlayIDRx.setTag(fileurl);
                                    break;
                                case 2:
                                    iv = ivIDGh;
                                    rlayIDGh.setTag(fileurl);
                                    break;
                                case 3:
                                    iv = ivDBZ;
                                    rlayDBZ.setTag(fileurl);
                                    break;
                                case 4:
                                    iv = ivYFZ;
                                    rlayYFZ.setTag(fileurl);
                                    break;
                                case 5:
                                    iv = ivTSJT;
                                    rlayTSJT.setTag(fileurl);
                                    break;
                                case 6:
                                    iv = ivOther;
                                    rlayOther.setTag(fileurl);
                                    break;
                            }

                            // The preview address is imageRootPath followed by the relative
                            // fileurl.
                            ImageLoader.getInstance().loadImage(getApplicationContext(),
                                    imageRootPath + fileurl, R.drawable.shape_default_bg_gray, iv);
                        } else {
                            msg = (String) result.get("msg");
                            ToastUtils.getInstance().showToast(getApplicationContext(), msg);
                        }
                    }
                    break;
                case 1:
                    if (null != result && result.size() != 0) {
                        code = (int) result.get("code");
                        if (code == 0) {
                            // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing
                            // MainActivity and hands it this intent instead of creating a new one.
                            Intent intent = new Intent(AddDataActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            AddDataActivity.this.finish();
                        }
                        // The server message is shown for both outcomes; appending "" makes a
                        // missing message display as "null" rather than passing null.
                        msg = (String) result.get("msg");
                        ToastUtils.getInstance().showToast(AddDataActivity.this, msg + "");
                    }
                    break;
            }
        }

        // After every upload answer, successful or not, both the image and camera cache
        // directories are cleared, so the temporary photo files do not pile up.
        switch (type) {
            case 9:
                //删除图片
                CacheUtils2.deleteFile(AppConfig.imageDir);
                CacheUtils2.deleteFile(AppConfig.cameraDir);
                break;
        }
        // Runs for every call type, balancing the showLoadingDialog calls in uploadImage and in
        // the tvNext branch.
        dismissLoadingDialog();
    }
}
