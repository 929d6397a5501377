package com.zhy.view.flowlayout;

// Stand-in for zhy TagFlowLayout (not served): the list of tags a TagFlowLayout shows and the view
// made for each.

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags over a list; getView makes the view of one tag.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Makes the view of the tag at position, for the layout parent. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
