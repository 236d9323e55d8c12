/*
 * Bottom panel for the plugin effects on either a single video clip or the timeline's effect
 * tracks, switching between a plugin list with an add button and a parameter menu for one chosen
 * plugin. updateView picks the source and rebuilds the plugin list; clicking a plugin calls
 * showMenu, which loads its parameters through AtomicFxBridge and shows them as menu items.
 * Clicking a parameter opens a control chosen by its valueType (tabs, a ScaleView, a ColorSeekBar,
 * or a direct toggle). Each edit writes the new value into the shared selectedParam and reports it
 * with mSelectedPlug to the PlugsEventListener. The back button, the long-press dialog and the
 * key-frame buttons all act on that same selected plugin and parameter.
 */
package com.veltatix.myvideo.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.google.android.material.tabs.TabLayout;
import com.veltatix.base.manager.LinearLayoutManagerWrapper;
import com.veltatix.base.utils.BarUtils;
import com.veltatix.base.utils.ScreenUtils;
import com.veltatix.base.view.ScaleView;
import com.veltatix.base.view.decoration.ItemDecoration;
import com.veltatix.engine.EditorEngine;
import com.veltatix.engine.bean.MeicamTimeline;
import com.veltatix.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.engine.bean.MeicamTimelineVideoFxTrack;
import com.veltatix.engine.bean.MeicamVideoClip;
import com.veltatix.engine.bean.MeicamVideoFx;
import com.veltatix.engine.bean.Plug;
import com.veltatix.engine.bean.PlugDetail;
import com.veltatix.engine.bean.bridges.AtomicFxBridge;
import com.veltatix.engine.util.ColorUtil;
import com.veltatix.myvideo.R;
import com.veltatix.myvideo.activity.DraftEditActivity;
import com.veltatix.myvideo.adapter.BaseSelectAdapter;
import com.veltatix.myvideo.adapter.PlugAdapter;
import com.veltatix.myvideo.adapter.PlugMenuAdapter;
import com.veltatix.myvideo.interfaces.BottomEventListener;
import com.veltatix.myvideo.interfaces.PlugsEventListener;
import com.veltatix.myvideo.view.interf.IBottomView;
import com.veltatix.myvideo.view.pop.PlugMenuDialog;
import com.veltatix.third.adpater.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 插件编辑view
 */
public class AtomicEditMenuView extends FrameLayout implements IBottomView {
    /**
     * 插件菜单与参数调整布局
     */
    private RecyclerView mMenuRecyclerview;
    /**
     * 插件列表
     */
    private RecyclerView mPlugRecyclerview;
    /**
     * Back button: it closes the panel from the list layout and returns to the list from the menu
     * layout (see backClick).
     */
    private ImageView mIvBack;
    /**
     * Holds one tab per choice for parameters that have a modeList or the "IC" value type.
     */
    private TabLayout mTabLayout;
    /**
     * Parameter menu of the selected plugin; its positions are the indexes used by menuItemClick.
     */
    public BaseSelectAdapter<PlugDetail.Param> mMenuAdapter;
    /**
     * Plugin list adapter, filled from plugs in updateView.
     */
    public BaseSelectAdapter<Plug> mPlugAdapter;
    /**
     * Visible only in the list layout, so backClick uses its visibility to tell which layout is
     * showing.
     */
    private ImageView mImageAddPlug;
    /**
     * Kept for string and resource lookups inside listeners.
     */
    final Context mContext;
    /**
     * 文本描述：点+号添加效果
     */
    private TextView mTvAddPlugDesc;
    /**
     * Corona布局
     */
    private RelativeLayout mCoronaLayout;
    /**
     * Corona控制控件
     */
    private ScaleView mScaleView;
    /**
     * Corona数值进度显示
     */
    private TextView mTvCorona;
    /**
     * 颜色选取的seekbar
     */
    private ColorSeekBar mColorSeekBar;

    /**
     * Set through setListener; most callbacks check it for null before use.
     */
    PlugsEventListener mEventListener;

    /**
     * Backing list of mPlugAdapter; click and long-click positions index straight into it, so it
     * must be replaced together with the adapter data.
     */
    List<Plug> plugs = new ArrayList<>();
    /**
     * 调整布局
     */
    private RelativeLayout mAdjustLayout;

    /**
     * Recomputed by displayMenuLayout: true only when a video clip is the source and it has at
     * least one plugin. It gates the long-press menu and the onShowPlugList callback.
     */
    boolean clipPlugsVisible;

    /**
     * Source of plugins when a single clip is edited; the first two branches of updateView leave
     * at most one of this and meicamTimelineVideoFxClip non-null.
     */
    MeicamVideoClip meicamVideoClip;
    private MeicamTimelineVideoFxClip meicamTimelineVideoFxClip;
    Activity mActivity;

