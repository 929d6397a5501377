/*
 * Adapts a list of items to a PagerAdapter for a looping banner. When looping is on, it reports
 * 300 times the list size as its page count and maps each page index back to a list index by
 * remainder. Each page view is built by a holder from the creator in d, tagged with that holder,
 * and filled with the item at the mapped index. After each update, finishUpdate moves the attached
 * CBLoopViewPager off the first or last page without animation, so f must be set through
 * a(CBLoopViewPager) before the pager updates.
 */
package com.bigkoo.convenientbanner.a;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.R;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.List;

public class a_2<T> extends PagerAdapter {
    protected com.bigkoo.convenientbanner.holder.CBViewHolderCreator d;

    protected List<T> c;

    private CBLoopViewPager f;

    private boolean e = true;

    private final int g_3 = 300;

    public a_2(com.bigkoo.convenientbanner.holder.CBViewHolderCreator holderCreator, List<T> dataList) {
        this.d = holderCreator;
        this.c = dataList;
    }

    public int a(int position) {
        // Zero items give 0 instead of a division by zero; with 4 items, page 1199 maps to 3.
        return d() == 0 ? 0 : position % d();
    }

    @Override
    public int getCount() {
        // With 5 items and looping on, the pager sees 1500 pages.
        return e ? d() * g_3 : d();
    }

    public int d() {
        return c == null ? 0 : c.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = a(a(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        int position = f.getCurrentItem();
        Log.i("position__", "" + position);
        if (position == 0) {
            position = f.getFristItem();
        } else if (position == getCount() - 1) {
            position = f.getLastItem();
        }
        try {
            f.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
        }
    }

    public void a(boolean canLoop) {
        this.e = canLoop;
    }

    public void a(CBLoopViewPager viewPager) {
        this.f = viewPager;
    }

    public View a(int position, View view, ViewGroup container) {
        Holder holder = null;

        if (view == null) {
            holder = (Holder) d.createHolder();
            view = holder.createView(container.getContext());
            view.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (Holder) view.getTag(R.id.cb_item_tag);
        }

        if (this.c == null || this.c.isEmpty()) return view;

        holder.UpdateUI(container.getContext(), position, c.get(position));

        return view;
    }
}
