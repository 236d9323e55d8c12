/*
 * A read-only pair: both texts have getters and no setters, and each stays null unless something
 * outside sets it.
 */
package com.veltatix.capturemodule.makeup;

/**
 * A name in two languages: the original (English) text and the target (Chinese) text.
 */
public class Translation {
    private String originalText;
    private String targetText;

    public String getOriginalText() {
        return originalText;
    }

    public String getTargetText() {
        return targetText;
    }
}
