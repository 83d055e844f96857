package com.valvovex.mojisms.ui.photoviewer;

import android.support.v4.app.Fragment;

/**
 * Fragment state checks.
 */
public class FragmentUtils {

    /**
     * True while the fragment is added to a live activity and neither detached nor being removed.
     */
    public static boolean isActive(Fragment fragment) {
        return fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving()
                && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }
}
