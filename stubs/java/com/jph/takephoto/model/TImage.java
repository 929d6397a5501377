package com.jph.takephoto.model;

// Stand-in for the TakePhoto library (not served): one picture handed back by a TakePhoto request.

import java.io.Serializable;

/**
 * A picture: the file the camera or gallery gave (original path) and, when compression was asked
 * for, the compressed file (compress path).
 */
public class TImage implements Serializable {
    private final String originalPath;
    private String compressPath;

    private TImage(String path) {
        this.originalPath = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** The compressed file, or null when the request did not enable compression. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
