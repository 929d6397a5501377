/*
 * Collects proof that a home-care product order is finished and submits it: a photo grid, the
 * current location, a chosen duration, a cost and remarks. Each photo taken through the
 * TakePhotoActivity callbacks is uploaded at once by uploadImage. The server's reply reaches
 * onResult2 with flag 9, which adds the photo to the grid and to the static uploadedPics map. The
 * submit button checks the inputs, then submitOrder sends the order id, the joined picture paths
 * and the coordinates stored by the location callback. A reply with flag 3 and code 0 sets result
 * code 11 and closes the screen, and the grid's list uses an empty string as its add button.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.PhotoGridAdapter2;
import com.nordania.xinan.app.service.ActivityActionService;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.LocationCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.customview.StringListWithIndexDialog;
import com.nordania.xinan.app.customview.TakePhotoLimitDialog;
import com.nordania.xinan.app.customview.imgepreview.PhotoActivity;
import com.nordania.xinan.app.request.ActivityApi;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ThumbInfoBuilder;
import com.nordania.xinan.app.utils.ToastUtils;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.xutils.http.RequestParams;

/**
 * 弹出界面需要支持获取地址信息，图片列表需要支持添加及展示大图，
 * 时长弹出框需要支持点击回调，备注text需要支持写入字符
 * 确认完成按钮需要支持点击功能回调
 */
