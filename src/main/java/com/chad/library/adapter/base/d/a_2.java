package com.chad.library.adapter.base.d;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * This can be used to show different styles,
 * when loading the next page data.
 * <p>
 */
public abstract class a_2 {

    /**
     * Status values held in e; a is the initial value, and any other value makes a(BaseViewHolder)
     * change nothing.
     */
    public static final int a = 1;
    public static final int b = 2;
    public static final int c_3 = 3;
    public static final int d_3 = 4;

    private int e = a;
    private boolean f = false;

    /**
     * Set the Status.
     */
    public void a(int i) {
        e = i;
    }

    public int a() {
        return e;
    }

    /**
     * Toggle the loading, load fail and load end views of the holder for the current status.
     */
    public void a(BaseViewHolder baseViewHolder) {
        switch (e) {
            case a:
                a(baseViewHolder, false);
                b(baseViewHolder, false);
                c(baseViewHolder, false);
                break;
            case b:
                a(baseViewHolder, true);
                b(baseViewHolder, false);
                c(baseViewHolder, false);
                break;
            case c_3:
                a(baseViewHolder, false);
                b(baseViewHolder, true);
                c(baseViewHolder, false);
                break;
            case d_3:
                a(baseViewHolder, false);
                b(baseViewHolder, false);
                c(baseViewHolder, true);
                break;
            default:
                break;
        }
    }

    /**
     * Get the ID of the loading view.
     *
     * @return View ID.
     */
    @IdRes
    protected abstract int e();

    /**
     * Get the ID of the load fail view.
     *
     * @return View ID.
     */
    @IdRes
    protected abstract int f();

    /**
     * Get the ID of the load end view, or 0 if there is none.
     *
     * @return View ID.
     */
    @IdRes
    protected abstract int g();

    private void a(BaseViewHolder holder, boolean gone) {
        holder.setGone(e(), gone);
    }

    private void b(BaseViewHolder holder, boolean gone) {
        holder.setGone(f(), gone);
    }

    private void c(BaseViewHolder holder, boolean gone) {
        int loadEndViewId = g();
        // If loadEndViewId equals 0, the load end view will not be used.
        if (loadEndViewId != 0) {
            holder.setGone(loadEndViewId, gone);
        }
    }

    public final void a(boolean needLoadMoreForce) {
        this.f = needLoadMoreForce;
    }

    public final boolean b() {
        //如果没有自定义的加载结束布局，或者使用了强制加载更多功能，那么可以判断其有更多条目
        return g() == 0 || f;
    }

    /**
     * Returns only the force flag and ignores g(), unlike b().
     */
    @Deprecated
    public boolean c() {
        return f;
    }

    /**
     * Get the layout ID.
     *
     * @return Layout ID.
     */
    @LayoutRes
    public abstract int d();

}
