/*
 * Holds the fixed type and category values for each asset kind the app lists.
 */
package com.veltatix.engine.asset.bean;

/**
 * The asset kinds the app lists: type, category and kind of each (-1 = all).
 */
public class AssetsConstants {

    /**
     * Each constant carries its own type, category and kind numbers.
     */
    public enum AssetsTypeData {
        FILTER(2, -1, -1),
        CAPTION(3, -1, -1),
        STICKER(4, -1, -1),
        TRANSITION(5, -1, -1),
        PROP(6, -1, -1),
        /**
         * Of these kinds, only CAPTION_COMP and TEMPLATE narrow the category; all leave kind as
         * -1.
         */
        CAPTION_COMP(16, 1, -1),
        TEMPLATE(19, 20, -1);

        public final int type;
        public final int category;
        public final int kind;

        AssetsTypeData(int type, int category, int kind) {
            this.type = type;
            this.category = category;
            this.kind = kind;
        }
    }
}
