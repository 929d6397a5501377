package com.jph.takephoto.app;

// Stand-in for the TakePhoto library (not served): the camera and the gallery, devices this
// machine does not have. They hand back picture files written here.

import java.io.File;
import java.io.IOException;

/**
 * What the camera sees and what the user picks in the gallery. Settings (Java system properties):
 * <ul>
 * <li>{@code takephoto.image}: picture file(s), comma separated, that the camera shoots (their
 * bytes, as they are) and the gallery offers (the files themselves); unset, each picture is one
 * plain colour made with the platform's Bitmap.</li>
 * <li>{@code takephoto.count}: how many pictures the user picks in a multiple pick (default 1,
 * at most the limit the app gives).</li>
 * <li>{@code takephoto.cancel}: true when the user backs out of the camera or gallery.</li>
 * </ul>
 */
public final class PhotoSource {
    public static final String PROP_IMAGE = "takephoto.image";
    public static final String PROP_COUNT = "takephoto.count";
    public static final String PROP_CANCEL = "takephoto.cancel";

    private static final int SHOT_WIDTH = 320;
    private static final int SHOT_HEIGHT = 240;

    private static int shots;

    private PhotoSource() {
    }

    static boolean userCancels() {
        return Boolean.parseBoolean(System.getProperty(PROP_CANCEL, "false"));
    }

    /** How many pictures the user picks when up to limit are allowed. */
    static int pickCount(int limit) {
        int count = 1;
        String value = System.getProperty(PROP_COUNT);
        if (value != null && value.trim().length() > 0) {
            count = Integer.parseInt(value.trim());
        }
        if (limit > 0) {
            count = Math.min(count, limit);
        }
        return Math.max(count, 1);
    }

    /** The file takephoto.image names for the index-th picture of a request, or null when it is unset. */
    static File configured(int index) throws IOException {
        String configured = System.getProperty(PROP_IMAGE);
        if (configured == null || configured.trim().length() == 0) {
            return null;
        }
        String[] paths = configured.split(",");
        File source = new File(paths[index % paths.length].trim());
        if (!source.isFile()) {
            throw new IOException("no picture at " + source);
        }
        return source;
    }

    /** Writes the index-th picture of a request (a shot or a gallery pick) into target. */
    static synchronized void takePicture(File target, int index) throws IOException {
        shots++;
        File source = configured(index);
        if (source != null) {
            Picture.copy(source, target);
        } else {
            Picture.write(Picture.made(SHOT_WIDTH, SHOT_HEIGHT, shots), target);
        }
    }
}
