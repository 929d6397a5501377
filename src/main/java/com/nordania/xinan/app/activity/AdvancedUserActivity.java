/*
 * Lists the current user's subsidy entitlements, with at most three rows. initViews sets up the
 * list, pull-to-refresh and an empty placeholder, then shows a progress indicator and calls
 * loadSubsidies. loadSubsidies sends the stored token as signed parameters, and the answer comes
 * back through onResult2. onResult2 turns flag fields in the response's hashData into rows, shows
 * either the list or the empty state, and finally hides the progress and ends any refresh. A
 * pull-down repeats the same request.
 */
package com.nordania.xinan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.bean.AdvancedUser;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.StatusBarHelper;
import com.nordania.xinan.app.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdvancedUserActivity extends BaseActivity implements   ResultCallback {
    /**
     * Created in initViews; onResult2 replaces its whole data set on each successful response that
     * has rows.
     */
    CommonAdapter<AdvancedUser> adapter = null;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.lv)
    RecyclerView lv;
    @BindView(R.id.loading)
    LoadingLayout loading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public static final void start(Activity activity) {
        Intent starter = new Intent(activity, AdvancedUserActivity.class);
        // Started for a result with request code 1.
        activity.startActivityForResult(starter, 1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanceduser_list);
        ButterKnife.bind(this);

        initViews();

    }

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("政府补助");
        loading.setEmptyText("当前用户尚未开通政府补助津贴～");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        // The empty placeholder shows until a response with at least one row arrives.
        loading.showEmpty();
        lv.setHasFixedSize(true);
        lv.setNestedScrollingEnabled(false);
        lv.setLayoutManager(new LinearLayoutManager(this));
        // The row's tag chooses the icon and label: 0, 1 and 2 each have their own. Any other tag
        // leaves whatever a recycled row showed before.
        lv.setAdapter(adapter = new CommonAdapter<AdvancedUser>(R.layout.item_advanced_user) {
            @Override
            protected void convert(CommonViewHolder helper, AdvancedUser obj, int position) {
                TextView tvMoney = (TextView) helper.findViewById(R.id.tvMoney);
                TextView tvType = (TextView) helper.findViewById(R.id.tvType);
                ImageView iv = (ImageView) helper.findViewById(R.id.iv);
                TextView tvTag = (TextView) helper.findViewById(R.id.tvTag);
                switch (obj.getTag()){
                    case 0:
                        iv.setImageResource(R.mipmap.gaoling);
                        tvTag.setText("高龄津贴");
                        break;
                    case 1:
                        iv.setImageResource(R.mipmap.jujia);
                        tvTag.setText("居家养老");
                        break;
                    case 2:
                        iv.setImageResource(R.mipmap.zhangzhe);
                        tvTag.setText("长者助餐");
                        break;
                }
                tvType.setText(obj.getTypeName());
                // The money string is shown as the server sent it, with no formatting.
                tvMoney.setText(obj.getMoney());
            }
        });
        // Only pull-to-refresh is enabled; the list is never paged.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        //下拉时重新请求补贴数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                loadSubsidies();
            }
        });

        // The progress indicator shown here is hidden in onResult2, whatever the result.
        showProgress(this);
        loadSubsidies();
    }

    // 请求当前用户的补贴信息
    private void loadSubsidies() {
        // A new API object and a new parameter map are built for each request, first load and
        // refresh alike.
        FullService apiImpl = new UserApiImpl();
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));
        // The activity is the callback, so the response arrives in onResult2.
        apiImpl.loadAdvancedUserInfo(AdvancedUserActivity.this, SignUtils.sign(params, this), this);
    }

    @OnClick(R.id.tvLeft)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
        }
    }

    @Override
    public void onResult2(Object... results) {
        boolean success = (Boolean) results[0];
        int type = (int) results[1];
        if(success){
            Map<String,Object> result = (Map<String, Object>) results[2];
            if(type == 2 && result != null && result.size() != 0){
                // Code 0 builds the rows. Any other code shows msg, and a missing msg is shown as
                // "null" because of the string concatenation.
                int code = (int) result.get("code");
                if(code == 0){
                    HashMap<String, Object> hashData = (HashMap<String, Object>)result.get("hashData");
                    ArrayList<AdvancedUser> users = new ArrayList<>();
                    // Each flag equal to "1" adds one row, in a fixed order. For example,
                    // is_age_allowance "1", is_home_card "0" and is_canteen "1" give two rows,
                    // tagged 0 and then 2. The home-care amount comes from "balance".
                    String flagGaoling = (String) hashData.get("is_age_allowance");
                    String moneyGaoling = (String) hashData.get("age_allowance_money");
                    String nameGaoling = (String) hashData.get("age_allowance_name");
                    if("1".equals(flagGaoling)){
                        users.add(new AdvancedUser(moneyGaoling,nameGaoling,0));
                    }

                    String flagJujia = (String) hashData.get("is_home_card");
                    String moneyJujia = (String) hashData.get("balance");
                    String nameJujia = (String) hashData.get("ls_low_name");
                    if("1".equals(flagJujia)){
                        users.add(new AdvancedUser(moneyJujia,nameJujia,1));
                    }

                    String flagZhangzhe = (String) hashData.get("is_canteen");
                    String nameZhangzhe = (String) hashData.get("is_canteen_name");
                    String moneyZhangzhe = (String) hashData.get("is_canteen_money");

                    if("1".equals(flagZhangzhe)){
                        users.add(new AdvancedUser(moneyZhangzhe,nameZhangzhe,2));
                    }
                    // With no rows the empty state is shown again. The adapter still holds its old
                    // data but is hidden.
                    if(users.size() != 0){
                        loading.showContent();
                        adapter.setData(users);
                    }else{
                        loading.showEmpty();
                    }
                }else{
                    String msg = (String) result.get("msg");
                    ToastUtils.getInstance().show(AdvancedUserActivity.this,"" + msg);
                }
            }
        }
        // Reached on every path, including failure and other types, so the progress indicator and
        // the pull-down refresh always stop.
        hideProgress();
        refreshLayout.finishRefresh();
    }





}
