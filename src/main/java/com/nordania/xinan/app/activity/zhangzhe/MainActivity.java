/*
 * Drives the canteen home screen: it loads an index that fills two grids of menu entries and a
 * header image, fetches the subsidy condition text, and opens other screens when a grid entry is
 * tapped. Every request is built the same way, a token plus extra fields passed through SignUtils,
 * and every reply comes back through onDataResult, which switches on an integer tag. One entry
 * starts a photo flow: permission request, capture, gallery insertion, upload of the compressed
 * file, and an identification request with the returned URL. The branch for tag requestAudio opens
 * IdentifyResultActivity with the last uploaded URL. The progress dialog is shown before requests
 * and hidden by the reply branches.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter2.AdvancedServiceAdapter;
import com.nordania.xinan.app.adapter2.CanteenAdapter;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.bean.MzuserCondition;
import com.nordania.xinan.app.bean.zhangzhe.MzIndex;
import com.nordania.xinan.app.bean.zhangzhe.ZhangZheInfo;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.takephoto.TakePhotoHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.DialogManager;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.RefreshHeaderFactory;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.jph.takephoto.model.TResult;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 长者饭堂
 */
public class MainActivity extends TakePhotoActivity implements AdapterView.OnItemClickListener, ResultCallback, PtrHandler {

