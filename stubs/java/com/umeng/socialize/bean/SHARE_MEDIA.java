package com.umeng.socialize.bean;

// Stand-in for the Umeng share SDK (not served): the platforms a share can go to.

/**
 * Each platform with the package of the app that carries its shares.
 */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** The package of the platform's app, which must be installed to share to it. */
    public String getClientPackage() {
        return clientPackage;
    }
}
