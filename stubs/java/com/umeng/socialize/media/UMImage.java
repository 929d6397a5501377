package com.umeng.socialize.media;

// Stand-in for the Umeng share SDK (not served): a picture that goes with a share.

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A picture given by URL or as a bitmap.
 */
public class UMImage {
    private final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
