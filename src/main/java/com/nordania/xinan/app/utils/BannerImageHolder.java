package com.nordania.xinan.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nordania.xinan.R;
import com.nordania.xinan.app.bean.Banner;

/**
 * One page of a ConvenientBanner: the banner's picture, loaded with Glide (through ImageLoader)
 * from its linkurl, which the screens have already prefixed with the image root. The banner's url
 * is the click target, handled by the screens.
 */
public class BannerImageHolder implements Holder<Banner> {

    private final boolean cropToFill;
    private ImageView imageView;

    /**
     * @param cropToFill true fills the page and cuts the picture's edges (CENTER_CROP); false
     *                   shows the whole picture inside the page (FIT_CENTER)
     */
    public BannerImageHolder(boolean cropToFill) {
        this.cropToFill = cropToFill;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(cropToFill ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner data) {
        String path = data == null ? null : data.getLinkurl();
        ImageLoader.getInstance().loadImage(context, path, R.drawable.shape_default_bg_gray, imageView);
    }
}
