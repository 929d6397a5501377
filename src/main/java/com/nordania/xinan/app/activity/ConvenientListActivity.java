/*
 * Shows a list of convenience-service entries of one type, each with name, address, phone and
 * distance, and lets the user call a listed phone number. The caller passes a title and a type id
 * through start. onCreate binds the views, and initViews builds the list, shows the progress
 * indicator and calls loadConvenientList, which sends the type id and the stored coordinates as a
 * signed request. The reply arrives in onResult2, which fills the adapter or leaves the empty
 * state showing, then hides the progress indicator.
 */
package com.nordania.xinan.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.service.LifecycleCallback;
import com.nordania.xinan.app.service.MixedCallback;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.AccountApi;
import com.nordania.xinan.app.bean.ConvenientList;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.CommonUtils;
import com.nordania.xinan.app.utils.NumberUtils;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 便民列表
 */
public class ConvenientListActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.loading)
    LoadingLayout loading;
    /**
     * Created once in initViews before the request is sent, so onResult2 always has an adapter to
     * fill; each non-empty reply replaces its data.
     */
    CommonAdapter<ConvenientList.ConvenientListItem> adapter = null;

    /**
     * The extra keys "title" and "convenient_type_id" must match the keys read back in
     * initViews. A missing extra arrives as null.
     */
    public static final void start(Context context, String title, String typeId) {
        Intent intent = new Intent(context, ConvenientListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("convenient_type_id", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenient_list);
        ButterKnife.bind(this);

        // initViews sets up the views and sends the list request, so it has to run after
        // ButterKnife.bind has filled the view fields.
        initViews();
    }

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);

        tvLeft.setVisibility(View.VISIBLE);
        // A missing title extra leaves the title blank, since TextView treats null text as empty.
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        loading.setEmptyText("暂无数据");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        // The empty state is shown up front and is only replaced by showContent when a non-empty
        // list arrives.
        loading.showEmpty();


        //添加分割线
        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.dp_10).color(getResources().getColor(R.color.white))
            .build());
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so this list does not pass its scrolling to an enclosing
        // scrolling parent.
        rv.setNestedScrollingEnabled(false);
        // Each row is bound from one ConvenientListItem, and an empty address or phone is
        // displayed as the placeholder text.
        adapter = new CommonAdapter<ConvenientList.ConvenientListItem>(R.layout.item_convenient_list) {

            @Override
            protected void bindItem(CommonViewHolder commonViewHolder, final ConvenientList.ConvenientListItem convenientListItem, int i) {
                TextView tvName = (TextView) commonViewHolder.findViewById(R.id.tvName);
                TextView tvAdrs = (TextView) commonViewHolder.findViewById(R.id.tvAdrs);
                TextView tvTel = (TextView) commonViewHolder.findViewById(R.id.tvTel);
                TextView tvKm = (TextView) commonViewHolder.findViewById(R.id.tvKm);
                String name = convenientListItem.getConvenient_name();
                String address = convenientListItem.getConvenient_address();
                if (TextUtils.isEmpty(address)) {
                    address = "暂无";
                }
                String phone = convenientListItem.getConvenient_phone();
                //标签保存原始号码，无号码时点击不拨打
                tvTel.setTag(phone);
                // The tag is set before the placeholder replaces an empty phone, so the click
                // handler sees the raw empty value. It is rewritten on every bind, so a recycled
                // row never keeps the previous item's number.
                if (TextUtils.isEmpty(phone)) {
                    phone = "暂无";
                }
                String juli = convenientListItem.getJuli();
                if (!TextUtils.isEmpty(juli)) {
                    tvKm.setVisibility(View.VISIBLE);
                    //个位是m
                    int m = Integer.parseInt(juli);
                    // Example: juli "850" shows "850m"; "2500" is 1000 or more, so it goes through
                    // formatDivide(2500.0, 1000.0, 1) and gets "km" appended. parseInt above needs
                    // juli to be a plain whole-number string.
                    if (m >= 1000) {
                        //个位是km
                        juli = NumberUtils.formatDivide(m * 1.0, 1000.0, 1) + "km";
                    } else {
                        juli = m + "m";
                    }
                    tvKm.setText(juli);
                } else {
                    // GONE is set explicitly because a recycled row may still have the distance
                    // VISIBLE from an earlier item.
                    tvKm.setVisibility(View.GONE);
                }


                tvName.setText(name);
                tvAdrs.setText("地址：" + address);
                tvTel.setText("电话：" + phone);

                tvTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The number comes from the clicked view's tag, not from the captured
                        // item, and a null or empty tag means no call is attempted.
                        if (view.getTag() != null) {
                            final String phone = (String) view.getTag();
                            if (TextUtils.isEmpty(phone)) {
                                return;
                            }
                            // Dialling happens only in the callback's onStart, which is handed to
                            // the base-class helper together with the CALL_PHONE permission;
                            // onStop does nothing.
                            requestPermissionsWithCallback(ConvenientListActivity.this, new LifecycleCallback() {
                                @Override
                                public void onStart() {
                                    CommonUtils.callPhone(ConvenientListActivity.this, phone);
                                }

                                @Override
                                public void onStop() {

                                }
                            }, new String[]{Manifest.permission.CALL_PHONE});
                        }

                    }
                });


            }
        };
        rv.setAdapter(adapter);


        // The type id is read only after the adapter is attached. A missing extra puts null into
        // the request parameters.
        String convenientTypeId = getIntent().getStringExtra("convenient_type_id");
        showProgress(this);
        loadConvenientList(convenientTypeId);
    }

    private void loadConvenientList(String convenientTypeId) {
        // The stored value is read as "longitude,latitude". Example: "116.40,39.90" gives
        // longitude 116.40 and latitude 39.90. If nothing is stored, or either part is "0.0", both
        // values stay "0.0".
        String latLng = PreferenceHelper.getString2(AppConfig.latLngKey);
        String longitude = "0.0";
        String latitude = "0.0";
        if (!TextUtils.isEmpty(latLng)) {
            String split[] = latLng.split(",");
            if(!"0.0".equals(split[0])&&!"0.0".equals(split[1])){
                longitude = split[0];
                latitude = split[1];
            }
        }

        MixedCallback accountApi = new AccountApi();
        // LinkedHashMap keeps the insertion order (type id, longitude, latitude) for
        // SignUtils.sign. The reply reaches onResult2 because this activity is passed as the
        // callback.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("convenient_type_id", convenientTypeId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);

        LinkedHashMap<String, String> signed = SignUtils.sign(params, this);
        accountApi.loadConvenientList(this, signed, this);
    }


    @Override
    protected void onPause() {
        // Each pause and resume is reported to BackgroundSwitchNotifier, and in both cases this
        // happens before super runs.
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    /**
     * Bound to the back label that initViews makes visible; tapping it closes the screen.
     */
    @OnClick(R.id.tvLeft)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onResult2(Object... objs) {
        // objs[0] is the success flag, objs[1] the request code and objs[2] the result map. Only
        // request code 2 is handled, and because of the short-circuit, the code is read only on
        // success.
        Boolean isSuccess = (Boolean) objs[0];
        if (isSuccess && (int) objs[1] == 2) {
            Map map = (Map) objs[2];
            if (map != null && map.size() != 0) {

                ConvenientList convenientList = (ConvenientList) map.get("convenientList");
                // When the map or the list object is missing, the loading layout keeps the state
                // set in initViews before the request.
                if (convenientList != null) {

                    ArrayList<ConvenientList.ConvenientListItem> datas = convenientList.getConvenientList();
                    // A list that is present but null or empty switches to the empty state and
                    // leaves the adapter's earlier data as it was.
                    if(datas==null||datas.size()==0){
                        loading.showEmpty();
                    }else{
                        loading.showContent();
                        adapter.setData(datas);
                    }
                }

            }
        }

        // Reached on every path, whether the request succeeded or not, to close the progress shown
        // before the request.
        hideProgress();
    }

}
