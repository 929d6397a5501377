/*
 * Lets the user rate a meal record with stars, write a comment, attach photos and submit it.
 * Photos picked through the TakePhotoActivity flow arrive in takeSuccess, and each one is uploaded
 * separately. The upload reply (action code 9) adds the returned full URL to the photo grid and
 * records it in the static uploadedPaths map. submitComment joins the stored server file names
 * into one comma-separated string and sends them with the text and rating. A successful submission
 * reply (action code 3) hands result code 11 to the caller and closes the screen. The grid uses a
 * trailing empty string as its add-photo tile.
 */
package com.nordania.xinan.app.activity.zhangzhe;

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
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.customview.TakePhotoLimitDialog;
import com.nordania.xinan.app.customview.imgepreview.PhotoActivity;
import com.nordania.xinan.app.takephoto.TakePhotoActivity;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.ToastUtils;
import com.nordania.xinan.app.utils.ThumbInfoBuilder;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.xutils.http.RequestParams;

public class MealRecordCommentActivity extends TakePhotoActivity implements AdapterView.OnItemClickListener, CommentPhotoAdapter.OnPhotoDeleteListener, ResultCallback {

    /**
     * Maps each uploaded photo's full URL, as shown in the grid, to the file name the server
     * returned. It is created in initView and nulled in onDestroy, so code that reads it must
     * allow for null. Being static, it is shared by every instance of this activity.
     */
    public static HashMap<String, String> uploadedPaths = null;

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

    /**
     * Upper bound on grid items, including the add tile; it limits when the picker opens and how
     * many photos the dialog offers.
     */
    int maxCount = 6;
    CommentPhotoAdapter adapter = null;
    String recordId = "";
    String address = "";


    /**
     * mContext must be an Activity, because it is cast in order to start this screen for a result
     * with request code 1. The id names the record being commented on, and addrs is shown as the
     * name text.
     */
    public static final void start(Context mContext, String id, String addrs) {
        Intent intent = new Intent(mContext, MealRecordCommentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("addrs", addrs);
        ((Activity) mContext).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_record_comment);

        ButterKnife.bind(this);
        recordId = getIntent().getStringExtra("id");
        address = getIntent().getStringExtra("addrs");

        initView();
    }

    private void initView() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvTitle.setText(getString(R.string.tx190_text));
        tvLeft.setVisibility(View.VISIBLE);
        tvName.setText(address);

        adapter = new CommentPhotoAdapter(this, maxCount);
        adapter.setOnDeleteListener(this);
        gvAddPic.setAdapter(adapter);
        // The grid starts with a single empty string, which serves as the add-photo tile.
        List<String> revisionOptimizationPics = new ArrayList<>();
        revisionOptimizationPics.add("");
        adapter.setItems(revisionOptimizationPics);

        gvAddPic.setOnItemClickListener(this);

