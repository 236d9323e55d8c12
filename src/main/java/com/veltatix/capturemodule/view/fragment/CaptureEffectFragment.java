/*
 * Shows a grid of capture effect assets, highlights a preselected one and reports taps to a
 * listener supplied by the caller. create packs the asset query into the fragment arguments and
 * attaches the listener directly to the instance. After the inherited setup, initData reads the
 * selected uuid back and marks it selected, and each tap goes through onAdapterItemClick to the
 * listener. EffectAdapter binds each AssetInfo row, picking Fresco or ImageLoader by whether the
 * cover path is an http URL. While a download is in progress, it shows a downloading image in
 * place of the cover.
 */
package com.veltatix.capturemodule.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veltatix.base.utils.CommonUtils;
import com.veltatix.base.utils.ImageLoader;
import com.veltatix.base.utils.SizeUtils;
import com.veltatix.business.assets.AssetUtils;
import com.veltatix.business.assets.fragment.FlowFragment;
import com.veltatix.business.assets.fragment.adapter.CommonAdapter;
import com.veltatix.business.assets.presenter.FlowPresenter;
import com.veltatix.capturemodule.R;
import com.veltatix.engine.asset.bean.AssetInfo;
import com.veltatix.engine.asset.bean.RequestParam;
import com.veltatix.engine.interf.IBaseInfo;
import com.veltatix.third.adpater.BaseViewHolder;

public class CaptureEffectFragment extends FlowFragment<FlowPresenter> {

    /**
     * Argument key for the uuid of the effect that is marked selected when the list first loads.
     */
    private static final String SELECT_UUID = "select_uuid";
    /**
     * Held only as a field on the instance built by create, not in the arguments bundle; while it
     * is null, taps are ignored.
     */
    private OnStateChangedListener mOnItemClickedListener;

    public CaptureEffectFragment() {

        // Sets a left spacing of 10 dp and a top spacing of 20 dp, converted to pixels for the
        // inherited decoration fields.
        leftItemDecoration = SizeUtils.dp2px(10);
        topItemDecoration = SizeUtils.dp2px(20);
    }


