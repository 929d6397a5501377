/*
 * Shows the result of identifying a person whose ZhangZheInfo arrives in the intent, then lets the
 * user confirm a meal eaten on site or go on to a takeaway location screen. In auto mode the
 * result is shown with its description. In manual mode a photo must first be taken and uploaded,
 * and the returned file url is kept in uploadedFileUrl. initView also requests the device
 * location, which fills the latitude and longitude that submitResult sends. Upload and meal-record
 * responses both return through onResult2, told apart by tags 9 and 1, and an orderId given at
 * start decides where a successful record leads.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.nordania.xinan.R;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.LocationCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.zhangzhe.ZhangZheInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.takephoto.TakePhotoHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class IdentifyResultActivity extends TakePhotoActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tvOnSite)
    TextView tvOnSite;
    @BindView(R.id.tvTakeaway)
    TextView tvTakeaway;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvHand)
    TextView tvHand;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.rlaySuc)
    RelativeLayout rlaySuc;
    @BindView(R.id.rlayFaile)
    RelativeLayout rlayFaile;
    @BindView(R.id.ivHand)
    ImageView ivHand;
    @BindView(R.id.llayDes)
    LinearLayout llayDes;
    @BindView(R.id.flayHand)
    FrameLayout flayHand;
    @BindView(R.id.tvInto)
    TextView tvInto;
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Null when the intent carries none, in which case only the failure panel is shown.
     */
    ZhangZheInfo zhangZheInfo = null;
    String latitude = "", longitude = "";
    /**
     * Starts as the "fileName" extra and is replaced by the url of a successful upload; manual
     * mode will not submit while it is empty.
     */
    String uploadedFileUrl = "";
    /**
     * True for automatic identification. False switches to the manual photo flow and sends status
     * "1" instead of "0" when the meal is recorded.
     */
    boolean isAuto = true;
    String orderId="";

    /**
     * Same as the five-argument start with an empty orderId, so a successful record returns to
     * MainActivity.
     */
    public static final void start(Context context, ZhangZheInfo zhangZheInfo, String fileName, boolean isAuto) {
        start(context, zhangZheInfo, fileName, isAuto,"");
    }

    public static final void start(Context context, ZhangZheInfo zhangZheInfo, String fileName, boolean isAuto, String orderId) {
        Intent intent = new Intent(context, IdentifyResultActivity.class);
        intent.putExtra("zhangZheInfo", zhangZheInfo);
        intent.putExtra("fileName", fileName);
        intent.putExtra("isAuto", isAuto);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_result);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onPause() {
        // BackgroundSwitchNotifier is told of each pause and resume of this screen; the activity
        // is passed on pause.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    private void initView() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        orderId = getIntent().getStringExtra("id");
        tvLeft.setVisibility(View.VISIBLE);
        String title;
        isAuto = getIntent().getBooleanExtra("isAuto", true);
        // Auto mode shows the description block; manual mode hides it and shows the photo area and
        // its hint instead.
        if (isAuto) {
            title = "识别结果";
            llayDes.setVisibility(View.VISIBLE);
            flayHand.setVisibility(View.GONE);
            tvHand.setVisibility(View.GONE);
        } else {
            title = "补助识别";
            llayDes.setVisibility(View.GONE);
            flayHand.setVisibility(View.VISIBLE);
            tvHand.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
        uploadedFileUrl = getIntent().getStringExtra("fileName");
        this.zhangZheInfo = (ZhangZheInfo) getIntent().getSerializableExtra("zhangZheInfo");
        // Without info the success panel stays hidden and no location is requested.
        if (this.zhangZheInfo == null) {
            rlaySuc.setVisibility(View.GONE);
            rlayFaile.setVisibility(View.VISIBLE);
            return;
        }
        rlayFaile.setVisibility(View.GONE);
        String userpic = zhangZheInfo.getUserpic();
        int type = zhangZheInfo.getType();
        String type_des = "";
        // Type 0 shows "1" and type 1 shows "2"; any other type leaves the label empty.
        if (type == 0)
            type_des = "1";
        else if (type == 1)
            type_des = "2";
        String name = zhangZheInfo.getName();
        String worksname = zhangZheInfo.getWorksname();
        // Emergency contact label, followed by the number, or by nothing when the number is empty.
        String contactsphone = "紧急联系人：\n" + (TextUtils.isEmpty(zhangZheInfo.getContactsphone()) ? "" : zhangZheInfo.getContactsphone());
        if (!TextUtils.isEmpty(userpic))
            ImageLoader.getInstance().loadImage(getApplicationContext(), userpic, R.drawable.shape_default_bg_gray, ivHead);
        tvType.setText(type_des);
        tvName.setText("" + name);
        tvArea.setText(TextUtils.isEmpty(worksname) ? "" : worksname);
        tvPhoneNum.setText(contactsphone);
        String explain = zhangZheInfo.getExplain();
        tvDes.setText(TextUtils.isEmpty(explain) ? "" : explain);
        showProgress(this);
        // The success panel appears only when the location callback returns. If the location is
        // null, the coordinates stay empty strings and are sent that way.
        requestLocation(new LocationCallback() {
            @Override
            public void onLocationChanged2(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    latitude = String.valueOf(aMapLocation.getLatitude());
                    longitude = String.valueOf(aMapLocation.getLongitude());
                }
                rlaySuc.setVisibility(View.VISIBLE);
                hideProgress();
            }
        });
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
        // The compressed image file is uploaded under its own file name; the result comes back to
        // onResult2 as tag 9.
        File upFile = new File(result.getImage().getCompressPath());
        uploadPhoto(upFile, upFile.getName());
        super.takeSuccess(result);
    }


    @OnClick({R.id.tvInto, R.id.tvLeft, R.id.tvBack, R.id.flayHand, R.id.tvOnSite, R.id.tvTakeaway})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flayHand:
                TakePhotoHelper.getInstance().takePhoto(this, getTakePhoto(), 1, true, false);
                break;
            case R.id.tvBack:
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvInto:
                BuZhuSearchActivity.start(this);
                break;
            case R.id.tvOnSite:
                // In manual mode an on-site confirmation needs an uploaded photo first; otherwise
                // a toast asks for one.
                if (!isAuto && TextUtils.isEmpty(uploadedFileUrl))
                    ToastUtils.getInstance().show(this, "请拍照上传已确认就餐");
                else
                    confirmDining();
                break;
            case R.id.tvTakeaway:
                if (!isAuto && TextUtils.isEmpty(uploadedFileUrl)) {
                    ToastUtils.getInstance().show(this, "请拍照上传已确认就餐");
                    return;
                }
                // Coordinates come from the person's info, with 0 used when a value is empty; a
                // non-numeric value makes parseDouble throw.
                double lat = zhangZheInfo != null && !TextUtils.isEmpty(zhangZheInfo.getLatitude()) ? Double.parseDouble(zhangZheInfo.getLatitude()) : 0;
                double lng = zhangZheInfo != null && !TextUtils.isEmpty(zhangZheInfo.getLongitude()) ? Double.parseDouble(zhangZheInfo.getLongitude()) : 0;
                // The takeaway screen receives the mode, photo url, person id, coordinates and
                // orderId.
                SCLocationInfoActivity.start(this, isAuto, uploadedFileUrl, String.valueOf(zhangZheInfo.getId()), lat, lng,orderId);
                break;
        }
    }

    private void uploadPhoto(File upFile, String fileName) {
        showProgress(this);
        FullService service = new UserApiImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // The upload metadata is signed and flattened into a string by SignUtils, while the file
        // itself goes in the body as "fileStr".
        map.put("format", "jpg");
        map.put("filename", fileName);
        map.put("filetype", "image");
        String sign = SignUtils.toParamString(SignUtils.signParams(map, this));
        RequestParams params = new RequestParams();
        params.addBodyParameter("fileStr", upFile);
        service.uploadFile(this, params, sign, this);
    }

    /**
     * Records the meal through recordElderMeal; the response arrives in onResult2 as tag 1.
     */
    private void submitResult(String canteen_type, String status, String pic, String latitude, String longitude) {
        ActionDispatcher service = new CanteenServiceImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("advanceduser", zhangZheInfo.getId() + "");
        map.put("canteen_type", canteen_type);
        map.put("status", status);
        map.put("pic", pic);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        // orderid is sent only when this screen was opened for an order.
        if (!TextUtils.isEmpty(orderId))
            map.put("orderid", orderId);
        service.recordElderMeal(this, SignUtils.signParams(map, this), this);
    }

    private void confirmDining() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tx140_text))
                .setMessage("确认就餐？")
                .setPositiveButton(getString(R.string.tx142_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress(IdentifyResultActivity.this);
                        // From this dialog canteen_type is always "0" and status is "0" in auto
                        // mode or "1" in manual mode; the current photo url and location are sent
                        // with them.
                        submitResult("0", isAuto ? "0" : "1", uploadedFileUrl, latitude, longitude);
                    }
                })
                .setNegativeButton(getString(R.string.quxiao_text), null).show();
    }

    @Override
    public void onResult2(Object... values) {
        boolean isOk = (boolean) values[0];
        int tagPosiotion = (int) values[1];
        if (isOk) {
            Map objectMap = (Map) values[2];
            switch (tagPosiotion) {
                // 确认就餐的提交结果
                case 1:
                    if (objectMap == null || objectMap.size() == 0)
                        break;
                    // The map must hold an Integer under "code"; 0 means success.
                    int code = (int) objectMap.get("code");
                    if (code == 0) {
                        // Without an order, MainActivity is brought to the front with CLEAR_TOP
                        // and SINGLE_TOP, which removes activities above an existing instance
                        // instead of stacking a new one. With an order, the order list is opened
                        // instead. The server message is shown as a toast whether or not the code
                        // was 0.
                        if (TextUtils.isEmpty(orderId)) {
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } else
                            startActivityTo(this, FoodOrderListActivity.class);
                        finish();
                    }
                    String msg = (String) objectMap.get("msg");
                    ToastUtils.getInstance().show(this, "" + msg);
                    break;
                // 照片上传结果
                case 9:
                    if (objectMap == null || objectMap.size() == 0)
                        break;
                    int code2 = (int) objectMap.get("code");
                    if (code2 == 0) {
                        // The stored url is relative: it is shown by prefixing imageRootPath, and
                        // the photo view replaces the placeholder.
                        uploadedFileUrl = (String) objectMap.get("fileurl");
                        String imageRootPath = (String) objectMap.get("imageRootPath");
                        ivHand.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.GONE);
                        ImageLoader.getInstance().loadImage(getApplicationContext(), imageRootPath + uploadedFileUrl, R.drawable.shape_default_bg_gray, ivHand);
                    } else {
                        String msg1 = (String) objectMap.get("msg");
                        ToastUtils.getInstance().show(getApplicationContext(), msg1);
                    }
                    break;
            }
        }
        // Runs for every response, including failures and unknown tags, to close the progress
        // dialog opened before the upload or submission.
        hideProgress();
    }
}
