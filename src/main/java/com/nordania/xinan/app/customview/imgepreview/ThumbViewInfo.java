package com.nordania.xinan.app.customview.imgepreview;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image for the previewer: its address and where its thumbnail sits on screen, the rectangle
 * the zoom transition starts from and returns to. Parcelable, as PhotoActivity receives a list of
 * them in its intent.
 */
public class ThumbViewInfo implements Parcelable {
    private String url;
    private Rect bounds;

    public ThumbViewInfo() {
    }

    protected ThumbViewInfo(Parcel in) {
        url = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The image's address (a URL or a local file path). */
    public String getPath() {
        return url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect getBounds() {
        return bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
    }

    public static final Creator<ThumbViewInfo> CREATOR = new Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel source) {
            return new ThumbViewInfo(source);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
