package com.bigkoo.convenientbanner.listener;

// Stand-in for ConvenientBanner (not served): a click on a banner page.

/**
 * Gets the index, in the list handed to setPages, of the banner page that was clicked.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