    public static CaptureEffectFragment create(RequestParam param, String uuid, OnStateChangedListener listener) {
        CaptureEffectFragment fragment = new CaptureEffectFragment();
        fragment.mOnItemClickedListener = listener;
        Bundle bundle = new Bundle();
        // With a null param the bundle stays empty, so the uuid is dropped too and initData passes
        // null to setSelected.
        if (param != null) {
            bundle.putInt("asset.type", param.type);
            // The type is written under two keys, asset.type and asset.type.new, with the same
            // value.
            bundle.putInt("asset.type.new", param.type);
            bundle.putInt("asset.category", param.categoryId);
            bundle.putInt("asset.kind", param.kind);
            bundle.putString(SELECT_UUID, uuid);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CommonAdapter getAdapter() {
        // Builds a fresh adapter bound to the current context on each call.
        return new EffectAdapter(getContext());
    }

    @Override
    public int getItemLayoutResId() {
        // Returns no layout id here; EffectAdapter supplies the row layout through its constructor
        // instead.
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String selectUuid = bundle.getString(SELECT_UUID);
            setSelected(selectUuid);
        }
    }

    @Override
    public void onAdapterItemClick(int position) {
        if (mOnItemClickedListener != null) {
            // The position is turned into the item through the adapter, so the listener receives
            // the IBaseInfo rather than the index.
            mOnItemClickedListener.onItemClicked(mAdapter.getItem(position));
        }
    }

    public interface OnStateChangedListener {
        /**
         * 列表项被点击时
         *
         * @param item      被点击的
         */
        void onItemClicked(IBaseInfo item);

        void onDismiss();
    }

    public static class EffectAdapter extends CommonAdapter {

        /**
         * One Fresco controller builder is reused for every bound row; convert sets its uri and
         * old controller again before each build.
         */
        private final PipelineDraweeControllerBuilder mPipelineBuilder;
        /**
         * Center-crop, non-animated options, used for covers that are not http URLs.
         */
        private final ImageLoader.Options mOptions;

        @Override
        public void loadImage(ImageView imageView, String url) {
            // Only http or https URLs shown in a SimpleDraweeView go through Fresco; local paths,
            // a null url and other views fall back to ImageLoader.
            if (imageView instanceof SimpleDraweeView && url != null && !TextUtils.isEmpty(url) && url.startsWith("http")) {
                RoundingParams params = new RoundingParams();
                // Fresco reads this radius in pixels, so the corners are 6 px whatever the screen
                // density.
                params.setCornersRadius(6);
                // A focus point of (0.5, 0.5) keeps the center crop centred on the middle of the
                // image.
                PointF pointF = new PointF(0.5f, 0.5f);
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setActualImageFocusPoint(pointF)
                        .setRoundingParams(params)
                        .build();
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
                simpleDraweeView.setHierarchy(hierarchy);
                // Passing the old controller lets Fresco reuse it when the view is rebound, and
                // animated images start playing on their own.
                simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                        .setUri(url)
                        .setAutoPlayAnimations(true)
                        .setOldController(simpleDraweeView.getController())
                        .build());
            } else {
                ImageLoader.loadUrl(mContext, url, imageView);
            }
        }

        private EffectAdapter(Context context) {
            super(R.layout.capture_effect_item);
            // Set here because loadImage and convert use mContext for resources and for
            // ImageLoader.
            this.mContext = context;
            mPipelineBuilder = Fresco.newDraweeControllerBuilder();
            mOptions = new ImageLoader.Options().centerCrop().dontAnimate();
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, AssetInfo data) {
            SimpleDraweeView imageView = baseViewHolder.getView(R.id.iv_cover);
            TextView textView = baseViewHolder.getView(R.id.tv_asset_purchased);
            // The helper decides whether the purchased label shows; when it returns false, the
            // label is hidden, with a guard against a null view.
            if (AssetUtils.assetPurchasedVisible(textView, mAssetSubType, data.isAuthorized())) {
                textView.setVisibility(View.VISIBLE);
            } else if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            String cover = data.getCoverPath();
            // Uses the same http test as loadImage, but sets only the controller, so the view
            // keeps whatever hierarchy it already has.
            if (!TextUtils.isEmpty(cover) && cover.startsWith("http")) {
                imageView.setController(mPipelineBuilder.setUri(cover)
                        .setOldController(imageView.getController())
                        .setAutoPlayAnimations(true)
                        .build());
            } else {
                ImageLoader.loadUrl(mContext, cover, imageView, mOptions);
            }
            // Comparing the holder's adapter position with mSelectedPosition highlights one row;
            // other rows clear their background with resource 0, so a recycled view does not carry
            // a stale highlight.
            if (baseViewHolder.getAdapterPosition() == mSelectedPosition) {
                Drawable drawable = CommonUtils.getRadiusDrawable(3,
                        mContext.getResources().getColor(R.color.color_fffc2b55), 6, Color.WHITE);
                imageView.setBackground(drawable);
            } else {
                imageView.setBackgroundResource(0);
            }
            baseViewHolder.setText(R.id.tv_name, data.getName());
            ImageView downloadIcon = baseViewHolder.getView(R.id.iv_downloading);
            // A downloaded asset that needs no update always shows its cover; otherwise the
            // downloading image is loaded first, and visibility depends on progress.
            if (data.isHadDownloaded() && !data.needUpdate()) {
                downloadIcon.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadUrl(mContext, R.mipmap.downloading, downloadIcon);
                int download = data.getDownloadProgress();
                // The indicator replaces the cover only while progress is in [0, 100): 40 shows
                // the indicator, while 100 or a negative value shows the cover.
                if (download >= 0 && download < 100) {
                    downloadIcon.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                } else {
                    downloadIcon.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
