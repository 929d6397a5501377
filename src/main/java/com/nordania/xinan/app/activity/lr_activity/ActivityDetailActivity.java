/*
 * Shows the details of one activity, fetched from the server by the "id" extra. initViews reads
 * the id, shows progress and calls loadActivityDetail. That method sends a signed request and
 * passes this object as the ResultCallback, so the reply arrives in onResult2. onResult2 fills the
 * banner, the tag row and the text fields, stores operateStatus and styles tvBtn from it, then
 * hides progress. onViewClicked later uses that stored status to pick the login, apply or comment
 * screen, and onActivityResult either reloads the details or hands a result back to this screen's
 * caller.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.activity.LoginAllActivity;
import com.nordania.xinan.app.service.ActivityActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.ActivityApi;
import com.nordania.xinan.app.bean.Banner;
import com.nordania.xinan.app.bean.lr_activity.ActivityDetail;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BannerImageHolder;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityDetailActivity extends BaseActivity implements ResultCallback {
    /**
     * Opens the detail screen for the given id with request code 1, so the caller's
     * onActivityResult can see the result 11 this screen sets before finishing after a 111 result.
     */
    public static final void start(Activity context, String id) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, 1);
    }

    /**
     * Fragment variant: the result comes back to the fragment's onActivityResult under request
     * code 1.
     */
    public static final void start(Fragment context, String id) {
        Intent intent = new Intent(context.getActivity(), ActivityDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivityForResult(intent, 1);
    }

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.flowLayoutTag)
    TagFlowLayout flowLayoutTag;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDH)
    TextView tvDH;

    @BindView(R.id.tvBJ)
    TextView tvBJ;
    @BindView(R.id.tvJSH)
    TextView tvJSH;
    @BindView(R.id.tvLCH)
    TextView tvLCH;
    @BindView(R.id.tvBtn)
    TextView tvBtn;

    /**
     * Replaced in initViews by the "id" extra. That value is null if the caller put no extra.
     */
    String activityId = "";
    /**
     * Image root from the last detail result, prefixed directly to each picture name to form a
     * banner link.
     */
    String imageRootPath = "";

    /**
     * Copied from each loaded bean; the same value is also stored as tvBtn's tag, which is what
     * the click handler reads.
     */
    String applyId = "";
    /**
     * Stays -1 until a detail loads; -1 matches neither case in onViewClicked, so tvBtn does
     * nothing before the first result.
     */
    int operateStatus = -1;

    @BindView(R.id.llayBtn)
    LinearLayout llayBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitydetail);
        // Binding must come before initViews, which uses the bound views right away.
        ButterKnife.bind(this);
        initViews();
    }

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    void initViews() {
        activityId = getIntent().getStringExtra("id");
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);

        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("活动详情");
        // The progress shown here is hidden in onResult2 on every path, both the early return and
        // the normal end.
        showProgress(this);
        loadActivityDetail();
    }

    /**
     * Both bound views share this handler, and the switch tells them apart by view id.
     */
    @OnClick({R.id.tvLeft, R.id.tvBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvBtn:
                // With no stored token, any tap on tvBtn opens login with type 1, whatever the
                // status.
                if (TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                    LoginAllActivity.launchWithType(this, 1);
                    return;
                }

                switch (operateStatus) {
                    case 1:
                        if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey))) {
                            ActivityApplysActivity.start(this, activityId);
                        }
                        break;
                    case 2:
                        // The tag holds the apply id from the last loaded bean; with no tag set,
                        // the tap does nothing.
                        if (!TextUtils.isEmpty(PreferenceHelper.getString2(AppConfig.userTokenKey)) && tvBtn.getTag() != null) {
                            ActivityCommentActivity.start(this, (String) tvBtn.getTag(), tvName.getText().toString());
                        }

                        break;
                }

                break;
        }
    }

    /**
     * The LinkedHashMap keeps insertion order, token first when the user is logged in and then id,
     * for the signing step. The same call is used for the first load and for reloads after
     * returning from a child screen.
     */
    private void loadActivityDetail() {
        ActivityActionService longunionAPI = new ActivityApi();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap();
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        if (!TextUtils.isEmpty(token)) {
            linkedHashMap.put("token", token);
        }
        linkedHashMap.put("id", activityId);
        longunionAPI.loadActivityDetail(this, SignUtils.buildSignedParams(linkedHashMap, this), this);
    }

    @Override
    public void onResult2(Object... objs) {
        boolean isSuccess = (boolean) objs[0];
        int statusCode = (int) objs[1];

        if (isSuccess) {
            Map<String, Object> resultStr = (Map<String, Object>) objs[2];
            if (statusCode != 1 || resultStr == null || resultStr.size() == 0) {
                hideProgress();
                return;
            }

            ActivityDetail result = (ActivityDetail) resultStr.get("activityDetail");
            if (null != result) {
                imageRootPath = result.getImageRootPath();
                ActivityDetail.Bean bean = result.getBean();
                if (null != bean) {
                    // The apply id is stored as the tag so the "2" branch of onViewClicked can
                    // pass it to the comment screen.
                    tvBtn.setTag(bean.getApplyId());
                    String pic = bean.getPic();
                    ArrayList<Banner> bannerList = new ArrayList<>();
                    // Example: with root "r/" and pic "a.jpg,b.jpg", the list gets "r/a.jpg" and
                    // "r/b.jpg". A pic of "a.jpg" gives one banner, "r/a.jpg". An empty pic gives
                    // an empty list, which setBanners ignores.
                    if (!TextUtils.isEmpty(pic) && pic.contains(",")) {
                        String[] pics_split = pic.split(",");
                        for (String data : pics_split) {
                            Banner banner = new Banner();
                            banner.setLinkurl(imageRootPath + data);
                            bannerList.add(banner);
                        }
                    } else if (!TextUtils.isEmpty(pic) && !pic.contains(",")) {
                        Banner banner = new Banner();
                        banner.setLinkurl(imageRootPath + pic);
                        bannerList.add(banner);
                    }

                    setBanners(bannerList);

                    String name = bean.getName();
                    tvName.setText(name);
                    // Same comma rule as the pictures: "x,y" gives two tags, "x" gives one, and an
                    // empty type name gives none.
                    ArrayList<String> lastLabels = new ArrayList<>();
                    String label = bean.getType_name();
                    if (!TextUtils.isEmpty(label)) {
                        if (label.contains(",")) {
                            String[] label_string = label.split(",");
                            for (String last_label : label_string) {
                                lastLabels.add(last_label);
                            }
                        } else {
                            lastLabels.add(label);
                        }
                    }

                    // A new adapter is set on every load, so tags from a previous load are
                    // replaced.
                    flowLayoutTag.setAdapter(new TagAdapter<String>(lastLabels) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                                    R.layout.item_flowtag, flowLayoutTag, false);
                            tv.setTextColor(Color.parseColor("#ffffff"));
                            // Backgrounds alternate by position: tags 0, 2, 4 get the first shape
                            // and tags 1, 3 the second.
                            if (position % 2 == 0) {
                                tv.setBackgroundResource(R.drawable.shape_66ff2e2e_4dp_status);
                            } else {
                                tv.setBackgroundResource(R.drawable.shape_a9e9ff_4dp_btn);
                            }
                            tv.setText(s);
                            return tv;
                        }
                    });

                    String num = "已报名人数:" + bean.getApply_num();
                    tvNum.setText(num);

                    String area = "地区:" + bean.getWorkstation_name();
                    tvArea.setText(area);

                    // Both ends pass through SignUtils.formatDate and are joined into one range
                    // string.
                    String starTime_endTime = SignUtils.formatDate(bean.getStarttime()) + "至" + SignUtils.formatDate(bean.getEndtime());
                    tvTime.setText(starTime_endTime);

                    String activity_address = bean.getAddress();
                    tvAddress.setText(activity_address);

                    //活动背景
                    String detail_describe_bg = bean.getBackground();
                    // Empty sections fall back to a placeholder text before HTML parsing. The same
                    // applies to the introduction and the flow below.
                    if (TextUtils.isEmpty(detail_describe_bg)) {
                        detail_describe_bg = "无";
                    }
                    tvBJ.setText(Html.fromHtml(detail_describe_bg));

                    //活动简介
                    String detail_describe_js = bean.getIntroduce();
                    if (TextUtils.isEmpty(detail_describe_js)) {
                        detail_describe_js = "无";
                    }
                    tvJSH.setText(Html.fromHtml(detail_describe_js));

                    //活动流程
                    String detail_describe_lc = bean.getFlow();
                    if (TextUtils.isEmpty(detail_describe_lc)) {
                        detail_describe_lc = "无";
                    }
                    tvLCH.setText(Html.fromHtml(detail_describe_lc));

                    /*
                     * 操作状态: 1报名、2去评价, 其余状态隐藏按钮
                     */
                    operateStatus = bean.getOperate_status();
                    String btn_str = "";
                    if (operateStatus == 1) {
                        btn_str = "报名";
                    } else if (operateStatus == 2) {
                        btn_str = "去评价";
                    }

                    // For a status outside 0 to 6, such as 7, the drawable stays 0 and
                    // setBackgroundResource(0) clears the background. The button's visibility and
                    // enabled state then stay as a previous load left them.
                    int btn_drawable = 0;
                    switch (operateStatus) {
                        case 1:
                        case 2:
                            tvBtn.setVisibility(View.VISIBLE);
                            tvBtn.setEnabled(true);
                            btn_drawable = R.drawable.shape_3c7eff_20dp_btn;
                            break;
                        // Statuses 0, 3, 4, 5 and 6 all hide and disable the button; 3 differs
                        // only in its drawable.
                        case 0:
                        case 4:
                        case 5:
                        case 6:
                            tvBtn.setVisibility(View.GONE);
                            tvBtn.setEnabled(false);
                            btn_drawable = R.drawable.shape_d2d2d2_20dp_btn;
                            break;
                        case 3:
                            tvBtn.setVisibility(View.GONE);
                            tvBtn.setEnabled(false);
                            btn_drawable = R.drawable.shape_ff716f_20dp_btn;
                            break;
                    }

                    applyId = bean.getApplyId();

                    tvBtn.setBackgroundResource(btn_drawable);
                    // The text is empty for every status except 1 and 2.
                    tvBtn.setText(btn_str);
                }
            }
        }

        hideProgress();
    }

    /**
     * Pages are set only for a non-empty list. Auto-turning starts only with more than one page,
     * at the AppConfig.bannerIntervalMillis interval.
     */
    private void setBanners(ArrayList<Banner> banners) {
        // A null or empty list leaves the banner as it was.
        if (banners != null && banners.size() != 0) {
            convenientBanner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
                @Override
                public BannerImageHolder createHolder() {
                    return new BannerImageHolder(true);
                }
            }, banners);
            if (null != banners && banners.size() > 1) {
                convenientBanner.startTurning(AppConfig.bannerIntervalMillis);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 11 from a child screen reloads the details in place. Result 111 passes 11 up to
        // this screen's caller and closes it.
        if (requestCode == 1 && resultCode == 11) {
            showProgress(this);
            loadActivityDetail();
        } else if (requestCode == 1 && resultCode == 111) {
            setResult(11);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