    private ImageView mIvAddKeyFrame;
    private ImageView mIvAddKeyFrameCurve;
    /**
     * Current key-frame state, passed to onKeyFrameClick and used to pick the key-frame icon.
     */
    private boolean addKeyFrame;
    /**
     * Mirrors whether showView last made the key-frame buttons visible.
     */
    private boolean isShowKeyFrameView = false;

    public AtomicEditMenuView(Context context) {
        // Chains to the three-argument constructor so every creation path runs initView.
        this(context, null);
    }

    public AtomicEditMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtomicEditMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned before initView because the adapters created there take mContext.
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // so the lookups below search this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_plug_edit, this);

        mCoronaLayout = (RelativeLayout) view.findViewById(R.id.corona_layout);
        mTvCorona = (TextView) view.findViewById(R.id.tv_corona);
        mAdjustLayout = (RelativeLayout) view.findViewById(R.id.root_adjust);
        mIvAddKeyFrameCurve = view.findViewById(R.id.iv_add_key_frame_curve);
        mIvAddKeyFrame = view.findViewById(R.id.iv_add_key_frame);
        mColorSeekBar = (ColorSeekBar) view.findViewById(R.id.corlor_seekbar);
        mIvBack = (ImageView) view.findViewById(R.id.iv_back);
        mTvAddPlugDesc = (TextView) view.findViewById(R.id.tv_add_plug_desc);
        mImageAddPlug = (ImageView) view.findViewById(R.id.image_add_plug_menu);
        mMenuRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        mScaleView = (ScaleView) view.findViewById(R.id.scaleview);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mPlugRecyclerview = (RecyclerView) view.findViewById(R.id.plug_recyclerview);
        //初始化菜单一级列表
        mMenuAdapter = new PlugMenuAdapter(mContext);
        // Both lists scroll horizontally.
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManagerWrapper.HORIZONTAL, false);
        mMenuRecyclerview.setLayoutManager(manager);
        mMenuRecyclerview.setAdapter(mMenuAdapter);
        mMenuRecyclerview.addItemDecoration(new ItemDecoration((int) getResources().getDimension(R.dimen.dp18), (int) getResources().getDimension(R.dimen.dp18)));

        //初始化插件列表
        mPlugAdapter = new PlugAdapter(mContext);
        LinearLayoutManagerWrapper manager2 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManagerWrapper.HORIZONTAL, false);
        mPlugRecyclerview.setLayoutManager(manager2);
        mPlugRecyclerview.setAdapter(mPlugAdapter);
        mPlugRecyclerview.addItemDecoration(new ItemDecoration((int) getResources().getDimension(R.dimen.dp10), (int) getResources().getDimension(R.dimen.dp10)));

        // Listeners are attached last, after every view and adapter they touch exists.
        initListener();

    }


    private void initListener() {
        mPlugAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选中插件后，参数列表跟随更新
                plugItemClick(adapter, view, position);
            }
        });
        mMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                menuItemClick(adapter, view, position);
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mEventListener != null) {
                    // Without a modeList the tab text itself is the value, as for the numbered
                    // tabs built for "IC". With a modeList, the tab position picks the paramValue.
                    // requireNonNull throws if a tab has no text.
                    if (selectedParam.modeList == null || selectedParam.modeList.size() == 0) {
                        CharSequence text = tab.getText();
                        Objects.requireNonNull(text);
                        selectedParam.valueDefault = text.toString();
                    } else {
                        selectedParam.valueDefault = selectedParam.modeList.get(tab.getPosition()).paramValue;
                    }
                    mEventListener.onParamValueChange(mSelectedPlug, selectedParam);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick(v);
            }
        });
        mImageAddPlug.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpPlugListClick(v);
            }
        });

        mScaleView.setOnScaleChangeListener(new ScaleView.OnScaleChangeListener() {

            @Override
            public void OnChange(double value, boolean isTouchChange) {
                // The scale can report before any parameter is chosen; nothing is updated then.
                if (selectedParam == null) {
                    return;
                }
                // The label shows the rounded scale index, not the mapped parameter value.
                String valueString = String.valueOf(Math.round(value));
                mTvCorona.setText(valueString);
                // Only touch changes reach the listener; changes reported with isTouchChange false
                // only refresh the label.
                if (mEventListener != null && isTouchChange) {
                    // Maps the index back to the parameter range. For example, index -50 on a
                    // -100..100 scale (span 200) for a range of -1..1 gives -50 / 200 * 2 = -0.5.
                    // The minimum is added only when positive, so nothing is added here.
                    value = (value) / (mScaleView.getMaxIndex() - mScaleView.getMinIndex()) * (selectedParam.valueMax - selectedParam.valueMin);
                    value = value + (selectedParam.valueMin > 0 ? selectedParam.valueMin : 0);
                    selectedParam.valueDefault = String.valueOf(value);
                    mEventListener.onParamValueChange(mSelectedPlug, selectedParam);
                }
            }

            @Override
            public void OnChangeStart() {
                if (mEventListener != null) {
                    mEventListener.onParamValueChangeStart(mSelectedPlug, selectedParam);
                }
            }

            @Override
            public void OnChangeFinish() {
                if (mEventListener != null) {
                    mEventListener.onParamValueChangeFinish(mSelectedPlug, selectedParam);
                }
            }
        });
        mColorSeekBar.setOnColorChangedListener(new ColorSeekBar.OnColorChangedListener() {
            @Override
            public void onColorChangeFinish() {
                if (mEventListener != null) {
                    mEventListener.onParamValueChangeFinish(mSelectedPlug, selectedParam);
                }
            }

            @Override
            public void onColorChangeStart(int color) {
                // Colours are stored as hex strings in valueDefault, both at the start and during
                // the drag.
                selectedParam.valueDefault = ColorUtil.intColorToHexString(color);
                if (mEventListener != null) {
                    mEventListener.onParamValueChangeStart(mSelectedPlug, selectedParam);
                }
            }

            @Override
            public void onColorChanged(int color) {
                selectedParam.valueDefault = ColorUtil.intColorToHexString(color);
                if (mEventListener != null) {
                    mEventListener.onParamValueChange(mSelectedPlug, selectedParam);
                }
            }
        });
        mIvAddKeyFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addKeyFrameClick(v);
            }
        });
        mIvAddKeyFrameCurve.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keyFrameCurveClick(v);
            }
        });
    }

    @Override
    public void setListener(BottomEventListener listener) {
        // The cast throws ClassCastException unless the listener is a PlugsEventListener.
        mEventListener = (PlugsEventListener) listener;
    }

    @Override
    public BottomEventListener getListener() {
        return mEventListener;
    }

    /**
     * 添加一个tab
     */
    private void addTab(String value) {
        // Appends a tab with the given text.
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setText(value);
        mTabLayout.addTab(tab);
    }

    private void plugItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes plugs, which matches the adapter data set in updateView.
        Plug plug = plugs.get(position);
        showMenu(plug);
        // For a clip source, the matching video effect is looked up by the "plugFx" subtype,
        // plugin name and clip index, so getMeicamVideoFx returns the clicked plugin's effect.
        if (meicamVideoClip != null && mSelectedPlug != null) {
            this.meicamVideoFx = meicamVideoClip.getVideoFx("plugFx", mSelectedPlug.plugName, mSelectedPlug.getClipIndex());
        }
        if (mEventListener != null) {
            mEventListener.onPlugItemClick(plug);
        }
    }

    /**
     * 滤镜菜单中某一个参数项的点击事件
     */
    private void menuItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Action entries (delete, copy, hide, bedspread) are recognised by comparing paramName
        // with the plug_menu_* strings. Every other entry is an adjustable parameter handled by
        // its valueType.
        mMenuAdapter.setSelectPosition(position);
        PlugDetail.Param param = mMenuAdapter.getData().get(position);
        if (mContext.getString(R.string.plug_menu_delete).equals(param.paramName)) {
            if (mEventListener != null) {
                mEventListener.onParamItemClick(mSelectedPlug, param);
            }
            // Going back after a delete leaves the menu layout, because the add button is hidden
            // there and backClick takes its else branch.
            mIvBack.performClick();
        } else if (mContext.getString(R.string.plug_menu_copy).equals(param.paramName)) {
            if (mEventListener != null) {
                mEventListener.onParamItemClick(mSelectedPlug, param);
            }
        } else if (mContext.getString(R.string.plug_menu_hide).equals(param.paramName)) {
            // Closes any open control before the visibility toggle; changePlugVisible needs
            // mSelectedPlug to be set.
            showView(-1);
            changePlugVisible(param);
            if (null != mEventListener) {
                mEventListener.onParamItemClick(mSelectedPlug, param);
            }
        } else if (mContext.getString(R.string.plug_menu_bedspread).equals(param.paramName)) {
            if (mEventListener != null) {
                mEventListener.onParamItemClick(mSelectedPlug, param);
            }

        } else {
            // From here on selectedParam is shared with the tab, scale, colour and key-frame
            // listeners.
            selectedParam = mMenuAdapter.getData().get(position);
            String type = selectedParam.valueType;
            String valueDefault = selectedParam.valueDefault;
            List<PlugDetail.Param.Type> modeList = selectedParam.modeList;
            if (modeList != null && modeList.size() != 0) {
                showView(0);
                // The selected position is found before the tabs are rebuilt. Adding the first tab
                // to an empty TabLayout selects it, and onTabSelected then overwrites valueDefault
                // with the first mode's value. The later selectTab restores the stored choice.
                int selectPos = 0;
                for (int i = 0; i < modeList.size(); i++) {
                    PlugDetail.Param.Type modeItem = modeList.get(i);
                    if (selectedParam.valueDefault.equals(modeItem.paramValue)) {
                        selectPos = i;
                        break;
                    }
                }
                mTabLayout.removeAllTabs();
                for (PlugDetail.Param.Type modeItem : modeList) {
                    addTab(modeItem.getName());
                }
                mTabLayout.selectTab(mTabLayout.getTabAt(selectPos));
            } else if ("B".equals(type)) {
                showView(-1);
                // parseBoolean treats anything other than "true" (ignoring case) as false, so a
                // "true" value becomes "false" and any other value becomes "true".
                boolean open = Boolean.parseBoolean(valueDefault);
                selectedParam.valueDefault = String.valueOf(!open);
                if (mEventListener != null) {
                    mEventListener.onParamValueChange(mSelectedPlug, selectedParam);
                }
            } else if ("F".equals(type) || "POSITION2D_X".equals(type) || "POSITION2D_Y".equals(type)) {
                // These three types share the scale control, positioned from the current value.
                showView(1);
                initScaleViewData(valueDefault);
            } else if ("IC".equals(type)) {
                showView(0);
                int selectPos = 0;
                // selectPos holds the matching value, not the tab index; the tab index is value -
                // valueMin. For example, with range 1..4 and default "3", the tabs are 1,2,3,4 and
                // tab 3 - 1 = 2 is selected.
                for (int i = (int) selectedParam.valueMin; i <= selectedParam.valueMax; i++) {
                    if (selectedParam.valueDefault.equals(String.valueOf(i))) {
                        selectPos = i;
                        break;
                    }
                }
                mTabLayout.removeAllTabs();
                for (int i = (int) selectedParam.valueMin; i <= selectedParam.valueMax; i++) {
                    addTab(String.valueOf(i));
                }
                mTabLayout.selectTab(mTabLayout.getTabAt((int) (selectPos - selectedParam.valueMin)));
            } else if ("CO".equals(type)) {
                // Shows the colour bar only; its colour is not set from valueDefault here.
                showView(2);
            } else if ("C".equals(type)) {
                showView(-1);
            }
            // After the control is set up, the listener is told which parameter was chosen.
            if (mEventListener != null) {
                mEventListener.onParamItemClick(mSelectedPlug, selectedParam);
            }
        }
        // Refreshes the list so the new selection position is drawn.
        adapter.notifyDataSetChanged();


    }

    private void backClick(View view) {
        // An add button that is visible means the list layout is showing, so back closes the whole
        // panel.
        if (mImageAddPlug.getVisibility() == View.VISIBLE) {
            if (mEventListener != null) {
                mEventListener.dismiss();
            }
        } else {
            // In the menu layout, back clears the selection, hides any control and returns to the
            // plugin list.
            selectedParam = null;
            mSelectedPlug = null;
            showView(-1);
            if (mEventListener != null) {
                mEventListener.onDisplayAddPlug();
            }
            displayMenuLayout(false);
        }
    }

    private void jumpPlugListClick(View v) {
        if (mEventListener != null) {
            mEventListener.onJumpPlugList();
        }
    }


    private void addKeyFrameClick(View v) {
        // The listener decides whether the key frame was changed. Only on true does the flag flip
        // and the icon switch between its add and delete forms. There is no null check on
        // mEventListener here.
        if (mEventListener.onKeyFrameClick(mSelectedPlug, selectedParam, addKeyFrame)) {
            addKeyFrame = !addKeyFrame;
            showKeyFrameView(addKeyFrame);
        }
    }

    private void keyFrameCurveClick(View v) {
        // Enabled state comes from changeKeyFrameCurveState, so clicks while disabled are ignored.
        if (mIvAddKeyFrameCurve.isEnabled()) {
            mEventListener.onKeyFrameCurveClick(mSelectedPlug, selectedParam);
        }
    }

    /**
     * 根据插件获取插件参数信息
     *
     * @param plug 插件
     * @return 插件参数封装类
     */
    private PlugDetail getPlugDetailByPlug(Plug plug) {
        // Returns null for a null plugin or when the bridge has no detail for its effect path;
        // showMenu then leaves the menu unchanged.
        if (plug == null) {
            return null;
        }
        PlugDetail plugDetail = AtomicFxBridge.getPlugDetail(plug.effectPath);
        if (plugDetail == null) {
            return null;
        }
        // Fills the detail with the current values of the matching effect, from the clip's
        // "plugFx" effect or from the timeline effect clip, whichever is set.
        if (meicamVideoClip != null) {
            plugDetail.setPlugDetail(meicamVideoClip.getVideoFx("plugFx",
                    plug.plugName, plug.getClipIndex()));
        }
        if (meicamTimelineVideoFxClip != null) {
            plugDetail.setPlugDetail(meicamTimelineVideoFxClip);
        }
        return plugDetail;
    }


    private void showGuide(DraftEditActivity activity) {
        // Shows a guide page that highlights the plugin list, under the label "plug_guide".
        NewbieGuide.with(activity)
                .setLabel("plug_guide")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(mPlugRecyclerview)
                        .setLayoutRes(R.layout.guide_view_plug))
                .show();
    }

    private void showMenu(Plug plug) {
        // The plugin is selected even when no detail is found.
        mSelectedPlug = plug;
        PlugDetail plugDetail = getPlugDetailByPlug(plug);
        if (plugDetail != null) {
            List<PlugDetail.Param> datas = plugDetail.paramList;
            if (datas == null) {
                datas = new ArrayList<>();
            }
            Iterator<PlugDetail.Param> iterator = datas.iterator();
            while (iterator.hasNext()) {
                PlugDetail.Param param = iterator.next();
                // Parameters without a cover path are dropped from the menu.
                if (TextUtils.isEmpty(param.coverPath)) {
                    iterator.remove();
                }
            }
            // The action entries are appended only when no video clip is the source; for clip
            // plugins the same actions come from the long-press dialog.
            if (meicamVideoClip == null) {
                datas.addAll(getEditMenu());
            }
            // Clears any highlighted entry from the previous plugin before the new data is shown.
            mMenuAdapter.setSelectPosition(-1);
            mMenuAdapter.setNewData(datas);
            displayMenuLayout(true);
        }
    }

    final List<PlugDetail.Param> getEditMenu() {
        // Builds the action entries in the order hide, copy, bedspread, delete, which is the order
        // they appear.
        List<PlugDetail.Param> list = new ArrayList<>();
        PlugDetail.Param hide = new PlugDetail.Param("plug_hide", getContext().getString(R.string.plug_menu_hide));
        // The hide entry needs a selected plugin. Its label and boolean valueDefault reflect the
        // current display state, and valueType "B" marks it as a toggle.
        if (mSelectedPlug != null) {
            if (mSelectedPlug.isDisplay()) {
                hide.setName(getContext().getString(R.string.plug_visible));
            } else {
                hide.setName(getContext().getString(R.string.plug_hide));
            }
            hide.valueDefault = String.valueOf(mSelectedPlug.isDisplay());
            hide.valueType = "B";
            list.add(hide);
        }
        PlugDetail.Param copy = new PlugDetail.Param("复制", "copy", "plug_copy", mContext.getString(R.string.plug_menu_copy));
        list.add(copy);
        // Bedspread is offered only for a timeline effect clip.
        if (meicamTimelineVideoFxClip != null) {
            PlugDetail.Param bedspread = new PlugDetail.Param(mContext.getString(R.string.sub_menu_edit_bedspread), mContext.getString(R.string.sub_menu_edit_bedspread), "sub_menu_icon_edit_bedspread", mContext.getString(R.string.plug_menu_bedspread));
            bedspread.valueType = "B";
            list.add(bedspread);
        }
        PlugDetail.Param delete = new PlugDetail.Param("删除", "delete", "plug_delete", mContext.getString(R.string.plug_menu_delete));
        list.add(delete);
        return list;
    }

    /**
     * 刷新布局数据
     */
    public void updateView(Activity activity, MeicamVideoClip meicamVideoClip, MeicamTimelineVideoFxClip meicamTimelineVideoFxClip) {
        // Branch order matters: a video clip counts only when no timeline effect clip is given. A
        // timeline effect clip lists every timeline plugin and opens the menu of the one whose
        // track and clip indexes match. With neither, the whole timeline is listed and the stored
        // clip fields are left unchanged.
        mActivity = activity;
        if (meicamVideoClip != null && meicamTimelineVideoFxClip == null) {
            this.meicamVideoClip = meicamVideoClip;
            this.meicamTimelineVideoFxClip = null;
            plugs = getPlugsByMeicamVideoClip(meicamVideoClip);
            displayMenuLayout(false);
        } else if (meicamTimelineVideoFxClip != null) {
            this.meicamTimelineVideoFxClip = meicamTimelineVideoFxClip;
            this.meicamVideoClip = null;
            plugs = getPlugsByMeicamTimeline();
            for (Plug plug : plugs) {
                if (plug.getTrackIndex() == meicamTimelineVideoFxClip.getTrackIndex() && plug.getClipIndex() == meicamTimelineVideoFxClip.getIndex()) {
                    showMenu(plug);
                    break;
                }
            }
            displayMenuLayout(true);
        } else {
            plugs = getPlugsByMeicamTimeline();
            displayMenuLayout(false);
        }
        // Adapter data is replaced after every branch, so the list matches plugs before any click.
        if (plugs != null && mPlugAdapter != null) {
            mPlugAdapter.setNewData(plugs);
        }
        if (null != mMenuRecyclerview) {
            // Each update starts the parameter menu at its first entry.
            mMenuRecyclerview.scrollToPosition(0);
        }
        // clipPlugsVisible was just recomputed by displayMenuLayout, so this fires only for a clip
        // source that has plugins.
        if (plugs != null && plugs.size() != 0 && clipPlugsVisible && mEventListener != null) {
            mEventListener.onShowPlugList();
        }
    }

    /**
     * 切换菜单布局与添加布局的显示状态
     *
     * @param menuLayoutState 菜单布局为true，添加布局为false
     */
    public void displayMenuLayout(boolean menuLayoutState) {
        // canShowList ignores the source, while clipPlugsVisible also needs a clip. The list shows
        // whenever there are plugins, but long press is enabled only for clip plugins.
        clipPlugsVisible = meicamVideoClip != null && plugs != null && plugs.size() != 0;
        boolean canShowList = (plugs != null && plugs.size() != 0);

        // Any open control is hidden whichever layout is chosen.
        mAdjustLayout.setVisibility(GONE);
        if (menuLayoutState) {
            mPlugRecyclerview.setVisibility(View.INVISIBLE);
            mMenuRecyclerview.setVisibility(View.VISIBLE);
            mImageAddPlug.setVisibility(View.INVISIBLE);
            mTvAddPlugDesc.setVisibility(View.INVISIBLE);
        } else {
            if (clipPlugsVisible) {
                mPlugAdapter.setOnItemLongClickListener(onItemLongClickListener);
            } else {
                mPlugAdapter.setOnItemLongClickListener(null);
            }
            mPlugRecyclerview.setVisibility(clipPlugsVisible || canShowList ? View.VISIBLE : View.INVISIBLE);
            // With no plugins, the hint text shows in place of the list.
            mTvAddPlugDesc.setVisibility(clipPlugsVisible || canShowList ? View.INVISIBLE : View.VISIBLE);
            mMenuRecyclerview.setVisibility(View.INVISIBLE);
            mImageAddPlug.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改插件显示状态
     *
     * @param param 参数
     */
    final void changePlugVisible(PlugDetail.Param param) {
        // Flips the stored boolean and the plugin's display flag together, then renames the entry
        // from the new state. The plugin list is redrawn to show the change.
        boolean display = Boolean.parseBoolean(param.valueDefault);
        param.valueDefault = String.valueOf(!display);
        mSelectedPlug.setDisplay(!display);
        param.setName(mSelectedPlug.isDisplay() ? getContext().getString(R.string.plug_visible) : getContext().getString(R.string.plug_hide));
        mPlugAdapter.notifyDataSetChanged();
    }

    /**
     * 显示控件区域
     *
     * @param index 第几个，int
     */
    public void showView(int index) {
        // 0 shows tabs, 1 the scale, 2 the colour bar, and any other value hides all. Index 0
        // reads selectedParam, so it must be set first.
        if (index == 0) {
            mAdjustLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            mCoronaLayout.setVisibility(View.INVISIBLE);
            mColorSeekBar.setVisibility(View.INVISIBLE);
            // Key-frame buttons appear for "IC" tabs and for the scale, but not for mode tabs or
            // colours.
            if ("IC".equals(selectedParam.valueType)) {
                isShowKeyFrameView = true;
                showKeyFrameView();
            } else {
                isShowKeyFrameView = false;
                notShowKeyFrameView();
            }
        } else if (index == 1) {
            mAdjustLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.INVISIBLE);
            mCoronaLayout.setVisibility(View.VISIBLE);
            mColorSeekBar.setVisibility(View.INVISIBLE);
            isShowKeyFrameView = true;
            showKeyFrameView();
        } else if (index == 2) {
            mAdjustLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.INVISIBLE);
            mCoronaLayout.setVisibility(View.INVISIBLE);
            mColorSeekBar.setVisibility(View.VISIBLE);
            isShowKeyFrameView = false;
            notShowKeyFrameView();
        } else {
            mAdjustLayout.setVisibility(GONE);
            mTabLayout.setVisibility(INVISIBLE);
            mCoronaLayout.setVisibility(INVISIBLE);
            mColorSeekBar.setVisibility(INVISIBLE);
            isShowKeyFrameView = false;
            notShowKeyFrameView();
        }
    }

    /**
     * 利用封装类获取参数所在位置
     */
    public void initScaleViewData(String valueDefault) {
        // Picks a span of 0..100, or 0..360 for angles, widened to -100..100 or -360..360 when the
        // minimum is negative. Float.parseFloat throws on a value that is not numeric.
        if (selectedParam == null) {
            return;
        }
        float defaultValue = Float.parseFloat(valueDefault);
        int minIndex = 0;
        int maxIndex = 100;
        if (selectedParam.isAngel()) {
            maxIndex = 360;
            if (selectedParam.valueMin < 0) {
                minIndex = -360;
            }
        } else {
            if (selectedParam.valueMin < 0) {
                minIndex = -100;
            }
        }
        mScaleView.setMaxIndex(maxIndex);
        mScaleView.setMinIndex(minIndex);
        // Stored so setNowIndex and the inverse mapping use the same span as the scale.
        scaleViewDuration = maxIndex - minIndex;
        // Inverse of the mapping in OnChange, a positive minimum taken off first. For example, with
        // value 1, range 0..2 and a span of 100, 1 / 2 * 100 = 50. For an angle with range 0..360
        // and a span of 360, the index equals the value.
        defaultValue = (defaultValue - (selectedParam.valueMin > 0 ? selectedParam.valueMin : 0))
                / (selectedParam.valueMax - selectedParam.valueMin) * scaleViewDuration;

        mScaleView.setNowIndex(Math.round(defaultValue));
    }

    public void setNowIndex(float index) {
        // Moves the scale from outside only while it is showing; it uses the same value-to-index
        // mapping as initScaleViewData.
        if (mScaleView == null || mScaleView.getVisibility() != VISIBLE) {
            return;
        }
        index = (index - (selectedParam.valueMin > 0 ? selectedParam.valueMin : 0))
                / (selectedParam.valueMax - selectedParam.valueMin) * scaleViewDuration;
        mScaleView.setNowIndex(Math.round(index));

    }

    /**
     * Span of the scale in index units; 100 until initScaleViewData sets it.
     */
    private int scaleViewDuration = 100;

    /**
     * 获取此Clip对应的所有插件
     */
    public List<Plug> getPlugsByMeicamVideoClip(MeicamVideoClip clip) {
        // Only effects with subtype "plugFx" whose description resolves to a plugin are listed.
        // Each plugin gets the effect's index and is marked displayed only when its intensity is
        // exactly 1, so 0.5 counts as hidden.
        List<Plug> plugs = new ArrayList<>();
        for (int index = 0; index < clip.getVideoFxCount(); index++) {
            MeicamVideoFx meicamVideoFx = clip.getVideoFx(index);
            String subType = meicamVideoFx.getSubType();
            if (!"plugFx".equals(subType)) {
                continue;
            }
            Plug plug = AtomicFxBridge.getPlugByEffectID(meicamVideoFx.getDesc());
            if (plug == null) {
                continue;
            }
            plug.setClipIndex(meicamVideoFx.getIndex());
            boolean display = meicamVideoFx.getIntensity() == 1;
            plug.setDisplay(display);
            plugs.add(plug);
        }
        return plugs;
    }

    private List<Plug> getPlugsByMeicamTimeline() {
        // Walks every clip of every timeline effect track, keeping those with isBuildFx whose
        // description resolves to a plugin. It records the track and clip indexes that updateView
        // matches against.
        MeicamTimeline meicamTimeline = EditorEngine.getInstance().getCurrentTimeline();
        List<Plug> plugs = new ArrayList<>();
        for (int index = 0; index < meicamTimeline.getTimelineFxTrackCount(); index++) {
            MeicamTimelineVideoFxTrack track = meicamTimeline.getTimelineFxTrack(index);
            int clipCount = track.getClipCount();
            for (int i = 0; i < clipCount; i++) {
                MeicamTimelineVideoFxClip meicamTimelineVideoFxClip = track.getClip(i);
                if (meicamTimelineVideoFxClip.isBuildFx()) {
                    Plug plug = AtomicFxBridge.getPlugByEffectID(meicamTimelineVideoFxClip.getDesc());
                    if (plug == null) {
                        continue;
                    }
                    plug.setTrackIndex(meicamTimelineVideoFxClip.getTrackIndex());
                    plug.setClipIndex(meicamTimelineVideoFxClip.getIndex());
                    boolean display = meicamTimelineVideoFxClip.getIntensity() == 1;
                    plug.setDisplay(display);
                    plugs.add(plug);
                }
            }
        }

        return plugs;
    }

    public Plug getSelectedPlug() {
        return mSelectedPlug;
    }

    /**
     * Plugin the menu, dialog and key-frame actions apply to; cleared by backClick.
     */
    Plug mSelectedPlug;
    /**
     * Video effect of the selected clip plugin, set on click or long press when a clip is the
     * source.
     */
    MeicamVideoFx meicamVideoFx;

    public MeicamVideoFx getMeicamVideoFx() {
        return meicamVideoFx;
    }

    public PlugDetail.Param getSelectedParam() {
        return selectedParam;
    }

    /**
     * Parameter being edited; null until a parameter entry is clicked, and reset by backClick.
     */
    private PlugDetail.Param selectedParam = null;

    public void showTip(DraftEditActivity draftEditActivity) {
        // Posting defers the guide through the list's message queue instead of showing it during
        // this call.
        mPlugRecyclerview.post(() -> showGuide(draftEditActivity));
    }

    private final BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            // Without clip plugins the long press is consumed and nothing opens.
            if (!clipPlugsVisible) {
                return true;
            }
            mSelectedPlug = plugs.get(position);
            if (meicamVideoClip != null && mSelectedPlug != null) {
                meicamVideoFx = meicamVideoClip.getVideoFx("plugFx", mSelectedPlug.plugName, mSelectedPlug.getClipIndex());
            }
            // The dialog is created once, sized from the screen size minus status bar and fixed
            // dimensions. The navigation bar is also subtracted when it is visible.
            if (null == mMenuDialog) {
                int width = (int) ((ScreenUtils.getScreenWidth() - mContext.getResources().getDimension(R.dimen.dp_px_630)) / 2);
                int height;
                if (BarUtils.isNavBarVisible(mActivity)) {
                    height = (int) (ScreenUtils.getScreenHeight() - BarUtils.getNavBarHeight(getContext()) - ScreenUtils.getStatusBarHeight() - mContext.getResources().getDimension(R.dimen.dp_px_354));
                } else {
                    height = (int) (ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - mContext.getResources().getDimension(R.dimen.dp_px_354));
                }
                mMenuDialog = PlugMenuDialog.create(mContext, width, height, param -> {
                    // The callback reads the field mSelectedPlug when an entry is clicked, so it
                    // acts on the most recently long-pressed plugin.
                    if (mContext.getString(R.string.plug_menu_hide).equals(param.paramName)) {
                        changePlugVisible(param);
                    }
                    if (null != mEventListener) {
                        mEventListener.onParamItemClick(mSelectedPlug, param);
                    }
                });
            }
            // The entries are rebuilt on each press because the hide label depends on the plugin
            // just pressed.
            List<PlugDetail.Param> editMenu = getEditMenu();
            mMenuDialog.setNewData(editMenu);
            mMenuDialog.show();
            return true;
        }
    };
    PlugMenuDialog mMenuDialog;

    public boolean isShowKeyFrameView() {
        return isShowKeyFrameView;
    }

    public void showKeyFrameView(boolean addKeyFrame) {
        this.addKeyFrame = addKeyFrame;
        showKeyFrameView();
        // true shows the add icon and false the delete icon.
        mIvAddKeyFrame.setImageResource(addKeyFrame ? R.mipmap.icon_add_key_frame : R.mipmap.icon_delete_key_frame);
    }

    public void showKeyFrameView() {
        mIvAddKeyFrame.setVisibility(VISIBLE);
        mIvAddKeyFrameCurve.setVisibility(VISIBLE);
    }

    public void notShowKeyFrameView() {
        mIvAddKeyFrame.setVisibility(GONE);
        mIvAddKeyFrameCurve.setVisibility(GONE);
    }

    /**
     * 更改关键帧曲线亮度
     *
     * @param selected 是否选中
     */
    public void changeKeyFrameCurveState(boolean selected) {
        // Also enables or disables the curve button, which keyFrameCurveClick checks.
        mIvAddKeyFrameCurve.setImageResource(selected ? R.mipmap.icon_add_key_frame_curve_select : R.mipmap.icon_add_key_frame_curve_unselect);
        mIvAddKeyFrameCurve.setEnabled(selected);
    }
}