public class HomeCareProductOrderEndActivity extends TakePhotoActivity implements AdapterView.OnItemClickListener, PhotoGridAdapter2.OnPhotoDeleteListener, ResultCallback {
    @BindView(R.id.llay1)
    RelativeLayout llay1;
    @BindView(R.id.llay2)
    RelativeLayout llay2;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.gvAddPic)
    MyGridView gvAddPic;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.etInfo)
    EditText etInfo;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Upper bound on grid entries, counting the empty add slot. It limits both when the add dialog
     * can open and how many photos that dialog allows.
     */
    int maxPicCount = 4;
    PhotoGridAdapter2 picAdapter = null;     //图片列表适配器
    String orderId = "";
    /**
     * -1 means no duration has been picked yet on this screen.
     */
    int selectedDurationIndex = -1; // 时长上次选择下标，用于下次打开弹框时默认选择
    /**
     * Both coordinates stay "0.0" when the location callback never delivers an entity, and they
     * are sent in that form with the order.
     */
    String longitude = "0.0";
    String latitude = "0.0";
    /**
     * This field is static, so all instances share it. It maps the full path shown in the grid to
     * the relative path the server returned. It is recreated in initViews and set to null
     * in onDestroy. HashMap does not keep insertion order, so the order of the submitted "pic"
     * list is not the order of upload.
     */
    public static HashMap<String, String> uploadedPics; // key:完整路径，value:服务器返回的相对路径

    /**
     * Opens the screen for the given order id with request code 1. The context is cast to
     * Activity, so any other Context throws ClassCastException. A finished order comes back with
     * result code 11.
     */
    public static final void start(Context context, String id) {
        Intent intent = new Intent(context, HomeCareProductOrderEndActivity.class);
        intent.putExtra("id", id);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homecareproductorderend);
        ButterKnife.bind(this);
        // getStringExtra gives null if the caller did not put "id". The value is sent unchanged as
        // the "id" parameter on submit.
        orderId = getIntent().getStringExtra("id");
        initViews();
    }

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvTitle.setText("确认完成");
        tvLeft.setVisibility(View.VISIBLE);

        picAdapter = new PhotoGridAdapter2(this, maxPicCount);
        picAdapter.setListener(this);
        gvAddPic.setAdapter(picAdapter);
        // The grid starts with one empty path, which onItemClick treats as the add button.
        ArrayList<String> item = new ArrayList<>();
        item.add("");
        picAdapter.setItems(item);
        gvAddPic.setOnItemClickListener(this);
        // Each screen start makes a new empty map, because the field is static and would otherwise
        // keep uploads from an earlier screen.
        uploadedPics = new HashMap<String, String>();

        // When locating fails, the address text stays empty and only the hint changes. The submit
        // check then rejects the order, and tapping the address asks for a location again.
        requestLocation(new LocationCallback() {
            @Override
            public void onLocationChanged2(AMapLocation entity) {
                if (entity != null) {
                    String address = entity.getAddress();
                    tvAddress.setText(address);
                    longitude = String.valueOf(entity.getLongitude());
                    latitude = String.valueOf(entity.getLatitude());
                } else {
                    tvAddress.setHint("定位失败，请检查定位服务是否开启");
                }
            }
        });
    }

    @OnClick({R.id.tvLeft, R.id.tvAddress, R.id.tvTime, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvAddress: // 定位
                // Locating runs again only while no address is shown, so a tap never replaces an
                // address that was already found.
                if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    requestLocation(new LocationCallback() {
                        @Override
                        public void onLocationChanged2(AMapLocation entity) {
                            if (entity != null) {
                                String address = entity.getAddress();
                                tvAddress.setText(address);
                                longitude = String.valueOf(entity.getLongitude());
                                latitude = String.valueOf(entity.getLatitude());
                            } else {
                                tvAddress.setHint("定位失败，请检查定位服务是否开启");
                            }
                        }
                    });
                }
                break;
            case R.id.tvTime:
                showDurationDialog();
                break;
            case R.id.tvSubmit:
                // The checks run in this order: pictures, address, duration, cost. Each failure
                // shows a toast and returns before the progress indicator appears.
                if (uploadedPics == null || uploadedPics.size() == 0) {
                    ToastUtils.getInstance().show(getApplicationContext(), "请至少上传一张图片");
                    return;
                }
                if (TextUtil.isEmpty(tvAddress.getText().toString())) {
                    ToastUtils.getInstance().show(getApplicationContext(), "定位失败，请检查定位服务是否开启");
                    return;
                }
                String timesStr = tvTime.getText().toString();
                if (TextUtil.isEmpty(timesStr)) {
                    // The toast reuses the view's hint text as its prompt.
                    ToastUtils.getInstance().show(this, tvTime.getHint().toString());
                    return;
                }
                String money = etMoney.getText().toString();
                if (TextUtil.isEmpty(money)) {
                    ToastUtils.getInstance().show(this, etMoney.getHint().toString());
                    return;
                }
                String remarks = etInfo.getText().toString();

                // The progress indicator is hidden in onResult2 when the reply arrives.
                showProgress(this);
                submitOrder(timesStr, money, remarks);
                break;
        }
    }

    private final void showDurationDialog() {
        // The chosen label itself, not its index, becomes tvTime's text and is sent as the
        // "duration" parameter.
        ArrayList<String> strList = new ArrayList<String>();
        strList.add("30分钟内");
        strList.add("30分钟至1小时");
        strList.add("1小时至2小时");
        strList.add("2小时以上");
        strList.add("其他");
        // Passing selectedDurationIndex preselects the option chosen the last time the dialog was
        // open.
        StringListWithIndexDialog locationOptionDialog = new StringListWithIndexDialog(this, R.style.myDialog, strList, selectedDurationIndex, 1, "选择时长");
        locationOptionDialog.setListener(new StringListWithIndexDialog.OnStringIndexSelectListener() {
            @Override
            public void onSelected(String s, int index, int value) {
                selectedDurationIndex = index; // 记录下选中的下标
                tvTime.setText(s);

            }
        });
        locationOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        locationOptionDialog.setCanceledOnTouchOutside(true);
        locationOptionDialog.setCancelable(true);
        locationOptionDialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations); //添加动画
        locationOptionDialog.show();
        // The window attributes are read and changed after show(). This makes the dialog as wide
        // as the screen and one third of its height.
        WindowManager.LayoutParams p = locationOptionDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = getScreenWidth();
        p.height = getScreenHeight() / 3;
        locationOptionDialog.getWindow().setAttributes(p);
    }

    @Override
    protected void onDestroy() {
        uploadedPics = null;
        super.onDestroy();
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
        File file;
        result.getImages().size();
        // Each selected image is uploaded by its original path, with one request per image. The
        // grid changes only when that image's upload reply succeeds.
        for (TImage image : result.getImages()) {
            file = new File(image.getOriginalPath());
            uploadImage(file, file.getName());
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(File fileStr, String fileName) {
        // Sends one file. The signed, encoded string covers the token, format, file name and file
        // type, while the file itself travels as the "fileStr" body part. The reply comes back to
        // onResult2 because this activity is passed as the callback.
        showProgress(this);
        FullService userApi = new UserApiImpl();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("format", "jpg");
        params.put("filename", fileName);
        params.put("filetype", "image");
        // LinkedHashMap keeps the parameters in insertion order when sign reads them.
        String requestStr = SignUtils.encode(SignUtils.sign(params, this));
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("fileStr", fileStr);
        userApi.uploadFile(this, requestParams, requestStr, this);
    }

    private void submitOrder(String timesStr, String money, String remarks) {
        StringBuilder builder = new StringBuilder();
        // Joins the server-relative paths with commas and no trailing comma. count is compared
        // with size - 1 to skip the separator after the last entry, so "a.jpg" and "b.jpg" become
        // "a.jpg,b.jpg".
        if (uploadedPics != null && uploadedPics.size() != 0) {
            int count = 0;
            for (Map.Entry<String, String> entry : uploadedPics.entrySet()) {
                builder.append(entry.getValue());
                if (count != uploadedPics.size() - 1) {
                    builder.append(",");
                }
                count++;
            }
        }
        ActivityActionService activityActionApi = new ActivityApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("id", orderId);
        params.put("pic", builder.toString());
        params.put("oldlongitude", longitude);
        params.put("oldlatitude", latitude);
        params.put("duration", timesStr);
        params.put("remarks", remarks);
        params.put("cost", money);
        // The reply returns to onResult2 with flag 3.
        activityActionApi.endHomeCareProductOrder(this, params, this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Closes the soft keyboard, which may still be open from the cost or remarks field.
        hideSoftInput(view);

        ArrayList<String> list = (ArrayList<String>) picAdapter.getItems();
        final String path = list.get(i);
        // if it's add pic button click.
        if (i == list.size() - 1 && TextUtils.isEmpty(path)) {
            if (picAdapter.editable && list.size() < maxPicCount) {
                // 最后一个添加item
                showPhotoDialog();
            }
            return;
        }
        // otherwise is preview.
        PhotoActivity.launch(this, ThumbInfoBuilder.buildThumbInfoList(list, view), i);
    }

    private void showPhotoDialog() {
        ArrayList<String> list = (ArrayList<String>) picAdapter.getItems();
        // The dialog's limit is maxPicCount minus the list size, and the empty add slot counts
        // toward the size. With one photo plus the slot, the limit is 4 - 2 = 2.
        TakePhotoLimitDialog locationOptionDialog = new TakePhotoLimitDialog(this, R.style.myDialog, maxPicCount - list.size());
        locationOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        locationOptionDialog.setCanceledOnTouchOutside(true);
        locationOptionDialog.setCancelable(true);
        locationOptionDialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations); //添加动画
        locationOptionDialog.show();
        WindowManager.LayoutParams p = locationOptionDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = getScreenWidth();
        locationOptionDialog.getWindow().setAttributes(p);
    }

    @Override
    public void onPhotoDelete(int position) {
        // The grid path is also the key of uploadedPics, so the same string removes the photo from
        // both the map and the list. List.remove(Object) drops only the first equal entry.
        uploadedPics.remove(picAdapter.getItems().get(position));
        picAdapter.getItems().remove(picAdapter.getItems().get(position));
        // Restores the empty add slot when the list has none, for example after deleting from a
        // grid that held three photos.
        if (!picAdapter.getItems().contains(""))
            picAdapter.getItems().add("");
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult2(Object... params) {
        // params holds three values in this order: the success flag, a request flag naming which
        // call replied, and the reply map.
        boolean isRequestSuccess = (boolean) params[0]; //是否请求成功
        if (isRequestSuccess) {
            int flag = (int) params[1];
            Map<String, Object> resultMap = (Map<String, Object>) params[2];
            switch (flag) {
                case 9:    //上传图片
                    if (resultMap != null && resultMap.size() != 0) {
                        int code = (int) resultMap.get("code");
                        if (code == 0) {
                            String path = (String) resultMap.get("fileurl");
                            // imageRootPath plus fileurl is the path shown in the grid and the key
                            // in the map. The map's value is the bare fileurl, which is what
                            // submit sends.
                            String fullPath = (String) resultMap.get("imageRootPath") + path; // 上传后的完整路径
                            // The map is null once onDestroy has run, so a reply that arrives
                            // after the screen closed is not stored.
                            if (uploadedPics != null) {
                                uploadedPics.put(fullPath, path);
                            }
                            // Adds the new path and drops the add slot. The slot is re-added at
                            // the end only while fewer than maxPicCount - 1 entries remain. With
                            // maxPicCount 4, the first photo gives ["p1", ""], and a third photo
                            // leaves three paths and no slot.
                            List<String> list = picAdapter.getItems();
                            list.add(fullPath);
                            list.remove("");
                            if (list.size() < maxPicCount - 1)
                                list.add("");
                            picAdapter.setItems(list);
                        } else {
                            String msg = (String) resultMap.get("msg");
                            ToastUtils.getInstance().show(getApplicationContext(), msg);
                        }
                    }
                    break;
                case 3: // 完成订单
                    if (resultMap != null && resultMap.size() != 0) {
                        int code = (int) resultMap.get("code");
                        if (code == 0) {
                            // Result code 11 tells the caller of start that the order was
                            // finished. The server's msg is shown as a toast whether or not the
                            // code is 0.
                            setResult(11);
                            finish();
                        }
                        String msg = (String) resultMap.get("msg");
                        ToastUtils.getInstance().show(this, "" + msg);
                    }
                    break;
            }
        }
        // Runs for every reply, failed or not, to close the indicator shown by uploadImage or by
        // the submit click.
        hideProgress();
    }
}
