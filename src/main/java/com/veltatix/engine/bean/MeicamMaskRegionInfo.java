/*
 * Holds a video mask as an ordered list of regions and converts it three ways: to and from the
 * SDK's NvsMaskRegionInfo used on the timeline, and to and from the L-prefixed local records used
 * for saved data. Each region carries an integer type, polygon points, an ellipse, a 2D transform
 * and a mirror, and each of those parts has its own nested class with the same local-data
 * conversion. Reading from the SDK or from local data appends regions to the list already held
 * rather than replacing it, so callers start from an empty or freshly set list to avoid
 * duplicates. getMaskRegionInfo builds a new SDK object on every call, copying values into fresh
 * positions.
 */
package com.veltatix.engine.bean;

import com.meicam.sdk.NvsMaskRegionInfo;
import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsPosition2D;
import com.meicam.sdk.NvsVideoFx;
import com.veltatix.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.engine.local.LMeicamMaskRegionInfo;
import com.veltatix.engine.local.LMeicamPosition2D;
import com.veltatix.engine.util.DeepCopyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 蒙版信息
 */
public class MeicamMaskRegionInfo implements Serializable, Cloneable, TimelineDataParserAdapter<LMeicamMaskRegionInfo> {
    /**
     * Region order is the order of adding. removeRegionInfoByIndex works on these positions, and
     * both getMaskRegionInfo and parseToLocalData emit regions in this same order.
     */
    private List<RegionInfo> regionInfoArray = new ArrayList<>();

    /**
     * 添加区域信息
     *
     * @param regionInfo 区域信息
     */
    public void addRegionInfo(RegionInfo regionInfo) {
        // Appends without a duplicate check, so the same RegionInfo instance can be added twice
        // and both entries will be exported.
        regionInfoArray.add(regionInfo);
    }

    /**
     * 获取本地蒙版数据
     *
     * @return 本地蒙版数据
     */
    public List<RegionInfo> getLocalRegionInfoArray() {
        // Returns the live list, not a copy, so callers that add or remove through it change this
        // mask directly.
        return regionInfoArray;
    }

    @Override
    public com.veltatix.engine.bean.MeicamMaskRegionInfo clone() {
        // Delegates to DeepCopyUtil instead of calling super.clone, so the shallow field copy that
        // Object.clone would make is not used.
        return (MeicamMaskRegionInfo) DeepCopyUtil.deepClone(this);
    }

    @Override
    public LMeicamMaskRegionInfo parseToLocalData() {
        LMeicamMaskRegionInfo lMeicamMaskRegionInfo = new LMeicamMaskRegionInfo();
        // Each region converts itself and is appended in list order. An empty region list yields a
        // local object with no regions added.
        for (RegionInfo regionInfo : regionInfoArray) {
            lMeicamMaskRegionInfo.getMeicamRegionInfoArray().add(regionInfo.parseToLocalData());
        }
        return lMeicamMaskRegionInfo;
    }

    @Override
    public void recoverFromLocalData(LMeicamMaskRegionInfo lMeicamMaskRegionInfo) {
        List<LMeicamMaskRegionInfo.LRegionInfo> regionInfoList = lMeicamMaskRegionInfo.getMeicamRegionInfoArray();
        // A null list in the local data is skipped and this mask stays unchanged. Regions are
        // appended to whatever is already held, so recovering the same data twice into one object
        // doubles the regions.
        if (regionInfoList != null) {
            for (LMeicamMaskRegionInfo.LRegionInfo lRegionInfo : regionInfoList) {
            // The type goes through the constructor because RegionInfo has no type setter. The
            // constructor also creates the default ellipse, transform and mirror that
            // recoverFromLocalData then fills.
            RegionInfo regionInfo = new RegionInfo(lRegionInfo.getType());
            regionInfo.recoverFromLocalData(lRegionInfo);
            regionInfoArray.add(regionInfo);
            }
        }
    }

