package com.bigkoo.convenientbanner.holder;

// Stand-in for ConvenientBanner (not served): one banner page, made by a CBViewHolderCreator.

import android.content.Context;
import android.view.View;

/**
 * Makes the view of a banner page once and fills it for each item shown in it.
 */
public interface Holder<T> {

    /** Makes the page view. */
    View createView(Context context);

    /** Shows the item at position (an index in the banner's list) in the view made above. */
    void UpdateUI(Context context, int position, T data);
}
