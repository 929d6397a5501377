package com.shizhefei.fragment;

// Stand-in for shizhefei LazyFragment (not served): a support Fragment that builds its content only
// when it is first shown to the user (its user-visible hint, set by a FragmentPagerAdapter), and
// reports being shown and hidden.

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Content is made in {@link #onCreateViewLazy(Bundle)} the first time the fragment is visible
 * (at once when it is not in a pager). {@link #onFragmentStartLazy()} and
 * {@link #onFragmentStopLazy()} bracket the time it is both resumed and visible;
 * {@link #onResumeLazy()}, {@link #onPauseLazy()} and {@link #onDestroyViewLazy()} follow the
 * fragment's own lifecycle once the content exists.
 */
public class LazyFragment extends Fragment {

    /** The view returned to the FragmentManager; the content goes into it. */
    private FrameLayout layout;
    private Bundle savedInstanceState;
    /** The content was made. */
    private boolean isInit = false;
    /** onFragmentStartLazy was called and onFragmentStopLazy not yet. */
    private boolean isStart = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getUserVisibleHint() && !isInit) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (layout == null) {
            // No view yet: onCreateView reads the hint.
            return;
        }
        if (isVisibleToUser && !isInit) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
            if (isResumed()) {
                onResumeLazy();
            }
        }
        if (isInit && isResumed()) {
            if (isVisibleToUser && !isStart) {
                isStart = true;
                onFragmentStartLazy();
            } else if (!isVisibleToUser && isStart) {
                isStart = false;
                onFragmentStopLazy();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
            if (getUserVisibleHint() && !isStart) {
                isStart = true;
                onFragmentStartLazy();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
            if (isStart) {
                isStart = false;
                onFragmentStopLazy();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        isStart = false;
        layout = null;
    }

    /** Puts view in as the content, filling the fragment. */
    public void setContentView(View view) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The application context of the host, or null while detached. */
    public Context getApplicationContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    /** Makes the content (call setContentView); runs when the fragment is first visible. */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /** The fragment resumed, after its content was made. */
    protected void onResumeLazy() {
    }

    /** The fragment is now visible and resumed. */
    protected void onFragmentStartLazy() {
    }

    /** The fragment is no longer visible or no longer resumed. */
    protected void onFragmentStopLazy() {
    }

    /** The fragment paused, after its content was made. */
    protected void onPauseLazy() {
    }

    /** The fragment's view is being destroyed, after its content was made. */
    protected void onDestroyViewLazy() {
    }
}