    @Override
    public void recoverFromTimelineData(NvsObject nvsObject) {
        // Only video effects are read; any other NvsObject is ignored. The "Region Info" value is
        // cast to NvsMaskRegionInfo, and a null value reaches setRegionInfo, which then adds
        // nothing.
        if (nvsObject instanceof NvsVideoFx) {
            setRegionInfo((NvsMaskRegionInfo) ((NvsVideoFx) nvsObject).getArbDataVal("Region Info"));
        }
    }

    /**
     * 获取蒙版信息
     *
     * @return 获取蒙版信息
     */
    public NvsMaskRegionInfo getMaskRegionInfo() {
        // A new SDK object is built on each call, so edits to the returned value do not flow back
        // into this mask. A null or empty region list gives an SDK mask with no regions.
        NvsMaskRegionInfo nvsMaskRegionInfo = new NvsMaskRegionInfo();
        if (regionInfoArray != null && regionInfoArray.size() > 0) {
            setRegionInfoList(nvsMaskRegionInfo);
        }
        return nvsMaskRegionInfo;
    }

    private void setRegionInfoList(NvsMaskRegionInfo nvsMaskRegionInfo) {
        for (RegionInfo regionInfo : regionInfoArray) {
            // The SDK region is created with the same integer type as the local one; the type is
            // never mapped or checked here.
            NvsMaskRegionInfo.RegionInfo info = new NvsMaskRegionInfo.RegionInfo(regionInfo.getType());

            List<NvsPosition2D> points = info.getPoints();
            // The SDK region's point list is cleared before copying, so the result holds exactly
            // this region's points in their stored order.
            if (points.size() != 0) {
                points.clear();
            }
            List<MeicamPosition2D> meicamPosition2DList = regionInfo.getPoints();
            for (MeicamPosition2D meicamPosition2D : meicamPosition2DList) {
                // Each point is copied into a new NvsPosition2D, so the SDK object never shares
                // position objects with this mask.
                points.add(new NvsPosition2D(meicamPosition2D.x, meicamPosition2D.y));
            }

            // The ellipse, the transform and their center, anchor, scale and translation are
            // dereferenced without checks and must be non-null. Regions made by the RegionInfo
            // constructor meet this until a setter replaces a part with null.
            NvsMaskRegionInfo.Ellipse2D ellipse2D = info.getEllipse2D();
            Ellipse2D meicamEllipse2D = regionInfo.getEllipse2D();
            ellipse2D.setA(meicamEllipse2D.getA());
            ellipse2D.setB(meicamEllipse2D.getB());
            ellipse2D.setTheta(meicamEllipse2D.getTheta());
            ellipse2D.setCenter(new NvsPosition2D(meicamEllipse2D.getCenter().x, meicamEllipse2D.getCenter().y));

            NvsMaskRegionInfo.Transform2D transform2D = info.getTransform2D();
            Transform2D meicamTransform2D = regionInfo.getTransform2D();
            transform2D.setAnchor(new NvsPosition2D(meicamTransform2D.getAnchor().x, meicamTransform2D.getAnchor().y));
            transform2D.setRotation(meicamTransform2D.getRotation());
            transform2D.setScale(new NvsPosition2D(meicamTransform2D.getScale().x, meicamTransform2D.getScale().y));
            transform2D.setTranslation(new NvsPosition2D(meicamTransform2D.getTranslation().x, meicamTransform2D.getTranslation().y));

            NvsMaskRegionInfo.Mirror mirror = info.getMirror();
            Mirror meicamMirror = regionInfo.getMirror();
            // Unlike ellipse and transform, the mirror is copied only when both sides exist, and
            // its center only when set; otherwise the SDK region keeps whatever mirror values it
            // was created with.
            if (mirror != null && meicamMirror != null) {
                mirror.setTheta(meicamMirror.getTheta());
                mirror.setDistance(meicamMirror.getDistance());
                MeicamPosition2D center = meicamMirror.getCenter();
                if (center != null) {
                    mirror.setCenter(new NvsPosition2D(center.x, center.y));
                }
            }
            // Regions are added to the SDK mask in the same order as regionInfoArray.
            nvsMaskRegionInfo.addRegionInfo(info);
        }
    }

