/*
 * Shows a vertical list of daily canteen statistics entries that are handed over as a list when
 * the fragment is created. newInstance turns the list into a JSON string kept in the arguments,
 * and onCreate reads it back. onCreateView inflates the layout once and calls initViews, which
 * sets up the list and parses the JSON to choose between the data panel and the empty-state panel.
 * Views are bound again on every onCreateView and released in onDestroyView.
 */
package com.nordania.xinan.app.fragment.zhangzhe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter2.CanteenStatisticsDetailAdapter;
import com.nordania.xinan.app.bean.zhangzhe.CanteenStatisticsResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description:食堂每日信息记录统计表 - 每日统计详情信息Fragment
 * PackageName:com.nordania.xinan.app.fragment.zhangzhe
 */
public class CanteenStatisticsDetailFragment extends Fragment {


    /**
     * view
     */
    View rootView;

    /**
     * context
     */
    Context context;
    /**
     * activity
     */
    Activity activity;

    /**
     * unbinder
     */
    Unbinder unbinder;

    CanteenStatisticsDetailAdapter adapter;

    /**
     * Replaced in onCreate; if the "data" key is missing it becomes null, which TextUtils.isEmpty
     * treats the same as empty.
     */
    String dataJson = "";

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.llayData)
    LinearLayout llayData;

    @BindView(R.id.ivNoneHint)
    ImageView ivNoneHint;

    @BindView(R.id.tvNoneHint)
    TextView tvNoneHint;

    @BindView(R.id.llayNoneData)
    LinearLayout llayNoneData;

    /**
     * Gson writes the list as a JSON string that travels with the arguments; a null list is
     * written as "null", which parses back to a null list.
     */
    public static CanteenStatisticsDetailFragment newInstance(ArrayList<CanteenStatisticsResult.Result> datas) {
        CanteenStatisticsDetailFragment fragment = new CanteenStatisticsDetailFragment();
        Bundle b = new Bundle();
        b.putString("data", new Gson().toJson(datas));
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataJson = getArguments().getString("data");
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
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_canteen_statistics_detail, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            ButterKnife.bind(this, rootView);
            rootView.setFocusable(true);

            //界面控件初始化
            initViews();
        } else {
            // A cached view is bound again because onDestroyView unbinds and nulls the view
            // fields, and this also refreshes unbinder for the next onDestroyView.
            unbinder = ButterKnife.bind(this, rootView);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void initViews() {
        tvNoneHint.setText(context.getString(R.string.none_data_text));

        adapter = new CanteenStatisticsDetailAdapter();

        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        rv.setHasFixedSize(true);
        //设置布局管理
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);

        // Draws a 5dp light grey divider between rows.
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).
                sizeResId(R.dimen.dp_5).color(Color.parseColor("#e1e1e1")).build());

        if (!TextUtils.isEmpty(dataJson)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Result objects instead of plain maps.
            Type listType = new TypeToken<ArrayList<CanteenStatisticsResult.Result>>() {
            }.getType();
            ArrayList<CanteenStatisticsResult.Result> results = new Gson().fromJson(dataJson, listType);
            // For example, "[]" parses to an empty list and "null" to null, and both show the
            // empty-state panel and hide the data panel.
            if (results == null || results.size() == 0) {
                llayNoneData.setVisibility(View.VISIBLE);
                llayData.setVisibility(View.GONE);
            } else {
                llayNoneData.setVisibility(View.GONE);
                llayData.setVisibility(View.VISIBLE);
            }
            // The adapter receives the parsed list even when it is null or empty.
            adapter.setNewData(results);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the cached rootView is kept and bound again by the next
        // onCreateView.
        unbinder.unbind();
    }
}
