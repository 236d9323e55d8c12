/*
 * A holder of shared constants, at present only aspect ratios.
 */
package com.veltatix.engine.bean;

/**
 * Values shared by the engine's users.
 */
public class CommonData {

    /**
     * Picture shapes as width/height: ASPECT_16V9 is 16:9 (wide), ASPECT_9V16 is 9:16 (tall).
     */
    public enum AspectRatio {
        ASPECT_18V9(18, 9),
        ASPECT_9V18(9, 18),
        ASPECT_16V9(16, 9),
        ASPECT_9V16(9, 16),
        ASPECT_4V3(4, 3),
        ASPECT_3V4(3, 4),
        ASPECT_1V1(1, 1);

        private final float ratio;

        AspectRatio(int width, int height) {
            // Multiplying by 1f avoids integer division: 9/16 would be 0 as an int, but this gives
            // 0.5625.
            ratio = width * 1f / height;
        }

        public float getRatio() {
            return ratio;
        }
    }
}
