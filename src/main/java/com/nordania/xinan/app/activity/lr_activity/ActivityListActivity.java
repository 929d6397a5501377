/*
 * Shows a paged, filterable list of activities and opens an activity's detail screen when a row is
 * tapped. initViews wires up three filter lists (community, activity type and status), a
 * pull-to-refresh and load-more layout, and the result list. It then sends the first list request
 * and the request for filter options. The filter fields typeId, workStationCode and statusText,
 * together with page, are shared state: click handlers change them, reset page to 1 when a filter
 * changes, and call loadActivityList, which sends them as request parameters. Both requests answer
 * through onResult2, which fills either the list or the filter adapters according to the request
 * code and stops the progress and refresh indicators. One collapsible panel, llayType, holds the
 * three filter lists, and switchFilterPanel decides which list is visible and how the header
 * labels are coloured.
 */
package com.nordania.xinan.app.activity.lr_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.request.ActivityApi;
import com.nordania.xinan.app.service.ActivityActionService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.ActivityStatusBean;
import com.nordania.xinan.app.bean.lr_activity.ActivityList;
import com.nordania.xinan.app.bean.lr_activity.ActivityTypeList;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.AnimUtils;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 活动列表
 */
public class ActivityListActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView      tvLeft;
    @BindView(R.id.tvTitle)
    TextView      tvTitle;
    @BindView(R.id.lv)
    RecyclerView          lv;
    @BindView(R.id.lvType)
    ListView              lvType;
    @BindView(R.id.lvTypeArea)
    ListView              lvTypeArea;
    @BindView(R.id.lvStatus)
    ListView              lvStatus;
    @BindView(R.id.loading)
    LoadingLayout         loading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout    refreshLayout;
    @BindView(R.id.llayTypeItem)
    LinearLayout          llayTypeItem;
    @BindView(R.id.tvType)
    TextView              tvType;
    @BindView(R.id.tvTypeArea)
    TextView              tvTypeArea;
    @BindView(R.id.tvStatus)
    TextView              tvStatus;

    /**
     * Page number sent with each list request. Page 1 replaces the list and higher pages are
     * appended. Load-more increments it, and an empty or failed later page steps it back by one.
     */
    int                                      page                = 1;
    /**
     * Sent as the "type" parameter with both requests. initViews overwrites it from the launching
     * intent, with 2 as the default.
     */
    int                                      type                = 2;
    CommonAdapter<ActivityList.ActivityListItem> activityAdapter     = null;
    CommonAdapter<ActivityTypeList.Type> typeAdapter         = null;
    CommonAdapter<ActivityTypeList.WorkStation> workStationAdapter = null;
    CommonAdapter<ActivityStatusBean>        statusAdapter       = null;
    /**
     * Which filter header stays highlighted after the panel closes: 0 community, 1 type, 2 status,
     * 3 "all". It starts at 3 to match the unfiltered start state.
     */
    int                                      selectedTab         = 3;
    /**
     * An empty string means no filter on that field. It is the value of every "all" entry and the
     * value the llayAll reset restores.
     */
    String                                   typeId              = "";
    String                                   workStationCode     = "";
    String                                   statusText          = "";
    /**
     * Taken from the latest list response and put in front of each item's picture path when rows
     * are bound.
     */
    String                                   imageRootPath       = "";
    @BindView(R.id.llayType)
    LinearLayout llayType;
    @BindView(R.id.tvAll)
    TextView     tvAll;

    /**
     * Starts the screen with request code 1. The title fills the header, and type is later sent
     * with both requests.
     */
    public static final void start(Activity activity, String title, int type) {
        Intent intent = new Intent(activity, ActivityListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        // bind has to run after setContentView so the @BindView ids can be found in the inflated
        // layout. It has to run before initViews, which uses those fields.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * type must be read from the intent before the two requests at the end, because both of them
     * send it.
     */
    private void initViews() {
        Intent intent  = getIntent();
        String title01 = intent.getStringExtra("title");
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);

        type = intent.getIntExtra("type", 2);
        llayTypeItem.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.VISIBLE);
        // Appending "" turns a missing title into the text "null" instead of passing null to
        // setText.
        tvTitle.setText(title01 + "");
        loading.setEmptyText("暂无活动");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        // The empty view stays until a page-1 response with items arrives and onResult2 switches
        // to content.
        loading.showEmpty();
        lv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.half_dpi).color(getResources().getColor(R.color.line_color)).build());
        lv.setHasFixedSize(true);
        lv.setNestedScrollingEnabled(false);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setAdapter(activityAdapter = new CommonAdapter<ActivityList.ActivityListItem>(R.layout.item_activity_list) {

            @Override
            protected void convert(CommonViewHolder holder, ActivityList.ActivityListItem item, int position) {
                ImageView  iv      = (ImageView) holder.findViewById(R.id.iv);
                TextView   tvName  = (TextView) holder.findViewById(R.id.tvName);
                TagFlowLayout flowLayoutTag = (TagFlowLayout) holder.findViewById(R.id.flowLayoutTag);
                TextView   tvNum   = (TextView) holder.findViewById(R.id.tvNum);
                TextView   tvTime  = (TextView) holder.findViewById(R.id.tvTime);
                TextView   tvState = (TextView) holder.findViewById(R.id.tvStatus);

                // pic can hold several comma-separated paths, and only the first is shown. For
                // "a.jpg,b.jpg" the image URL is imageRootPath + "a.jpg".
                String activityImg = item.getPic();
                if (!TextUtils.isEmpty(activityImg) && activityImg.contains(",")) {
                    String[] split = activityImg.split(",");
                    activityImg = split[0];
                }

                String imgUrl   = imageRootPath + activityImg;
                String name     = item.getName();
                String typeName = item.getType_name();

                // type_name is split on commas into tag labels, so "x,y" gives two tags. An empty
                // name hides the tag row with INVISIBLE, which keeps its layout space.
                ArrayList<String> typeList = new ArrayList<>();
                if (!TextUtils.isEmpty(typeName)) {
                    flowLayoutTag.setVisibility(View.VISIBLE);
                    if (typeName.contains(",")) {
                        String[] split = typeName.split(",");
                        for (String aSplit : split) {
                            typeList.add(aSplit);
                        }
                    } else {
                        typeList.add(typeName);
                    }
                } else {
                    flowLayoutTag.setVisibility(View.INVISIBLE);
                }


                String num        = "人数：" + item.getApply_num();
                String time       = SignUtils.formatTime(item.getStarttime()) + " 开始";
                int    opStatus   = item.getOperate_status();
                String statusText = item.getStatus_text();
                // The badge background depends on operate_status: 0, 4 and 6 share one shape, 1
                // and 2 share another, and 3 and 5 each have their own. Any other value leaves
                // resId at 0, and setBackgroundResource(0) removes the background.
                int    resId      = 0;
                switch (opStatus) {
                    case 0:
                    case 4:
                    case 6:
                        resId = R.drawable.shape_d2d2d2_4dp_status;
                        break;
                    case 1:
                    case 2:
                        resId = R.drawable.shape_3c7eff_4dp_status;
                        break;
                    case 3:
                        resId = R.drawable.shape_ff716f_4dp_status;
                        break;
                    case 5:
                        resId = R.drawable.shape_41ab1a_4dp_status;
                        break;
                }
                ImageLoader.getInstance().loadImage(getApplicationContext(), imgUrl, R.drawable.shape_default_bg_gray, iv);
                tvName.setText(name);
                tvNum.setText(num);
                tvTime.setText(time);
                tvState.setBackgroundResource(resId);
                tvState.setText(statusText);


                // A new TagAdapter is set on every bind, so a recycled row shows only the current
                // item's tags.
                flowLayoutTag.setAdapter(new TagAdapter<String>(typeList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {

                        TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_flowtag, flowLayoutTag, false);
                        tv.setBackgroundResource(R.drawable.shape_f88483_entity_btn);

                        tv.setText(s);
                        return tv;
                    }
                });
            }
        });


        activityAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter's dataList is indexed by the clicked position, and that item's id is
                // passed as a string to the detail screen.
                String activityId = String.valueOf(activityAdapter.dataList.get(position).getId());
                ActivityDetailActivity.start(ActivityListActivity.this, activityId);

            }
        });

