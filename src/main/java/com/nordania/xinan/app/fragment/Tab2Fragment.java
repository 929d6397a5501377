/*
 * Shows a tab with a list of service categories, each holding a grid of child services whose
 * names, icons and click targets come from a server response. When the lazy fragment first creates
 * its view, it inflates the layout, binds views with ButterKnife, builds the list adapter and
 * pull-to-refresh, shows the host's progress indicator and requests data. loadData sends a signed
 * request with this fragment as the callback. onResult2 fills the shared adapter, sets the
 * imageRootPath that every image URL is built from, switches the loading layout, then stops the
 * refresh and progress indicators. Tapping a grid cell hands its type, flags and url to
 * NavigationHelper.
 */
package com.nordania.xinan.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.service.CombinedService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.bean.CityServic;
import com.nordania.xinan.app.bean.CityServicChild;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.customview.MyGridView;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.NavigationHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Tab2Fragment extends LazyFragment implements ResultCallback {
    /**
     * Kept from onAttach(Activity) and cast to TabNewActvity for the progress calls. The cast
     * throws ClassCastException if the fragment is hosted by another activity.
     */
    private Activity activity;
    /**
     * Used to inflate the layout, sign request parameters and start navigation.
     */
    private Context context;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Creates the fragment with no arguments Bundle; its content comes from the later request.
     */
    public static Tab2Fragment newInstance() {
        Tab2Fragment fragment = new Tab2Fragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        // super runs first, and the support Fragment's onAttach(Context) calls the Activity
        // overload, so one attach sets both activity and context.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Inflating with a null parent means the root's layout params are not resolved against a
        // container. setContentView then hands the view to LazyFragment.
        View view = LinearLayout.inflate(context, R.layout.fragment_tab2, null);
        setContentView(view);
        // Binding must come after the view exists and before setupViews, which dereferences every
        // bound field.
        ButterKnife.bind(this, view);
        setupViews();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Log.d("cccc", "Tab2Fragment 显示 " + this);
        // Status bar colour and icon style are set again each time the tab becomes visible, not
        // once at creation.
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true,true);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d("cccc", "Tab2Fragment 掩藏 " + this);
    }

    @Override
    protected void onPauseLazy() {
        Log.d("cccc", "Tab2Fragment 所在的Activity onPause, onPauseLazy " + this);
    }

    private void setupViews() {
        tvTitle.setText("服务");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadData();
            }
        });
        // The layout starts in the empty state. onResult2 switches to content only when a
        // non-empty list arrives, so a failed first request leaves this state showing.
        loading.setEmptyText("暂无活动");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        loading.showEmpty();
        // The outer adapter is stored in a field so onResult2 can replace its data. Each row then
        // builds its own inner adapter for its grid.
        lv.setAdapter(adapter = new CommonAdapter<CityServic>(R.layout.item_tab2_service) {
            @Override
            protected void convert(CommonViewHolder holder, CityServic item, int position) {
                TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
                final MyGridView gv = (MyGridView) holder.findViewById(R.id.gv);
                tvTitle.setText(item.getName());
                // A fresh adapter on every bind means a recycled row never keeps the previous
                // category's children, and a null child list leaves the grid empty.
                final CommonAdapter<CityServicChild> adapter = new CommonAdapter<CityServicChild>(R.layout.item_tab2_child_service) {
                    @Override
                    protected void convert(CommonViewHolder holder, CityServicChild item, int position) {
                        ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                        TextView tv = (TextView) holder.findViewById(R.id.tv);
                        // imageRootPath is read when the cell is bound, so cells bound after a
                        // response use that response's root. For example, root "img/" and pic2
                        // "a.png" give "img/a.png". Before any response the root is empty and pic2
                        // alone is used.
                        String imageUrl = imageRootPath + item.getPic2();
                        tv.setText(item.getName());
                        ImageLoader.getInstance().loadImage(Tab2Fragment.this.getApplicationContext(), imageUrl, R.drawable.shape_default_bg_gray, iv);
                    }
                };
                gv.setAdapter(adapter);
                ArrayList<CityServicChild> list = item.getList();
                if (list != null) {
                    adapter.setData(list);
                }

                adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes the inner adapter's items, which are the children set
                        // for this row.
                        int type = adapter.items.get(position).getType();
                        int ischeck = adapter.items.get(position).getIscheck();
                        int isverify = adapter.items.get(position).getIsverify();
                        String url = adapter.items.get(position).getUrl();
                        // The fragment only forwards the child's type, ischeck, isverify and url;
                        // the choice of destination happens in NavigationHelper.
                        NavigationHelper.getInstance().navigate(Tab2Fragment.this.context, type, ischeck, isverify, url);
                    }
                });
            }
        });
        ((TabNewActvity) activity).showProgress(context);
        // The first load starts once setup is done. onResult2 hides the progress indicator shown
        // just before.
        loadData();
    }

    /**
     * Assigned in setupViews and read in onResult2, so a response must not arrive before
     * setupViews has run.
     */
    CommonAdapter<CityServic> adapter = null;
    /**
     * Prefix for every image URL, replaced on each successful non-empty response.
     */
    String imageRootPath="";

    private void loadData() {
        CombinedService apiHandler = new CityInfoApi();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        // Only a non-empty token is added, so a request without a stored token carries no token
        // parameter.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // A new CityInfoApi is created for each call, and the response comes back through this
        // fragment's onResult2.
        apiHandler.loadCityServices(SignUtils.sign(params, context), this);
    }

    // response: [0] success flag, [1] result code, [2] result map
    @Override
    public void onResult2(Object... response) {
        // The casts expect a Boolean, an Integer and a Map in that order. A null flag or code
        // throws on unboxing.
        if ((boolean) response[0]) {
            // Only result code 1 updates the views. Any other code, a false flag or an empty map
            // leaves the list and loading state as they were.
            if ((int) response[1] == 1) {
                Map<String, Object> resultMap = (Map<String, Object>) response[2];
                if (resultMap != null && resultMap.size() != 0) {
                    ArrayList<CityServic> serviceList = (ArrayList<CityServic>) resultMap.get("cList");
                    // Set before adapter.setData, so the rows bound by that call already use the
                    // new root path.
                    imageRootPath=(String) resultMap.get("imageRootPath");
                    if (serviceList != null && serviceList.size() != 0) {
                        adapter.setData(serviceList);
                        loading.showContent();
                    } else {
                        loading.showEmpty();
                    }
                    // The header image uses the same root path. An empty or absent service_pic
                    // keeps whatever image was already shown.
                    String servicePic = (String) resultMap.get("service_pic");
                    if (!TextUtils.isEmpty(servicePic)) {
                        String imageUrl = imageRootPath + servicePic;
                        ImageLoader.getInstance().loadImage(getApplicationContext(), imageUrl, R.drawable.shape_default_bg_gray, ivHead);
                    }
                }
            }
        }
        // Reached on every response, success or not, so pull-to-refresh and the host's progress
        // indicator always stop.
        refreshLayout.finishRefresh();
        ((TabNewActvity) activity).hideProgress();
    }

}
