/*
 * Beauty item that carries an effect payload of type T. Setting a nonzero backgroundColor makes
 * getBackgroundColor return that color instead of picking a random one.
 */
package com.veltatix.capturemodule.makeup;

public class MakeupEffect<T>  extends BaseBeautyData{
   private T effectContent;

    public T getEffectContent() {
        return effectContent;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    public void setEffectContent(T effectContent) {
        this.effectContent = effectContent;
    }
}
