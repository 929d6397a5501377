/*
 * Shows the convenience-point types passed in as TypeList JSON as a three-column grid of icon and
 * name, where tapping a cell opens ConvenientListActivity for that type. newInstance stores the
 * JSON in the arguments, and onCreate reads it back. The first onCreateView builds the grid
 * through buildView, which parses the JSON with parseTypes; later calls reuse that cached view.
 * Empty or unparseable input gives an empty list, and a "none" hint is then laid over the grid.
 */
package com.nordania.xinan.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nordania.xinan.R;
import com.nordania.xinan.app.activity.ConvenientListActivity;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.bean.TypeList;
import com.nordania.xinan.app.utils.ImageLoader;
import com.nordania.xinan.app.utils.LogUtil;

import java.util.ArrayList;

/**
 * The list tab of ServiceTypeListActivity ("社区便民服务点"): the convenience-point types from
 * the same TypeList JSON the map tab gets ("ConvenientTypeList"), shown as a grid of icon and
 * name. A type opens ConvenientListActivity with the type's name as title and its id.
 */
public class ServiceTypeListFragment extends Fragment {
    /**
     * Span count of the GridLayoutManager; with 7 types, the rows hold 3, 3 and 1 cells.
     */
    private static final int COLUMNS = 3;

    private Context context;
    /**
     * Built on the first onCreateView and kept across view recreation, so the grid, adapter and
     * parsed data are not rebuilt.
     */
    private View rootView;
    private String jsonData;
    private CommonAdapter<TypeList.TypeListItem> typeAdapter;

    /** @param data TypeList JSON ("ConvenientTypeList": the types) */
    public static ServiceTypeListFragment newInstance(String data) {
        ServiceTypeListFragment fragment = new ServiceTypeListFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no arguments were set; parseTypes then returns an empty list and the empty
        // hint shows.
        jsonData = getArguments() != null ? getArguments().getString("data") : null;
    }

    @Override
    public void onAttach(Context context) {
        // Used by the adapter callbacks to load images and to start ConvenientListActivity.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = buildView(inflater.getContext());
        }
        // A view still attached to the previous container cannot be added to a new one, because
        // ViewGroup throws IllegalStateException for a child that already has a parent, so it is
        // detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private View buildView(Context ctx) {
        FrameLayout frame = new FrameLayout(ctx);
        RecyclerView rv = new RecyclerView(ctx);
        rv.setLayoutManager(new GridLayoutManager(ctx, COLUMNS));
        rv.setAdapter(typeAdapter = new CommonAdapter<TypeList.TypeListItem>(R.layout.item_sheshi_type) {
            @Override
            protected void convert(CommonViewHolder holder, TypeList.TypeListItem item, int position) {
                // A grid cell is as tall as its content, whatever height the row layout asks for.
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.itemView.setLayoutParams(params);
                }
                ImageView iv = (ImageView) holder.findViewById(R.id.iv);
                TextView tv = (TextView) holder.findViewById(R.id.tv);
                tv.setText(item.getName());
                // A type with no picture address makes no load call.
                if (!TextUtils.isEmpty(item.getPic())) {
                    ImageLoader.getInstance().loadImage(context, item.getPic(), R.drawable.shape_default_bg_gray, iv);
                }
            }
        });
        typeAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's dataList, which is filled from types by
                // setData below.
                TypeList.TypeListItem item = typeAdapter.dataList.get(position);
                ConvenientListActivity.start(context, item.getName(), item.getId());
            }
        });
        frame.addView(rv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ArrayList<TypeList.TypeListItem> types = parseTypes(jsonData);
        // The hint is added on top of the RecyclerView, not in place of it; the grid still
        // receives the empty list.
        if (types.isEmpty()) {
            TextView none = new TextView(ctx);
            none.setText(R.string.none_data_text);
            none.setGravity(Gravity.CENTER);
            frame.addView(none, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        typeAdapter.setData(types);
        return frame;
    }

    /**
     * Never returns null: null or empty JSON, malformed JSON, a null parse result or a missing
     * ConvenientTypeList each give a new empty list. Only JsonSyntaxException is caught and
     * logged.
     */
    private static ArrayList<TypeList.TypeListItem> parseTypes(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            TypeList list = new Gson().fromJson(json, TypeList.class);
            if (list != null && list.getConvenientTypeList() != null) {
                // The parsed list itself is returned and becomes the adapter's data.
                return list.getConvenientTypeList();
            }
        } catch (JsonSyntaxException e) {
            LogUtil.logInfo("ServiceTypeListFragment", e);
        }
        return new ArrayList<>();
    }
}
