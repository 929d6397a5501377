/*
 * Lists canteens near the device's current location and opens a detail screen for the one tapped.
 * initViews wires up the RecyclerView, the adapter and pull-to-refresh, shows progress and asks
 * for a location fix. The fix is stored as latitude and longitude strings and sent in a signed
 * request. onResult2 fills the list or shows the empty-state layout, then always ends the refresh
 * and hides progress. A pull-to-refresh repeats the request with the stored coordinates.
 */
package com.nordania.xinan.app.activity.zhangzhe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter2.SurroundingCanteenAdapter;
import com.nordania.xinan.app.activity.BaseActivity;
import com.nordania.xinan.app.service.ActionDispatcher;
import com.nordania.xinan.app.service.LocationCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.zhangzhe.SurroundingCanteen;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.request.CanteenServiceImpl;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.RefreshHeaderFactory;
import com.nordania.xinan.app.utils.SignUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

//周边食堂
public class SurroundingCanteenActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, ResultCallback, PtrHandler {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeLayout)
    PtrClassicFrameLayout swipeLayout;
    @BindView(R.id.ivNoneHint)
    ImageView ivNoneHint;
    @BindView(R.id.tvNoneHint)
    TextView tvNoneHint;
    @BindView(R.id.llayNoneData)
    LinearLayout llayNoneData;
    /**
     * Created in initViews; onItemClick reads the tapped canteen from this field.
     */
    SurroundingCanteenAdapter adapter = null;
    /**
     * Set from the first location fix and reused by every pull-to-refresh; null until a fix
     * arrives.
     */
    String latitude;
    String longitude;

    public static final void start(Context context) {
        Intent intent = new Intent(context, SurroundingCanteenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_record);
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
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("周边食堂");
        adapter = new SurroundingCanteenAdapter();
        // Adds a thin divider, sized by R.dimen.half_dpi, between rows.
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.half_dpi).color(getResources().getColor(R.color.line_color)).build());
        // Declares that the list's size does not depend on its contents, so adapter changes skip a
        // full relayout.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The header is set up before setPtrHandler, so refresh callbacks reach checkCanDoRefresh
        // and onRefreshBegin in this activity.
        RefreshHeaderFactory.getInstance().initClassicHeader(swipeLayout, this);
        swipeLayout.setPtrHandler(this);

        showProgress(this);
        requestLocation(new LocationCallback() {
            @Override
            public void onLocationChanged2(AMapLocation mapLocation) {
                // Without a fix there is nothing to query and no onResult2 will follow, so
                // progress is hidden here.
                if (mapLocation != null) {
                    latitude = String.valueOf(mapLocation.getLatitude());
                    longitude = String.valueOf(mapLocation.getLongitude());
                    requestCanteens(latitude, longitude);
                } else {
                    hideProgress();
                }
            }
        });
    }

    /**
     * Puts token, latitude and longitude into a LinkedHashMap so the signer sees them in insertion
     * order; the reply comes back through onResult2.
     */
    private void requestCanteens(String latitude, String longitude) {
        ActionDispatcher item = new CanteenServiceImpl();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        item.loadSurroundingCanteens(this, SignUtils.sign(map, this), this);
    }

    //ResultCallback
    @Override
    public void onResult2(Object... object) {
        // Index 0 holds the success flag, 1 the request code and 2 the result map.
        boolean result = (boolean) object[0];
        int requestCode = (int) object[1];
        if (result == true) {
            Map resultMap = (Map) object[2];
            switch (requestCode) {
                case 1:
                    // A missing or empty map leaves the current list and the layout visibility
                    // unchanged.
                    if (resultMap == null || resultMap.size() == 0)
                        break;
                    ArrayList<SurroundingCanteen> surroundingCanteens = (ArrayList<SurroundingCanteen>) resultMap.get("surroundingCanteens");
                    // A null or empty list swaps the list for llayNoneData. For example, a reply
                    // with 0 canteens hides swipeLayout, and a reply with 3 shows swipeLayout and
                    // replaces the adapter data.
                    if (surroundingCanteens == null || surroundingCanteens.size() == 0) {
                        swipeLayout.setVisibility(View.GONE);
                        llayNoneData.setVisibility(View.VISIBLE);
                    } else {
                        swipeLayout.setVisibility(View.VISIBLE);
                        llayNoneData.setVisibility(View.GONE);
                        adapter.setNewData(surroundingCanteens);
                    }
                    break;
            }
        }
        // Runs for every reply, successful or not, so neither the pull-to-refresh spinner nor the
        // initial progress stays on screen.
        swipeLayout.refreshComplete();
        hideProgress();
    }

    //PtrHandler
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the list content can be pulled down, that is, when it is
        // scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Before any location fix arrives, latitude and longitude are still null and are sent as
        // null.
        requestCanteens(latitude, longitude);
    }

    //BaseQuickAdapter.OnItemClickListener
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the adapter field; the detail screen gets it as an intent extra and
        // reads it back with getSerializableExtra.
        SurroundingCanteenInfoActivity.start(this, (SurroundingCanteen) this.adapter.getData().get(position));
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }
}
