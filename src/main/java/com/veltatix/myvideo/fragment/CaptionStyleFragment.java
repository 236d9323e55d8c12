/*
 * Declares only the listener that hosts implement to hear caption changes from the style pages;
 * the fragment itself has no view or state.
 */
package com.veltatix.myvideo.fragment;

import androidx.fragment.app.Fragment;

/**
 * The caption style panel; its pages (spacing, outline, position) tell its host through
 * CaptionStyleEventListener that the caption changed.
 */
public class CaptionStyleFragment extends Fragment {

    public interface CaptionStyleEventListener {
        void onCaptionLocalChanged();
    }
}
