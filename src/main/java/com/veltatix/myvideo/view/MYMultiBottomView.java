/*
 * Bottom sheet that pages a caller-supplied list of fragments under a tab strip, with confirm,
 * delete, apply-to-all and caption-input controls wired to helper listeners in the constructor.
 * Every show variant funnels into showPanelWithOptions. That method chooses button visibility and
 * heights from the caption and dark-style flags, swaps the fragment list, rebuilds the pager
 * adapter when tab names are given and animates the panel in. hide and onDetachedFromWindow undo
 * this by committing a transaction per fragment, emptying the list and dropping the adapter.
 * setFragmentManager must be called before tabs are shown or pages torn down.
 */
package com.veltatix.myvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import b.l.a.FragmentManager;
import b.l.a.FragmentTransaction;

import com.veltatix.base.view.MViewPager;
import com.veltatix.myvideoapp.R;
import com.veltatix.third.tablayout.SlidingTabLayout;

import d.f.a.a.MultiPagerAdapter;
import d.f.a.g.AppUtil;
import d.f.a.g.KeyboardUtil;
import d.f.a.g.LogUtil;
import d.f.c.EditEngine;
import d.f.f.a.c.BottomPanelState;
import d.f.f.n.ApplyToAllClickListener;
import d.f.f.n.BottomConfirmClickListener;
import d.f.f.n.BottomTouchListener;
import d.f.f.n.CaptionTextWatcher;
import d.f.f.n.ConfirmClickListener;
import d.f.f.n.DeleteClickListener;
import d.f.f.n.PageChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MYMultiBottomView extends LinearLayout {
    /**
     * Only its presence is checked here: when set, showing casts it to BottomPanelState and hiding
     * notifies EditEngine.
     */
    public ViewStateListener viewStateListener;
    public MultiBottomEventListener eventListener;
    public ImageView confirmButton;
    public SlidingTabLayout tabLayout;
    public MViewPager viewPager;
    /**
     * Must be set before a panel with tab names is shown, or before a non-empty panel is hidden or
     * detached, because those paths use it without a null check.
     */
    public FragmentManager fragmentManager;
    /**
     * One list instance for the view's life. Shows replace its contents rather than the list, so
     * the pager adapter built on it sees the current pages.
     */
    public ArrayList<Fragment> fragmentList;
    public ImageView deleteButton;
    public FrameLayout bottomConfirmLayout;
    public ImageView bottomConfirmButton;
    public EditText captionInput;
    public TextView applyToAllView;
    public LinearLayout topMenu;
    /**
     * Type passed to the last show call, 0 before any; type 7 also drops the offscreen page limit
     * to 0.
     */
    public int mType = 0;
    /**
     * Cleared by setEditText before it writes text; set again only through the static
     * setCanEditCaption.
     */
    public boolean canEditCaption = true;


    public MYMultiBottomView(Context context) {
        this(context, null);
    }

    public static MultiBottomEventListener eventListenerOf(MYMultiBottomView view) {
        return view.eventListener;
    }

    public static int typeOf(MYMultiBottomView view) {
        return view.mType;
    }

    public static EditText captionInputOf(MYMultiBottomView view) {
        return view.captionInput;
    }

    public static MViewPager viewPagerOf(MYMultiBottomView view) {
        return view.viewPager;
    }

    public static boolean canEditCaptionOf(MYMultiBottomView view) {
        return view.canEditCaption;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setCanEditCaption(MYMultiBottomView view, boolean canEditCaption) {
        view.canEditCaption = canEditCaption;
        return canEditCaption;
    }

    private void setSelectItem(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }

    public ArrayList<Fragment> getFragmentList() {
        return fragmentList;
    }

    public Fragment getSelectedFragment() {
        return getFragmentAt(viewPager.getCurrentItem());
    }

    /**
     * Returns null for any index outside the list, including -1 and any index once the list has
     * been cleared.
     */
    public Fragment getFragmentAt(int index) {
        if (index >= 0 && index < fragmentList.size()) {
            return fragmentList.get(index);
        }
        return null;
    }

    public int getType() {
        return mType;
    }

    public MYMultiBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MYMultiBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_multi_bottom_view, this);
        confirmButton = rootView.findViewById(R.id.iv_confirm);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.viewPager);
        deleteButton = rootView.findViewById(R.id.iv_delete);
        bottomConfirmLayout = rootView.findViewById(R.id.fl_bottom_confirm);
        bottomConfirmButton = rootView.findViewById(R.id.iv_bottom_confirm);
        captionInput = rootView.findViewById(R.id.et_caption_input);
        applyToAllView = rootView.findViewById(R.id.tv_apply_to_all);
        topMenu = rootView.findViewById(R.id.ll_top_menu);
        TextView titleView = rootView.findViewById(R.id.tv_content);
        // Starts at five; showPanelWithOptions resets it on each show according to the type.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setScroll(true);
        fragmentList = new ArrayList<>();
        setOnTouchListener(new BottomTouchListener(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        bottomConfirmButton.setOnClickListener(new BottomConfirmClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        applyToAllView.setOnClickListener(new ApplyToAllClickListener(this));
        captionInput.addTextChangedListener(new CaptionTextWatcher(this));
    }

    /**
     * Picks one of three layouts. Caption mode shows the top confirm button and leaves the heights
     * alone. Dark style shows the bottom confirm bar with a 200 dp menu and a 162 dp pager.
     * Otherwise the top confirm button shows with 261 dp and 217 dp.
     */
    public void showPanelWithOptions(String[] tabNames, List<Fragment> fragments, int pageIndex, int type, boolean isCaption, boolean isDarkStyle, boolean showDelete) {
        if (!isCaption) {
            if (isDarkStyle) {
                bottomConfirmLayout.setVisibility(VISIBLE);
                confirmButton.setVisibility(GONE);
                setContainerHeights(AppUtil.dp2px(200), AppUtil.dp2px(162));
            } else {
                bottomConfirmLayout.setVisibility(GONE);
                confirmButton.setVisibility(VISIBLE);
                setContainerHeights(AppUtil.dp2px(261), AppUtil.dp2px(217));
            }
        } else {
            bottomConfirmLayout.setVisibility(GONE);
            confirmButton.setVisibility(VISIBLE);
        }
        captionInput.setVisibility(isCaption ? VISIBLE : GONE);
        // The keyboard is requested only in caption mode; showing a non-caption panel does not
        // hide it, but hide does.
        if (isCaption) {
            KeyboardUtil.showSoftInput(captionInput, InputMethodManager.SHOW_IMPLICIT);
        }
        if (showDelete) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
        }
        mType = type;
        if (type == 7) {
            setViewPagerOffscreenPageLimit(0);
        } else {
            setViewPagerOffscreenPageLimit(5);
        }
        // The old pages leave the list here but are not passed to a fragment transaction; only
        // hide and detachment do that.
        if (fragmentList.size() != 0) {
            fragmentList.clear();
        }
        LogUtil.log("show,size=" + fragments.size());
        fragmentList.addAll(fragments);
        // Without tab names the adapter is left as it was, so after a hide, which sets it to null,
        // the pager has no adapter for the new fragments.
        if (tabNames != null && tabNames.length != 0) {
            MultiPagerAdapter adapter = new MultiPagerAdapter(fragmentManager, fragmentList, Arrays.asList(tabNames));
            viewPager.setAdapter(adapter);
            tabLayout.setViewPager(viewPager);
        }
        viewPager.setCurrentItem(pageIndex);
        setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.view_enter));
        setVisibility(VISIBLE);
        // The listener must also implement BottomPanelState, or this cast throws
        // ClassCastException.
        if (viewStateListener != null) {
            ((BottomPanelState) viewStateListener).onPanelShown();
        }
    }

    /**
     * A positive keyboard height sizes the panel before it opens. A zero or negative one keeps the
     * previous heights, since caption mode sets none. An empty caption leaves the input's current
     * text in place.
     */
    public void showPanelWithCaption(String[] tabNames, List<Fragment> fragments, int pageIndex, int type, String caption, int keyboardHeight) {
        if (keyboardHeight > 0) {
            setKeyboardHeight(keyboardHeight);
        }
        if (!TextUtils.isEmpty(caption)) {
            captionInput.setText(caption);
            captionInput.setSelection(captionInput.getText().length());
        }
        showPanelWithOptions(tabNames, fragments, pageIndex, type, true, false, false);
    }

    /**
     * showPanelWithDelete makes the confirm button visible first; it is hidden again here, so
     * these pages have no confirm button.
     */
    public void showPages(String[] tabNames, List<Fragment> fragments, int pageIndex, int type) {
        showPanelWithDelete(tabNames, fragments, pageIndex, type, false);
        confirmButton.setVisibility(GONE);
    }

    public void showPanel(String[] tabNames, List<Fragment> fragments, int pageIndex, int type) {
        showPanelWithOptions(tabNames, fragments, pageIndex, type, false, false, false);
    }

    public void showPanelWithDelete(String[] tabNames, List<Fragment> fragments, int pageIndex, int type, boolean showDelete) {
        showPanelWithOptions(tabNames, fragments, pageIndex, type, false, false, showDelete);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Does nothing when already hidden. Otherwise it clears the caption and keyboard and passes
     * each fragment to its own transaction committed inside the loop. It then empties the list and
     * the adapter, so a later show starts from an empty pager.
     */
    public void hide() {
        if (!isShow()) {
            return;
        }
        setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.view_exit));
        setVisibility(GONE);
        if (captionInput != null) {
            KeyboardUtil.hideSoftInput(captionInput);
            captionInput.setText("");
        }
        for (int count = 0; count < fragmentList.size(); count++) {
            Fragment fragment = fragmentList.get(count);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.F(fragment);
            ft.commitNowAllowingStateLoss();
        }
        fragmentList.clear();
        viewPager.setAdapter(null);
        if (viewStateListener != null) {
            // The engine is notified only when a state listener is set, although the listener
            // itself is not called.
            EditEngine.INSTANCE.onBottomPanelHidden();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same fragment teardown as hide, without the caption, keyboard or engine steps; the null
        // and size checks make a second call a no-op.
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int count = 0; count < fragmentList.size(); count++) {
                Fragment fragment = fragmentList.get(count);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.F(fragment);
                ft.commitNowAllowingStateLoss();
            }
            fragmentList.clear();
            viewPager.setAdapter(null);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setViewPagerOffscreenPageLimit(int limit) {
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(limit);
        }
    }

    /**
     * The flag is cleared before setText, so anything reading it while the constructor's
     * text-change listener fires sees false; the cursor then moves to the end.
     */
    public void setEditText(String content) {
        canEditCaption = false;
        captionInput.setText(content);
        captionInput.setSelection(captionInput.getText().length());
    }

    /**
     * Both views' layout params are cast to LinearLayout.LayoutParams, so each view must sit in a
     * LinearLayout or the cast throws; the new heights apply on the next layout pass.
     */
    public final void setContainerHeights(int height, int containerHeight) {
        LayoutParams layoutParams = (LayoutParams) topMenu.getLayoutParams();
        layoutParams.height = height;
        topMenu.setLayoutParams(layoutParams);

        layoutParams = (LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = containerHeight;
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Heights below 250 dp are raised to it, and the top menu gets 94 dp more than the pager. For
     * example, if dp2px gives 750 for 250 and 282 for 94, an input of 600 yields a pager of 750
     * and a menu of 1032.
     */
    public void setKeyboardHeight(int keyboardHeight) {
        int defaultKeyboardHeight = AppUtil.dp2px(250);
        int currentKeyboardHeight = keyboardHeight;
        if (currentKeyboardHeight < defaultKeyboardHeight) {
            currentKeyboardHeight = defaultKeyboardHeight;
        }
        setContainerHeights(currentKeyboardHeight + AppUtil.dp2px(94), currentKeyboardHeight);
    }

    public void setMultiBottomEventListener(MultiBottomEventListener multiBottomEventListener) {
        eventListener = multiBottomEventListener;
    }

    public void setOnViewStateListener(ViewStateListener listener) {
        viewStateListener = listener;
    }

    public interface MultiBottomEventListener {
    }

    public interface ViewStateListener {
    }
}
