package com.umeng.socialize;

// Stand-in for the Umeng share SDK (not served): one share, to one platform, of one web page.

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * {@code new ShareAction(activity).setPlatform(..).setCallback(..).withMedia(..).share()}; the
 * outcome reaches the callback (see {@link UMShareAPI}).
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public void share() {
        UMShareAPI.get(activity).doShare(activity, platform, media, callback);
    }
}
