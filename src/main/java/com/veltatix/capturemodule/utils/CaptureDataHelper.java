/*
 * Reads one JSON array from the app's assets and turns it into BeautyShapeDataItem objects with
 * Gson, matching keys to field names.
 */
package com.veltatix.capturemodule.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltatix.base.utils.LogUtils;
import com.veltatix.capturemodule.bean.BeautyShapeDataItem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The capture screen's beauty, shape and makeup items, from the app's assets
 * (capture/beauty_shape.json).
 */
public class CaptureDataHelper {
    private static final String BEAUTY_SHAPE_FILE = "capture/beauty_shape.json";

    /**
     * @return the items in file order; empty when the file can't be read
     */
    public List<BeautyShapeDataItem> getBeautyDataListByType(Context context) {
        // try-with-resources closes the reader on every path. A missing or unreadable file ends in
        // the catch block and returns an empty list.
        try (Reader reader = new InputStreamReader(context.getAssets().open(BEAUTY_SHAPE_FILE), StandardCharsets.UTF_8)) {
            List<BeautyShapeDataItem> items = new Gson().fromJson(reader, new TypeToken<List<BeautyShapeDataItem>>() {
            }.getType());
            // Gson returns null for an empty file, so a returned value is always a list, possibly
            // empty.
            return items == null ? new ArrayList<>() : items;
        } catch (IOException e) {
            LogUtils.e("getBeautyDataListByType: ", e.getMessage());
            return new ArrayList<>();
        }
    }
}
