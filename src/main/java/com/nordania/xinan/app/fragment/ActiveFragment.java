/*
 * Shows a list of activity entries parsed from a JSON string, or an empty-data hint when there are
 * none. newInstance stores the JSON and an image root path in the arguments, and onCreate reads
 * them back. onCreateView inflates the layout once, and initView uses Gson to turn the JSON into
 * ActiveType.Active objects for ActiveAdapter. Tapping a row opens that entry's detail URL in
 * WebPublicActivity, using the context captured in onAttach.
 */
package com.nordania.xinan.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.WebPublicActivity;
import com.nordania.xinan.app.adapter.ActiveAdapter;
import com.nordania.xinan.app.bean.ActiveType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 活动列表
 */
public class ActiveFragment extends Fragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llayNoneData)
    LinearLayout llayNoneData;
    @BindView(R.id.tvNoneHint)
    TextView tvNoneHint;
    Unbinder unbinder;

    View rootView;
    Context context;
    Activity activity;
    String dataJson;
    String imageRootPath;

    ActiveAdapter adapter;

    /**
     * Values travel through the arguments Bundle, so they are still there when the system
     * recreates the fragment. Either value may be null; null or empty data leads to the empty
     * hint.
     */
    public static ActiveFragment newInstance(String data, String imageRootPath) {

        ActiveFragment fragment = new ActiveFragment();
        Bundle extra = new Bundle();
        extra.putString("data", data);
        extra.putString("imageRootPath", imageRootPath);
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance: without arguments, getArguments() returns null
        // and this line throws.
        dataJson = getArguments().getString("data");
        imageRootPath = getArguments().getString("imageRootPath");

    }

    @Override
    public void onAttach(Context context) {
        // Kept for string and divider lookups and for starting the detail page.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept as the context for the list's LinearLayoutManager.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once, then reused on later calls; it is bound on every call.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_active,container,false);
            unbinder = ButterKnife.bind(this,rootView);//绑定控件
            ButterKnife.bind(this,rootView);
            rootView.setFocusable(true);

            initView();
        } else {
            unbinder = ButterKnife.bind(this,rootView);
        }
        // The cached view may still sit in the container of an earlier view creation, and a view
        // with a parent cannot be added again, so it is detached before being returned.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /** 控件初始化 */
    private void initView() {
        tvNoneHint.setText(context.getString(R.string.none_data_text));

        adapter = new ActiveAdapter();
        adapter.setFilter(imageRootPath);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // Puts a horizontal divider between rows, sized by the dp_10 dimension and coloured with
        // the main background colour.
        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dp_10)
                .color(getResources().getColor(R.color.main_color_bg)).build());

        adapter.setOnItemClickListener(this);

        // A null or empty string and the exact text "[]" all count as no data: for "[]", rv is
        // hidden and llayNoneData shown. Malformed JSON makes Gson throw, and nothing catches it
        // here.
        if(!TextUtils.isEmpty(dataJson) && !"[]".equals(dataJson)){
            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // ActiveType.Active objects rather than generic maps.
            Type type = new TypeToken<ArrayList<ActiveType.Active>>() {}.getType();
            ArrayList<ActiveType.Active> activeList = new Gson().fromJson(dataJson, type);
            adapter.setNewData(activeList);

            rv.setVisibility(View.VISIBLE);
            llayNoneData.setVisibility(View.GONE);
        }else {
            rv.setVisibility(View.GONE);
            llayNoneData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields while rootView stays cached, which is why
        // onCreateView binds again when it reuses the view.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because the adapter only ever receives the ActiveType.Active list set in
        // initView; position indexes that list directly.
        String detailUrl = ((ActiveType.Active)adapter.getData().get(position)).getDetailurl();

        WebPublicActivity.start(context,detailUrl,false,false,""); //活动详情网页

    }
}
