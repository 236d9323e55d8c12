package com.veltatix.myvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veltatix.myvideo.R;

/**
 * The home's content: the local drafts. Bare for now: the drafts list comes with the drafts
 * issue.
 */
public class EditingFragment extends Fragment {
    private static final String CONTAINER_ID = "container_id";

    /**
     * @param containerId the home's container for bottom views
     */
    public static EditingFragment create(int containerId) {
        EditingFragment fragment = new EditingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CONTAINER_ID, containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_editing, container, false);
    }

    /**
     * Reloads the drafts list.
     */
    public void refreshData() {
    }
}
