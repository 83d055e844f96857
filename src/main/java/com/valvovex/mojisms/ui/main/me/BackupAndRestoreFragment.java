/*
 * Shows the in-development page with a backup-specific message and logs a backup-submit analytics
 * event when submit is requested.
 */
package com.valvovex.mojisms.ui.main.me;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.ui.DevelopingPageFragment;
import com.valvovex.mojisms.util.Analytics;

public class BackupAndRestoreFragment extends DevelopingPageFragment {
    @Override
    public void onSubmitRequested() {
        Analytics.getInstance().logBackupSubmit();
    }

    @Override
    public int getMessageResId() {
        return R.string.x_;
    }
}
