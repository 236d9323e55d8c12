/*
 * Declares its own beauty, filter and shape fields and overrides their accessors. Values set
 * through this class live in these fields, and the parent's private fields of the same names stay
 * untouched; makeupArgs is still stored in the parent.
 */
package com.veltatix.capturemodule.makeup;

import java.util.List;

public class ComposeEffectContent extends MakeupEffectContent{
    private List<BeautyFxArgs> beauty;
    private List<FilterArgs> filter;
    private List<BeautyFxArgs> shape;

    @Override
    public List<BeautyFxArgs> getBeauty() {
        return beauty;
    }

    @Override
    public List<FilterArgs> getFilter() {
        return filter;
    }

    @Override
    public List<BeautyFxArgs> getShape() {
        return shape;
    }

    @Override
    public void setBeauty(List<BeautyFxArgs> beauty) {
        this.beauty = beauty;
    }

    @Override
    public void setFilter(List<FilterArgs> filter) {
        this.filter = filter;
    }

    @Override
    public void setShape(List<BeautyFxArgs> shape) {
        this.shape = shape;
    }
}