    /**
     * 删除蒙版区域
     *
     * @param index
     */
    public void removeRegionInfoByIndex(int index) {
        // Indexes outside 0 to size-1 are ignored without an error; for a list of 2 regions, index
        // 2 or -1 removes nothing.
        if (index >= 0 && index < regionInfoArray.size()) {
            regionInfoArray.remove(index);
        }
    }

    /**
     * 设置区域信息
     *
     * @param nvsMaskRegionInfo 工程的区域信息
     */
    public void setRegionInfo(NvsMaskRegionInfo nvsMaskRegionInfo) {
        // Copies the SDK mask field by field, the reverse of setRegionInfoList. A null mask or
        // null region list adds nothing, and each SDK region is appended after the regions already
        // held.
        if (nvsMaskRegionInfo != null) {
            List<NvsMaskRegionInfo.RegionInfo> regionInfoList = nvsMaskRegionInfo.getRegionInfoArray();
            if (regionInfoList != null) {
                for (NvsMaskRegionInfo.RegionInfo info : regionInfoList) {
                    RegionInfo regionInfo = new RegionInfo(info.getType());

                    List<MeicamPosition2D> points = regionInfo.getPoints();
                    // A fresh RegionInfo starts with an empty point list, so this clear removes
                    // nothing for regions built by the constructor above.
                    if (points.size() != 0) {
                        points.clear();
                    }
                    List<NvsPosition2D> nvsPosition2DList = info.getPoints();
                    for (NvsPosition2D nvsPosition2D : nvsPosition2DList) {
                        points.add(new MeicamPosition2D(nvsPosition2D.x, nvsPosition2D.y));
                    }

                    // The SDK ellipse and transform, with their center, anchor, scale and
                    // translation, are read without null checks; only the mirror and its center
                    // are checked.
                    NvsMaskRegionInfo.Ellipse2D ellipse2D = info.getEllipse2D();
                    Ellipse2D meicamEllipse2D = regionInfo.getEllipse2D();
                    meicamEllipse2D.setA(ellipse2D.getA());
                    meicamEllipse2D.setB(ellipse2D.getB());
                    meicamEllipse2D.setTheta(ellipse2D.getTheta());
                    meicamEllipse2D.setCenter(new MeicamPosition2D(ellipse2D.getCenter().x, ellipse2D.getCenter().y));

                    NvsMaskRegionInfo.Transform2D transform2D = info.getTransform2D();
                    Transform2D meicamTransform2D = regionInfo.getTransform2D();
                    meicamTransform2D.setAnchor(new MeicamPosition2D(transform2D.getAnchor().x, transform2D.getAnchor().y));
                    meicamTransform2D.setRotation(transform2D.getRotation());
                    meicamTransform2D.setScale(new MeicamPosition2D(transform2D.getScale().x, transform2D.getScale().y));
                    meicamTransform2D.setTranslation(new MeicamPosition2D(transform2D.getTranslation().x, transform2D.getTranslation().y));

                    NvsMaskRegionInfo.Mirror mirror = info.getMirror();
                    Mirror meicamMirror = regionInfo.getMirror();
                    if (mirror != null && meicamMirror != null) {
                        meicamMirror.setTheta(mirror.getTheta());
                        meicamMirror.setDistance(mirror.getDistance());
                        NvsPosition2D center = mirror.getCenter();
                        if (center != null) {
                            meicamMirror.setCenter(new MeicamPosition2D(center.x, center.y));
                        }
                    }
                    // Goes through addRegionInfo, so the new region lands at the end of the
                    // current list.
                    addRegionInfo(regionInfo);
                }
            }
        }
    }

