/*
 * A tab that inflates fragment_tab3 as its content the first time it is shown. It logs each time
 * it becomes visible or hidden and each time its host pauses, and it records a statistics event on
 * every start.
 */
package com.nordania.xinan.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.nordania.xinan.R;
import com.nordania.xinan.app.BaseApplication;
import com.shizhefei.fragment.LazyFragment;

public class MessageListFragment extends LazyFragment {
    private Context context;
    private Activity activity;

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout is inflated without a parent and then handed to LazyFragment as the content
        // view.
        View view = LinearLayout.inflate(context, R.layout.fragment_tab3, null);
        setContentView(view);//设置内容视图
        ButterKnife.bind(this,view);
        initView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Logs under the tag "cccc" together with the instance's toString, so separate instances
        // can be told apart in logcat.
        Log.d("cccc","MessageListFragment 显示 " + this);

        // Runs on every onFragmentStartLazy() call and uses the same key as FindFTNewFragment.
        BaseApplication.getInstance().initStatistics("userbusiness","");
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d("cccc","MessageListFragment 掩藏 " + this);
    }

    @Override
    protected void onPauseLazy() {
        Log.d("cccc","MessageListFragment 所在的Activity onPause, onPauseLazy " + this );
    }

    /** 控件初始化 */
    private void initView() {

    }
}
