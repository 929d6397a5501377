/*
 * Shows a four-column grid of types fetched from a remote service, filtered by a belong value
 * fixed when the fragment is created. newInstance puts belong in the arguments and onCreate reads
 * it back. onCreateView inflates the layout once and runs initViews, which sets up the
 * pull-to-refresh header, the grid adapter and the first load while the host activity shows
 * progress. loadThemeTypes sends a signed type/belong request with this fragment as callback, and
 * onResult2 fills the adapter and then stops both the refresh header and the progress indicator. A
 * pull-down gesture repeats the same load.
 */
package com.nordania.xinan.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.ThemeTypeAdapter;
import com.nordania.xinan.app.activity.TabNewActvity;
import com.nordania.xinan.app.request.CityInfoApi;
import com.nordania.xinan.app.service.CombinedService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.customview.FixRequestDisallowTouchEventPtrFrameLayout;
import com.nordania.xinan.app.utils.RefreshHeaderFactory;
import com.nordania.xinan.app.utils.SignUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ThemeTypeFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener, ResultCallback, PtrHandler {

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * view
     */
    private View rootView;
    /**
     * 上下文
     */
    private Context context;
    private Activity activity;

    ThemeTypeAdapter adapter;

    /**
     * Starts at 0, is replaced in onCreate from the arguments, and is sent as the belong parameter
     * of every request.
     */
    int belong = 0;

    @BindView(R.id.swipeLayout)
    FixRequestDisallowTouchEventPtrFrameLayout swipeLayout;

    /**
     * Keeping belong in the argument Bundle rather than only in a field lets it survive fragment
     * re-creation, because the framework restores arguments and onCreate reads the value back from
     * there.
     */
    public static ThemeTypeFragment newInstance(int belong) {
        ThemeTypeFragment mFragment = new ThemeTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("belong", belong);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Expects the fragment to have been built through newInstance; without arguments
        // getArguments returns null and this line throws.
        belong = bundle.getInt("belong");
    }

    @Override
    public void onAttach(Context context) {
        // Both the Context and the Activity overloads keep their own reference; the activity is
        // later cast to TabNewActvity, so the host must be that class.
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
        /**
         * 避免多次从xml中加载布局文件
         */
        if (rootView == null) {
            // Passes false for attachToRoot because the fragment manager adds the returned view to
            // the container itself.
            rootView = inflater.inflate(R.layout.fragment_theme_department_type, container, false);
            ButterKnife.bind(this, rootView);

            //父布局获得焦点
            rootView.setFocusable(true);

            //启动流程
            initViews();
        }


        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // rootView is cached across view re-creation, so it may still sit in the old container and
        // must be detached before it is returned.
        if (parent != null) parent.removeView(rootView);
        return rootView;
    }

    /**
     * 启动流程
     */
    private void initViews() {

        // The header is attached before the handler so that a pull gesture already has its header
        // when it reaches onRefreshBegin.
        RefreshHeaderFactory.getInstance().initMyHeader(swipeLayout, context);
        swipeLayout.setPtrHandler(this);


        //设置布局管理
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new ThemeTypeAdapter();

        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(this);


        ((TabNewActvity) activity).showProgress(context);

        // The progress shown by the host activity just before this call is hidden in onResult2
        // once this request reports back.
        loadThemeTypes();
    }

    /**
     * 加载类型
     */
    private void loadThemeTypes() {
        CombinedService cmService = new CityInfoApi();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        // LinkedHashMap keeps insertion order, so the map given to signParams lists type, fixed at
        // "0", before belong.
        params.put("type", String.valueOf(0));

        params.put("belong", String.valueOf(belong));

        // The signed map goes to the service with this fragment as ResultCallback, so the answer
        // arrives in onResult2.
        cmService.loadBusinessTypes(SignUtils.signParams(params, context), this);
    }

    @Override
    public void onResult2(Object... results) {
        // results[0] is the success flag, results[1] an Integer that says which request answered,
        // and results[2] the payload; only flag 2, the type list, is handled.
        Boolean isSuccess = (Boolean) results[0];
        if (isSuccess) {
            Integer flag = (Integer) results[1];
            switch (flag) {
                //类型列表
                case 2:
                    Map map = (Map) results[2];
                    // A null or empty map leaves the grid showing whatever it held before.
                    if (map != null && map.size() != 0) {
                        ArrayList typesList = (ArrayList) map.get("typesList");
                        String imageRootPath = (String) map.get("imageRootPath");
                        // The image prefix is set before the new list so the items bound by
                        // setNewData already see it.
                        adapter.setPicPrefix(imageRootPath);
                        adapter.setNewData(typesList);
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs whether or not the request succeeded, so a failed load still ends both the
        // pull-to-refresh and the progress display.
        swipeLayout.refreshComplete();
        ((TabNewActvity) activity).hideProgress();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull to start only when the content can be pulled down, which is when it is
        // scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        // A refresh sends the same request as the first load, and onResult2 calls refreshComplete
        // when it answers.
        loadThemeTypes();
    }
}
