/*
 * Shows summary totals for two statistics types from a list passed in when the fragment is
 * created. As in the detail fragment, the list travels as JSON in the arguments, is read back in
 * onCreate and is parsed once in initViews after the first inflation. Each entry of type 0 or 1
 * fills and reveals its own row of two numbers; entries of any other type are ignored. Views are
 * bound again on each onCreateView and released in onDestroyView.
 */
package com.nordania.xinan.app.fragment.zhangzhe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.zhangzhe.CanteenStatisticsResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description:食堂每日信息记录统计表 - 统计汇总信息Fragment
 * PackageName:com.nordania.xinan.app.fragment.zhangzhe
 */
public class CanteenStatisticsSumFragment extends Fragment {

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

    /**
     * Replaced in onCreate by the JSON from the arguments.
     */
    String dataJson = "";

    @BindView(R.id.tvType1JCNum)
    TextView tvType1JCNum;
    @BindView(R.id.tvType1SCNum)
    TextView tvType1SCNum;
    @BindView(R.id.llayType1)
    LinearLayout llayType1;

    @BindView(R.id.tvType2JCNum)
    TextView tvType2JCNum;
    @BindView(R.id.tvType2SCNum)
    TextView tvType2SCNum;

    @BindView(R.id.llayType2)
    LinearLayout llayType2;

    @BindView(R.id.tvNoneHint)
    TextView tvNoneHint;

    @BindView(R.id.llayNoneData)
    LinearLayout llayNoneData;

    /**
     * The list is written as a JSON string because initViews parses it back from the arguments.
     */
    public static CanteenStatisticsSumFragment newInstance(ArrayList<CanteenStatisticsResult.Result> datas) {
        CanteenStatisticsSumFragment fragment = new CanteenStatisticsSumFragment();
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
            rootView = inflater.inflate(R.layout.fragment_canteen_statistics_sum, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            ButterKnife.bind(this, rootView);
            rootView.setFocusable(true);

            //界面控件初始化
            initViews();
        } else {
            // A cached view is bound again because onDestroyView nulled the view fields, and this
            // also replaces unbinder.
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
        // Both an empty string and the literal "[]" skip parsing and go straight to the
        // empty-state panel.
        if (!TextUtils.isEmpty(dataJson) && !"[]".equals(dataJson)) {
            Type listType = new TypeToken<ArrayList<CanteenStatisticsResult.Result>>() {
            }.getType();
            ArrayList<CanteenStatisticsResult.Result> results = new Gson().fromJson(dataJson, listType);
            for (CanteenStatisticsResult.Result result : results) {
                // For example, an entry with type 1, num 3 and num2 5 shows llayType2 with "3" and
                // "5"; a second entry of the same type overwrites the earlier numbers.
                switch (result.getType()) {
                    case 0:
                        llayType1.setVisibility(View.VISIBLE);
                        tvType1JCNum.setText(String.valueOf(result.getNum()));
                        tvType1SCNum.setText(String.valueOf(result.getNum2()));
                        break;
                    case 1:
                        llayType2.setVisibility(View.VISIBLE);
                        tvType2JCNum.setText(String.valueOf(result.getNum()));
                        tvType2SCNum.setText(String.valueOf(result.getNum2()));
                        break;
                }
            }

            // The empty-state panel is hidden for any non-empty list, even one with no entry of
            // type 0 or 1, in which case both rows keep their layout visibility.
            llayNoneData.setVisibility(View.GONE);
        } else {
            llayNoneData.setVisibility(View.VISIBLE);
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
