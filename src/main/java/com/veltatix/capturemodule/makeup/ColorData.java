package com.veltatix.capturemodule.makeup;

/**
 * The colour picked for a makeup part; a new one has none.
 */
public class ColorData {
}
