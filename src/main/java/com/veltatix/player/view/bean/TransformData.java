package com.veltatix.player.view.bean;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a crop rectangle sits over a picture: the picture's translation, scale and rotation
 * under it, the rectangle's region (normalised, centred on 0, top positive) and its size.
 */
public class TransformData implements Parcelable {
    private float transX;
    private float transY;
    private float scale = 1f;
    private float rotation;
    private RectF region = new RectF(-1, 1, 1, -1);
    private float[] rectSize = new float[]{1f, 1f};

    public TransformData() {
    }

    protected TransformData(Parcel in) {
        transX = in.readFloat();
        transY = in.readFloat();
        scale = in.readFloat();
        rotation = in.readFloat();
        region = in.readParcelable(RectF.class.getClassLoader());
        rectSize = in.createFloatArray();
    }

    public static final Creator<TransformData> CREATOR = new Creator<TransformData>() {
        @Override
        public TransformData createFromParcel(Parcel in) {
            return new TransformData(in);
        }

        @Override
        public TransformData[] newArray(int size) {
            return new TransformData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(transX);
        dest.writeFloat(transY);
        dest.writeFloat(scale);
        dest.writeFloat(rotation);
        dest.writeParcelable(region, flags);
        dest.writeFloatArray(rectSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getTransX() {
        return transX;
    }

    public void setTransX(float transX) {
        this.transX = transX;
    }

    public float getTransY() {
        return transY;
    }

    public void setTransY(float transY) {
        this.transY = transY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setRegion(RectF region) {
        this.region = region;
    }

    public float[] getRectSize() {
        return rectSize;
    }

    public void setRectSize(float[] rectSize) {
        this.rectSize = rectSize;
    }
}
