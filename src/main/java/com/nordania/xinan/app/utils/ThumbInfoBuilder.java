/*
 * Builds lists of ThumbViewInfo, each pairing an image URL with the on-screen rectangle of a view,
 * for the image preview. buildThumbInfo makes a one-item list and swaps in a path under big/.
 * buildThumbInfoList makes one item for each entry that contains http, and every item gets the
 * same view's bounds.
 */
package com.nordania.xinan.app.utils;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.nordania.xinan.app.customview.imgepreview.ThumbViewInfo;

import java.util.ArrayList;

public class ThumbInfoBuilder {
    public static ArrayList<ThumbViewInfo> buildThumbInfo(String imageUrlPath, View imageVuew) {
        /**
         * 图片路径中包含newFaceImages时，改用big/目录下的大图路径
         */
        if (imageUrlPath.contains("newFaceImages")) {
            // For example, "x/newFaceImages/a.jpg" splits into "x/" and "/a.jpg" and is rebuilt as
            // "x/big/newFaceImages/a.jpg".
            String[] tempPathSplit = imageUrlPath.split("newFaceImages");
            String prePath = tempPathSplit[0];
            String afterPath = tempPathSplit[1];
            LogUtil.logInfo("initImgData_", prePath + "-----" + afterPath);
            StringBuffer tempBigImagePath = new StringBuffer();
            tempBigImagePath.append(prePath).append("big/").append("newFaceImages").append(afterPath);
            imageUrlPath = tempBigImagePath.toString();
        }
        final ArrayList<ThumbViewInfo> imageInfo = new ArrayList<>();
        ThumbViewInfo info = new ThumbViewInfo();
        String imgurl = imageUrlPath;
        info.setUrl(imgurl);
        Rect bounds = new Rect();
        // Fills bounds with the part of the view visible on screen, in window coordinates.
        imageVuew.getGlobalVisibleRect(bounds);
        info.setBounds(bounds);
        imageInfo.add(info);
        return imageInfo;
    }

    public static ArrayList<ThumbViewInfo> buildThumbInfoList(ArrayList<String> mFileNames, View mImageVuew) {
        final ArrayList<ThumbViewInfo> imageInfo = new ArrayList<>();
        // A null or empty list gives an empty result; entries that are empty or lack http are
        // skipped, so result positions may not match input positions.
        if (mFileNames != null && mFileNames.size() != 0) {
            for (int i = 0, len = mFileNames.size(); i < len; i++) {
                if (!TextUtils.isEmpty(mFileNames.get(i))
                        && mFileNames.get(i).contains("http")) {
                    ThumbViewInfo info = new ThumbViewInfo();
                    String imgurl = mFileNames.get(i);
                    info.setUrl(imgurl);
                    Rect bounds = new Rect();
                    mImageVuew.getGlobalVisibleRect(bounds);
                    info.setBounds(bounds);
                    imageInfo.add(info);
                }
            }

        }
        return imageInfo;
    }
}
