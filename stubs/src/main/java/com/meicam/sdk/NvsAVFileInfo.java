/*
 * Every value comes from one read of the file, and the getters ignore their stream index, where
 * the SDK reports each video stream separately.
 */
package com.meicam.sdk;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the engine SDK's NvsAVFileInfo: a media file's picture size, rotation (in quarter
 * turns) and duration, read with the platform's decoders, or from the description that this
 * engine writes in place of the recordings and compiled files it makes.
 */
public class NvsAVFileInfo {
    private final NvsSize dimension;
    private final int rotation;
    private final long duration;

    private NvsAVFileInfo(NvsSize dimension, int rotation, long duration) {
        this.dimension = dimension;
        this.rotation = rotation;
        this.duration = duration;
    }

    /** A picture (duration 0), a video or a file this engine wrote; null when the file is none. */
    static NvsAVFileInfo read(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        NvsAVFileInfo written = readWritten(path);
        if (written != null) {
            return written;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NvsStreamingContext.decode(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            return new NvsAVFileInfo(new NvsSize(options.outWidth, options.outHeight), 0, 0);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (width == null || height == null) {
                return null;
            }
            return new NvsAVFileInfo(new NvsSize(Integer.parseInt(width), Integer.parseInt(height)),
                    rotation == null ? 0 : Integer.parseInt(rotation) / 90 % 4,
                    duration == null ? 0 : Long.parseLong(duration) * 1000);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    /** The "duration=" (and "size=WxH") lines of a recording or compiled file of this engine. */
    private static NvsAVFileInfo readWritten(String path) {
        long duration = -1;
        NvsSize size = null;
        try {
            for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith("duration=")) {
                    duration = Long.parseLong(line.substring("duration=".length()));
                } else if (line.startsWith("size=")) {
                    String[] wh = line.substring("size=".length()).split("x");
                    size = new NvsSize(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
                }
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return duration < 0 ? null : new NvsAVFileInfo(size, 0, duration);
    }

    public NvsSize getVideoStreamDimension(int streamIndex) {
        return dimension;
    }

    /** 0, 1, 2 or 3 quarter turns. */
    public int getVideoStreamRotation(int streamIndex) {
        return rotation;
    }

    /** In microseconds; 0 for a picture. */
    public long getDuration() {
        return duration;
    }
}