    /**
     * Tags matched against results[1] in onDataResult; the branch for 3 uses a literal instead of
     * a named constant.
     */
    private final int requestIndex = 1;
    private final int requestFile = 9;
    private final int requestAudio = 2;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.gvZhangZhe)
    MyGridView gvZhangZhe;
    @BindView(R.id.gvShiTang)
    MyGridView gvShiTang;
    @BindView(R.id.swipeLayout)
    PtrClassicFrameLayout swipeLayout;
    @BindView(R.id.tvZhangZhe)
    TextView tvZhangZhe;
    @BindView(R.id.tvShiTang)
    TextView tvShiTang;
    AdvancedServiceAdapter advancedAdapter = null;
    CanteenAdapter canteenAdapter = null;
    /**
     * URL returned by the last successful upload; it is sent for identification and handed to
     * IdentifyResultActivity. Starts empty.
     */
    String fileUrl = "";
    /**
     * Condition text shown before applying for a subsidy. It stays empty until a condition reply
     * succeeds, and while it is empty the apply entry reloads it instead of opening the dialog.
     */
    String mzCondition = "";
    /**
     * Name of the last tapped grid entry; the dialog callback reads it later, and it is passed on
     * to the screens opened from the grids.
     */
    String selectedName = "";

    /**
     * Launches this screen from any context with no extras.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_zhangzhe);
        // Binding has to follow setContentView, because views are searched in the window's decor
        // view; initViews then relies on the bound fields.
        ButterKnife.bind(this);
        initViews();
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

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvTitle.setText("长者饭堂");
        tvLeft.setVisibility(View.VISIBLE);
        // The header is set up and this class registered as PtrHandler, so a pull on the layout
        // calls checkCanDoRefresh and onRefreshBegin below.
        RefreshHeaderFactory.getInstance().initClassicHeader(swipeLayout, this);
        swipeLayout.setPtrHandler(this);
        advancedAdapter = new AdvancedServiceAdapter(this);
        gvZhangZhe.setAdapter(advancedAdapter);
        // Both grids share this activity as listener; onItemClick tells them apart by parent id.
        gvZhangZhe.setOnItemClickListener(this);
        canteenAdapter = new CanteenAdapter(this);
        gvShiTang.setAdapter(canteenAdapter);
        gvShiTang.setOnItemClickListener(this);
        // One progress dialog covers both requests below, and each reply branch hides it, so
        // whichever reply arrives first closes it.
        showProgress(this);
        loadIndexData();
        loadSubsidyCondition();
    }

    private void loadIndexData() {
        ActionDispatcher dispatcher = new CanteenServiceImpl();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // The token map goes through SignUtils.buildParams before sending, the same pattern every
        // request here follows; passing this as callback routes the reply to onDataResult.
        LinkedHashMap<String, String> paramsJson = SignUtils.buildParams(params, this);
        dispatcher.loadCanteenIndex(this, paramsJson, this);
    }

    private void identifyElderByPhoto(String userPic) {
        ActionDispatcher dispatcher = new CanteenServiceImpl();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // userPic is the URL returned by the upload, not a local file path.
        params.put("userpic", userPic);
        LinkedHashMap<String, String> paramsJson = SignUtils.buildParams(params, this);
        dispatcher.identifyElderByPhoto(this, paramsJson, this);
    }

    /**
     * 上传图片
     *
     * @param fileurl
     * @param filename
     */
    private void uploadPhoto(File fileurl, String filename) {
        // Shown here because the photo flow starts apart from the index load; after a successful
        // upload it stays up through the identification request that follows.
        showProgress(this);
        final FullService service = new UserApiImpl();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        params.put("format", "jpg");
        params.put("filename", filename);
        params.put("filetype", "image");
        // Unlike the other requests, the built parameters are encoded into one string and then
        // encoded again. The file itself travels separately as the body part fileStr.
        String paramsJson = SignUtils.encode(SignUtils.buildParams(params, this));
        paramsJson = SignUtils.encodeParams(paramsJson);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("fileStr", fileurl);
        service.uploadFile(this, requestParams, paramsJson, this);
    }

    private void loadSubsidyCondition() {
        ActionDispatcher dispatcher = new CanteenServiceImpl();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        LinkedHashMap<String, String> paramsJson = SignUtils.buildParams(params, this);
        dispatcher.loadSubsidyCondition(this, paramsJson, this);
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
        // The compressed copy is what gets uploaded; the original is what gets added to the
        // gallery.
        String compressFilePath = result.getImage().getCompressPath();
        File compressFile = new File(compressFilePath);
        File originalFile = new File(result.getImage().getOriginalPath());
        try {
            // Inserts the original into the gallery with the current fileUrl as title, which is
            // the previous upload's URL or empty on the first photo. A missing file is only
            // logged, and the upload still goes ahead.
            MediaStore.Images.Media.insertImage(getContentResolver(), originalFile.getAbsolutePath(), fileUrl, null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 通知图库更新
        Uri uri = Uri.fromFile(originalFile);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // The upload starts before super.takeSuccess runs; its reply is handled in onDataResult.
        uploadPhoto(compressFile, compressFile.getName());
        super.takeSuccess(result);
    }

    @Override
    public void onDataResult(Object... results) {
        // results carries a success flag, a tag and, on success, a map of parsed values. A failure
        // only hides the progress dialog, whatever the tag.
        boolean isSuc = (boolean) results[0];
        int tag = (int) results[1];
        if (isSuc) {
            Map<String, Object> map = (Map<String, Object>) results[2];
            switch (tag) {
                case requestIndex:
                    if (map != null && map.size() != 0) {
                        MzIndex mzIndex = (MzIndex) map.get("mzIndex");
                        if (mzIndex != null) {
                            // Each grid and its heading are hidden when their list is null or
                            // empty, so a refresh that returns fewer sections hides the missing
                            // ones.
                            if (mzIndex.getAdvnced() != null && mzIndex.getAdvnced().size() != 0) {
                                advancedAdapter.setBaseUrl(mzIndex.getImageRootPath());
                                advancedAdapter.setItems(mzIndex.getAdvnced());
                                tvZhangZhe.setVisibility(View.VISIBLE);
                                gvZhangZhe.setVisibility(View.VISIBLE);
                            } else {
                                tvZhangZhe.setVisibility(View.GONE);
                                gvZhangZhe.setVisibility(View.GONE);
                            }
                            if (mzIndex.getCanteen() != null && mzIndex.getCanteen().size() != 0) {
                                canteenAdapter.setBaseUrl(mzIndex.getImageRootPath());
                                canteenAdapter.setItems(mzIndex.getCanteen());
                                tvShiTang.setVisibility(View.VISIBLE);
                                gvShiTang.setVisibility(View.VISIBLE);
                            } else {
                                tvShiTang.setVisibility(View.GONE);
                                gvShiTang.setVisibility(View.GONE);
                            }
                            // The header URL is the image root joined with the index picture path;
                            // the same root is given to both adapters as base URL.
                            String indexPic = mzIndex.getImageRootPath() + mzIndex.getIndex_pic();
                            if (!TextUtils.isEmpty(indexPic)) {
                                ImageLoader.getInstance().loadImage(getApplicationContext(), indexPic, R.drawable.shape_default_bg_gray, ivHead);
                            }
                        }
                    }
                    hideProgress();
                    break;
                case requestFile:
                    if (map != null && map.size() != 0) {
                        // Code 0 is the success path; any other code shows the reply's msg as a
                        // toast.
                        int code = (int) map.get("code");
                        if (code == 0) {
                            fileUrl = (String) map.get("fileurl");
                            // Progress is not hidden here: the dialog stays up while the
                            // identification request runs and is closed in a later reply branch.
                            identifyElderByPhoto(fileUrl);
                        } else {
                            String msg = (String) map.get("msg");
                            ToastUtils.getInstance().show(getApplicationContext(), msg);
                            hideProgress();
                        }
                    } else {
                        hideProgress();
                    }
                    break;
                case requestAudio:
                    if (map != null && map.size() != 0) {
                        int code = (int) map.get("code");
                        if (code == 0) {
                            ZhangZheInfo zhangZheInfo = (ZhangZheInfo) map.get("zhangZheInfo");
                            // The result screen opens with the map's ZhangZheInfo and the uploaded
                            // URL on code 0, and with null and an empty URL otherwise, so a
                            // non-zero code still shows a result screen; an empty map opens
                            // nothing.
                            IdentifyResultActivity.start(this, zhangZheInfo, fileUrl, true);
                        } else {
                            IdentifyResultActivity.start(this, null, "", true);
                        }
                    }
                    hideProgress();
                    break;
                case 3:
                    if (map != null && map.size() != 0) {
                        int code = (int) map.get("code");
                        if (code == 0) {
                            MzuserCondition mzCondition = (MzuserCondition) map.get("mzuserCondition");
                            if (mzCondition != null) {
                                // The local variable shadows the field, hence the explicit this.;
                                // a null condition object leaves the previous text in place.
                                this.mzCondition = mzCondition.getMz_condition();
                            }
                        } else {
                            String msg = (String) map.get("msg");
                            ToastUtils.getInstance().show(this, msg + "");
                            // A non-zero code closes this whole screen after the toast, not just
                            // the request.
                            finish();
                        }
                    }
                    hideProgress();
                    break;
                default:
                    break;
            }
        } else {
            hideProgress();
        }
        // Ends any running pull-to-refresh after every reply, whichever request it belongs to.
        swipeLayout.refreshComplete();
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default test, which allows a pull only when the content cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads only the index; the subsidy condition is fetched again only from the
        // apply entry while it is still empty.
        loadIndexData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key;
        switch (parent.getId()) {
            case R.id.gvZhangZhe:
                // position indexes the adapter's current item list; the key picks the action, and
                // the name is saved for the screen that opens.
                key = advancedAdapter.getItems().get(position).getKey();
                selectedName = advancedAdapter.getItems().get(position).getName();
                // Keys not listed here match no case, so tapping them does nothing.
                switch (key) {
                    case "apply_subsidy":
                        // With condition text loaded, a dialog shows it and its callback decides:
                        // result "0" opens the status check, any other value opens the application
                        // form with selectedName.
                        if (!TextUtils.isEmpty(mzCondition)) {
                            DialogManager.getInstance().showConditionDialog(this, mzCondition, new DialogManager.DialogCallback() {
                                @Override
                                public void onResult(String... result) {
                                    if ("0".equals(result[0])) {
                                        CheckApplyStatusActivity.start(MainActivity.this);
                                    } else {
                                        ApplyAssistanceActivity.start(MainActivity.this, selectedName);
                                    }
                                }
                            });
                        } else {
                            // No dialog yet: the tap only fires a fresh condition request, and
                            // since the reply branch just stores the text, the user has to tap
                            // again.
                            loadSubsidyCondition();
                        }
                        break;//申请补贴
                    case "advnced_record":
                        // This entry needs a token; without one the login screen opens with type 1
                        // instead.
                        if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                            LoginAllActivity.launchWithType(this, 1);
                        } else {
                            MealRecordActivity.start(this, selectedName);
                        }
                        break;//辅助点餐记录
                    case "advnced_message":
                        if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                            LoginAllActivity.launchWithType(this, 1);
                        } else {
                            ZhangZheInfoActivity.start(this, selectedName);
                        }
                        break;//长者资料
                    case "nearby_canteen":
                        SurroundingCanteenActivity.start(this);
                        break;//附近餐厅
                    case "Takeaway":
                        MzuserCanteenActivity.start(this);
                        break;//外卖饭堂
                    case "Takeaway_order":
                        if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                            LoginAllActivity.launchWithType(this, 1);
                        } else {
                            FoodOrderListActivity.start(this, selectedName, 0);
                        }
                        break;//外卖订单
                }
                break;
            case R.id.gvShiTang:
                key = canteenAdapter.getItems().get(position).getKey();
                selectedName = canteenAdapter.getItems().get(position).getName();
                switch (key) {
                    case "canteen_comment":
                        MealRecordCommentListActivity.start(this);
                        break;//点餐记录评论
                    case "canteen_apply":
                        // Camera and storage permissions are requested first. On grant, capture
                        // starts and its result returns through takeSuccess; on refusal a toast is
                        // shown and this whole screen closes.
                        requestPermissions(this, new LifecycleCallback() {
                            @Override
                            public void onStart() {
                                TakePhotoHelper.getInstance().takePhoto(MainActivity.this, getTakePhoto(), 1, true,false);
                            }

                            @Override
                            public void onStop() {
                                ToastUtils.getInstance().show(getApplicationContext(), "授权失败，请重新授权！");
                                finish();
                            }
                        }, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                        break;//申请补贴拍照
                    case "canteen_statistics":
                        CanteenStatisticsActivity.start(this);
                        break;//饭堂统计
                    case "canteen_record":
                        SHT_MealRecordActivity.start(this, selectedName);
                        break;//点餐记录
                    case "canteen_message":
                        SHT_InfoActivity.start(this);
                        break;//饭堂信息
                    case "canteen_send":
                        // Opens the same list screen as the Takeaway_order entry, but with last
                        // argument 1 instead of 0 and no token check.
                        FoodOrderListActivity.start(this, selectedName, 1);
                        break;//派送订单
                }
                break;
        }
    }


}
