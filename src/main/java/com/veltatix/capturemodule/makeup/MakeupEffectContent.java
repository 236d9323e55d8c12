/*
 * Serializable bundle of effect settings. Beauty and shape parameters are held as BeautyFxArgs
 * lists, filters as FilterArgs, plus a list of makeup arguments. Each list stays null until its
 * setter is called.
 */
package com.veltatix.capturemodule.makeup;

import java.io.Serializable;
import java.util.List;

public class MakeupEffectContent implements Serializable {
    private List<BeautyFxArgs> beauty;
    private List<FilterArgs> filter;
    private List<BeautyFxArgs> shape;
    /**
     * ComposeEffectContent does not override this field, so its instances still keep their makeup
     * arguments here.
     */
    private List<MakeupArgs> makeupArgs;

    public List<BeautyFxArgs> getBeauty() {
        return beauty;
    }

    public List<FilterArgs> getFilter() {
        return filter;
    }

    public List<MakeupArgs> getMakeupArgs() {
        return makeupArgs;
    }

    public List<BeautyFxArgs> getShape() {
        return shape;
    }

    public void setBeauty(List<BeautyFxArgs> beauty) {
        this.beauty = beauty;
    }

    public void setFilter(List<FilterArgs> filter) {
        this.filter = filter;
    }

    public void setMakeupArgs(List<MakeupArgs> makeupArgs) {
        this.makeupArgs = makeupArgs;
    }

    public void setShape(List<BeautyFxArgs> shape) {
        this.shape = shape;
    }
}
