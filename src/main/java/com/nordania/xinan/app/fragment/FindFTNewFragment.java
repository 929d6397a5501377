/*
 * A tab that builds its view only when first shown, through LazyFragment's onCreateViewLazy. That
 * method inflates and binds the layout, sets up the list, shows the host's progress indicator and
 * sends a signed request through CityInfoApi. The reply arrives in onResult2, which hides the
 * progress indicator and calls reloadData after a successful reply if setData has raised
 * needsRefresh. Each time the tab becomes visible, a statistics event is recorded. The host must
 * be a TabNewActvity because of the casts.
 */
package com.nordania.xinan.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.service.CombinedService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FindFTNewFragment extends LazyFragment implements ResultCallback {
    private Context context;
    private Activity activity;
    @BindView(R.id.rv)
    RecyclerView rv;
    private Unbinder unbinder;

    /**
     * Raised by setData and read in onResult2 after a successful reply.
     */
    boolean needsRefresh = false;
    /**
     * Holds the last string passed to setData; starts as an empty string.
     */
    String pendingData = "";

    public static FindFTNewFragment newInstance() {
        return new FindFTNewFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        View view = LinearLayout.inflate(context, R.layout.fragment_find_ft_new, null);
        setContentView(view);//设置内容视图
        // The Unbinder is kept so that onDestroyViewLazy can release the bound views.
        unbinder = ButterKnife.bind(this,view);
        initView();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Checking for null and then clearing the Unbinder means a repeated destroy call skips
        // unbind, whose second call would throw "Bindings already cleared".
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Log.d("cccc","FindFTNewFragment 显示 " + this);

        // Recorded each time the tab becomes visible, with the key "userbusiness" and an empty
        // second argument.
        BaseApplication.getInstance().initStatistics("userbusiness","");
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d("cccc","FindFTNewFragment 掩藏 " + this);
    }

    @Override
    protected void onPauseLazy() {
        Log.d("cccc","FindFTNewFragment 所在的Activity onPause, onPauseLazy " + this );
    }

    /** 控件初始化 */
    private void initView() {
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dp_10)
                .color(getResources().getColor(R.color.main_color_bg)).build());


        ((TabNewActvity)activity).showProgress(context);
        loadData();
    }

    /*******************************************网络请求*****************************************/

    private void loadData(){
        CombinedService api = new CityInfoApi();
        LinkedHashMap<String, String> queryMap =  new LinkedHashMap<>();
        // The token is added only when one is stored and non-empty; otherwise the request is
        // signed and sent without it.
        String token = PreferenceHelper.getString2(AppConfig.userTokenKey);
        if(!TextUtils.isEmpty(token)) queryMap.put("token",token);
        api.loadCityServices(SignUtils.sign(queryMap,context),this);
    }

    @Override
    public void onResult2(Object... obj) {

        // Only a reply whose first element is true and second is 1 is examined. Any other reply
        // goes straight to hiding the progress indicator.
        if((boolean)obj[0] && (int)obj[1] == 1){
            Map<String,Object> map = (Map<String,Object>)obj[2];
            if(map!=null && map.size()!=0){
                ArrayList appContentTypes = (ArrayList)map.get("cList");
                String imageRootPath = (String)map.get("imageRootPath");
                if(needsRefresh){
                    reloadData();
                }

            }
        }
        ((TabNewActvity)activity).hideProgress();
    }


    /**
     * 保存数据并标记需要刷新
     */
    public void setData(String appConfig){
        // Raises the flag and keeps the string, then calls reloadData at once. Because the flag is
        // raised, the next successful reply in onResult2 calls reloadData again.
        needsRefresh = true;
        pendingData = appConfig;

        reloadData();
    }

    private void reloadData() {

    }
}
