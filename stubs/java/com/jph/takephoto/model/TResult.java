package com.jph.takephoto.model;

// Stand-in for the TakePhoto library (not served): the outcome of a TakePhoto request.

import java.util.ArrayList;

/**
 * The pictures of one request: {@link #getImage()} is the first (the only one for the camera and
 * a single gallery pick), {@link #getImages()} all of them.
 */
public class TResult {
    private final ArrayList<TImage> images;
    private final TImage image;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
        this.image = images.isEmpty() ? null : images.get(0);
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images == null ? new ArrayList<TImage>() : images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return image;
    }
}
