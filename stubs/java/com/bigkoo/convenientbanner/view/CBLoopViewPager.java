package com.bigkoo.convenientbanner.view;

// Stand-in for ConvenientBanner (not served): the banner's ViewPager. With looping on, the first
// commit's page adapter (com.bigkoo.convenientbanner.a.a_2) shows the list many times over and
// jumps back from either end to getFristItem()/getLastItem().

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.a.a_2;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

/**
 * A ViewPager over an a_2 page adapter; a click on the page shown reports its index in the list.
 */
public class CBLoopViewPager extends ViewPager {

    private a_2 pageAdapter;
    private boolean canLoop = true;
    private OnItemClickListener onItemClickListener;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    /**
     * Shows the adapter's pages, looping or not, starting on the first item of the list.
     */
    public void setAdapter(a_2 adapter, boolean canLoop) {
        this.pageAdapter = adapter;
        this.canLoop = canLoop;
        adapter.a(canLoop);
        adapter.a(this);
        super.setAdapter(adapter);
        setCurrentItem(getFristItem(), false);
    }

    /** The pager position of the list's first item: one list length in when looping. */
    public int getFristItem() {
        return canLoop && pageAdapter != null ? pageAdapter.d() : 0;
    }

    /** The pager position of the list's last item, in the first round. */
    public int getLastItem() {
        return pageAdapter == null ? 0 : pageAdapter.d() - 1;
    }

    /** The index in the list of the page shown. */
    public int getRealItem() {
        return pageAdapter == null ? 0 : pageAdapter.a(getCurrentItem());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Each page view added by the adapter reports its clicks as clicks on the page shown, unless
     * the holder gave it a click listener of its own.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null && pageAdapter != null && pageAdapter.d() > 0) {
                        onItemClickListener.onItemClick(getRealItem());
                    }
                }
            });
        }
    }
}