    /**
     * 设置蒙版信息
     *
     * @param regionInfoArray
     */
    public void setRegionInfoArray(List<RegionInfo> regionInfoArray) {
        // Stored as given, not copied, so the caller and this object share one list.
        // getMaskRegionInfo accepts null here, while addRegionInfo, parseToLocalData and the
        // recover methods use the list without a null check.
        this.regionInfoArray = regionInfoArray;
    }

    /**
     * One mask region: an integer type fixed at construction plus polygon points, an ellipse, a
     * transform and a mirror. All parts are stored and converted for every type; nothing here
     * checks which of them apply to a given type.
     */
    public static class RegionInfo implements Serializable, Cloneable, TimelineDataParserAdapter<LMeicamMaskRegionInfo.LRegionInfo> {
        //椭圆
        private Ellipse2D ellipse2d;
        //镜像
        private Mirror mirror;
        //多边形
        private List<MeicamPosition2D> points = new ArrayList<>();
        //变换(平移 缩放 旋转)
        private Transform2D transform2d;
        //类型
        private int type;

        /**
         * 获取椭圆
         *
         * @return 椭圆
         */
        public Ellipse2D getEllipse2D() {
            return ellipse2d;
        }

        /**
         * 获取镜像
         *
         * @return 镜像
         */
        public Mirror getMirror() {
            return mirror;
        }

        /**
         * 获取多边形坐标信息
         *
         * @return 多边形坐标信息
         */
        public List<MeicamPosition2D> getPoints() {
            return points;
        }

        /**
         * 获取变换
         *
         * @return 变换
         */
        public Transform2D getTransform2D() {
            return transform2d;
        }

        /**
         * 获取区域类型
         *
         * @return
         */
        public int getType() {
            return type;
        }

        /**
         * 构造函数
         *
         * @param type 区域类型
         */
        public RegionInfo(int type) {
            // Every part starts with a default (an ellipse of zero size at the origin, an identity
            // transform, a mirror centered at the origin), so the getters return non-null values
            // until a setter replaces them.
            ellipse2d = new Ellipse2D();
            transform2d = new Transform2D();
            mirror = new Mirror();
            this.type = type;
        }

        /**
         * 设置椭圆
         *
         * @param ellipse2D
         */
        public void setEllipse2D(Ellipse2D ellipse2D) {
            this.ellipse2d = ellipse2D;
        }

        /**
         * 设置镜像
         *
         * @param mirror
         */
        public void setMirror(Mirror mirror) {
            this.mirror = mirror;
        }

        /**
         * 设置多边形坐标信息
         *
         * @param points
         */
        public void setPoints(List<MeicamPosition2D> points) {
            this.points = points;
        }

        /**
         * 设置变换
         *
         * @param transform2D
         */
        public void setTransform2D(Transform2D transform2D) {
            this.transform2d = transform2D;
        }

        @Override
        public com.veltatix.engine.bean.MeicamMaskRegionInfo.RegionInfo clone() {
            return (RegionInfo) DeepCopyUtil.deepClone(this);
        }

        @Override
        public LMeicamMaskRegionInfo.LRegionInfo parseToLocalData() {
            // Each part converts itself, so a part set to null through its setter would make this
            // throw. Points are converted one by one, keeping their order.
            LMeicamMaskRegionInfo.LRegionInfo regionInfo = new LMeicamMaskRegionInfo.LRegionInfo(type);
            regionInfo.setEllipse2D(getEllipse2D().parseToLocalData());
            regionInfo.setTransform2D(getTransform2D().parseToLocalData());
            regionInfo.setMirror(getMirror().parseToLocalData());
            for (MeicamPosition2D meicamPosition2D : points) {
                regionInfo.getPoints().add(meicamPosition2D.parseToLocalData());
            }
            return regionInfo;
        }

