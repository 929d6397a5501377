/*
 * Keeps each decoded GIF in a static map under a handle from a counter: every open method reads
 * the whole source into a Gif whose frames are already composed, and each later call that looks
 * the handle up reads or moves that Gif's playback fields, giving 0, -1, false or nothing once
 * free has removed it.
 */
package com.nordania.xinan.server;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

/**
 * Host setup for runs under Robolectric, a plain stand-in for android-gif-drawable's native GIF
 * decoder (libpl_droidsonroids_gif, which can't load on the JVM): it shadows the native half of
 * pl.droidsonroids.gif.GifInfoHandle and decodes the frames with javax.imageio, so the library's
 * own GifDrawable, GifImageView and animation listeners run as they are. A frame is drawn into the
 * drawable's buffer each time the library asks, and its delay is returned; a GIF without a loop
 * count plays once; data that is not a GIF fails as the native decoder does (NOT_GIF_FILE), so a
 * GifImageView shows such a resource as a plain image.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /** One decoded GIF: every frame composed to the full canvas, and the playback position. */
    static class Gif {
        int width, height, loopCount = 1;
        final List<int[]> frames = new ArrayList<>();
        final List<Integer> delays = new ArrayList<>();
        int shown = -1, next, loop;
        boolean completed;
        float speed = 1f;
        long sourceLength = -1, remainder = -1;

        long draw(int index, Bitmap bitmap) {
            shown = index;
            next = index + 1;
            if (bitmap != null) {
                bitmap.setPixels(frames.get(index), 0, width, 0, 0, width, height);
            }
            return (long) (delays.get(index) / speed);
        }

        int duration() {
            int sum = 0;
            for (int d : delays) {
                sum += d;
            }
            return sum;
        }
    }

    private static final Map<Long, Gif> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_PTR = new AtomicLong(1);

    /** The native library is not loaded: this class stands in for it. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * closeOriginal is ignored and the descriptor is never closed here, whereas
     * android-gif-drawable's native open closes the original descriptor when closeOriginal is
     * true; getSourceLength also gives -1 for GIFs opened this way.
     */
    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginal) throws IOException {
        FileChannel channel = new FileInputStream(fd).getChannel();
        channel.position(offset);
        return open(Channels.newInputStream(channel), -1);
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws IOException {
        return open(new ByteArrayInputStream(bytes), bytes.length);
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws IOException {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return openByteArray(bytes);
    }

    @Implementation
    protected static long openStream(InputStream stream) throws IOException {
        return open(stream, -1);
    }

    @Implementation
    protected static long openFile(String path) throws IOException {
        return openByteArray(Files.readAllBytes(Paths.get(path)));
    }

    private static long open(InputStream in, long length) throws IOException {
        Gif gif = decode(in);
        gif.sourceLength = length;
        long ptr = NEXT_PTR.getAndIncrement();
        OPEN.put(ptr, gif);
        return ptr;
    }

    /** Reads every frame with javax.imageio and composes it over the previous ones (GIF disposal). */
    private static Gif decode(InputStream in) throws IOException {
        ImageInputStream stream = ImageIO.createImageInputStream(in);
        Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
        ImageReader reader = readers.hasNext() ? readers.next() : null;
        if (reader == null || !"gif".equalsIgnoreCase(reader.getFormatName())) {
            throw gifError(103); // D_GIF_ERR_NOT_GIF_FILE
        }
        Gif gif = new Gif();
        try {
            reader.setInput(stream, false, false);
            Node screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            gif.width = attr(screen, "logicalScreenWidth", 0);
            gif.height = attr(screen, "logicalScreenHeight", 0);
            int[] canvas = null;
            for (int i = 0; ; i++) {
                java.awt.image.BufferedImage image;
                try {
                    image = reader.read(i);
                } catch (IndexOutOfBoundsException end) {
                    break;
                }
                IIOMetadata meta = reader.getImageMetadata(i);
                Node tree = meta.getAsTree("javax_imageio_gif_image_1.0");
                Node descriptor = child(tree, "ImageDescriptor");
                Node control = child(tree, "GraphicControlExtension");
                Node netscape = child(child(tree, "ApplicationExtensions"), "ApplicationExtension");
                if (netscape != null && "NETSCAPE".equals(attr(netscape, "applicationID"))) {
                    byte[] loop = (byte[]) ((javax.imageio.metadata.IIOMetadataNode) netscape).getUserObject();
                    if (loop != null && loop.length >= 3) {
                        gif.loopCount = (loop[1] & 0xff) | (loop[2] & 0xff) << 8;
                    }
                }
                if (gif.width <= 0 || gif.height <= 0) {
                    gif.width = image.getWidth();
                    gif.height = image.getHeight();
                }
                if (canvas == null) {
                    canvas = new int[gif.width * gif.height];
                }
                int left = attr(descriptor, "imageLeftPosition", 0), top = attr(descriptor, "imageTopPosition", 0);
                int w = image.getWidth(), h = image.getHeight();
                int[] before = canvas.clone();
                int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
                for (int y = 0; y < h && top + y < gif.height; y++) {
                    for (int x = 0; x < w && left + x < gif.width; x++) {
                        int argb = pixels[y * w + x];
                        if (argb >>> 24 != 0) {
                            canvas[(top + y) * gif.width + left + x] = argb;
                        }
                    }
                }
                gif.frames.add(canvas.clone());
                int delay = attr(control, "delayTime", 0) * 10;
                gif.delays.add(delay <= 10 ? 100 : delay); // as browsers and the native decoder treat 0
                String disposal = control == null ? "none" : attr(control, "disposalMethod");
                if ("restoreToBackgroundColor".equals(disposal)) {
                    for (int y = top; y < Math.min(top + h, gif.height); y++) {
                        for (int x = left; x < Math.min(left + w, gif.width); x++) {
                            canvas[y * gif.width + x] = 0;
                        }
                    }
                } else if ("restoreToPrevious".equals(disposal)) {
                    canvas = before;
                }
            }
        } catch (IOException | RuntimeException e) {
            throw gifError(102); // D_GIF_ERR_READ_FAILED
        } finally {
            reader.dispose();
        }
        if (gif.frames.isEmpty()) {
            throw gifError(1000); // NO_FRAMES
        }
        return gif;
    }

    private static IOException gifError(int code) {
        return ReflectionHelpers.callStaticMethod(pl.droidsonroids.gif.GifIOException.class, "fromCode",
                ClassParameter.from(int.class, code));
    }

    private static Node child(Node node, String name) {
        for (Node c = node == null ? null : node.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (name.equals(c.getNodeName())) {
                return c;
            }
        }
        return null;
    }

    private static String attr(Node node, String name) {
        NamedNodeMap attributes = node == null ? null : node.getAttributes();
        Node value = attributes == null ? null : attributes.getNamedItem(name);
        return value == null ? null : value.getNodeValue();
    }

    private static int attr(Node node, String name, int fallback) {
        String value = attr(node, name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static Gif gif(long ptr) {
        return OPEN.get(ptr);
    }

    /**
     * Draws the next frame and returns how long it shows (ms), or -1 once the last loop has been
     * played or for a still image after its one frame.
     */
    @Implementation
    protected static long renderFrame(long ptr, Bitmap bitmap) {
        Gif gif = gif(ptr);
        if (gif == null || gif.completed) {
            return -1;
        }
        if (gif.next >= gif.frames.size()) {
            gif.loop++;
            if (gif.frames.size() == 1 || gif.loopCount != 0 && gif.loop >= gif.loopCount) {
                gif.loop--;
                gif.completed = true;
                return -1;
            }
            gif.next = 0;
        }
        return gif.draw(gif.next, bitmap);
    }

    @Implementation
    protected static void free(long ptr) {
        OPEN.remove(ptr);
    }

    @Implementation
    protected static boolean reset(long ptr) {
        Gif gif = gif(ptr);
        if (gif == null) {
            return false;
        }
        gif.next = 0;
        gif.loop = 0;
        gif.completed = false;
        return true;
    }

    @Implementation
    protected static void setSpeedFactor(long ptr, float factor) {
        Gif gif = gif(ptr);
        if (gif != null && factor > 0) {
            gif.speed = factor;
        }
    }

    /**
     * Always gives null, unlike the library, which returns the text of the GIF's comment
     * extension.
     */
    @Implementation
    protected static String getComment(long ptr) {
        return null;
    }

    @Implementation
    protected static int getLoopCount(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.loopCount;
    }

    @Implementation
    protected static void setLoopCount(long ptr, char loopCount) {
        Gif gif = gif(ptr);
        if (gif != null) {
            gif.loopCount = loopCount;
        }
    }

    @Implementation
    protected static long getSourceLength(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? -1 : gif.sourceLength;
    }

    @Implementation
    protected static int getDuration(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.duration();
    }

    @Implementation
    protected static int getCurrentPosition(long ptr) {
        Gif gif = gif(ptr);
        int position = 0;
        for (int i = 0; gif != null && i < gif.shown; i++) {
            position += gif.delays.get(i);
        }
        return position;
    }

    @Implementation
    protected static void seekToTime(long ptr, int time, Bitmap bitmap) {
        Gif gif = gif(ptr);
        if (gif == null) {
            return;
        }
        int index = 0;
        for (int elapsed = gif.delays.get(0); elapsed <= time && index < gif.frames.size() - 1; elapsed += gif.delays.get(index)) {
            index++;
        }
        gif.draw(index, bitmap);
    }

    @Implementation
    protected static void seekToFrame(long ptr, int index, Bitmap bitmap) {
        Gif gif = gif(ptr);
        if (gif != null) {
            gif.draw(Math.min(Math.max(index, 0), gif.frames.size() - 1), bitmap);
        }
    }

    /**
     * Keeps the whole delay of the shown frame rather than the time still left, so
     * restoreRemainder later waits a full frame again; the library's native code saves only the
     * part not yet elapsed.
     */
    @Implementation
    protected static void saveRemainder(long ptr) {
        Gif gif = gif(ptr);
        if (gif != null && gif.shown >= 0) {
            gif.remainder = gif.delays.get(gif.shown);
        }
    }

    @Implementation
    protected static long restoreRemainder(long ptr) {
        Gif gif = gif(ptr);
        if (gif == null || gif.remainder < 0 || gif.frames.size() == 1 || gif.completed) {
            return -1;
        }
        long remainder = gif.remainder;
        gif.remainder = -1;
        return remainder;
    }

    @Implementation
    protected static long getAllocationByteCount(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : 4L * gif.width * gif.height * gif.frames.size();
    }

    /**
     * Always 0, unlike the library, which reports the memory its decoder holds for the GIF's
     * metadata.
     */
    @Implementation
    protected static long getMetadataByteCount(long ptr) {
        return 0;
    }

    /**
     * Always 0 (no error), even after a failed render or seek; the library reports the decoder's
     * last error here.
     */
    @Implementation
    protected static int getNativeErrorCode(long ptr) {
        return 0;
    }

    @Implementation
    protected static int getCurrentFrameIndex(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? -1 : Math.max(gif.shown, 0);
    }

    @Implementation
    protected static int getCurrentLoop(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.loop;
    }

    @Implementation
    protected static boolean isAnimationCompleted(long ptr) {
        Gif gif = gif(ptr);
        return gif != null && gif.completed;
    }

    @Implementation
    protected static long[] getSavedState(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? new long[0] : new long[]{gif.shown, gif.loop};
    }

    @Implementation
    protected static int restoreSavedState(long ptr, long[] state, Bitmap bitmap) {
        Gif gif = gif(ptr);
        if (gif == null || state == null || state.length < 2 || state[0] < 0 || state[0] >= gif.frames.size()) {
            return -1;
        }
        gif.loop = (int) state[1];
        return (int) gif.draw((int) state[0], bitmap);
    }

    @Implementation
    protected static int getFrameDuration(long ptr, int index) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.delays.get(index);
    }

    @Implementation
    protected static int getWidth(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.width;
    }

    @Implementation
    protected static int getHeight(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.height;
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        Gif gif = gif(ptr);
        return gif == null ? 0 : gif.frames.size();
    }

    /**
     * Always false, unlike the library, which reports true for a GIF that has no transparency.
     */
    @Implementation
    protected static boolean isOpaque(long ptr) {
        return false;
    }
}
