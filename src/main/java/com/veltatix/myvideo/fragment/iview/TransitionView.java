package com.veltatix.myvideo.fragment.iview;

/**
 * The transition picker: an asset list that also tells how many assets it shows.
 */
public interface TransitionView extends AssetsView {
    /**
     * @return the assets shown, without the rows that are not assets
     */
    int getItemCount();
}
