package com.bigkoo.convenientbanner.holder;

// Stand-in for ConvenientBanner (not served): the factory the banner asks for one Holder per page.

/**
 * Makes a new holder for each banner page view.
 */
public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
