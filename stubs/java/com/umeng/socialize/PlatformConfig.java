package com.umeng.socialize;

// Stand-in for the Umeng share SDK (not served): the app ids registered with each platform.

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * The id and key given for WeChat (both WeChat targets) and QQ (QQ and Qzone).
 */
public final class PlatformConfig {
    private static final Map<SHARE_MEDIA, String[]> KEYS = new EnumMap<>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
        KEYS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
        KEYS.put(SHARE_MEDIA.QZONE, new String[]{appId, appKey});
    }

    /** Whether an id and key were given for the platform. */
    static boolean isConfigured(SHARE_MEDIA platform) {
        String[] keys = KEYS.get(platform);
        return keys != null && !TextUtils.isEmpty(keys[0]) && !TextUtils.isEmpty(keys[1]);
    }
}
