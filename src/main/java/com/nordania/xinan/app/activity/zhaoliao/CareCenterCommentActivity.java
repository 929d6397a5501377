/*
 * Collects a written review, a star rating and optional photos for a service or order, then
 * submits them. onCreate stores the "id" and "type" extras, and initViews fills the photo grid
 * with one empty-string placeholder cell. Tapping that cell opens the picker, takeSuccess uploads
 * each picked image, and the upload answer (request code 9 in onResult2) adds the photo to the
 * grid and to uploadedImages, while onDelete removes a photo from both. Submit checks the text and
 * rating, submitComment sends the uploaded paths, and a success answer (code 3) returns result 11
 * and closes the screen. uploadedImages is static, created in initViews and nulled in onDestroy,
 * so each use of it checks for null first.
 */
package com.nordania.xinan.app.activity.zhaoliao;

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
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter2.CommentPhotoAdapter;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.PageActionService;
import com.nordania.xinan.app.request.CareCenterRequest;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.customview.TakePhotoLimitDialog;
import com.nordania.xinan.app.customview.imgepreview.PhotoActivity;
import com.nordania.xinan.app.storage.PreferenceHelper;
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
 * 日间照料-评价
 */

public class CareCenterCommentActivity extends TakePhotoActivity implements AdapterView.OnItemClickListener, CommentPhotoAdapter.OnPhotoDeleteListener, ResultCallback {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.etInfo)
    EditText etInfo;
    @BindView(R.id.gvAddPic)
    MyGridView gvAddPic;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    //上传的图片集
    public static HashMap<String, String> uploadedImages;
    /**
     * Photo limit handed to the adapter and checked against the grid list, whose size counts the
     * "" placeholder as one entry.
     */
    int maxPicCount = 6;
    // 图片
    CommentPhotoAdapter picAdapter = null;
    /**
     * Filled from the intent extras; serviceId is sent as the "id" of the review, and commentType
     * picks both the title and the endpoint.
     */
    String serviceId = "";
    String serviceAddress = "";
    String commentType = "";

    /**
     * The context is cast to Activity, so callers must pass an Activity. The screen opens with
     * request code 1 and answers with result code 11 after a successful submit.
     */
    public static final void start(Context context, String serviceId, String serviceAddress, String commentType) {
        Intent intent = new Intent(context, CareCenterCommentActivity.class);
        intent.putExtra("id", serviceId);
        intent.putExtra("addrs", serviceAddress);
        intent.putExtra("type", commentType);
        ((Activity)context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_comment);
        ButterKnife.bind(this);
        serviceId = getIntent().getStringExtra("id");
        serviceAddress = getIntent().getStringExtra("addrs");
        commentType = getIntent().getStringExtra("type");
        initViews();
    }

    /**
     * Type "3" gets the order-review title and every other type gets the service-review title. The
     * grid starts as a one-element list holding "", which onItemClick treats as the add cell, and
     * uploadedImages is recreated for each new screen.
     */
    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        if ("3".equals(commentType)) {
            tvTitle.setText("订单评价");
        } else {
            tvTitle.setText("服务评价");
        }
        tvLeft.setVisibility(View.VISIBLE);
        tvName.setText("评价内容");
        picAdapter = new CommentPhotoAdapter(this, maxPicCount);
        picAdapter.setOnDeleteListener(this);
        gvAddPic.setAdapter(picAdapter);
        List<String> list = new ArrayList<>();
        list.add("");
        picAdapter.setItems(list);
        gvAddPic.setOnItemClickListener(this);
        uploadedImages = new HashMap<>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideSoftInput(view);
        ArrayList<String> data = (ArrayList<String>) picAdapter.getItems();
        String url = data.get(position);
        if (position == data.size() - 1 && TextUtils.isEmpty(url)) {
            if (!picAdapter.editable) {
                return;
            }
            if (data.size() >= maxPicCount) {
                return;
            }
            showPhotoDialog();
        } else {
            PhotoActivity.launch(CareCenterCommentActivity.this, ThumbInfoBuilder.buildThumbInfoList(data, view), position);
        }
    }

    private void showPhotoDialog() {
        ArrayList<String> data = (ArrayList<String>) picAdapter.getItems();
        // Counts the slots left, with the placeholder counted as taken: three photos plus "" give
        // size 4, so the dialog is passed 6 - 4 = 2.
        int sum = maxPicCount - data.size();

        //拍照或图库
        final TakePhotoLimitDialog dialog = new TakePhotoLimitDialog(this, R.style.myDialog, sum);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        dialog.show();
        // The width is set after show(), which stretches the dialog to the full screen width.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = getScreenWidth();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onDelete(int position) {
        // 删除的图片不再随评价提交
        if (uploadedImages != null) {
            // The key is the full image URL shown in the grid, the same key onResult2 puts in the
            // map.
            uploadedImages.remove(picAdapter.getItems().get(position));
        }
        // Removes by value, so the first equal string goes. If the grid was full with no
        // placeholder, the next lines bring the add cell back.
        picAdapter.getItems().remove(picAdapter.getItems().get(position));
        if (!picAdapter.getItems().contains("")) {
            picAdapter.getItems().add("");
        }
        picAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tvLeft, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft: //返回按钮
                finish();
                break;
            case R.id.tvSubmit:
                String content = etInfo.getText().toString();
                float rating = ratingBar.getRating();
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().showToast(this, "请输入服务评价");
                    return;
                }
                if (rating == 0) {
                    ToastUtils.getInstance().showToast(this, "请对服务评分");
                    return;
                }
                showLoading(this);
                submitComment(content, rating);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the static map makes the null checks in onDelete, submitComment and onResult2
        // skip it once the screen is gone.
        uploadedImages = null;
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
        int size = result.getImages().size();
        for (TImage tImage : result.getImages()) {
            File file = new File(tImage.getOriginalPath());
            uploadImage(file, file.getName());
        }
    }

    /**
     * Only metadata goes into the signed map. The signed result is encoded, then encoded again,
     * and passed as the request body, while the file itself travels as the "fileStr" parameter.
     * The answer arrives in onResult2 under code 9.
     */
    private void uploadImage(File file, String fileName) {
        showLoading(this);
        FullService service = new UserApiImpl();

        LinkedHashMap map = new LinkedHashMap();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("format", "jpg");
        map.put("filename", fileName);//文件名称
        map.put("filetype", "image");
        String requestBody = SignUtils.encode(SignUtils.sign(map, this));
        requestBody = SignUtils.encode(requestBody);
        RequestParams params = new RequestParams();
        params.addBodyParameter("fileStr", file);
        service.uploadFile(this, params, requestBody, this);
    }

    private void submitComment(String content, float rating) {
        //逗号分割图片地址集合
        int count = 0;
        // count tracks the entry index so that no comma follows the last value: values "a" and "b"
        // give "a,b". The values are the relative fileurl strings, and HashMap iteration fixes no
        // order, so the order sent can differ from the grid's.
        StringBuilder sb = new StringBuilder();
        if (uploadedImages != null && uploadedImages.size() != 0) {
            for (Map.Entry<String, String> entry : uploadedImages.entrySet()) {
                sb.append(entry.getValue());
                if (count != uploadedImages.size() - 1) {
                    sb.append(",");
                }
                count++;
            }
        }
        PageActionService service = new CareCenterRequest();
        LinkedHashMap map = new LinkedHashMap();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("id", serviceId);
        map.put("ealuate", content);
        // The rating is truncated to an int, so 3.5 stars is sent as "3".
        map.put("comment_level", String.valueOf((int) rating));
        map.put("comment_pic", sb.toString());//多张照片请以逗号(英文)隔开
        // Type "1" is sent through evaluateCareCenterOrder; any other type goes through evaluateHomeCareProductOrder.
        if ("1".equals(commentType)) {
            service.evaluateCareCenterOrder(this, map, this);
        } else {
            service.evaluateHomeCareProductOrder(this, map, this);
        }
    }

    @Override
    public void onResult2(Object... result) {

        boolean is = (boolean) result[0];
        if (is) {
            int init = (int) result[1];
            Map m = (Map) result[2];
            switch (init) {
                case 3: //评论
                    if (m == null || m.size() == 0) {
                        break;
                    }
                    int code = (int) m.get("code");
                    // On code 0 the result is set and finish() is called, yet the message toast
                    // below still shows for success and failure alike.
                    if (code == 0) {
                        setResult(11);
                        finish();
                    }
                    String msg = (String) m.get("msg");
                    ToastUtils.getInstance().showToast(this, msg+"");
                    break;
                case 9: //上传文件
                    if (m == null || m.size() == 0) {
                        break;
                    }
                    int code2 = (int) m.get("code");
                    // The grid shows imageRootPath + fileurl, and uploadedImages maps that full
                    // URL to fileurl, which is the value submitComment sends.
                    if (code2 == 0) {
                        String fileurl = (String) m.get("fileurl");
                        String imageRootPath = (String) m.get("imageRootPath");
                        String completePic = imageRootPath + fileurl;
                        if (uploadedImages != null) {
                            uploadedImages.put(completePic, fileurl);
                        }
                        List<String> list = picAdapter.getItems();
                        // The new photo is appended before the placeholder is removed, and then ""
                        // goes back at the end: [p1, ""] becomes [p1, p2, ""]. With maxPicCount 6,
                        // the placeholder is not re-added once the list holds five photos.
                        list.add(completePic);
                        list.remove("");
                        if (list.size() < maxPicCount - 1) {
                            list.add("");
                        }
                        picAdapter.setItems(list);
                    } else {
                        String msg2 = (String) m.get("msg");
                        ToastUtils.getInstance().showToast(getApplicationContext(), msg2);
                    }
                    break;
            }
        }
        hideLoading();
    }

}
