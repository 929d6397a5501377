package com.zhy.view.flowlayout;

// Stand-in for zhy TagFlowLayout (not served): a FlowLayout filled with one view per tag of a
// TagAdapter.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the tags of its adapter in rows.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the tags shown with those of the adapter. */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            addView(tagView);
        }
    }
}
