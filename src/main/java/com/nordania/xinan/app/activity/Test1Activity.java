/*
 * Runs a demo list screen: a ListView fed by a CommonAdapter of empty Test beans inside a
 * SmartRefreshLayout. Refresh and load-more each wait 2000 ms through postDelayed, then replace or
 * append ten new beans. Load-more stops once the adapter holds more than 30 items. autoRefresh at
 * the end of initList triggers the first fill, so the list is empty until that first delay ends.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class Test1Activity extends Activity  implements AdapterView.OnItemClickListener{
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.layout_title_bar)
    RelativeLayout layoutTitleBar;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initList and read later by the delayed refresh and load-more runnables.
     */
    CommonAdapter<com.nordania.xinan.app.bean.Test> itemAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        initList();
    }
    private void initList(){

        lv.setDividerHeight(0);
        itemAdapter = new CommonAdapter<com.nordania.xinan.app.bean.Test>(R.layout.item_test) {
            @Override
            protected void convert(CommonViewHolder viewHolder, com.nordania.xinan.app.bean.Test item, final int position) {
                // Row text depends only on position: row 3 shows "tvStatus3".
                viewHolder.setText2(R.id.bt,"tvStatus"+position);
            }
        };
        lv.setAdapter(itemAdapter);
        // Item clicks go to this activity's onItemClick.
        itemAdapter.setOnItemClickListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refresh) {
                // After 2000 ms the data is replaced and refresh finishes. setNoMoreData(false)
                // re-enables loading more after an earlier end.
                refresh.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        itemAdapter.setData(createItems());
                        refresh.finishRefresh();
                        refresh.setNoMoreData(false);


                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refresh) {
                refresh.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: starting from 10 items, loads give 20, 30, then 40, since 30 is
                        // not above 30. The next load ends with no more data, so the list stops at
                        // 40.
                        if (itemAdapter.getItemCount() > 30){
                            refresh.finishLoadMoreWithNoMoreData();
                        }else {
                            itemAdapter.addData(createItems());
                            refresh.finishLoadMore();
                        }
                    }
                }, 2000);
            }
        });

        // Fires the refresh listener, so both listeners must be set before this call.
        refreshLayout.autoRefresh();
    }

    private ArrayList<com.nordania.xinan.app.bean.Test> createItems() {
        ArrayList<com.nordania.xinan.app.bean.Test> list = new ArrayList<>();
        // Each call builds ten new beans, so every refresh or load adds exactly ten rows.
        for (int i = 0; i < 10; i++) {
            list.add(new com.nordania.xinan.app.bean.Test());
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
