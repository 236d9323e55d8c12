package com.veltatix.player.view.bean;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture-in-picture box on screen: its four corners in path order (view pixels).
 */
public class PipTransformInfo {
    private List<PointF> mCornerPointList = new ArrayList<>();

    public List<PointF> getCornerPointList() {
        return mCornerPointList;
    }

    public void setCornerPointList(List<PointF> cornerPointList) {
        mCornerPointList = cornerPointList;
    }

    /**
     * The mean of the corners, the box centre; (0, 0) without corners.
     */
    public PointF getCenterPointF() {
        PointF center = new PointF();
        if (mCornerPointList == null || mCornerPointList.isEmpty()) {
            return center;
        }
        for (PointF point : mCornerPointList) {
            center.offset(point.x, point.y);
        }
        center.set(center.x / mCornerPointList.size(), center.y / mCornerPointList.size());
        return center;
    }
}
