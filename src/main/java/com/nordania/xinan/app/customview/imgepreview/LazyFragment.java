/*
 * Defers a subclass's data loading until its view exists and the user can see it, then runs
 * loadLazyData once per created view. Visibility arrives through setUserVisibleHint when used in a
 * pager, or through onHiddenChanged when shown and hidden directly. Both paths feed onUserVisible,
 * and onCreateView also calls tryLazyLoad once the content view is built.
 */
package com.nordania.xinan.app.customview.imgepreview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends Fragment {

  private boolean lazyLoadPending = true;
  private boolean viewCreated;
  /**
   * Starts false and is set only by a visible hint or an unhide, so loading needs one of those
   * calls.
   */
  private boolean visibleToUser;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
      savedInstanceState) {
    // Re-armed on each new view so a recreated view loads its data again.
    lazyLoadPending = true;
    View v = createContentView(inflater, container, savedInstanceState);
    viewCreated = true;
    tryLazyLoad();
    return v;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
      onUserVisible();
    } else {
      onUserInvisible();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      onUserVisible();
    } else {
      onUserInvisible();
    }
  }

  protected void onUserVisible() {
    visibleToUser = true;
    tryLazyLoad();
  }

  protected void onUserInvisible() {
    visibleToUser = false;
  }

  protected void tryLazyLoad() {
    // All three must hold; the flag is cleared before loading so a second visible event does not
    // reload.
    if (viewCreated && visibleToUser && lazyLoadPending) {
      lazyLoadPending = false;
      loadLazyData();
    }
  }

  protected abstract View createContentView(LayoutInflater inflater, ViewGroup
      container, Bundle savedInstanceState);

  protected abstract void loadLazyData();

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Later visibility events will not load until onCreateView runs again.
    viewCreated = false;
  }
}