//----------筛选区域参数
        lvTypeArea.setAdapter(workStationAdapter = new CommonAdapter<ActivityTypeList.WorkStation>(R.layout.item_care_center_product_type) {

            // Checked entries show the tick image and the highlight colour, and unchecked ones
            // hide the tick and use the normal text colour. The type and status lists bind in the
            // same way.
            @Override
            protected void convert(CommonViewHolder holder, ActivityTypeList.WorkStation item, int position) {
                ImageView iv    = (ImageView) holder.findViewById(R.id.iv);
                TextView  tvVal = (TextView) holder.findViewById(R.id.tvVal);
                if (item.isCheck()) {
                    iv.setVisibility(View.VISIBLE);
                    tvVal.setTextColor(getResources().getColor(R.color.type_title_click));
                } else {
                    iv.setVisibility(View.GONE);
                    tvVal.setTextColor(getResources().getColor(R.color.color_171717));
                }
                tvVal.setText(item.getHead());
            }
        });
        // Checks only the tapped row, so after a click the list has exactly one checked entry. It
        // then closes the panel with the community header highlighted, stores the chosen code and
        // reloads from page 1.
        workStationAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < workStationAdapter.dataList.size(); i++) {
                    if (position == i) {
                        workStationAdapter.dataList.get(i).setCheck(true);
                    } else {
                        workStationAdapter.dataList.get(i).setCheck(false);
                    }
                }

                workStationAdapter.notifyListChanged();
                workStationAdapter.notifyDataChanged();
                switchFilterPanel(false, 0);
                selectedTab = 0;
                ActivityTypeList.WorkStation workStation = workStationAdapter.dataList.get(position);
                String                       head        = workStation.getHead();
                tvTypeArea.setText(head);
                workStationCode = workStation.getCode();
                // A new filter starts a new result set, so page goes back to 1. Otherwise the
                // request would ask for a later page of the new filter.
                page = 1;
                showProgress(ActivityListActivity.this);
                loadActivityList();
            }
        });


        lvType.setAdapter(typeAdapter = new CommonAdapter<ActivityTypeList.Type>(R.layout.item_care_center_product_type) {

            @Override
            protected void convert(CommonViewHolder holder, ActivityTypeList.Type item, int position) {
                ImageView iv    = (ImageView) holder.findViewById(R.id.iv);
                TextView  tvVal = (TextView) holder.findViewById(R.id.tvVal);
                if (item.isCheck()) {
                    iv.setVisibility(View.VISIBLE);
                    tvVal.setTextColor(getResources().getColor(R.color.type_title_click));
                } else {
                    iv.setVisibility(View.GONE);
                    tvVal.setTextColor(getResources().getColor(R.color.color_171717));
                }
                tvVal.setText(item.getName());
            }
        });
        // Same single-select pattern as the community list. The chosen id becomes the typeids
        // parameter, and selectedTab 1 keeps the type header highlighted.
        typeAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < typeAdapter.dataList.size(); i++) {
                    if (position == i) {
                        typeAdapter.dataList.get(i).setCheck(true);
                    } else {
                        typeAdapter.dataList.get(i).setCheck(false);
                    }
                }

                typeAdapter.notifyListChanged();
                typeAdapter.notifyDataChanged();
                switchFilterPanel(false, 1);
                selectedTab = 1;
                ActivityTypeList.Type type = typeAdapter.dataList.get(position);
                String                name = type.getName();
                tvType.setText(name);
                typeId = type.getId();
                page = 1;
                showProgress(ActivityListActivity.this);
                loadActivityList();
            }
        });


        lvStatus.setAdapter(statusAdapter = new CommonAdapter<ActivityStatusBean>(R.layout.item_care_center_product_type) {

            @Override
            protected void convert(CommonViewHolder holder, ActivityStatusBean item, int position) {
                ImageView iv    = (ImageView) holder.findViewById(R.id.iv);
                TextView  tvVal = (TextView) holder.findViewById(R.id.tvVal);
                if (item.isCheck()) {
                    iv.setVisibility(View.VISIBLE);
                    tvVal.setTextColor(getResources().getColor(R.color.type_title_click));
                } else {
                    iv.setVisibility(View.GONE);
                    tvVal.setTextColor(getResources().getColor(R.color.color_171717));
                }
                tvVal.setText(item.getName());
            }
        });
        // Same single-select pattern. The chosen id is sent as status_text, and selectedTab 2
        // keeps the status header highlighted.
        statusAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < statusAdapter.dataList.size(); i++) {
                    if (position == i) {
                        statusAdapter.dataList.get(i).setCheck(true);
                    } else {
                        statusAdapter.dataList.get(i).setCheck(false);
                    }
                }

                statusAdapter.notifyListChanged();
                statusAdapter.notifyDataChanged();
                switchFilterPanel(false, 2);
                selectedTab = 2;
                ActivityStatusBean status = statusAdapter.dataList.get(position);
                String             name   = status.getName();
                tvStatus.setText(name);
                statusText = status.getId();
                page = 1;
                showProgress(ActivityListActivity.this);
                loadActivityList();
            }
        });

        // Status options are fixed in the client, while community and type options come from the
        // filter request. Each entry's id is its label, except the first, "all statuses", whose id
        // is empty. That first entry starts checked, matching the initial empty statusText.
        ArrayList<ActivityStatusBean> statusList = new ArrayList<>();
        statusList.add(new ActivityStatusBean("", "全部状态", true));
        statusList.add(new ActivityStatusBean("可报名", "可报名", false));
        statusList.add(new ActivityStatusBean("进行中", "进行中", false));
        statusList.add(new ActivityStatusBean("已结束", "已结束", false));
        statusAdapter.setData(statusList);

        // Pull-to-refresh restarts at page 1 without the progress dialog. Load-more increments
        // page before the request so that onResult2 appends the result. onResult2 closes both
        // indicators.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                loadActivityList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                loadActivityList();
            }
        });
        // The list request is sent with empty filters before the filter options have arrived. Both
        // answers go through onResult2 in whatever order they come.
        showProgress(this);
        loadActivityList();

        requestFilterOptions();
    }

    /**
     * Sends the current filter state. The token is added only when one is stored, so without one
     * the key is left out. Empty filter values are still sent as empty strings. A LinkedHashMap
     * keeps the parameters in insertion order when they are handed to SignUtils.signParams.
     */
    private void loadActivityList() {
        ActivityActionService activityApi = new ActivityApi();
        LinkedHashMap<String, String> signMap   = new LinkedHashMap<>();
        final String                  token     = PreferenceHelper.getString2(AppConfig.userTokenKey);
        if (!TextUtils.isEmpty(token)) signMap.put("token", token);
        signMap.put("workstation", workStationCode);
        signMap.put("typeids", typeId);
        signMap.put("page", String.valueOf(page));
        signMap.put("type", String.valueOf(type));
        signMap.put("status_text", statusText);
        LinkedHashMap<String, String> map = SignUtils.signParams(signMap, ActivityListActivity.this);
        // The activity passes itself as the callback, so the answer arrives in onResult2.
        activityApi.loadActivityList(this, map, this);
    }

    /**
     * Sends only the list type. onResult2 reads the answer under request code 3 and fills the
     * community and type lists from it.
     */
    private void requestFilterOptions() {
        ActivityActionService activityApi = new ActivityApi();
        LinkedHashMap<String, String> signMap   = new LinkedHashMap<>();
        signMap.put("type", String.valueOf(type));
        LinkedHashMap<String, String> map = SignUtils.signParams(signMap, ActivityListActivity.this);
        activityApi.loadActivityFilters(this, map, this);

    }

    /**
     * Each of the community, type and status headers toggles the panel. Tapping the header whose
     * list is already shown closes the panel with -1, which leaves every header grey. Tapping
     * another header, or any header while the panel is closed, opens that header's list. llayAll
     * clears every filter and reloads. A tap on the panel itself closes it and highlights the
     * header of the last chosen filter.
     */
    @OnClick({R.id.tvLeft, R.id.llayAll, R.id.llayStatus, R.id.llayType, R.id.llayTypeArea, R.id.llayTitleType})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tvLeft:
                finish();
                break;

            case R.id.llayAll:


                // When the panel is open, closing it with 3 greys the other headers and highlights
                // "all". When it is closed, the same colours are set here by hand, because
                // switchFilterPanel returns early for a panel that is already GONE.
                if (llayType.getVisibility() == View.VISIBLE) {
                    switchFilterPanel(false, 3);
                } else {
                    tvType.setTextColor(getResources().getColor(R.color.main_text_color));
                    tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                    tvTypeArea.setTextColor(getResources().getColor(R.color.main_text_color));
                    tvTypeArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                    tvStatus.setTextColor(getResources().getColor(R.color.main_text_color));
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                    tvAll.setTextColor(getResources().getColor(R.color.type_title_click));
                }
                typeId = "";
                workStationCode = "";
                statusText = "";
                selectedTab = 3;
                // Index 0 in each list is the "all" entry: it is inserted in onResult2 for
                // community and type, and fixed for status. Checking only index 0 therefore shows
                // every list as unfiltered. Before the filter options arrive, the community and
                // type lists hold no entries and these loops do nothing.
                for (int i = 0; i < workStationAdapter.dataList.size(); i++) {
                    workStationAdapter.dataList.get(i).setCheck(i == 0);
                }
                for (int i = 0; i < typeAdapter.dataList.size(); i++) {
                    typeAdapter.dataList.get(i).setCheck(i == 0);
                }
                for (int i = 0; i < statusAdapter.dataList.size(); i++) {
                    statusAdapter.dataList.get(i).setCheck(i == 0);
                }
                workStationAdapter.notifyListChanged();
                workStationAdapter.notifyDataChanged();
                typeAdapter.notifyListChanged();
                typeAdapter.notifyDataChanged();
                statusAdapter.notifyListChanged();
                statusAdapter.notifyDataChanged();
                // The header texts go back to the "all" labels so they match the cleared filter
                // values.
                tvTypeArea.setText("全部社区");
                tvType.setText("全部类型");
                tvStatus.setText("全部状态");
                page = 1;
                showProgress(ActivityListActivity.this);
                loadActivityList();


                break;
            case R.id.llayType:
                // selectedTab gives the header that stays highlighted, which is the last chosen
                // filter or "all" after a reset.
                switchFilterPanel(false, selectedTab);
                break;

            case R.id.llayTypeArea:
                if (llayType.getVisibility() == View.VISIBLE) {
                    if (lvTypeArea.getVisibility() == View.VISIBLE) {
                        switchFilterPanel(false, -1);
                    } else {
                        switchFilterPanel(true, 0);
                    }
                } else {
                    switchFilterPanel(true, 0);
                }


                break;

            case R.id.llayTitleType:
                if (llayType.getVisibility() == View.VISIBLE) {
                    if (lvType.getVisibility() == View.VISIBLE) {
                        switchFilterPanel(false, -1);
                    } else {
                        switchFilterPanel(true, 1);
                    }
                } else {
                    switchFilterPanel(true, 1);
                }
                break;

            case R.id.llayStatus:
                if (llayType.getVisibility() == View.VISIBLE) {
                    if (lvStatus.getVisibility() == View.VISIBLE) {
                    switchFilterPanel(false, -1);

                    } else {
                        switchFilterPanel(true, 2);

                    }

                } else {

                    switchFilterPanel(true, 2);

                }

                break;
        }
    }

    /**
     * The type parameter hides the field of the same name within this method. Showing picks one
     * list: 0 community, 1 type, any other value status. It highlights that header with the blue
     * arrow and expands the panel only if it is hidden. Hiding collapses the panel, hides all
     * three lists, greys every header, then highlights the header for 0 to 3. With -1 or any other
     * value, all headers stay grey.
     */
    private void switchFilterPanel(boolean isShow, int type) {
        //0代表社区 1代表活动类型 2代表活动状态
        if (isShow) {//展开筛选面板
            if (type == 0) {
                lvTypeArea.setVisibility(View.VISIBLE);
                lvType.setVisibility(View.GONE);
                lvStatus.setVisibility(View.GONE);

                tvTypeArea.setTextColor(getResources().getColor(R.color.type_title_click));
                tvTypeArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_blue_arrow_bottom, 0);
                tvType.setTextColor(getResources().getColor(R.color.main_text_color));
                tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
                tvStatus.setTextColor(getResources().getColor(R.color.main_text_color));
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
            } else if (type == 1) {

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
            // Switching lists while the panel is open skips the expand, so the panel is not
            // animated again.
            if (llayType.getVisibility() == View.VISIBLE) return;

            AnimUtils.expand(llayType);
            llayType.setVisibility(View.VISIBLE);
        } else {//收起筛选面板
            // When the panel is already GONE this returns before any colour change, so callers
            // such as the llayAll handler set colours themselves.
            if (llayType.getVisibility() == View.GONE) return;

            llayType.setVisibility(View.GONE);
            AnimUtils.collapse(llayType);

            lvType.setVisibility(View.GONE);
            lvTypeArea.setVisibility(View.GONE);
            lvStatus.setVisibility(View.GONE);

            tvType.setTextColor(getResources().getColor(R.color.main_text_color));
            tvType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
            tvTypeArea.setTextColor(getResources().getColor(R.color.main_text_color));
            tvTypeArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
            tvStatus.setTextColor(getResources().getColor(R.color.main_text_color));
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_gray_arrow_bottom, 0);
            tvAll.setTextColor(getResources().getColor(R.color.main_text_color));


            switch (type) {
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
     * objects[0] is the success flag and objects[1] the request code. On success, objects[2] is a
     * map of parsed results. Code 2 fills the activity list and code 3 fills the filter lists.
     * After that, any code other than 3 hides the progress and ends the refresh.
     */
    @Override
    public void onResult2(Object... objects) {
        boolean                isSuccess = (Boolean) objects[0];
        int                    reqCode   = (Integer) objects[1];
        if (isSuccess) {
            @SuppressWarnings("unchecked")
            Map<String, Object> resultMap = (Map) objects[2];
            switch (reqCode) {
                case 2:

                    // An empty answer for a later page undoes the increment from onLoadMore, so
                    // page 3 goes back to 2, and the load-more ends as failed. The tail block
                    // steps back only on failure, so page is not decremented twice here.
                    if (resultMap == null || resultMap.size() == 0) {
                        if (page > 1) {
                            page--;
                            refreshLayout.finishLoadMore(false);
                        }
                        break;
                    }

                    ActivityList activityList = (ActivityList) resultMap.get("activityList");
                    if (activityList == null) break;

                    // Stored before the adapter receives data, because row binding reads
                    // imageRootPath.
                    imageRootPath = activityList.getImageRootPath();
                    ArrayList<ActivityList.ActivityListItem> activityListItems = activityList.getList();

                    // Page 1 replaces the whole list and clears any no-more-data state left by an
                    // earlier filter. An empty page 1 turns load-more off and shows the empty
                    // view.
                    if (page == 1) {
                        refreshLayout.setNoMoreData(false);

                        if (activityListItems == null || activityListItems.size() == 0) {
                            refreshLayout.setEnableLoadMore(false);
                            loading.showEmpty();
                        } else {
                            // The item count is compared with AppConfig.pageSize. If that value
                            // were 10, a first page of 7 items takes the first branch and 10 or
                            // more take the second.
                            if (activityListItems.size() < AppConfig.pageSize) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            loading.showContent();
                        }
                        activityAdapter.setData(activityListItems);
                        refreshLayout.finishRefresh();
                    } else {
                        // A null list for a later page just ends the load-more. Otherwise the
                        // items are appended, and fewer than AppConfig.pageSize items marks the
                        // end so load-more stops.
                        if (activityListItems == null) {
                            refreshLayout.finishLoadMore();
                        } else {
                            activityAdapter.addData(activityListItems);
                            if (activityListItems.size() < AppConfig.pageSize) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }


                    break;

                case 3:
                    // A return here has the same effect as break, since the tail block skips code
                    // 3 anyway.
                    if (resultMap == null || resultMap.size() == 0) return;


                    ActivityTypeList activityTypeList = (ActivityTypeList) resultMap.get("activityTypeList");
                    if (activityTypeList == null) return;

                    // The server lists are changed in place, and each gets its "all" entry at
                    // index 0 before it is given to its adapter.
                    ArrayList<ActivityTypeList.WorkStation> stations = activityTypeList.getWorkstation();
                    ArrayList<ActivityTypeList.Type>        types    = activityTypeList.getType();
                    ActivityTypeList.WorkStation workStationAll = new ActivityTypeList.WorkStation();
                    workStationAll.setCode("");
                    workStationAll.setValue("");
                    workStationAll.setCheck(true);
                    workStationAll.setHead("全部社区");
                    // An "all" entry is put at index 0 with an empty code and id, checked by
                    // default. The empty value matches the empty filter that loadActivityList
                    // sends when nothing is chosen.
                    stations.add(0, workStationAll);
                    workStationAdapter.setData(stations);

                    ActivityTypeList.Type typeAll = new ActivityTypeList.Type();
                    typeAll.setId("");
                    typeAll.setName("全部类型");
                    typeAll.setCheck(true);
                    // Same "all" entry for types. Its empty id matches the empty typeId that the
                    // reset and the first request send.
                    types.add(0, typeAll);
                    typeAdapter.setData(types);
                    break;
            }
        }

        // The filter request leaves the progress dialog and the refresh layout alone, so it cannot
        // close the indicator of a list request still in progress. A failed later page rolls page
        // back, so the next load-more asks for the same page again.
        if (reqCode != 3) {
            hideProgress();
            refreshLayout.finishRefresh();
            if (!isSuccess && page > 1) {
                page--;
                refreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a screen started with request code 1 returns result code 11, the list reloads.
        // autoRefresh runs the refresh listener, which reloads page 1 with the current filters.
        if (requestCode == 1 && resultCode == 11) {
            refreshLayout.autoRefresh();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
