package com.jph.takephoto.model;

// Stand-in for the TakePhoto library (not served): how a picture is cropped.

import java.io.Serializable;

/**
 * Crop settings: the aspect ratio (aspectX:aspectY); the crop keeps the largest centred area of
 * that ratio. withOwnCrop names the library's own crop screen (the stand-in has no screen).
 */
public class CropOptions implements Serializable {
    private int aspectX;
    private int aspectY;
    private boolean withOwnCrop;

    private CropOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
