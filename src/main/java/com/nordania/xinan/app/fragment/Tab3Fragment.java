/*
 * Shows a paged, filterable list of activities inside a lazily created tab, with a drop-down panel
 * holding three single-choice filter lists: workstation, type and status. Picking an entry stores
 * its value in workStationCode, typeIds or statusId, resets pageNo to 1 and calls
 * requestActivityList. That method signs the parameters and registers this fragment as the
 * callback. Replies land in onResult2, which either fills or extends the activity list, or loads
 * the workstation and type options with an "all" entry put first. Pull-to-refresh and load-more
 * change pageNo before each request, and onResult2 rolls it back when a load-more brings nothing.
 * The host activity must be a TabNewActvity, because every progress call casts to it.
 */
package com.nordania.xinan.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.activity.lr_activity.ActivityDetailActivity;
import com.nordania.xinan.app.service.ActivityActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.ActivityStatusBean;
import com.nordania.xinan.app.bean.lr_activity.ActivityList;
import com.nordania.xinan.app.bean.lr_activity.ActivityTypeList;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.ActivityApi;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.AnimUtils;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each reply comes back through onResult2. Its second element picks the handler: 2 for the
 * activity list and 3 for the filter options.
 */
public class Tab3Fragment extends LazyFragment implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.llayTypeItem)
    LinearLayout llayTypeItem;

    @BindView(R.id.llayAll)
    LinearLayout llayAll;
    @BindView(R.id.tvAll)
    TextView tvAll;

    @BindView(R.id.tvTypeArea)
    TextView tvTypeArea;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.llayType)
    LinearLayout llayType;
    @BindView(R.id.lvTypeArea)
    ListView lvTypeArea;
    @BindView(R.id.lvType)
    ListView lvType;
    @BindView(R.id.llayStatus)
    LinearLayout llayStatus;
    @BindView(R.id.lvStatus)
    ListView lvStatus;

    /**
     * Row adapter for the activity list. Its dataList is indexed directly by the item click
     * handler, so list positions and data positions must stay aligned.
     */
    CommonAdapter<ActivityList.ActivityListItem> activityAdapter = null;
    CommonAdapter<ActivityTypeList.Type> typeAdapter = null;
    CommonAdapter<ActivityTypeList.WorkStation> workStationAdapter = null;
    CommonAdapter<ActivityStatusBean> statusAdapter = null;
    /**
     * The 1-based page most recently requested. Refresh and every filter change set it to 1.
     * Load-more raises it before the request, and onResult2 lowers it again if that request fails
     * or returns no data.
     */
    int pageNo = 1;
    /**
     * Current type filter, sent as "typeids". An empty string is what the "全部类型" entry carries,
     * and what the all button restores.
     */
    String typeIds = "";
    /**
     * Current workstation filter, sent as "workstation". The "全部社区" entry and the all button both
     * leave it empty.
     */
    String workStationCode = "";
    /**
     * Current status filter, sent as "status_text". The all button resets it to empty.
     */
    String statusId ="";
    private Context context;
    private Activity activity;
    /**
     * Which header stays highlighted when the panel is closed by tapping its container: 0
     * workstation, 1 type, 2 status, 3 the all button. It is set whenever a filter is applied.
     */
    int filterIndex = 3;
    /**
     * URL prefix taken from the latest list reply and put before each row's picture path.
     * onResult2 sets it before handing rows to the adapter, so rows are always built with the
     * newest prefix.
     */
    String imageRootPath = "";

    public static Tab3Fragment newInstance(){
        return new Tab3Fragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for casting to TabNewActvity and for passing to the signing and API calls.
        this.activity = activity;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Uses the context stored by onAttach(Context), which runs before the lazy view creation,
        // so it is set by this point.
        View view = LinearLayout.inflate(context, R.layout.fragment_tab3, null);
        setContentView(view);
        // Binding must come before initViews, which uses the bound views straight away.
        ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Log.d("cccc", "Tab3Fragment 显示 " + this);
        // 修改状态栏图片和文字颜色
        StatusBarHelper.getInstance().configStatusBar(this,R.color.color_ffffff,true,true);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d("cccc", "Tab3Fragment 掩藏 " + this);
    }

    @Override
    protected void onPauseLazy() {
        Log.d("cccc", "Tab3Fragment 所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needed by onCreateViewLazy to inflate the layout.
        this.context = context;
    }

    private void initViews() {
        // Shows the header row of filter buttons that opens the drop-down panel.
        llayTypeItem.setVisibility(View.VISIBLE);
        tvTitle.setText("活动");

        // The empty state stays on screen until a first page with rows arrives, when onResult2
        // switches to the content view.
        loading.setEmptyText("暂无活动");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        loading.showEmpty();
        lv.setAdapter(activityAdapter = new CommonAdapter<ActivityList.ActivityListItem>(R.layout.item_activity_list) {
            @Override
            protected void convert(CommonViewHolder holder, ActivityList.ActivityListItem bean, int index) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvName = (TextView) holder.findViewById(R.id.tvName);
                final TagFlowLayout flowLayoutTag = (TagFlowLayout) holder.findViewById(R.id.flowLayoutTag);
                TextView tvNum = (TextView) holder.findViewById(R.id.tvNum);
                TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);
                TextView tvStatus = (TextView) holder.findViewById(R.id.tvStatus);
                String pic = bean.getPic();
                // Only the first of a comma-separated picture list is shown. For example,
                // "a.jpg,b.jpg" becomes "a.jpg", and the loaded URL is imageRootPath + "a.jpg".
                if (!TextUtils.isEmpty(pic) && pic.contains(",")) {
                    pic = pic.split(",")[0];
                }
                String realPic = imageRootPath + pic;
                String name = bean.getName();
                String type_name = bean.getType_name();
                final ArrayList<String> tagStrList = new ArrayList<>();
                // type_name turns into one tag per comma-separated part, so "x,y" gives the tags
                // "x" and "y". With no type name the tag area turns INVISIBLE rather than GONE, so
                // it keeps its space and rows stay the same height.
                if (!TextUtils.isEmpty(type_name)) {
                    flowLayoutTag.setVisibility(View.VISIBLE);
                    if (type_name.contains(",")) {
                        String[] split = type_name.split(",");
                        for (String s : split) {
                            tagStrList.add(s);
                        }
                    } else {
                        tagStrList.add(type_name);
                    }
                } else {
                    flowLayoutTag.setVisibility(View.INVISIBLE);
                }
                String num = "人数：" + bean.getApply_num();
                String time = SignUtils.formatTime(bean.getStarttime()) + " 开始";
                int operate_status = bean.getOperate_status();
                String status_text = bean.getStatus_text();
                // Codes outside 0 to 6 leave statusBg at 0, and setBackgroundResource(0) removes
                // any background the recycled view had.
                int statusBg = 0;
                // Seven operate_status codes map onto four background drawables, while the label
                // itself comes from status_text.
                switch (operate_status) {
                    case 0:
                    case 4:
                    case 6:
                        statusBg = R.drawable.shape_d2d2d2_4dp_status;
                        break;
                    case 1:
                    case 2:
                        statusBg = R.drawable.shape_3c7eff_4dp_status;
                        break;
                    case 3:
                        statusBg = R.drawable.shape_ff716f_4dp_status;
                        break;
                    case 5:
                        statusBg = R.drawable.shape_41ab1a_4dp_status;
                        break;
                }
                // The gray shape is shown while the image loads, or if it fails.
                ImageLoader.getInstance().loadImage(Tab3Fragment.this.getApplicationContext(), realPic, R.drawable.shape_default_bg_gray, iv);
                tvName.setText(name);
                tvNum.setText(num);
                tvTime.setText(time);
                tvStatus.setBackgroundResource(statusBg);
                tvStatus.setText(status_text);

                // A fresh TagAdapter is set on every bind, because recycled rows would otherwise
                // keep the previous item's tags.
                flowLayoutTag.setAdapter(new TagAdapter<String>(tagStrList) {

                    @Override
                    public View getView(FlowLayout parent, int position, String name) {
                        TextView tv = (TextView) LayoutInflater.from(Tab3Fragment.this.getApplicationContext()).inflate(R.layout.item_flowtag, flowLayoutTag, false);
                        tv.setBackgroundResource(R.drawable.shape_f88483_entity_btn);
                        tv.setText(name);
                        return tv;
                    }
                });
            }
        });
        activityAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes dataList directly, which works because this ListView has no
                // header views added.
                ActivityList.ActivityListItem data = activityAdapter.dataList.get(position);
                String activityId = String.valueOf(data.getId());
                ActivityDetailActivity.start(Tab3Fragment.this, activityId);
            }
        });
        // Workstation options: the checked entry shows its check mark and the highlight color, and
        // every other entry shows neither.
        lvTypeArea.setAdapter(workStationAdapter = new CommonAdapter<ActivityTypeList.WorkStation>(R.layout.item_care_center_product_type) {
            @Override
            protected void convert(CommonViewHolder holder, ActivityTypeList.WorkStation bean, int index) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvVal = (TextView) holder.findViewById(R.id.tvVal);

                if (bean.isCheck()) {
                    iv.setVisibility(View.VISIBLE);
                    tvVal.setTextColor(getResources().getColor(R.color.type_title_click));
                } else {
                    iv.setVisibility(View.GONE);
                    tvVal.setTextColor(getResources().getColor(R.color.color_171717));
                }

                tvVal.setText(bean.getHead());
            }
        });
        workStationAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single choice: the tapped entry becomes checked and all the rest are
                // cleared.
                for (int i = 0; i < workStationAdapter.dataList.size(); i++) {
                    if (position == i) {
                        workStationAdapter.dataList.get(i).setCheck(true);
                    } else {
                        workStationAdapter.dataList.get(i).setCheck(false);
                    }
                }
                workStationAdapter.refresh();
                workStationAdapter.notifyChanged();
                // Closes the panel while keeping the workstation header (flag 0) highlighted,
                // since that filter is now in effect.
                setFilterPanelVisible(false, 0);
                filterIndex = 0;
                ActivityTypeList.WorkStation workStation = workStationAdapter.dataList.get(position);
                String head = workStation.getHead();
                tvTypeArea.setText(head);
                // The code, not the displayed head, is what the request sends. The prepended
                // "全部社区" entry has an empty code.
                workStationCode = workStation.getCode();
                // A changed filter lists its results from their first page.
                pageNo = 1;

                ((TabNewActvity) activity).showProgress(activity);

                requestActivityList();
            }
        });
        // Type options, bound the same way as the workstation list but labelled by name.
        lvType.setAdapter(typeAdapter = new CommonAdapter<ActivityTypeList.Type>(R.layout.item_care_center_product_type) {
            @Override
            protected void convert(CommonViewHolder holder, ActivityTypeList.Type bean, int index) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvVal = (TextView) holder.findViewById(R.id.tvVal);

                if (bean.isCheck()) {
                    iv.setVisibility(View.VISIBLE);
                    tvVal.setTextColor(getResources().getColor(R.color.type_title_click));
                } else {
                    iv.setVisibility(View.GONE);
                    tvVal.setTextColor(getResources().getColor(R.color.color_171717));
                }

                tvVal.setText(bean.getName());
            }
        });
        typeAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice, like the workstation list, with header flag 1.
                for (int i = 0; i < typeAdapter.dataList.size(); i++) {
                    if (position == i) {
                        typeAdapter.dataList.get(i).setCheck(true);
                    } else {
                        typeAdapter.dataList.get(i).setCheck(false);
                    }
                }
                typeAdapter.refresh();
                typeAdapter.notifyChanged();
                setFilterPanelVisible(false, 1);
                filterIndex = 1;
                ActivityTypeList.Type t = typeAdapter.dataList.get(position);
                String name = t.getName();
                tvType.setText(name);
                // The id is sent as "typeids". The prepended "全部类型" entry has an empty id.
                typeIds = t.getId();
                pageNo = 1;

                ((TabNewActvity)activity).showProgress(activity);

                requestActivityList();
            }
        });

        // Status options, filled locally further down rather than from the server.
        lvStatus.setAdapter(statusAdapter = new CommonAdapter<ActivityStatusBean>(R.layout.item_care_center_product_type) {
            @Override
            protected void convert(CommonViewHolder holder, ActivityStatusBean bean, int index) {
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tvVal = (TextView) holder.findViewById(R.id.tvVal);

                if (bean.isCheck()) {
                    iv.setVisibility(View.VISIBLE);
                    tvVal.setTextColor(getResources().getColor(R.color.type_title_click));
                } else {
                    iv.setVisibility(View.GONE);
                    tvVal.setTextColor(getResources().getColor(R.color.color_171717));
                }

                tvVal.setText(bean.getName());
            }
        });
        statusAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice with header flag 2.
                for (int i = 0; i < statusAdapter.dataList.size(); i++) {
                    if (position == i) {
                        statusAdapter.dataList.get(i).setCheck(true);
                    } else {
                        statusAdapter.dataList.get(i).setCheck(false);
                    }
                }
                statusAdapter.refresh();
                statusAdapter.notifyChanged();
                setFilterPanelVisible(false, 2);
                filterIndex = 2;
                ActivityStatusBean statusBean = statusAdapter.dataList.get(position);
                String name = statusBean.getName();
                tvStatus.setText(name);
                // The chosen bean's id goes out as the "status_text" request parameter.
                statusId = statusBean.getId();
                pageNo = 1;

                ((TabNewActvity)activity).showProgress(activity);

                requestActivityList();
            }
        });
        // The fixed status options. The first entry starts checked, and each of the other three
        // passes the same text for both constructor arguments, so whichever one is picked, that
        // label is exactly what gets sent as status_text.
        ArrayList<ActivityStatusBean> activityStatusBeans = new ArrayList<>();
        ActivityStatusBean allTmp = new ActivityStatusBean("", "全部状态", true);
        ActivityStatusBean activityStatusBean1 = new ActivityStatusBean("可报名", "可报名", false);
        ActivityStatusBean activityStatusBean2 = new ActivityStatusBean("进行中", "进行中", false);
        ActivityStatusBean activityStatusBean3 = new ActivityStatusBean("已结束", "已结束", false);
        activityStatusBeans.add(allTmp);
        activityStatusBeans.add(activityStatusBean1);
        activityStatusBeans.add(activityStatusBean2);
        activityStatusBeans.add(activityStatusBean3);
        statusAdapter.setData(activityStatusBeans);
        // Lets the list ask for the next page on its own when scrolled to the bottom, whenever
        // load-more is enabled.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A pull-to-refresh reloads from page 1 but keeps whatever filters are currently
                // applied.
                pageNo = 1;
                requestActivityList();
            }
        });
        // 设置上拉加载更多监听器。
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The page moves forward before the request goes out. If the reply fails or is
                // empty, onResult2 moves it back, so the same page is asked for again next time.
                pageNo++;
                requestActivityList();
            }
        });

        ((TabNewActvity)activity).showProgress(activity);
        // Both requests start together, and their replies may arrive in either order. Only the
        // list reply hides the progress indicator.
        requestActivityList();
        requestActivityTypes();
    }

    /**
     * Builds the list query from the current filter fields and pageNo, signs it with
     * SignUtils.signParams, and sends it with this fragment as the callback. The filter keys are
     * always present, with an empty value meaning no filter.
     */
    private void requestActivityList() {
        ActivityActionService api = new ActivityApi();
        LinkedHashMap<String, String> o = new LinkedHashMap<>();
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        // The token goes in only when a non-empty one is stored, so signed-out users can still
        // load the list.
        if (!TextUtils.isEmpty(token)) {
            o.put("token", token);
        }
              o.put("workstation", workStationCode);
            o.put("typeids", typeIds);
            o.put("page", String.valueOf(pageNo));
            // "type" is always sent empty.
            o.put("type", "");
            o.put("status_text", statusId);

        LinkedHashMap<String, String> hashMap = null;
        hashMap = SignUtils.signParams(o, activity);
        api.loadActivityList(activity, hashMap, this);
    }

    /**
     * Asks for the workstation and type filter options. The reply is handled under code 3 in
     * onResult2, where an "all" entry is put first in each list.
     */
    private void requestActivityTypes() {
        ActivityActionService api = new ActivityApi();
        LinkedHashMap<String, String> o = new LinkedHashMap<>();
        // No token is added here, unlike the list request.
        o.put("type", "");
        LinkedHashMap<String, String> hashMap = null;
        hashMap = SignUtils.signParams(o, activity);
        api.loadActivityFilters(activity, hashMap, this);
    }

    /**
     * Each filter header toggles its own list. If the panel is open and already showing this list,
     * it closes with flag -1. Otherwise the panel opens, or switches, to this list.
     */
    @OnClick({R.id.llayAll, R.id.llayStatus, R.id.llayTitleType, R.id.llayType, R.id.llayTypeArea})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llayTypeArea:
                if (llayType.getVisibility() == View.VISIBLE) {
                    if (lvTypeArea.getVisibility() == View.VISIBLE) {
                        // Flag -1 matches none of the highlight cases, so every header goes back
                        // to the plain color after closing.
                        setFilterPanelVisible(false, -1);
                    } else {
                        setFilterPanelVisible(true, 0);
                    }
                } else {
                    setFilterPanelVisible(true, 0);
                }
                break;
            case R.id.llayTitleType:
                if (llayType.getVisibility() == View.VISIBLE) {
                    if (lvType.getVisibility() == View.VISIBLE) {
                        setFilterPanelVisible(false, -1);
                    } else {
                        setFilterPanelVisible(true, 1);
                    }
                } else {
                    setFilterPanelVisible(true, 1);
                }
                break;
            case R.id.llayStatus:
                if (llayType.getVisibility() == View.VISIBLE) {
                    if (lvStatus.getVisibility() == View.VISIBLE) {
                        setFilterPanelVisible(false, -1);
                    } else {
                        setFilterPanelVisible(true, 2);
                    }
                } else {
                    setFilterPanelVisible(true, 2);
                }
                break;
            case R.id.llayType:
                // Tapping the panel container closes it and highlights the header of the filter
                // last applied.
                setFilterPanelVisible(false, filterIndex);
                break;
            case R.id.llayAll:
                // While the panel is hidden, setFilterPanelVisible(false, ...) returns early
                // without recoloring anything, so the else branch resets the headers by hand and
                // highlights the all button.
                if (llayType.getVisibility() == View.VISIBLE) {
                    setFilterPanelVisible(false, 3);
                } else {
                    tvType.setTextColor(getResources().getColor(R.color.main_text_color));
                    tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                    tvTypeArea.setTextColor(getResources().getColor(R.color.main_text_color));
                    tvTypeArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                    tvStatus.setTextColor(getResources().getColor(R.color.main_text_color));
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                    tvAll.setTextColor(getResources().getColor(R.color.type_title_click));
                }
                // Clears all three filters in one step and marks the all button as the active
                // header.
                typeIds = "";
                workStationCode = "";
                statusId = "";
                filterIndex = 3;
                // Index 0 holds the "all" entry in each list: the workstation and type entries are
                // put first in onResult2, and the status one is built first in initViews. Checking
                // it lines the lists up with the cleared fields.
                for (int i = 0; i < workStationAdapter.dataList.size(); i++) {
                    workStationAdapter.dataList.get(i).setCheck(i == 0);
                }
                for (int i = 0; i < typeAdapter.dataList.size(); i++) {
                    typeAdapter.dataList.get(i).setCheck(i == 0);
                }
                for (int i = 0; i < statusAdapter.dataList.size(); i++) {
                    statusAdapter.dataList.get(i).setCheck(i == 0);
                }
                workStationAdapter.refresh();
                workStationAdapter.notifyChanged();
                typeAdapter.refresh();
                typeAdapter.notifyChanged();
                statusAdapter.refresh();
                statusAdapter.notifyChanged();
                // The header labels go back to the same texts the "all" entries use.
                tvTypeArea.setText("全部社区");
                tvType.setText("全部类型");
                tvStatus.setText("全部状态");
                pageNo = 1;
                ((TabNewActvity)activity).showProgress(activity);

                requestActivityList();
                break;
        }
    }

    /**
     * With visible true, flag 0 shows the workstation list and flag 1 the type list, while any
     * other flag shows the status list. The chosen header gets the highlight color and the blue
     * arrow. With visible false, the panel and all three lists hide, and flag picks which header
     * stays highlighted.
     */
    private void setFilterPanelVisible(boolean visible, int flag) {
        if (visible) {
            if (flag == 0) {
                lvTypeArea.setVisibility(View.VISIBLE);
                lvType.setVisibility(View.GONE);
                lvStatus.setVisibility(View.GONE);

                tvTypeArea.setTextColor(getResources().getColor(R.color.type_title_click));
                tvTypeArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_blue_arrow_bottom, 0);
                tvType.setTextColor(getResources().getColor(R.color.main_text_color));
                tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                tvStatus.setTextColor(getResources().getColor(R.color.main_text_color));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
            } else if (flag == 1) {
                lvTypeArea.setVisibility(View.GONE);
                lvStatus.setVisibility(View.GONE);
                lvType.setVisibility(View.VISIBLE);

                tvType.setTextColor(getResources().getColor(R.color.type_title_click));
                tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_blue_arrow_bottom, 0);
                tvTypeArea.setTextColor(getResources().getColor(R.color.main_text_color));
                tvTypeArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                tvStatus.setTextColor(getResources().getColor(R.color.main_text_color));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
            } else {
                lvTypeArea.setVisibility(View.GONE);
                lvType.setVisibility(View.GONE);
                lvStatus.setVisibility(View.VISIBLE);

                tvType.setTextColor(getResources().getColor(R.color.main_text_color));
                tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                tvTypeArea.setTextColor(getResources().getColor(R.color.main_text_color));
                tvTypeArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                tvStatus.setTextColor(getResources().getColor(R.color.type_title_click));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_blue_arrow_bottom, 0);
            }
            // Switching lists while the panel is open only swaps which list is shown. The slide-in
            // animation plays only when the panel was hidden.
            if (llayType.getVisibility() == View.VISIBLE) {
                return;
            }
            AnimUtils.animateIn(llayType);
            llayType.setVisibility(View.VISIBLE);
        } else {
            // Closing an already hidden panel does nothing, the header colors included, which is
            // why callers that need the colors reset while it is hidden set them themselves.
            if (llayType.getVisibility() == View.GONE) {
                return;
            }
            llayType.setVisibility(View.GONE);
            AnimUtils.animateOut(llayType);
            lvType.setVisibility(View.GONE);
            lvTypeArea.setVisibility(View.GONE);
            lvStatus.setVisibility(View.GONE);

            tvType.setTextColor(getResources().getColor(R.color.main_text_color));
            tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
            tvTypeArea.setTextColor(getResources().getColor(R.color.main_text_color));
            tvTypeArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
            tvStatus.setTextColor(getResources().getColor(R.color.main_text_color));
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);

            // All headers start plain here, and the switch then highlights at most one of them.
            // For example, flag 3 highlights the all button, and flag -1 highlights none.
            tvAll.setTextColor(getResources().getColor(R.color.main_text_color));
            switch (flag) {
                case 0:
                    tvTypeArea.setTextColor(getResources().getColor(R.color.type_title_click));
                    break;
                case 1:
                    tvType.setTextColor(getResources().getColor(R.color.type_title_click));
                    break;
                case 2:
                    tvStatus.setTextColor(getResources().getColor(R.color.type_title_click));
                    break;
                case 3:
                    tvAll.setTextColor(getResources().getColor(R.color.type_title_click));
                    break;
            }
        }
    }

    /**
     * Reply layout: s[0] tells whether the call succeeded, s[1] is the reply code, and s[2] is a
     * map of results, read only on success or at the rollback check below.
     */
    @Override
    public void onResult2(Object... s) {
        boolean flag = (boolean) s[0];
        int flagInt = (int) s[1];
        if (flag) {
            Map<String, Object> data = (Map<String, Object>) s[2];
            switch (flagInt) {
                case 2:
                    if (data != null && data.size() != 0) {
                        ActivityList activityList = (ActivityList) data.get("activityList");
                        if (activityList != null) {
                            // The prefix is saved before the adapter is updated, so rows built
                            // from this page use it.
                            imageRootPath = activityList.getImageRootPath();
                            ArrayList<ActivityList.ActivityListItem> list = activityList.getList();
                            // Page 1 replaces the adapter data, and later pages append to it. A
                            // page shorter than AppConfig.pageSize is treated as the last one. A
                            // page of exactly that size allows one more load-more, which may
                            // return empty.
                            if (pageNo == 1) {
                                // Clears any no-more-data state left by an earlier list, so a
                                // fresh page 1 can load more again.
                                refreshLayout.setNoMoreData(false);
                                if (list == null || list.size() == 0) {
                                    //无数据
                                    refreshLayout.setEnableLoadMore(false);
                                    loading.showEmpty();
                                } else {
                                    // For example, with a page size of 10, a first page of 7 rows
                                    // ends loading, while exactly 10 rows leaves load-more
                                    // enabled.
                                    if (list.size() < AppConfig.pageSize) {
                                        //所有数据加载完成
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                    loading.showContent();
                                }
                                // The new page replaces whatever rows an earlier filter or page
                                // had produced.
                                activityAdapter.setData(list);
                                refreshLayout.finishRefresh();
                            } else {
                                // A later page with a null list adds nothing and simply ends the
                                // load-more.
                                if (list != null) {
                                    activityAdapter.addData(list);
                                    if (list.size() < AppConfig.pageSize) {
                                        //所有数据加载完成
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    // Fills the workstation and type lists, and puts a checked "all" entry first
                    // in each so it shows as the current choice.
                    if (data != null && data.size() != 0) {
                        ActivityTypeList typeList = (ActivityTypeList) data.get("activityTypeList");
                        if (typeList != null) {
                            ArrayList<ActivityTypeList.WorkStation> workStationList = typeList.getWorkstation();
                            ArrayList<ActivityTypeList.Type> list = typeList.getType();
                            ActivityTypeList.WorkStation workStationAll = new ActivityTypeList.WorkStation();
                            // The empty code and id are what the request sends when "all" is
                            // chosen.
                            workStationAll.setCode("");
                            workStationAll.setValue("");
                            workStationAll.setCheck(true);
                            workStationAll.setHead("全部社区");
                            workStationList.add(0, workStationAll);
                            workStationAdapter.setData(workStationList);
                            ActivityTypeList.Type typeAll = new ActivityTypeList.Type();
                            typeAll.setId("");
                            typeAll.setName("全部类型");
                            typeAll.setCheck(true);
                            list.add(0, typeAll);
                            typeAdapter.setData(list);
                        }
                    }
                    break;
            }
        }
        // This runs for every reply except the type list, failures included. The host's loading
        // indicator is dismissed and refreshLayout.finishRefresh() is called. Type-list replies skip it, so
        // they do not end a list load that is still running.
        if (flagInt != 3) {
            // Only a failed or empty load-more is undone. For example, if the request for page 3
            // fails, pageNo drops back to 2, so the next load-more asks for page 3 again, and
            // finishLoadMore(false) marks the attempt as failed. When flag is false, the || stops
            // before s[2] is read, so failure replies need only two elements.
            if (pageNo > 1 && (!flag || s[2] == null || ((Map<String, Object>) s[2]).isEmpty())) {
                pageNo--;
                refreshLayout.finishLoadMore(false);
            }
            ((TabNewActvity) activity).hideProgress();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 1 with resultCode 11 triggers refreshLayout.autoRefresh(). Everything else goes
        // straight to the superclass.
        if (requestCode == 1 && resultCode == 11) {
            // autoRefresh runs the refresh listener set in initViews, which reloads from page 1
            // with the current filters.
            refreshLayout.autoRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
