/*
 * Shows the user's feedback entries as an expandable list. Each row shows its title, and rows with
 * a non-empty answer can be tapped to show or hide it. On create, and again after a matching
 * activity result, the screen sends a request holding the stored token. The reply arrives in
 * onResult2, which fills the adapter and opens the first entry. Each item's open flag is shared by
 * binding and tapping, so a rebound row restores its expanded look from that flag.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.CommonAdapter;
import com.nordania.xinan.app.adapter.CommonViewHolder;
import com.nordania.xinan.app.request.UserApiImpl;
import com.nordania.xinan.app.service.ResultCallback;
import com.nordania.xinan.app.service.FullService;
import com.nordania.xinan.app.bean.MyInformaction;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.SignUtils;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.StatusBarHelper;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyInformactionListActivity extends BaseActivity implements ResultCallback {

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvLeft)
    TextView tvLeft;

    @BindView(R.id.loading)
    LoadingLayout loading;

    /**
     * Assigned in initViews(). The row click listener and onResult2 both use it.
     */
    CommonAdapter<MyInformaction.MyInformactionItem> adapter = null;

    public static final void start(Context origContext) {
        origContext.startActivity(new Intent(origContext, MyInformactionListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);

        initViews();

    }

    private void initViews() {
        StatusBarHelper.getInstance().configStatusBar(this, R.color.color_ffffff, true, true);
        tvLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("信息反馈");
        loading.setEmptyText("暂无反馈");
        loading.setEmptyImage(R.mipmap.ic_none_data);
        // The empty state shows until a non-empty list arrives.
        loading.showEmpty();
        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.half_dpi).color(getResources().getColor(R.color.line_color)).build());
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MyInformaction.MyInformactionItem>(R.layout.item_my_feedback) {
            @Override
            protected void convert(final CommonViewHolder holder, final MyInformaction.MyInformactionItem item, final int position) {
                final TextView mTvTitle = (TextView) holder.findViewById(R.id.tvTitle);
                final TextView mtvDes = (TextView) holder.findViewById(R.id.tvDes);
                mTvTitle.setText(item.getInformaction());
                String question = item.getQuestion();
                if (!TextUtils.isEmpty(question)) {
                    mTvTitle.setEnabled(true);
                    if (item.isOpen()) {
                        mtvDes.setVisibility(View.VISIBLE);
                        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_xiala_fk, 0);
                    } else {
                        mtvDes.setVisibility(View.GONE);
                        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_back_fk, 0);
                    }
                } else {
                    mTvTitle.setEnabled(false);
                    mtvDes.setVisibility(View.GONE);
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                mtvDes.setText("答：" + question);
                // Tapping the title expands or collapses the answer
                mTvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean needOpen = item.isOpen();
                        adapter.data.get(position).setOpen(!needOpen);
                        mtvDes.setVisibility(adapter.data.get(position).isOpen() ? View.VISIBLE : View.GONE);
                        if (adapter.data.get(position).isOpen())
                            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_xiala_fk, 0);
                        else
                            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_back_fk, 0);
                    }
                });
            }
        };
        rv.setAdapter(adapter);

        // The progress shown here is closed in onResult2, whatever the reply.
        showProgress(this);
        loadFeedbackList();
    }

    /**
     * The parameters are signed with SignUtils.sign before the call. This activity is the
     * callback, so the result comes back through onResult2.
     */
    private void loadFeedbackList() {
        FullService userApi = new UserApiImpl();
        LinkedHashMap<String, String> tPmap = new LinkedHashMap<>();
        tPmap.put("token", PreferenceHelper.getString2(AppConfig.userTokenKey));

        userApi.loadFeedbackList(this, SignUtils.sign(tPmap, this), this);
    }

    @Override
    protected void onPause() {
        BackgroundSwitchNotifier.getInstance().onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        BackgroundSwitchNotifier.getInstance().onActivityResumed();
        super.onResume();
    }

    /**
     * ivEdit has no field here. Tapping it opens InformactionBackActivity.
     */
    @OnClick({R.id.tvLeft, R.id.ivEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.ivEdit:
                InformactionBackActivity.start(this);
                break;
        }
    }

    @Override
    public void onResult2(Object... objects) {
        // The list is used only when objects[0] is true, objects[1] is 1 and objects[2] is a
        // map holding the feedback (a lost session has none). Otherwise the list is left unchanged.
        if ((boolean) objects[0] && (int) objects[1] == 1) {
            Map<String, Object> map = (Map<String, Object>) objects[2];
            if (map != null && map.get("myinformaction") != null) {
                MyInformaction fb = (MyInformaction) map.get("myinformaction");
                ArrayList<MyInformaction.MyInformactionItem> list = fb.getList();
                // A missing or empty list shows the empty state. Otherwise the first entry is
                // opened before the data is set, so it appears expanded.
                if (list == null || list.size() == 0) {
                    loading.showEmpty();
                } else {
                    list.get(0).setOpen(true);
                    loading.showContent();
                    adapter.setData(list);
                }
            }
        }
        // Runs on every reply, including rejected ones, so the progress shown before
        // loadFeedbackList() is always dismissed.
        hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with request code 1 and result code 22 triggers a reload with progress.
        // Every result still reaches the base class.
        if (requestCode == 1 && resultCode == 22) {
            showProgress(this);
            loadFeedbackList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
