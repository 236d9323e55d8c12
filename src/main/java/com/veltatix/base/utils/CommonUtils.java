package com.veltatix.base.utils;

import java.util.Collection;

/**
 * Small checks shared by the screens.
 */
public class CommonUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
