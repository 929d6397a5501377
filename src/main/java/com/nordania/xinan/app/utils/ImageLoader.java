/*
 * Wraps Glide requests that load images into ImageViews from a path, a drawable resource or a GIF
 * resource. Paths without http are prefixed with an image root read from PreferenceHelper, but
 * only in loadImage and loadBitmapScaledToHeight. The three bitmap variants load at original size
 * into a SimpleTarget and then size or crop for the view themselves from its current width or
 * height, so the view should already be laid out. One shared instance comes from getInstance, and
 * its fields carry state across calls for height scaling and for GIF duration callbacks.
 */
package com.nordania.xinan.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.app.storage.PreferenceHelper;

import java.lang.ref.WeakReference;

public class ImageLoader {

    /**
     * Last non-zero width and height computed by loadBitmapScaledToHeight; they live on the shared
     * instance, so a zero result reuses the values from an earlier load, and both start at 0.
     */
    int imageWidth = 0;
    int imageHeight = 0;

    private static ImageLoader instance = null;

    /**
     * Created on the first call and returned unchanged after that.
     */
    public static ImageLoader getInstance() {
        return instance == null ? instance = new ImageLoader() : instance;
    }

    private ImageLoader() {

    }

    public void loadImage(Context context, String imagePath, int imageViewId, ImageView view) {
        // Any path containing http, https included, is left as is; a non-empty relative path such
        // as "a/b.png" becomes the stored root followed by "a/b.png", and a null or empty path is
        // passed to Glide unchanged.
        if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("https") && !imagePath.contains("http")) {
            imagePath = PreferenceHelper.getString2(AppConfig.imageRootPathKey) + imagePath;
        }
        // DiskCacheStrategy.ALL keeps both the source data and the resized result on disk.
        DrawableRequestBuilder<String> requestBuilder = Glide.with(context)
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.dontAnimate();
        // An id of 0 means no placeholder; any other id is used for both the placeholder and the
        // error image.
        if (imageViewId != 0) {
            requestBuilder.placeholder(imageViewId);
            requestBuilder.error(imageViewId);
        }
        requestBuilder.priority(Priority.NORMAL);
        requestBuilder.into(view);
    }

    public void loadBitmapScaledToHeight(Context context, String imagePath, int imageViewId, final ImageView view) {
        if (!TextUtils.isEmpty(imagePath) && !imagePath.contains("https") && !imagePath.contains("http")) {
            imagePath = PreferenceHelper.getString2(AppConfig.imageRootPathKey) + imagePath;
        }
        BitmapTypeRequest<String> requestBuilder = Glide.with(context)
                .load(imagePath)
                .asBitmap();
        if (imageViewId != 0) {
            requestBuilder.error(imageViewId);
            requestBuilder.placeholder(imageViewId);
        }
        // SIZE_ORIGINAL makes Glide deliver the bitmap at full decoded size, so all fitting to the
        // view happens in the callback below.
        requestBuilder.into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                setBitmapScaledToHeight(resource, glideAnimation);
            }

            /**
             * 图片高度固定，宽度自适应
             *
             * @param bitmap
             */
            public void setBitmapScaledToHeight(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int bmpWidth = bitmap.getWidth();
                int bmpHeight = bitmap.getHeight();
                // For example, a view 300 high and an 800x600 bitmap give 300 * 800 / 600 = 400;
                // if the view is not yet measured, the width is 0 and the earlier stored width is
                // kept.
                int bitmapWidth = view.getHeight() * bmpWidth / bmpHeight;
                if(bitmapWidth != 0) {
                    imageWidth = bitmapWidth;
                }
                if(view.getHeight() != 0) {
                    imageHeight = view.getHeight();
                }
                view.setImageBitmap(bitmap);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Both layout params are overwritten from the stored fields, so the view must
                // already have layout params attached.
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Unlike loadImage, the path is not prefixed with the image root, so callers pass a complete
     * address.
     */
    public void loadBitmapScaledToWidth(Context context, String imagePath, int imageViewId, final ImageView view) {
        BitmapTypeRequest<String> requestBuilder = Glide.with(context)
                .load(imagePath)
                .asBitmap();
        if (imageViewId != 0) {
            requestBuilder.error(imageViewId);
            requestBuilder.placeholder(imageViewId);
        }
        requestBuilder.into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                setBitmapScaledToWidth(resource, glideAnimation);
            }

            /**
             * 图片宽度固定，高度自适应
             *
             * @param resource
             * @param glideAnimation
             */
            public void setBitmapScaledToWidth(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int bmpWidth = resource.getWidth();
                int bmpHeight = resource.getHeight();
                int bitmapViewWidth = view.getWidth();
                // For example, a view 600 wide and a 1200x800 bitmap give a height of 800 * 600 /
                // 1200 = 400; an unmeasured view of width 0 gets height 0.
                int bitmapViewHeight = bmpHeight * bitmapViewWidth / bmpWidth;
                view.setImageBitmap(resource);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = bitmapViewWidth;
                layoutParams.height = bitmapViewHeight;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    public void loadBitmapCropped(Context context, String imagePath, int imageViewId, final ImageView view) {
        BitmapTypeRequest<String> requestBuilder = Glide.with(context)
                .load(imagePath)
                .asBitmap();
        if (imageViewId != 0) {
            requestBuilder.error(imageViewId);
            requestBuilder.placeholder(imageViewId);
        }
        requestBuilder.into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                setBitmapCropped(resource, glideAnimation);
            }

            /**
             * 图片裁剪显示
             *
             * @param resource
             * @param glideAnimation
             */
            public void setBitmapCropped(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int bmpWidth = resource.getWidth();
                int bmpHeight = resource.getHeight();
                // Height the bitmap would need at the view's width; when that exceeds the view,
                // only the top rows are kept in the view's aspect ratio. For example, a 1000x2000
                // bitmap in a 500x400 view needs 1000, so the top 400 * 1000 / 500 = 800 rows are
                // cut out.
                int bitmapViewHeight = view.getWidth() * bmpHeight / bmpWidth;
                if (bitmapViewHeight > view.getHeight()) {
                    int bitmapHeight = view.getHeight() * bmpWidth / view.getWidth();
                    Bitmap bitmap = null;
                    if(resource != null) {
                        bitmap = Bitmap.createBitmap(resource, 0, 0, bmpWidth, bitmapHeight);
                    }
                    view.setImageBitmap(bitmap);
                    return;
                }
                view.setImageBitmap(resource);
            }
        });
    }

    /**
     * Resource images load without a fade animation and with Glide's default caching.
     */
    public void loadResourceImage(Context context, int resourceId, ImageView view) {
        Glide.with(context).load(resourceId).dontAnimate().into(view);
    }

    public void loadGif(Context context, int resourceId, ImageView pic_persent) {
        WeakReference<ImageView> weakReference = new WeakReference<>(pic_persent);
        ImageView view = weakReference.get();
        // Returns without loading when the view passed in is null.
        if (view == null) return;
        // The GIF source is cached on disk only; the memory cache is skipped.
        Glide.with(context).load(resourceId).asGif().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(true).into(view);
    }

    public interface GifDurationListener {
        void onGifDuration(long duration);
    }

    /**
     * Public and held by the shared instance; each loadGifWithDuration call replaces it, so the
     * latest listener receives the duration from any request that finishes afterwards.
     */
    public GifDurationListener durationListener;

    public void setDurationListener(GifDurationListener durationListener) {
        this.durationListener = durationListener;
    }

    public void loadGifWithDuration(Context context, int resourceId, ImageView pic_persent, GifDurationListener durationListener) {
        setDurationListener(durationListener);
        // The resource must decode as a GIF because handleGifDuration casts the result to
        // GifDrawable; the target is given a loop count of 1, so the animation plays once,
        // matching the reported duration.
        Glide.with(context).load(resourceId).skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<Integer, GlideDrawable>() {

            @Override
            public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves error handling to Glide, so the target still shows its
                // error state.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                return handleGifDuration(resource, model, target, isFromMemoryCache, isFirstResource);
            }

            private boolean handleGifDuration(GlideDrawable resource, Integer model, Target<GlideDrawable> target,
                                              boolean isFromMemoryCache, boolean isFirstResource) {
                GifDrawable drawable = (GifDrawable) resource;
                GifDecoder decoder = drawable.getDecoder();
                long duration = 0;
                // Total duration is the sum of every frame's delay in milliseconds; for example,
                // 10 frames at 100 ms each report 1000.
                for (int i = 0; i < drawable.getFrameCount(); i++) {
                    duration += decoder.getDelay(i);
                }
                if (ImageLoader.this.durationListener != null) ImageLoader.this.durationListener.onGifDuration(duration);
                // Returning false lets Glide go on and set the drawable on the target after the
                // duration is reported.
                return false;
            }
        }).into(new GlideDrawableImageViewTarget(pic_persent, 1));
    }
}