        uploadedPaths = new HashMap<>();
    }

    @OnClick({R.id.tvLeft, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            // Both a non-empty comment text and a rating above zero are required; otherwise a
            // toast is shown and nothing is sent.
            case R.id.tvSubmit:
                String info = etInfo.getText().toString();
                float starCount = ratingBar.getRating();
                if (TextUtil.isEmpty(info)) {
                    ToastUtils.getInstance().show(MealRecordCommentActivity.this, getString(R.string.tx194_text));
                    return;
                }
                if (starCount == 0) {
                    ToastUtils.getInstance().show(MealRecordCommentActivity.this, getString(R.string.tx195_text));
                    return;
                }

                showProgress(this);
                submitComment(info, starCount);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        uploadedPaths = null;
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

    /**
     * Each image in the result is uploaded separately from its original path under its own file
     * name; each upload shows the progress indicator, and each reply hides it.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        int count = result.getImages().size();
        for (TImage tImage : result.getImages()) {
            File file = new File(tImage.getOriginalPath());
            String fileName = file.getName();
            uploadImage(file,fileName);
        }
    }

    /**
     * The upload metadata (token, jpg format, file name, image type) is signed and turned into the
     * upload URL by SignUtils, while the file itself goes in the body as "fileStr". The reply
     * arrives in onResult2 as action code 9.
     */
    private void uploadImage(File file,String fileName) {
        showProgress(this);

        FullService actionDispatcher = new UserApiImpl();
        LinkedHashMap<String, String> signMap = new LinkedHashMap<>();
        signMap.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        signMap.put("format", "jpg");
        signMap.put("filename", fileName);
        signMap.put("filetype", "image");
        Map<String, String> sign = SignUtils.sign(signMap, this);
        String s = SignUtils.buildUploadUrl(sign);
        RequestParams params = new RequestParams();
        params.addBodyParameter("fileStr", file);
        actionDispatcher.uploadFile(this, params, s, this);
    }


    /**
     * The values of uploadedPaths, which are server file names, are joined with commas, and the
     * counter leaves the separator off the last entry. Two photos give "a.jpg,b.jpg", and none
     * give an empty string. HashMap iteration order is unspecified, so the order of names need not
     * match the grid.
     */
    private void submitComment(String info, float rate) {

        //拼接上传图片路径串
        StringBuilder uploadedImages = new StringBuilder();
        if (uploadedPaths != null && uploadedPaths.size() != 0) {
            int count = 0;
            Iterator iter = uploadedPaths.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String imagePaths = (String) entry.getValue();
                uploadedImages.append(imagePaths);
                if (count != uploadedPaths.size() - 1) {
                    uploadedImages.append(",");
                }
                count++;
            }
        }


        ActionDispatcher requestAction = new CanteenServiceImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("id", recordId);
        map.put("comment_msg", info);
        // The rating is truncated to an int, so 3.5 stars is sent as 3.
        map.put("comment_level", String.valueOf((int) rate));
        map.put("comment_pic", uploadedImages.toString());
        requestAction.submitMealRecordComment(this, map, this);
    }


    /**
     * Tapping the last item when it is the empty add tile opens the picker, but only while the
     * adapter is editable and there are fewer than maxCount items. Tapping any other item opens
     * the preview at that position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideSoftInput(view);
        ArrayList<String> imagePaths = (ArrayList<String>) adapter.getItems();
        String imagePath = imagePaths.get(position);
        if (position == imagePaths.size() - 1 && TextUtils.isEmpty(imagePath)) {
            if (adapter.editable && imagePaths.size() < maxCount) {
                showPhotoDialog();
            }
        } else {
            PhotoActivity.launch(this, ThumbInfoBuilder.buildThumbInfoList(imagePaths, view), position);
        }
    }

    private void showPhotoDialog() {
        List<String> images = adapter.getItems();
        // The dialog's limit is maxCount minus the current item count, and that count includes the
        // add tile: with two photos plus the tile, 6 - 3 = 3 more can be picked.
        TakePhotoLimitDialog mGuideDialog = new TakePhotoLimitDialog(this, R.style.myDialog, maxCount - images.size());
        mGuideDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mGuideDialog.setCanceledOnTouchOutside(true);
        mGuideDialog.setCancelable(true);
        mGuideDialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        mGuideDialog.show();
        WindowManager.LayoutParams p = mGuideDialog.getWindow().getAttributes();
        // The width is set after show so that the dialog spans the screen width.
        p.width = getScreenWidth();
        mGuideDialog.getWindow().setAttributes(p);
    }


    @Override
    public void onDelete(int position) {
        uploadedPaths.remove(adapter.getItems().get(position));
        adapter.getItems().remove(adapter.getItems().get(position));
        if (!adapter.getItems().contains("")) {
            adapter.getItems().add("");
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * The objects follow the same layout as the list screen's callback: success flag, action code,
     * result map. Action 9 is an image upload and action 3 is the comment submission. The progress
     * indicator is hidden after either, and also on failure.
     */
    @Override
    public void onResult2(Object... objects) {

        boolean result = (boolean) objects[0];

        if (result) {
            int actionCode = (int) objects[1];

            final Map res = (Map) objects[2];

            switch (actionCode) {
                case 9:
                    if (res != null && res.size() != 0) {
                        // Code 0 means the upload worked. The full URL is imageRootPath plus
                        // fileurl, while fileurl alone is what submitComment later sends.
                        int code = (int) res.get("code");

                        if (code == 0) { //success
                            String fileName = (String) res.get("fileurl");
                            String path = (String) res.get("imageRootPath");
                            String wholePath = path + fileName;
                            if (uploadedPaths != null) {
                                uploadedPaths.put(wholePath, fileName);
                            }

                            // The new URL is appended and the add tile removed, then the tile goes
                            // back at the end only while fewer than maxCount - 1 photos are
                            // present. With maxCount 6, up to four photos keep the tile, and
                            // adding the fifth drops it.
                            List<String> items = adapter.getItems();
                            items.add(wholePath);
                            items.remove("");
                            if (items.size() < (maxCount - 1)) {
                                items.add("");
                            }
                            adapter.setItems(items);

                        } else {
                            String msg = (String) res.get("msg");
                            ToastUtils.getInstance().show(getApplicationContext(), msg);
                        }
                    }
                    break;
                case 3:
                    if (res != null && res.size() != 0) {
                        int code = (Integer) res.get("code");
                        if (code==0){
                            // Result code 11 with request code 1 is what
                            // MealRecordActivity.onActivityResult checks for before reloading its
                            // list from page 1.
                            setResult(11);
                            finish();
                        }
                        // The server's msg is toasted whether or not the submission succeeded.
                        String msg = (String)res.get("msg");
                        ToastUtils.getInstance().show(this, msg+"");

                    }
                    break;
            }
        }

        hideProgress();
    }
}
