/*
 * Final class with one static method that accepts an ExoPlayer BinarySearchSeeker.TimestampSeeker.
 */
package seek.util;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

public final class SeekerHelper {

    public static void applySeeker(BinarySearchSeeker.TimestampSeeker seeker) {
    }
}
