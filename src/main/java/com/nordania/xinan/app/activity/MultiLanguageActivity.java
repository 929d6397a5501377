/*
 * Lists four languages in a RecyclerView, with the one saved under AppConfig.saveLanguageKey
 * marked at start, and lets the user move the mark by tapping rows. The mark lives in each
 * ItemStatus's enabled flag. The adapter's data is the single state shared by the row-tap handler
 * and the Confirm handler. Confirm reads the marked row's count, saves it through LanguageUtil,
 * and starts TabNewActvity.
 */
package com.nordania.xinan.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordania.xinan.R;
import com.nordania.xinan.app.adapter.LanguageAdapter;
import com.nordania.xinan.app.bean.ItemStatus;
import com.nordania.xinan.app.storage.PreferenceHelper;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.utils.BackgroundSwitchNotifier;
import com.nordania.xinan.app.utils.LanguageUtil;

import java.util.ArrayList;

/**
 * Language picker. It marks the stored language and enables Confirm only when a different one is
 * chosen. onItemClick(...) handles row taps and is registered through languageAdapter.setOnItemClickListener(this).
 */
public class MultiLanguageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Created in initViews(). Both click handlers read its data, so they depend on onCreate having
     * run.
     */
    LanguageAdapter languageAdapter = null;

    public static final void start(Context origContext) {
        origContext.startActivity(new Intent(origContext, MultiLanguageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_language);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.tx181_text));
        // Confirm starts disabled because the stored language is the one marked at first.
        setRightEnabled(false);

        tvTitle.setText(getString(R.string.tx180_text));
        tvLeft.setVisibility(View.VISIBLE);

        rv.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.half_dpi).color(getResources().getColor(R.color.line_color)).build());
        languageAdapter = new LanguageAdapter();
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(languageAdapter);
        languageAdapter.setOnItemClickListener(this);

        // The stored value, defaulting to 0, is used directly as a list index, so it must be 0 to
        // 3. Each ItemStatus's count equals its position, so the index and the saved value agree.
        int in = PreferenceHelper.getInt3(AppConfig.saveLanguageKey, 0);
        ArrayList<ItemStatus> array = new ArrayList<>();
        array.add(new ItemStatus("\u7b80\u4F53\u4E2D\u6587", 0));
        array.add(new ItemStatus("\u7E41\u4F53\u4E2D\u6587", 1));
        array.add(new ItemStatus("English", 2));
        array.add(new ItemStatus("French", 3));
        array.get(in).setEnabled(true);
        languageAdapter.setNewData(array);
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
     * When enabled, the text is white and accepts taps. When disabled, it shows the other color
     * and ignores taps.
     */
    private void setRightEnabled(boolean enabled) {
        tvRight.setTextColor(Color.parseColor(enabled ? "#ffffff" : "#338be3"));
        tvRight.setEnabled(enabled);
    }

    @OnClick({R.id.tvLeft, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                finish();
                break;
            case R.id.tvRight:
                // The first marked row's count is the language to save. c stays 0 when no row is
                // marked.
                int c = 0;
                ItemStatus itemStatus = null;
                for (int j = 0; j < languageAdapter.getData().size(); j++) {
                    if (languageAdapter.getData().get(j).isEnabled()) {
                        itemStatus = languageAdapter.getData().get(j);
                        break;
                    }
                }
                if (itemStatus != null) c = itemStatus.getCount();

                // Save the selected language and return to the main tabs
                LanguageUtil.getInstance().saveLanguage(c);

                Intent intent = new Intent(this, TabNewActvity.class);
                // With CLEAR_TOP, if TabNewActvity is already in the task, the activities above
                // it, including this one, are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Moves the mark: it clears the first marked row, marks the tapped row, then compares the
     * tapped row's count with the stored value. Example: with 2 stored, tapping row 3 marks French
     * and enables Confirm, and tapping row 2 again disables it.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (int j = 0; j < languageAdapter.getData().size(); j++) {
            if (languageAdapter.getData().get(j).isEnabled()) {
                languageAdapter.getData().get(j).setEnabled(false);
                break;
            }
        }
        languageAdapter.getData().get(position).setEnabled(true);
        if (languageAdapter.getData().get(position).getCount() == PreferenceHelper.getInt3(AppConfig.saveLanguageKey, 0))
            setRightEnabled(false);
        else
            setRightEnabled(true);
        // A full refresh redraws both the unmarked row and the newly marked row.
        languageAdapter.notifyDataSetChanged();
    }
}
