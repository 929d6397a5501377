/*
 * Shows a real-name verification form that either displays the stored user's details read-only or
 * collects a name, ID type, ID number, address and three ID photos and submits them. Photos come
 * through the TakePhotoActivity base: takeSuccess uploads the compressed file, and the reply in
 * onResult2 stores the returned short path in frontPicUrl, backPicUrl or handPicUrl, chosen by
 * photoIndex. Submit checks that every field and all three paths are filled, then sends them
 * signed through UserApiImpl. Both requests pass this activity as the ResultCallback, and
 * onResult2 branches on the what code and hides the progress shown before each request.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.adapter.IdTypeAdapter;
import com.nordania.xinan.app.bean.IDType;
import com.nordania.xinan.app.bean.UserInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.ChoiceDialog;
import com.nordania.xinan.app.customview.ClearEditText;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CacheUtils2;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.xutils.http.RequestParams;

public class UserIdentityActivity extends TakePhotoActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etRealName)
    ClearEditText etRealName;
    @BindView(R.id.tvIDType)
    TextView tvIDType;
    @BindView(R.id.rlayIDType)
    RelativeLayout rlayIDType;
    @BindView(R.id.etIDNumber)
    ClearEditText etIDNumber;
    @BindView(R.id.etAdres)
    ClearEditText etAdres;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tvTitleHint)
    TextView tvTitleHint;
    @BindView(R.id.tvIdentitySubmit)
    TextView tvIdentitySubmit;
    @BindView(R.id.ivZheng)
    ImageView ivZheng;
    @BindView(R.id.tvZheng)
    TextView tvZheng;
    @BindView(R.id.ivFan)
    ImageView ivFan;
    @BindView(R.id.tvFan)
    TextView tvFan;
    @BindView(R.id.ivHand)
    ImageView ivHand;
    @BindView(R.id.tvHand)
    TextView tvHand;
    @BindView(R.id.llayPic)
    LinearLayout llayPic;

    /**
     * Filled in initViews with eleven ID types. The selection dialog lists it, and submit reads
     * the chosen entry's code from tvIDType's tag.
     */
    ArrayList<IDType> idTypes = null;
    /**
     * Photo slot the next upload reply fills: 0 front, 1 back, 2 hand-held, -1 before any choice.
     * onResult2 reads it when the reply arrives, so the reply goes to the slot chosen most
     * recently.
     */
    int photoIndex = -1;
    /**
     * Short server paths of the uploaded photos. Each stays empty until its upload succeeds, and
     * an empty one blocks submission.
     */
    String frontPicUrl = "";
    String backPicUrl = "";
    String handPicUrl = "";

    /**
     * Launches with request code 2. This screen ends with result 22 after a successful
     * verification reply, or when a result with request code 4 and result code 44 reaches
     * onActivityResult.
     */
    public static final void start(final Activity activity) {
        Intent i = new Intent(activity, UserIdentityActivity.class);
        activity.startActivityForResult(i, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_identity);
        // Views must be bound before initViews touches them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onPause() {
        // The notifier is updated before the base class handles the pause, and it receives this
        // activity; on resume it is called without arguments.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    /**
     * 初始化
     *
     */
    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this,
                R.color.color_ffffff, true, true);
        // Reads the application-wide user. An isverify of 0 or 2 selects the read-only view with
        // the stored name, number and address; any other value gives the editable form with the
        // photo section.
        UserInfo user = BaseApplication.getInstance().userInfo;
        int isverify = user.getIsverify();
        if (isverify == 0 || isverify == 2) {
            String realname = user.getRelname();
            String creditno = user.getCreditno();
            String address = user.getAddress();
            tvIDType.setText("");
            tvIDType.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            etRealName.setText(realname);
            etRealName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            etRealName.setClear(false);

            etIDNumber.setText(creditno);
            etIDNumber.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            etIDNumber.setClear(false);

            etAdres.setText(address);
            etAdres.setGravity(Gravity.TOP | Gravity.RIGHT);
            etAdres.setClear(false);

            // Disabling the fields and the type row, and hiding the hint, arrow, submit button and
            // photo section, leaves the screen display-only.
            tvTitleHint.setVisibility(View.GONE);
            etRealName.setEnabled(false);
            rlayIDType.setEnabled(false);
            etIDNumber.setEnabled(false);
            etAdres.setEnabled(false);
            iv2.setVisibility(View.GONE);
            tvIdentitySubmit.setVisibility(View.GONE);
            tvTitle.setText("认证信息");

            llayPic.setVisibility(View.GONE);
        } else {
            tvTitle.setText(getString(R.string.tx176_text));
            llayPic.setVisibility(View.VISIBLE);
        }
        tvLeft.setVisibility(View.VISIBLE);

        // Runs in both branches, so the read-only screen also shows the first ID type after this,
        // over the empty text set above.
        idTypes = new ArrayList<>();
        idTypes.add(new IDType("10", "身份证"));
        idTypes.add(new IDType("11", "军官证"));
        idTypes.add(new IDType("12", "士兵证"));
        idTypes.add(new IDType("13", "警官证"));
        idTypes.add(new IDType("14", "港澳居民来往内地通行证"));
        idTypes.add(new IDType("15", "台湾居民来往大陆通行证"));
        idTypes.add(new IDType("16", "香港身份证"));
        idTypes.add(new IDType("17", "澳门身份证"));
        idTypes.add(new IDType("18", "台湾身份证"));
        idTypes.add(new IDType("20", "护照"));
        idTypes.add(new IDType("90", "其他"));

        // The first entry, code "10", is preselected so tvIDType's tag holds a code even if the
        // dialog is never opened. Submit reads the code from the tag, not from the visible text.
        String name = idTypes.get(0).getValue();
        String code = idTypes.get(0).getCode();
        tvIDType.setText(name);
        tvIDType.setTag(code);
    }

    @OnClick({R.id.ivZheng, R.id.tvZheng, R.id.rlayIDType, R.id.tvIdentitySubmit, R.id.tvLeft, R.id.ivFan, R.id.tvFan, R.id.ivHand, R.id.tvHand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlayIDType:
                showIdTypeDialog();
                break;
            case R.id.tvIdentitySubmit:
                // The submit case checks inputs in a fixed order and stops at the first failure
                // with a toast: name, ID number, ID-card format, address, then the front, back and
                // hand-held photos.
                String realName = etRealName.getText().toString();
                String creditno = etIDNumber.getText().toString();
                String adres = etAdres.getText().toString();
                String type = (String) tvIDType.getTag();
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(), "请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(creditno)) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(),
                            getString(R.string.tx67_text));
                    return;
                }
                // Only type "10" is checked with SignUtils.isValidIdCard; every other type accepts
                // any non-empty number.
                if ("10".equals(type) && !SignUtils.isValidIdCard(creditno)) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(),
                            getString(R.string.tx68_text));
                    return;
                }
                if (TextUtils.isEmpty(adres)) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(), "请输入联系地址");
                    return;
                }
                // Photo paths stay empty until onResult2 stores a successful upload, so these
                // checks need all three uploads to have finished.
                if (TextUtil.isEmpty(frontPicUrl)) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(), "请上传身份证正面");
                    return;
                }
                if (TextUtil.isEmpty(backPicUrl)) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(), "请上传身份证反面");
                    return;
                }
                if (TextUtil.isEmpty(handPicUrl)) {
                    ToastUtils.getInstance().showToast(
                            getApplicationContext(), "请上传手持身份证");
                    return;
                }
                // The progress shown here is hidden in onResult2 when the reply arrives.
                showProgress(this);
                submitIdentity(realName, type, creditno, adres);
                break;
            case R.id.tvLeft:
                finish();
                break;
            case R.id.ivZheng://上传正面照片
            case R.id.tvZheng:
                // photoIndex is set before the dialog opens so that the later upload reply is
                // routed to this slot.
                photoIndex = 0;
                showPhotoSourceDialog();
                break;
            case R.id.ivFan://上传反面照片
            case R.id.tvFan:
                photoIndex = 1;
                showPhotoSourceDialog();
                break;
            case R.id.ivHand://上传手持身份证照片
            case R.id.tvHand:
                photoIndex = 2;
                showPhotoSourceDialog();
                break;
        }
    }


    /**
     * Signs token, format, filename and filetype with SignUtils, then sends the file as the
     * fileStr body part together with the encoded sign. The reply is handled in onResult2, which
     * also hides the progress shown here.
     */
    private void uploadImage(File file, String filename) {
        showProgress(this);
        FullService fs = new UserApiImpl();
        RequestParams params = new RequestParams();

        // LinkedHashMap keeps the keys in the order they are inserted when they are handed to
        // buildParams.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("format", "jpg");
        map.put("filename", filename);
        map.put("filetype", "image");
        Map<String, String> signed = SignUtils.buildParams(map, UserIdentityActivity.this);
        String sign = SignUtils.encode(signed);
        params.addBodyParameter("fileStr", file);
        fs.uploadFile(UserIdentityActivity.this, params, sign, this);
    }

    /**
     * 提交认证信息
     */
    private void submitIdentity(String relname, String rellx, String creditno,
            String address) {
        FullService fs = new UserApiImpl();
        // The photo fields carry the short paths stored by onResult2, not the full URLs shown in
        // the image views.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("name", relname);
        map.put("type", rellx);
        map.put("no", creditno);
        map.put("address", address);
        map.put("creditno_pic1", frontPicUrl);
        map.put("creditno_pic2", backPicUrl);
        map.put("creditno_pic3", handPicUrl);
        // The map returned by buildParams is itself the request sent to submitUserApproval.
        LinkedHashMap<String, String> sign = SignUtils.buildParams(map, UserIdentityActivity.this);
        fs.submitUserApproval(sign, this);
    }

    /**
     * 显示选择图片的对话框
     */
    private void showPhotoSourceDialog() {
        // The ChoiceDialog has no title and closes on a touch outside it or on back.
        ChoiceDialog dialog = new ChoiceDialog(this, R.style.myDialog, false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        dialog.show();

        // The width is set to the full screen width after show(), by reading the window's
        // attributes and writing them back.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getScreenWidth();// 设置对话框的宽度
        dialog.getWindow().setAttributes(params);
    }


    /**
     * Each call builds a new dialog and adapter that list idTypes with thin dividers.
     */
    private void showIdTypeDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_dan_xuan, null);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);
        IdTypeAdapter adapter = new IdTypeAdapter();
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.half_dpi).color(Color.parseColor("#e1e1e1"))
                .build());
        adapter.setNewData(idTypes);
        // 弹出证件类型选择窗口
        final Dialog myDialog = new Dialog(this, R.style.myDialog);

        myDialog.setContentView(view);
        myDialog.setCanceledOnTouchOutside(false);

        // The dialog width is 81% of the screen width, truncated to int: for example, 1080 px
        // gives 874.
        myDialog.getWindow().getAttributes().width = (int) (getScreenWidth() * 0.81);
        // show is skipped while the activity is finishing.
        if (!isFinishing()) {
            myDialog.show();
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry's name goes to the visible text and its code to the tag that
                // submit reads.
                String name = ((IDType) adapter.getData().get(position)).getValue();
                String code = ((IDType) adapter.getData().get(position)).getCode();
                tvIDType.setText(name);
                tvIDType.setTag(code);
                if (!UserIdentityActivity.this.isFinishing()) {
                    myDialog.hide();
                }
            }
        });
    }

    /**
     * params[0] is the success flag and params[1] the what code. On success params[2] is the
     * response map, and on failure it is the error message. A null or empty map skips its case but
     * still reaches hideProgress below.
     */
    @Override
    public void onResult2(Object... params) {

        boolean status = (boolean) params[0];
        int what = (int) params[1];
        if (status) {
            Map<String, Object> response = (Map<String, Object>) params[2];
            switch (what) {
                // Code 0 opens AutoVerfityThreeActivity. Any other code toasts msg, and "" +
                // message shows the text "null" when msg is absent.
                case 1:
                    if (response == null || response.size() == 0) {
                        break;
                    }
                    int code=(int) response.get("code");
                    String message=(String)response.get("msg");
                    if (code == 0) {
                        AutoVerfityThreeActivity.start(this,false);
                    } else {
                        ToastUtils.getInstance().showToast(
                                getApplicationContext(), ""+message);
                    }
                    break;
                // Code 0 replaces the application's user with the returned userInfo, saves it,
                // toasts and ends this screen with result 22. Any other code does nothing here.
                case 2:
                    if (response == null || response.size() == 0) {
                        break;
                    }
                    int codes=(int) response.get("code");
                    if (codes == 0) {
                        UserInfo user = (UserInfo) response.get("userInfo");
                        BaseApplication.getInstance().userInfo = user;
                        BaseApplication.getInstance().saveUserInfo(user);
                        ToastUtils.getInstance().showToast(
                                getApplicationContext(), "认证成功");
                        setResult(22);
                        finish();
                    }
                    break;
                // A successful upload builds the display URL from imageRootPath plus fileurl but
                // keeps only fileurl for submission. For example, root "img/" and path "a.jpg"
                // show "img/a.jpg" and store "a.jpg".
                case 9:
                    if (response == null || response.size() == 0) {
                        break;
                    }
                    boolean success = (int) response.get("code") == 0;
                    String msg;
                    if (success) {
                        String shortPath = (String) response.get("fileurl");
                        String fullPath = response.get("imageRootPath")
                                + shortPath;
                        // photoIndex picks the slot: 0 loads into ivZheng, 1 into ivFan and 2 into
                        // ivHand, each with its own placeholder. -1 matches no case, so nothing is
                        // shown or stored.
                        switch (photoIndex) {
                            case 0:
                                ImageLoader
                                        .getInstance()
                                        .loadImage(getApplicationContext(),
                                                fullPath, R.mipmap.sfz_zm,
                                                ivZheng);
                                frontPicUrl = shortPath;
                                break;
                            case 1:
                                ImageLoader
                                        .getInstance()
                                        .loadImage(getApplicationContext(),
                                                fullPath, R.mipmap.sfz_fm,
                                                ivFan);
                                backPicUrl = shortPath;
                                break;
                            case 2:
                                ImageLoader
                                        .getInstance()
                                        .loadImage(getApplicationContext(),
                                                fullPath, R.mipmap.sfz_sc,
                                                ivHand);
                                handPicUrl = shortPath;
                                break;
                        }
                    } else {
                        msg = (String) response.get("msg");
                        ToastUtils.getInstance().showToast(
                                getApplicationContext(), msg);
                    }
                    break;
            }
        } else {
            // On failure the toast is the network error text when offline, and otherwise the
            // message passed in params[2].
            boolean isConnected = BaseApplication.getInstance()
                    .isNetworkAvailable();
            if (!isConnected) {
                ToastUtils.getInstance().showToast(
                        getApplicationContext(),
                        getString(R.string.pull_to_refresh_network_error));
            } else {
                String msg = (String) params[2];
                ToastUtils.getInstance().showToast(getApplicationContext(),
                        msg);
            }
        }
        // After every what 9 reply, successful or not, AppConfig.imageDir is emptied.
        if (9 == what) {
            CacheUtils2.clearDirectory(AppConfig.imageDir);
        }
        // Runs for every reply and closes the progress shown by submit or upload.
        hideProgress();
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
        // Uploads the compressed image under its own file name before handing the result to the
        // base class.
        File file = new File(result.getImage().getCompressPath());
        uploadImage(file, file.getName());
        super.takeSuccess(result);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4 with result 44 is handled here: it passes result 22 to the caller
        // and closes. super is still called for every result afterwards, so the base class sees it
        // too.
        switch (requestCode) {
            case 4:
                switch (resultCode) {
                    case 44:
                        setResult(22);
                        finish();
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
