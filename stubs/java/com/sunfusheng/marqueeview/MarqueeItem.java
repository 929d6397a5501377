package com.sunfusheng.marqueeview;

// Stand-in for sunfusheng MarqueeView (not served), as the app's build of it has it: one news line
// of the marquee, read by Gson from the index reply (title shown, detailUrl opened on a click).

/**
 * A marquee line: the text shown and the page a click opens.
 */
public class MarqueeItem {

    private String title;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
