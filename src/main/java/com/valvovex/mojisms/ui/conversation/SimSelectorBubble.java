package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.PickerOptionList;
import com.valvovex.mojisms.util.AccessibilityUtils;
import com.valvovex.mojisms.util.MainThreadHandler;
import com.valvovex.mojisms.util.PermissionUtils;
import com.valvovex.mojisms.util.Preconditions;

/**
 * A {@link Decoder} that binds a {@link PickerOptionList} to a {@link SimSelectorView}. If a hint
 * is set and touch exploration is on, the hint is announced when the selector is enabled.
 */
abstract class SimSelectorBubble extends Decoder {
    private SimSelectorView selector;
    private String hintText;
    private boolean ready;

    // Pending selection state value, as (expanded, animate). Applied to the selector once data
    // has been bound by setData.
    private Pair<Boolean, Boolean> pendingSelection;

    /**
     * Passes false to the Decoder constructor.
     */
    public SimSelectorBubble(Listener listener) {
        super(listener, false);
    }

    protected abstract SimSelectorView createSelector();

    protected abstract int getItemLayoutId();

    protected abstract void onItemSelected(PickerOptionList.PickerOption sim);

    /**
     * Set the {@link PickerOptionList} data to use for populating the list of SIM choices.
     * @param data The data to bind; may be null.
     */
    public void setData(PickerOptionList data) {
        // The selector is created on the first setData call. applySelection only touches it once
        // ready is true, which only setData sets.
        ensureSelector();

        if (data != null) {
            selector.setSims(data);
        }

        // Selection requests are deferred until there is at least one option to show. Null or
        // empty data keeps them deferred.
        ready = data != null && data.hasOptions();
        if (pendingSelection != null && ready) {
            // A pending selection is only stored after the permission check passed, so the
            // permission is expected to still be granted here.
            Preconditions.checkState(PermissionUtils.hasRequiredPermissions());
            final boolean expanded = pendingSelection.first;
            final boolean animate = pendingSelection.second;
            // Posted rather than called directly, so the listener runs after setData returns.
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onSelectionApplied(SimSelectorBubble.this, expanded, animate);
                }
            });
            // Cleared so a later setData does not replay the same request.
            pendingSelection = null;
        }
    }

    private void showPendingHint() {
        Context context = AppComponents.getInstance().getContext();
        if (AccessibilityUtils.isTouchExplorationOn(context) && !TextUtils.isEmpty(hintText)) {
            AccessibilityUtils.announceText(selector, null,
                    context.getString(R.string.jz, hintText));
        }
    }

    /**
     * Set an optional hint text to announce if Talkback is enabled.
     *
     * @param sim The SIM whose label should be used as the value of the hint. Use null to clear.
     */
    public void setHint(PickerOptionList.PickerOption sim) {
        hintText = sim == null ? null : sim.title;
    }

    @Override
    public boolean enableSim(boolean animate) {
        // The hint is announced even if the selection is then deferred or refused.
        showPendingHint();
        return applySelection(true, animate);
    }

    @Override
    public boolean disableSim(boolean animate) {
        return applySelection(false, animate);
    }

    private boolean applySelection(boolean expanded, boolean animate) {
        if (!PermissionUtils.hasRequiredPermissions()) {
            return false;
        }

        if (ready) {
            selector.setExpanded(expanded, animate);
            // Returns true only if the selector actually reached the requested state.
            return selector.isExpanded() == expanded;
        } else {
            // Only the latest request is kept; an earlier pending one is overwritten.
            pendingSelection = Pair.create(expanded, animate);
            return false;
        }
    }

    private void ensureSelector() {
        if (selector == null) {
            selector = createSelector();
            selector.setItemLayoutId(getItemLayoutId());
            selector.setListener(new SimSelectorView.SelectionListener() {
                @Override
                public void onItemSelected(PickerOptionList.PickerOption sim) {
                    SimSelectorBubble.this.onItemSelected(sim);
                }

                @Override
                public void onExpandedChanged(boolean expanded) {
                    // Expansion changes made by the view itself are forwarded to setExpanded.
                    setExpanded(expanded);
                }
            });
        }
    }
}
