package com.umeng.socialize.media;

// Stand-in for the Umeng share SDK (not served): a picture that goes with a share.

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A picture given by URL or as a bitmap. The stand-in's share sends the page's title and URL
 * only, so the picture is not kept.
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
