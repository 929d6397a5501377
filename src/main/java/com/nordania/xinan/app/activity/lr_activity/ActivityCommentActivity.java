/*
 * Lets the user rate an activity, write a review and attach photos, then sends them. Photos from
 * the picker arrive in takeSuccess and are uploaded one request each; each upload reply, under
 * callback type 9, adds the display URL to the grid and maps it to the server path in photoUrls.
 * The grid list ends in an empty entry that acts as the add slot, which onItemClick, onDelete and
 * the upload handler keep in place. Submitting needs text and a nonzero rating, joins the server
 * paths with commas, and on code 0 under callback type 3 sets result code 11 and closes.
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
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter2.CommentPhotoAdapter;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.customview.TakePhotoLimitDialog;
import com.nordania.xinan.app.customview.imgepreview.PhotoActivity;
import com.nordania.xinan.app.service.ActivityActionService;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.ActivityApi;
import com.nordania.xinan.app.request.UserApiImpl;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.xutils.http.RequestParams;

public class ActivityCommentActivity extends TakePhotoActivity implements AdapterView.OnItemClickListener, CommentPhotoAdapter.OnPhotoDeleteListener, ResultCallback {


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
     * Maps each full display URL to its server file path. It is created in initViews and
     * set to null in onDestroy; upload results arriving while it is null are not recorded.
     */
    public static HashMap<String, String> photoUrls;
    /**
     * Sets the picker limit and the add-slot rule. With four photos plus the slot the list has 5
     * entries; a fifth upload leaves five photos, and 5 < maxPhotos - 1 fails, so no slot is added
     * back.
     */
    int maxPhotos = 6;
    CommentPhotoAdapter photoAdapter = null;
    String activityId = "";
    String address = "";


    /**
     * The context is cast to Activity to start for result with request code 1; the caller gets
     * result code 11 after a successful submission.
     */
    public static final void start(Context context, String id, String addrs){
        Intent intent = new Intent(context, ActivityCommentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("addrs", addrs);
        ((Activity)context).startActivityForResult(intent, 1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_comment);
        ButterKnife.bind(this);
        activityId = getIntent().getStringExtra("id");
        address = getIntent().getStringExtra("addrs");
        initViews();
    }

    private void initViews(){
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvTitle.setText("活动评价");
        tvLeft.setVisibility(View.VISIBLE);
        tvName.setText(address);
        photoAdapter = new CommentPhotoAdapter(this, maxPhotos);
        photoAdapter.setOnDeleteListener(this);
        gvAddPic.setAdapter(photoAdapter);
        // The single empty entry is the add slot the grid starts with.
        ArrayList<String> ads = new ArrayList<>();
        ads.add("");
        photoAdapter.setItems(ads);
        gvAddPic.setOnItemClickListener(this);
        // Recreated on each initViews, so a new screen starts with no recorded uploads.
        photoUrls = new HashMap<>();
    }


    @OnClick({R.id.tvLeft, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                this.finish();
                break;
            case R.id.tvSubmit:
                String content = etInfo.getText().toString();
                //大众评分
                float pubScore = ratingBar.getRating();
                // If TextUtil.isEmpty(content) holds, a prompt is shown and nothing is sent.
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().showToast(this, "请输入活动评价");
                    return;
                }
                // A zero rating blocks submission with a prompt.
                if (pubScore == 0.0){
                    ToastUtils.getInstance().showToast(this, "请对活动评分");
                    return;
                }
                // Progress shown here is hidden by onResult2 when the reply arrives.
                showProgress(this);
                submitComment(content, pubScore);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super, so later upload replies skip recording; submitComment and onDelete
        // also check it for null.
        photoUrls = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause and resume are reported to BackgroundSwitchNotifier before the base handling.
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
        ArrayList<TImage> images = result.getImages();
        int size = images.size();
        // Each picked image is uploaded from its original file path as a separate request, and
        // every request shows progress that its reply hides.
        for (TImage image : images) {
            File file = new File(image.getOriginalPath());
            uploadPhoto(file, file.getName());
        }
    }

    /**
     * The metadata map (token, format jpg, file name, type image) is signed and then encrypted
     * into one string sent with the request, while the file itself goes in the body as "fileStr";
     * the reply is handled under callback type 9.
     */
    private void uploadPhoto(File file, String name){
        showProgress(this);
        FullService service = new UserApiImpl();
        LinkedHashMap<String, String> sendMap = new LinkedHashMap();
        sendMap.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        sendMap.put("format", "jpg");
        sendMap.put("filename", name);
        sendMap.put("filetype", "image");
        Map<String, String> signed = SignUtils.sign(sendMap, this);
        String sign = SignUtils.encrypt(signed);
        RequestParams params = new RequestParams();
        params.addBodyParameter("fileStr", file);
        service.uploadFile(this, params, sign, this);
    }

    private void submitComment(String content, float score){
        StringBuilder builder = new StringBuilder();
        // Joins server paths with commas, e.g. three uploads give "p1,p2,p3"; the counter i leaves
        // the comma off after the last entry. The order follows HashMap iteration, not the grid
        // order, and with no uploads the field is an empty string.
        if (photoUrls != null && photoUrls.size() != 0){
            int i = 0;
            Iterator<Map.Entry<String, String>> it = photoUrls.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = it.next();
                String value = (String) entry.getValue();
                builder.append(value);
                if(i != photoUrls.size() - 1) {
                    builder.append(",");
                }
                i++;
            }
        }
        ActivityActionService service = new ActivityApi();
        LinkedHashMap<String, String> sendMap = new LinkedHashMap();
        sendMap.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        sendMap.put("id", activityId);
        sendMap.put("comment_msg", content);
        // The rating is truncated to a whole number, so 3.5 stars is sent as "3".
        sendMap.put("comment_level", String.valueOf((int) score));
        sendMap.put("comment_pic", builder.toString());
        service.submitActivityComment(this, sendMap, this);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideSoftInput(view);
        ArrayList<String> ads = (ArrayList<String>) photoAdapter.getItems();
        String adsmodel = ads.get(position);
        // Only the trailing empty entry is the add slot; it opens the picker dialog while the
        // adapter is editable and the list is below maxPhotos. Tapping any photo opens the preview
        // at that position.
        if (position == ads.size() - 1 && TextUtils.isEmpty(adsmodel)) {
            if (photoAdapter.editable && ads.size() < maxPhotos){
                showPhotoDialog();
            }
        } else {
            PhotoActivity.launch(this, ThumbInfoBuilder.buildThumbInfoList(ads, view), position);
        }
    }

    private void showPhotoDialog(){
        ArrayList<String> ads = (ArrayList<String>) photoAdapter.getItems();
        // The picker limit is the cap minus the list size, slot included: two photos plus the slot
        // give 6 - 3 = 3.
        TakePhotoLimitDialog dialog = new TakePhotoLimitDialog(this, R.style.myDialog, maxPhotos - ads.size());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getScreenWidth();
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onDelete(int position){
        // The photo leaves the submitted ones as well as the grid.
        if (photoUrls != null) photoUrls.remove(photoAdapter.getItems().get(position));
        // Removes by value, so the first entry equal to that URL goes; the slot is then put back
        // if it is missing, e.g. deleting from five photos leaves four plus the slot.
        photoAdapter.getItems().remove(photoAdapter.getItems().get(position));
        if (!photoAdapter.getItems().contains("")) {
            photoAdapter.getItems().add("");
        }
        photoAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResult2(Object... obj) {
        boolean isSuccess = (boolean) obj[0];
        if(isSuccess){
            int callbackType = (int) obj[1];
            Map<String, Object> result = (Map<String, Object>) obj[2];
            switch (callbackType){
                // Submit reply: code 0 sets result code 11 and finishes; the message is shown
                // either way, and a missing msg shows as "null" because of the string
                // concatenation.
                case 3:
                    if(result != null && result.size() != 0){
                        int code = (int) result.get("code");
                        if(code == 0){
                            setResult(11);
                            finish();
                        }
                        String msg = (String) result.get("msg");
                        ToastUtils.getInstance().showToast(this, msg + "");
                    }
                    break;
                case 9:
                    if(result != null && result.size() != 0){
                        int code = (int) result.get("code");
                        if(code == 0){
                            String filedUrl = (String) result.get("fileurl");
                            // The display URL is the image root path followed by the returned file
                            // path; the map keeps the bare file path for submission, keyed by
                            // display URL so onDelete can remove it.
                            String url = (String) result.get("imageRootPath") + filedUrl;
                            if(photoUrls != null)
                                photoUrls.put(url, filedUrl);
                            List<String> ads = photoAdapter.getItems();
                            // The new URL is appended, the slot removed, and the slot re-added
                            // only while fewer than maxPhotos - 1 photos remain: [a, ""] plus b
                            // gives [a, b, ""].
                            ads.add(url);
                            ads.remove("");
                            if (ads.size() < maxPhotos -1){
                                ads.add("");
                            }
                            photoAdapter.setItems(ads);
                        }else {
                            String msg = (String) result.get("msg");
                            ToastUtils.getInstance().showToast(getApplicationContext(), msg);
                        }
                    }
                    break;
            }
        }
        // Runs after every reply, failures included, closing the progress opened by each upload or
        // submit.
        hideProgress();
    }
}
