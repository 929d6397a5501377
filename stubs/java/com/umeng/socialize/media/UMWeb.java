package com.umeng.socialize.media;

// Stand-in for the Umeng share SDK (not served): a web page to share (the obfuscated
// com.umeng.socialize.media.f of the first commit).

/**
 * The page's URL, title, description and thumbnail. The share sends the title and URL; the
 * description and thumbnail are taken and not kept.
 */
public class UMWeb {
    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
