/*
 * Shows a pull-to-refresh list of department types for one belong id. newInstance puts the id in
 * the arguments, and onCreate copies it into belongId. onCreateView inflates the layout once;
 * initView then wires the refresh header, creates the adapter, shows the host's progress indicator
 * and sends the first request. CityInfoApi reports back through onResult2, which fills the adapter
 * and closes both the refresh header and the progress indicator. Pulling down sends the same
 * request again. The host activity must be a TabNewActvity, because progress is shown and hidden
 * through casts to it.
 */
package com.nordania.xinan.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.adapter.DepartmentAdapter;
import com.nordania.xinan.app.customview.FixRequestDisallowTouchEventPtrFrameLayout;
import com.nordania.xinan.app.service.CombinedService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.utils.RefreshHeaderFactory;
import com.nordania.xinan.app.utils.SignUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DepartmentTypeFragment extends Fragment implements ResultCallback,PtrHandler {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeLayout)
    FixRequestDisallowTouchEventPtrFrameLayout swipeLayout;

    DepartmentAdapter adapter;
    private Context context;
    private Activity activity;
    private View rootView;//缓存Fragment view
    /**
     * Stays 0 until onCreate reads the argument. It is sent as a string both to the adapter and in
     * the request; for example, belong 3 becomes "3".
     */
    int belongId = 0;

    public static DepartmentTypeFragment newInstance(int belong) {
        DepartmentTypeFragment fragment = new DepartmentTypeFragment();
        Bundle extra = new Bundle();
        extra.putInt("belong",belong);
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        belongId = getArguments().getInt("belong");
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);

    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_theme_department_type,container,false);
            ButterKnife.bind(this,rootView);//绑定控件
            rootView.setFocusable(true);

            initView();

        }
        // The cached view may still be attached to an earlier container; detaching it lets the
        // framework add it again without an exception.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /** 控件初始化 */
    private void initView() {
        RefreshHeaderFactory.getInstance().initHeadRefresh(swipeLayout,context);
        // With this fragment as the PtrHandler, checkCanDoRefresh decides when a pull may start
        // and onRefreshBegin runs the reload.
        swipeLayout.setPtrHandler(this);

        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DepartmentAdapter(activity,String.valueOf(belongId));
        rv.setAdapter(adapter);


        ((TabNewActvity)activity).showProgress(context);
        loadDepartmentTypes();
    }

    /**********************************************网络请求*************************************************/

    /** 获取部门分类列表 */
    private void loadDepartmentTypes() {
        CombinedService api = new CityInfoApi();
        // LinkedHashMap keeps the parameters in insertion order (type, then belong) when
        // SignUtils.sign reads them.
        LinkedHashMap<String, String> queryMap =  new LinkedHashMap<>();
        queryMap.put("type","1");
        queryMap.put("belong",String.valueOf(belongId));
        api.loadBusinessTypes(SignUtils.sign(queryMap,context),this);
    }
    @Override
    public void onResult2(Object... obj) {
        // The list is used only when the first element is true and the second is 2. A reply such
        // as (true, 1, map) is ignored for the list but still reaches the cleanup below. Unboxing
        // a null element or a different type here throws.
        if((boolean)obj[0] && (int)obj[1] == 2){
            Map<String,Object> map = (Map<String,Object>)obj[2];
            // A null or empty map leaves the list as it was.
            if(map!=null && map.size()!=0){
                ArrayList list = (ArrayList)map.get("typesList");
                adapter.setNewData(list);
            }
        }
        // Runs whatever the reply contained, so the pull header and the host's progress indicator
        // are both closed after every handled reply.
        swipeLayout.refreshComplete();
        ((TabNewActvity)activity).hideProgress();
    }

    /******************************************UI事件********************************************/

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets a pull start only when the content cannot scroll up any further, that is, when the
        // list is at its top.
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /** 下拉刷新 */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads with the same belongId. The host progress indicator is not shown here, because
        // the pull header already shows the load.
        loadDepartmentTypes();
    }
}
