/*
 * Lets the user view and change export and HDR settings, shows the app and SDK versions, and opens
 * the feedback and agreement pages. initData parses the saved JSON into mSettingParameter.
 * initView binds the views, hides the HDR controls when the engine lacks support, and checks the
 * controls that match the stored values. onClick edits mSettingParameter as the user taps. Nothing
 * is written back until onBackPressed, which saves the object as JSON and copies the HDR values
 * into static fields of NvsConstants.
 */
package com.veltatix.myvideoapp.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.base.manager.AppManager;
import com.veltatix.base.model.BaseActivity;
import com.veltatix.base.utils.BarUtils;
import com.veltatix.base.utils.GsonUtils;
import com.veltatix.base.utils.PermissionUtils;
import com.veltatix.base.utils.ToastUtils;
import com.veltatix.base.utils.Utils;
import com.veltatix.engine.constant.NvsConstants;
import com.veltatix.logic.bean.SettingParameter;
import com.veltatix.logic.manager.PreferencesManager;
import com.veltatix.myvideo.view.MYSeekBarTextView;
import com.veltatix.myvideoapp.R;

import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private RadioButton mRb1080;
    private RadioButton mRb720;
    private TextView mTvFeedback;
    private TextView mTvUserAgreements;
    private TextView mTvPrivacyPolicy;
    private TextView mTvVersionCode;
    /**
     * Working copy of the saved settings; every control edits this object, and it is persisted
     * only when back is pressed.
     */
    private SettingParameter mSettingParameter;
    private RadioButton mBitDepth8;
    private RadioButton mBitDepth16;
    private RadioButton mBitDepthAuto;
    private RadioButton mPreviewModeSdr;
    private RadioButton mPreviewModeDevice;
    private RadioButton mPreviewAuto;
    /**
     * Maps seek bar progress 0 to 100 onto an HDR color gain of 1 to 10.
     */
    private MYSeekBarTextView mColorGainSeekBar;

    @Override
    public int bindLayout() {
        return R.layout.activity_setting;
    }


    @Override
    public void initData(Bundle bundle) {
        // The saved settings arrive as a JSON string and are parsed into mSettingParameter, which
        // initView reads, so initData has to run first.
        String settingParams = PreferencesManager.get().getSettingParams();
        mSettingParameter = GsonUtils.fromJson(settingParams, SettingParameter.class);
    }

    @Override
    public void initView() {
        //init status bar
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.menu_bg));
        mIvBack = findViewById(R.id.iv_back);
        mRb1080 = findViewById(R.id.rb_ratio_1080);
        mRb720 = findViewById(R.id.rb_ratio_720);
        mTvFeedback = findViewById(R.id.tv_feed_back);
        mTvUserAgreements = findViewById(R.id.tv_user_agreements);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        mTvVersionCode = findViewById(R.id.tv_version_code_value);
        TextView tvSDKVersionCode = findViewById(R.id.tv_sdk_version_code_value);
        tvSDKVersionCode.setText(NvsConstants.getSDKVersion());

        View tvHdrImport = findViewById(R.id.tv_hdr_import);
        View tvPreviewMode = findViewById(R.id.tv_preview_mode);
        View rgPreviewMode = findViewById(R.id.rg_preview_mode);
        View tvColorGain = findViewById(R.id.tv_color_gain);
        View tvBitDepth = findViewById(R.id.tv_bit_depth);
        View rgBitDepth = findViewById(R.id.rg_bit_depth);
        View vline5 = findViewById(R.id.v_line5);
        mColorGainSeekBar = findViewById(R.id.seek_bar_color_gain);
        // Stays 0 when no streaming context exists, which makes every flag test below fail and
        // hides the HDR controls.
        int hDRCaps = 0;
        NvsStreamingContext nvsStreamingContext = NvsStreamingContext.getInstance();
        if (nvsStreamingContext != null) {
            hDRCaps = nvsStreamingContext.getEngineHDRCaps();
        }
        //Hide the HDR settings on devices that lack any of the required HDR capabilities
        if ((hDRCaps & NvsStreamingContext.HDR_CAPABILITY_FLAG_SUPPORTED_BY_IMPORTER) == 0 ||
                (hDRCaps & NvsStreamingContext.HDR_CAPABILITY_FLAG_SUPPORTED_BY_EDITING) == 0 ||
                (hDRCaps & NvsStreamingContext.HDR_CAPABILITY_FLAG_SUPPORTED_BY_LIVEWINDOW) == 0) {
            // GONE removes the views from layout, so the remaining rows close up instead of
            // leaving blank space.
            hideView(tvHdrImport, tvPreviewMode, rgPreviewMode,
                    tvColorGain, mColorGainSeekBar,
                    tvBitDepth, rgBitDepth, vline5);
        }

        // Must run before the bit-depth and preview-mode checks below, because those radio buttons
        // are only looked up inside initListener and are null until then.
        initListener();
        // Only the 720 grade checks the 720 button; any other stored value, including an unknown
        // grade, shows 1080 as checked.
        if (mSettingParameter.getCompileResolution() == NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_720) {
            mRb1080.setChecked(false);
            mRb720.setChecked(true);
        } else {
            mRb1080.setChecked(true);
            mRb720.setChecked(false);
        }
        float hdrColorGain = mSettingParameter.getHdrColorGain();
        // Inverse of the seek bar mapping: a gain of 5.5 gives (5.5 - 1) / 9 * 100 = 50. A gain of
        // 0 or less leaves the seek bar at its default position.
        if (hdrColorGain > 0) {
            mColorGainSeekBar.setProgress((int) ((hdrColorGain - 1) / 9.0f * 100));
        }
        int hdrBitDepth = mSettingParameter.getHdrBitDepth();
        // Stored codes 0, 1 and 2 mean 8-bit, 16-bit and auto; any other value leaves all three
        // unchecked.
        if (hdrBitDepth == 0) {
            setCheck(mBitDepth8, true);
        } else if (hdrBitDepth == 1) {
            setCheck(mBitDepth16, true);
        } else if (hdrBitDepth == 2) {
            setCheck(mBitDepthAuto, true);
        }

        // Same coding as bit depth: 0 is SDR, 1 is device, 2 is auto, and other values check
        // nothing.
        int hdrPreViewMode = mSettingParameter.getHdrPreViewMode();
        if (hdrPreViewMode == 0) {
            setCheck(mPreviewModeSdr, true);
        } else if (hdrPreViewMode == 1) {
            setCheck(mPreviewModeDevice, true);
        } else if (hdrPreViewMode == 2) {
            setCheck(mPreviewAuto, true);
        }

        mTvVersionCode.setText(Utils.getAppVersionName());
    }

    @Override
    public void onBackPressed() {
        // Persists the edited settings and pushes the HDR values into NvsConstants before the
        // activity closes, so code reading those static fields sees the new choice without
        // re-reading preferences.
        PreferencesManager.get().setSettingParams(GsonUtils.toJson(mSettingParameter));
        NvsConstants.sHdrBitDepth = mSettingParameter.getHdrBitDepth();
        NvsConstants.sHdrPreviewMode = mSettingParameter.getHdrPreViewMode();
        NvsConstants.sHdrColorGain = mSettingParameter.getHdrColorGain();
        super.onBackPressed();
    }

    /**
     * Registers this activity as the click listener for every tappable control and also looks up
     * the six HDR radio buttons, so it must be called before anything uses those fields.
     */
    private void initListener() {
        mIvBack.setOnClickListener(this);
        mRb1080.setOnClickListener(this);
        mRb720.setOnClickListener(this);
        mTvFeedback.setOnClickListener(this);
        mTvUserAgreements.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
        mTvVersionCode.setOnClickListener(this);
        mPreviewModeSdr = findViewById(R.id.rb_preview_mode_sdr);
        mPreviewModeSdr.setOnClickListener(this);
        mPreviewModeDevice = findViewById(R.id.rb_preview_mode_device);
        mPreviewModeDevice.setOnClickListener(this);
        mPreviewAuto = findViewById(R.id.rb_preview_mode_auto);
        mPreviewAuto.setOnClickListener(this);
        mBitDepth8 = findViewById(R.id.rb_bit_depth_8);
        mBitDepth8.setOnClickListener(this);
        mBitDepth16 = findViewById(R.id.rb_bit_depth_16);
        mBitDepth16.setOnClickListener(this);
        mBitDepthAuto = findViewById(R.id.rb_bit_depth_auto);
        mBitDepthAuto.setOnClickListener(this);
        mColorGainSeekBar.setIntToTextFunction(new MYSeekBarTextView.IntToTextFunction() {
            @Override
            public String parseIntToText(int i) {
                // Shows the integer divided by ten, so 55 is shown as 5.5.
                return String.valueOf((float) i / 10);
            }
        });
        mColorGainSeekBar.setOnSeekBarChangeListener(new MYSeekBarTextView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 to 100 becomes a gain of 1 to 10: progress 50 gives 0.5 * 9 + 1 =
                // 5.5. The value lives only in mSettingParameter until back is pressed.
                float progress = (float) i / 100;
                float value = progress * 9f + 1;
                mSettingParameter.setHdrColorGain(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(int i, String s) {

            }
        });
    }

    private void setCheck(RadioButton radioButton, boolean isCheck) {
        radioButton.setChecked(isCheck);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares against a layout id; a registered id with no branch here, such as
        // the version text, does nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.rb_ratio_1080) {
            // Both buttons are set explicitly so exactly one resolution stays checked, then the
            // matching compile grade is stored.
            mRb1080.setChecked(true);
            mRb720.setChecked(false);
            mSettingParameter.setCompileResolution(NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_1080);
        } else if (id == R.id.rb_ratio_720) {
            mRb1080.setChecked(false);
            mRb720.setChecked(true);
            mSettingParameter.setCompileResolution(NvsStreamingContext.COMPILE_VIDEORESOLUTION_GRADE_720);
        } else if (id == R.id.tv_feed_back) {
            // Drops repeated taps in quick succession so the permission request or page is not
            // opened twice.
            if (Utils.isFastClick()) {
                return;
            }
            // The feedback page opens only when the storage group is already granted; after a
            // grant from the request below, the user has to tap again to open it.
            if (!PermissionUtils.isGroupGranted("STORAGE")) {
                PermissionUtils.permission("STORAGE")
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // Re-checks the whole group and warns if it is still not fully
                                // granted.
                                if (!PermissionUtils.isGroupGranted("STORAGE")) {
                                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                                            .setDurationIsLong(false)
                                            .show(R.string.lack_of_authority);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever,
                                    List<String> permissionsDenied) {
                                // Warns only when a permission was denied permanently; an ordinary
                                // denial passes silently.
                                if (permissionsDeniedForever.size() > 0) {
                                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0)
                                            .setDurationIsLong(false)
                                            .show(R.string.lack_of_authority);
                                }
                            }
                        }).request();
            } else {
                AppManager.getInstance().jumpActivity(SettingActivity.this,
                        FeedBackActivity.class);
            }

        } else if (id == R.id.tv_user_agreements) {
            gotoWebPage(true);
        } else if (id == R.id.tv_privacy_policy) {
            gotoWebPage(false);
        } else if (id == R.id.rb_preview_mode_sdr) {
            // Each preview-mode button stores its code right away and clears the other two by
            // hand, so only one of the three stays checked.
            mSettingParameter.setHdrPreViewMode(0);
            setCheck(mPreviewModeDevice, false);
            setCheck(mPreviewAuto, false);
        } else if (id == R.id.rb_preview_mode_device) {
            mSettingParameter.setHdrPreViewMode(1);
            setCheck(mPreviewModeSdr, false);
            setCheck(mPreviewAuto, false);
        } else if (id == R.id.rb_preview_mode_auto) {
            mSettingParameter.setHdrPreViewMode(2);
            setCheck(mPreviewModeSdr, false);
            setCheck(mPreviewModeDevice, false);

        } else if (id == R.id.rb_bit_depth_8) {
            // Same pattern for bit depth: store the code, then clear the other two buttons.
            mSettingParameter.setHdrBitDepth(0);
            setCheck(mBitDepth16, false);
            setCheck(mBitDepthAuto, false);
        } else if (id == R.id.rb_bit_depth_16) {
            mSettingParameter.setHdrBitDepth(1);
            setCheck(mBitDepth8, false);
            setCheck(mBitDepthAuto, false);
        } else if (id == R.id.rb_bit_depth_auto) {
            mSettingParameter.setHdrBitDepth(2);
            setCheck(mBitDepth8, false);
            setCheck(mBitDepth16, false);
        }
    }

    /**
     * jump to web page
     */
    private void gotoWebPage(boolean serviceAgreement) {
        // Ignores fast repeated taps so only one web page opens.
        if (Utils.isFastClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        String uri;
        // The language check and the flag together pick one of four agreement pages, and the
        // chosen address is handed to the web view screen under the key "uri".
        if (Utils.isZh()) {
            uri = serviceAgreement ?
                    "https://docs.videoapp.example/app/privacy/my/service-agreement.html" :
                    "https://docs.videoapp.example/app/privacy/my/privacy-policy.html";
        } else {
            uri = serviceAgreement ?
                    "https://docs.videoapp.example/app/privacy/my/en/service-agreement.html" :
                    "https://docs.videoapp.example/app/privacy/my/en/privacy-policy.html";
        }

        bundle.putString("uri", uri);
        AppManager.getInstance().jumpActivity(this, WebViewActivity.class, bundle);
    }

    /**
     * Sets each given view to GONE; every argument must be a non-null view found in the layout.
     */
    private void hideView(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }
}