        @Override
        public void recoverFromLocalData(LMeicamMaskRegionInfo.LRegionInfo localMeicamRegionInfo) {
            // Null parts in the local data are skipped and the constructor defaults stay; for
            // example a saved region without a mirror keeps a mirror with center (0, 0), theta 0
            // and distance 0.
            if (localMeicamRegionInfo.getTransform2D() != null) {
                transform2d.recoverFromLocalData(localMeicamRegionInfo.getTransform2D());
            }
             if (localMeicamRegionInfo.getEllipse2D() != null) {
                 ellipse2d.recoverFromLocalData(localMeicamRegionInfo.getEllipse2D());
             }
             if (localMeicamRegionInfo.getMirror() != null) {
                 mirror.recoverFromLocalData(localMeicamRegionInfo.getMirror());

             }
             // Points are appended to the current list rather than replacing it, each copied into
             // a new MeicamPosition2D from its x and y.
             List<LMeicamPosition2D> points = localMeicamRegionInfo.getPoints();
             if (points != null) {
                 for (LMeicamPosition2D point : points) {
                     this.points.add(new MeicamPosition2D(point.x, point.y));
                 }
             }
        }


        /**
         * Left empty because the outer class's setRegionInfo builds regions field by field from
         * the SDK mask.
         */
        @Override
        public void recoverFromTimelineData(NvsObject data) {
            //无需实现
        }
    }

    /**
     * 椭圆
     */
    public static class Ellipse2D implements Serializable, Cloneable, TimelineDataParserAdapter<LMeicamMaskRegionInfo.LEllipse2D> {
        //A:第一半轴
        private float a;
        //B：第二半轴
        private float b;
        //旋转角度
        private float theta;
        //中心坐标
        private MeicamPosition2D center;

        /**
         * 获取第一半轴
         *
         * @return 第一半轴
         */
        public float getA() {
            return a;
        }

        /**
         * 获取第二半轴
         *
         * @return 第二半轴
         */
        public float getB() {
            return b;
        }

        /**
         * 获取中心坐标
         *
         * @return 中心坐标
         */
        public MeicamPosition2D getCenter() {
            return center;
        }

        /**
         * 获取旋转角度
         *
         * @return 旋转角度
         */
        public float getTheta() {
            return theta;
        }

        /**
         * 设置第一半轴
         *
         * @param a
         */
        public void setA(float a) {
            this.a = a;
        }

        /**
         * 设置第二半轴
         *
         * @param b
         */
        public void setB(float b) {
            this.b = b;
        }

        /**
         * 设置中心坐标
         *
         * @param center
         */
        public void setCenter(MeicamPosition2D center) {
            this.center = center;
        }

        /**
         * 设置旋转角度
         *
         * @param theta
         */
        public void setTheta(float theta) {
            this.theta = theta;
        }

        /**
         * Defaults give a degenerate ellipse: both semi-axes and the rotation are 0, centered at
         * (0, 0).
         */
        public Ellipse2D() {
            center = new MeicamPosition2D(0, 0);
            theta = 0;
            b = 0;
            a = 0;
        }

        /**
         * 设置椭圆参数
         *
         * @param center
         * @param a
         * @param b
         * @param theta
         */
        public Ellipse2D(MeicamPosition2D center, float a, float b, float theta) {
            // Stores the given center object itself, so later changes to that MeicamPosition2D
            // also move this ellipse.
            this.center = center;
            this.a = a;
            this.b = b;
            this.theta = theta;
        }

        @Override
        public com.veltatix.engine.bean.MeicamMaskRegionInfo.Ellipse2D clone() {
            return (Ellipse2D) DeepCopyUtil.deepClone(this);
        }

        @Override
        public LMeicamMaskRegionInfo.LEllipse2D parseToLocalData() {
            LMeicamMaskRegionInfo.LEllipse2D lellipse2D = new LMeicamMaskRegionInfo.LEllipse2D();
            lellipse2D.setA(getA());
            lellipse2D.setB(getB());
            // center must be non-null here; setCenter(null), or the four-argument constructor
            // given null, makes this conversion throw.
            lellipse2D.setCenter(getCenter().parseToLocalData());
            lellipse2D.setTheta(getTheta());
            return lellipse2D;
        }

