package com.nordania.xinan.app.customview.imgepreview;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * One page of the image previewer. Arguments (set by PhotoActivity): "key_path" the image's
 * address, "startBounds" the thumbnail's rectangle on the previous screen, "is_trans_photo"
 * whether this is the page the previewer opened on. The image is loaded once the page is shown
 * (LazyFragment); a tap on it closes the previewer through PhotoActivity.transformOut().
 */
public class PhotoFragment extends LazyFragment {

    private FrameLayout root;
    private SmoothImageView imageView;
    private String path;
    private Rect startBounds;
    private boolean transPhoto;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            Object value = args.getSerializable("key_path");
            path = value == null ? null : value.toString();
            startBounds = args.getParcelable("startBounds");
            transPhoto = args.getBoolean("is_trans_photo", false);
        }
        root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        imageView = new SmoothImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setThumbRect(startBounds);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof PhotoActivity) {
                    ((PhotoActivity) getActivity()).transformOut();
                }
            }
        });
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void loadLazyData() {
        if (imageView != null && path != null) {
            Glide.with(this).load(path).into(imageView);
        }
    }

    /** Runs the opening zoom, for the page the previewer opened on; the others show at once. */
    public void transformIn() {
        if (imageView == null) {
            return;
        }
        if (transPhoto) {
            imageView.transformIn(new SmoothImageView.OnTransformListener() {
                @Override
                public void onTransformCompleted(SmoothImageView.Status status) {
                    changeBg(Color.BLACK);
                }
            });
        }
    }

    /** Runs the closing zoom back to the thumbnail, then tells the listener. */
    public void transformOut(SmoothImageView.OnTransformListener listener) {
        if (imageView == null) {
            if (listener != null) {
                listener.onTransformCompleted(SmoothImageView.Status.STATE_OUT);
            }
            return;
        }
        imageView.transformOut(listener);
    }

    /** Sets the page's background colour (PhotoActivity clears it before the closing zoom). */
    public void changeBg(int color) {
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }
}
