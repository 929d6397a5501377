/*
 * Shows, read-only, a comment already left on a meal record: the canteen name, comment text, star
 * rating and attached photos. initView reads the record id from the intent and requests the
 * comment. onResult2 fills the views from the returned info object, or shows a toast and closes
 * the screen when that object is missing. Photos are held in the grid as file names, and tapping
 * one opens the preview with every name prefixed by the image root path stored in preferences.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter2.CommentPhotoAdapter;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.bean.zhangzhe.MealRecordCommentInfo;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.customview.imgepreview.PhotoActivity;
import com.nordania.xinan.app.utils.ToastUtils;
import com.nordania.xinan.app.utils.ThumbInfoBuilder;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MealRecordCommentInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.gvAddPic)
    MyGridView gvAddPic;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    CommentPhotoAdapter photoAdapter = null;
    String recordId = "";

    /**
     * The id names the record whose comment is loaded; initView reads it back before loadData uses
     * it.
     */
    public static final void start(Context mContext, String id) {
        Intent intent = new Intent(mContext, MealRecordCommentInfoActivity.class);
        intent.putExtra("id",id);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_record_comment_info);

        ButterKnife.bind(this);
        initView();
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

    private void initView() {
        recordId = getIntent().getStringExtra("id");
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvTitle.setText(getString(R.string.tx197_text));
        tvLeft.setVisibility(View.VISIBLE);

        // The adapter gets a limit of zero and is marked not editable; its items come only from
        // onResult2.
        photoAdapter = new CommentPhotoAdapter(this, 0);
        photoAdapter.editable = false;
        gvAddPic.setAdapter(photoAdapter);
        gvAddPic.setOnItemClickListener(this);


        showProgress(this);
        loadData();
    }

    /**
     * Sends the token and record id; the reply arrives in onResult2 under action code 1.
     */
    private void loadData() {
        ActionDispatcher requestAction = new CanteenServiceImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("id",recordId);
        requestAction.loadMealRecordComment(this,map,this);
    }

    @OnClick({R.id.tvLeft})
    public void onViewClicked() {
        finish();
    }

    /**
     * Every grid item gets the stored image root path prepended, and the preview opens over the
     * whole list at the tapped position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<String> datas = photoAdapter.getItems();
        ArrayList<String> imagePaths = new ArrayList<>();
        String baseUrl = PreferenceHelper.getString2(AppConfig.imageRootPathKey);
        for (String item : datas) {
            imagePaths.add(baseUrl + item);
        }
        PhotoActivity.launch(MealRecordCommentInfoActivity.this, ThumbInfoBuilder.buildThumbInfoList(imagePaths, view), position);
    }

    /**
     * Expects a success flag, an action code and a result map. Only action code 1 is handled, and
     * its "info" entry must be a MealRecordCommentInfo. A null or empty map leaves the screen as
     * it is, and the progress indicator is hidden in every case.
     */
    @Override
    public void onResult2(Object... objects) {
        boolean result = (boolean) objects[0];

        if (result) {
            int actionCode = (int) objects[1];

            final Map res = (Map) objects[2];

            switch (actionCode) {
                case 1:

                    if (res != null && res.size() != 0) {
                        MealRecordCommentInfo pojo = (MealRecordCommentInfo)res.get("info");
                        if (pojo!=null){
                            String title = pojo.getCanteen_name();
                            String info = pojo.getComment_msg();
                            int rate = pojo.getComment_level();
                            String pics = pojo.getComment_pic();

                            tvName.setText(title);
                            tvInfo.setText(info);
                            // The integer comment level is set directly as the rating, so level 4
                            // becomes 4.0.
                            ratingBar.setRating(rate);
                            // With no pictures, the grid is left untouched.
                            if (!TextUtils.isEmpty(pics)){
                                List<String> gridPics = new ArrayList<>();
                                // Several pictures arrive as one comma-separated string, so
                                // "a.jpg,b.jpg" becomes two grid entries. An empty string leaves
                                // the grid empty. Like a single one, each stays a fileurl that the
                                // grid and the preview put under the image root path.
                                if (pics.contains(",")){
                                    String[] split = pics.split(",");
                                    for (String item:split) {
                                        gridPics.add(item);
                                    }
                                }else {
                                    gridPics.add(pics);
                                }
                                photoAdapter.setItems(gridPics);
                            }

                        }else {
                            // A reply with no info object is shown as a data error with a toast,
                            // and the screen closes.
                            ToastUtils.getInstance().show(MealRecordCommentInfoActivity.this, "数据异常");
                            finish();
                        }

                    }

                    break;
            }
        }

        hideProgress();
    }
}