        @Override
        public void recoverFromLocalData(LMeicamMaskRegionInfo.LEllipse2D localMeicamEllipse2D) {
            setA(localMeicamEllipse2D.getA());
            setB(localMeicamEllipse2D.getB());
            setTheta(localMeicamEllipse2D.getTheta());
            LMeicamPosition2D meicamPosition2D = localMeicamEllipse2D.getCenter();
            // The center is updated in place rather than replaced, so any other holder of this
            // same MeicamPosition2D sees the new coordinates. A missing saved center keeps the
            // current one, while a, b and theta are always overwritten.
            if (meicamPosition2D != null) {
                center.recoverFromLocalData(meicamPosition2D);
            }
        }


        @Override
        public void recoverFromTimelineData(NvsObject data) {
            //无需实现
        }
    }

    /**
     * 变换
     */
    public static class Transform2D implements Serializable, Cloneable, TimelineDataParserAdapter<LMeicamMaskRegionInfo.LTransform2D> {
        /**
         * Together with translation these describe the region's 2D transform; the no-argument
         * constructor sets them to an identity transform.
         */
        private MeicamPosition2D anchor;
        private MeicamPosition2D scale;
        private float rotation;
        // 平移
        private MeicamPosition2D translation;

        /**
         * 获取锚点
         *
         * @return 锚点
         */
        public MeicamPosition2D getAnchor() {
            return anchor;
        }

        /**
         * 获取旋转
         *
         * @return 旋转
         */
        public float getRotation() {
            return rotation;
        }

        /**
         * 获取缩放
         *
         * @return 缩放
         */
        public MeicamPosition2D getScale() {
            return scale;
        }

        /**
         * 获取平移
         *
         * @return 平移
         */
        public MeicamPosition2D getTranslation() {
            return translation;
        }

        /**
         * 设置锚点
         *
         * @param anchor
         */
        public void setAnchor(MeicamPosition2D anchor) {
            this.anchor = anchor;
        }

        /**
         * 设置旋转
         *
         * @param rotation 旋转
         */
        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        /**
         * 设置缩放
         *
         * @param scale 缩放
         */
        public void setScale(MeicamPosition2D scale) {
            this.scale = scale;
        }

        /**
         * 设置平移
         *
         * @param translation 平移
         */
        public void setTranslation(MeicamPosition2D translation) {
            this.translation = translation;
        }

        public Transform2D() {
            anchor = new MeicamPosition2D(0, 0);
            // Scale defaults to (1, 1), not (0, 0), so an untouched transform leaves the region at
            // its original size, where a zero scale would collapse it.
            scale = new MeicamPosition2D(1, 1);
            rotation = 0;
            translation = new MeicamPosition2D(0, 0);
        }

        /**
         * 变换参数
         *
         * @param anchor
         * @param scale
         * @param rotation
         * @param translation
         */
        public Transform2D(MeicamPosition2D anchor, MeicamPosition2D scale, float rotation, MeicamPosition2D translation) {
            // Stores the position objects themselves, so later changes to them show in this
            // transform.
            this.anchor = anchor;
            this.scale = scale;
            this.rotation = rotation;
            this.translation = translation;
        }

        @Override
        public com.veltatix.engine.bean.MeicamMaskRegionInfo.Transform2D clone() {
            return (Transform2D) DeepCopyUtil.deepClone(this);
        }

        @Override
        public LMeicamMaskRegionInfo.LTransform2D parseToLocalData() {
            LMeicamMaskRegionInfo.LTransform2D transform2d = new LMeicamMaskRegionInfo.LTransform2D();
            // Anchor, scale and translation must all be non-null, since each converts itself here.
            transform2d.setAnchor(getAnchor().parseToLocalData());
            transform2d.setScale(getScale().parseToLocalData());
            transform2d.setTranslation(getTranslation().parseToLocalData());
            transform2d.setRotation(getRotation());
            return transform2d;
        }

