/*
 * Plain data holder for a mesh warp: a grid size in rows and cols, a reference bounding rectangle,
 * and a list of control units. Each unit holds four corner handles, and each handle holds an end
 * point plus backward and forward control points. The nested classes only carry values through
 * getters and setters, with no checks between fields.
 */
package com.meicam.sdk;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class NvsMeshWarpInfo extends NvsArbitraryData
{
    /**
     * Each point starts at (0, 0), so a new handle never returns null. Setters store the caller's
     * object by reference, so later edits to it show up here.
     */
    public static class ControlHandle
    {
        private NvsPosition2D endPt = new NvsPosition2D(0f, 0f);
        private NvsPosition2D bwdCtlPt = new NvsPosition2D(0f, 0f);
        private NvsPosition2D fwdCtlPt = new NvsPosition2D(0f, 0f);

        public NvsPosition2D getEndPt() {return endPt;}
        public NvsPosition2D getBwdCtlPt() {return bwdCtlPt;}
        public NvsPosition2D getFwdCtlPt() {return fwdCtlPt;}

        public void setEndPt(NvsPosition2D pt) {this.endPt = pt;}
        public void setBwdCtlPt(NvsPosition2D pt) {this.bwdCtlPt = pt;}
        public void setFwdCtlPt(NvsPosition2D pt) {this.fwdCtlPt = pt;}
    }

    /**
     * The four handles start as distinct default instances, one per corner, so editing one
     * corner's points never changes another's.
     */
    public static class ControlUnit
    {
        private ControlHandle topLeftHdl = new ControlHandle();
        private ControlHandle bottomLeftHdl = new ControlHandle();
        private ControlHandle bottomRightHdl = new ControlHandle();
        private ControlHandle topRightHdl = new ControlHandle();

        public ControlHandle getTopLeftHdl() {return topLeftHdl;}
        public ControlHandle getBottomLeftHdl() {return bottomLeftHdl;}
        public ControlHandle getBottomRightHdl() {return bottomRightHdl;}
        public ControlHandle getTopRightHdl() {return topRightHdl;}

        public void setTopLeftHdl(ControlHandle hdl) {this.topLeftHdl = hdl;}
        public void setBottomLeftHdl(ControlHandle hdl) {this.bottomLeftHdl = hdl;}
        public void setBottomRightHdl(ControlHandle hdl) {this.bottomRightHdl = hdl;}
        public void setTopRightHdl(ControlHandle hdl) {this.topRightHdl = hdl;}
    }

    private int rows;
    private int cols;
    private RectF refBounding;
    /**
     * Starts as an empty list rather than null; setControlUnits replaces it with the caller's list
     * by reference.
     */
    private List<ControlUnit> controlUnits = new ArrayList<>();

    public int getRows() {return rows;}
    public int getCols() {return cols;}
    public RectF getRefBounding() {return refBounding;}
    public List<ControlUnit> getControlUnits() {return controlUnits;}

    public void setRows(int rows) {this.rows = rows;}
    public void setCols(int cols) {this.cols = cols;}
    public void setRefBounding(RectF refBounding) {this.refBounding = refBounding;}
    public void setControlUnits(List<ControlUnit> controlUnits) {this.controlUnits = controlUnits;}

    /**
     * Reads each side of refBounding directly, so setRefBounding must have been called with a
     * non-null rectangle first. Units print through ControlUnit's inherited Object toString.
     */
    @Override
    public String toString()
    {
        return "NvsMeshWarpInfo{" +
                "rows=" + rows +
                ", cols=" + cols +
                ", refBounding.left=" + refBounding.left +
                ", refBounding.right=" + refBounding.right +
                ", refBounding.bottom=" + refBounding.bottom +
                ", refBounding.top=" + refBounding.top +
                ", controlUnits=" + controlUnits +
                '}';
    }
}
