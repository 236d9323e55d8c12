/*
 * A plain mutable holder: CustomCompileParamView shows name and flips isSelected in place on the
 * caller's objects.
 */
package com.veltatix.base.view.bean;

/**
 * One choice of a compile parameter (a resolution, a frame rate) and whether it is chosen.
 */
public class CompileParamItem {
    public String name;
    public boolean isSelected;
}