        @Override
        public void recoverFromLocalData(LMeicamMaskRegionInfo.LTransform2D localMeicamTransform2D) {
            // Unlike Ellipse2D and Mirror, positions here are replaced with new objects rather
            // than updated in place, so earlier holders of the old objects are not affected.
            LMeicamPosition2D anchor = localMeicamTransform2D.getAnchor();
            if (anchor != null) {
                setAnchor(new MeicamPosition2D(anchor.x, anchor.y));
            }
            LMeicamPosition2D scale = localMeicamTransform2D.getScale();
            if (scale != null) {
                setScale(new MeicamPosition2D(scale.x, scale.y));
            }
            LMeicamPosition2D translation = localMeicamTransform2D.getTranslation();
            if (translation != null) {
                setTranslation(new MeicamPosition2D(translation.x, translation.y));
            }
            // A null saved anchor, scale or translation keeps the current value, but rotation is
            // always overwritten, so a saved rotation of 0 resets it to 0.
            setRotation(localMeicamTransform2D.getRotation());

        }

        @Override
        public void recoverFromTimelineData(NvsObject data) {
            //无需实现
        }
    }

    /**
     * 镜像
     */
    public static class Mirror implements Serializable, Cloneable, TimelineDataParserAdapter<LMeicamMaskRegionInfo.LMirror> {
        //角度
        private float theta;
        //距离
        private float distance;
        //中心
        private MeicamPosition2D center;

        /**
         * 获取中心
         *
         * @return 中心
         */
        public MeicamPosition2D getCenter() {
            return center;
        }

        /**
         * 获取距离
         *
         * @return 距离
         */
        public float getDistance() {
            return distance;
        }

        /**
         * 获取角度
         *
         * @return 角度
         */
        public float getTheta() {
            return theta;
        }

        /**
         * 设置中心
         *
         * @param center 中心
         */
        public void setCenter(MeicamPosition2D center) {
            this.center = center;
        }

        /**
         * 设置距离
         *
         * @param distance 距离
         */
        public void setDistance(float distance) {
            this.distance = distance;
        }

        /**
         * 设置角度
         *
         * @param theta 角度
         */
        public void setTheta(float theta) {
            this.theta = theta;
        }

        /**
         * Only the center is set; theta and distance start at the float default of 0.
         */
        public Mirror() {
            center = new MeicamPosition2D(0, 0);
        }

        @Override
        public com.veltatix.engine.bean.MeicamMaskRegionInfo.Mirror clone() {
            return (Mirror) DeepCopyUtil.deepClone(this);
        }

        @Override
        public LMeicamMaskRegionInfo.LMirror parseToLocalData() {
            LMeicamMaskRegionInfo.LMirror mirror = new LMeicamMaskRegionInfo.LMirror();
            mirror.setDistance(distance);
            mirror.setTheta(theta);
            // center must be non-null here; after setCenter(null) this conversion throws.
            mirror.setCenter(center.parseToLocalData());
            return mirror;
        }

        @Override
        public void recoverFromLocalData(LMeicamMaskRegionInfo.LMirror localMeicamMirror) {
            // Distance and theta are always copied. The center is updated in place only when both
            // the saved center and the current one exist; after setCenter(null) the saved center
            // is dropped and center stays null.
            setDistance(localMeicamMirror.getDistance());
            final LMeicamPosition2D meicamPosition2D = localMeicamMirror.getCenter();
            if (meicamPosition2D != null && center != null) {
                center.recoverFromLocalData(meicamPosition2D);

            }
             setTheta(localMeicamMirror.getTheta());

        }

        @Override
        public void recoverFromTimelineData(NvsObject data) {
            //无需实现
        }

    }

}
