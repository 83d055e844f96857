package com.valvovex.mojisms.ui.conversation;

/**
 * A part of the compose area that can be shown and hidden (such as the SIM selector). Requests to
 * show or hide go through {@link #enableSim} / {@link #disableSim}; the listener hears when a
 * request takes effect, and {@link #setExpanded} records the state.
 */
public abstract class Decoder {
    /**
     * Hears when a show or hide request of a part is to take effect.
     */
    public interface Listener {
        void onSelectionApplied(Decoder decoder, boolean expanded, boolean animate);
    }

    protected final Listener listener;
    private boolean expanded;

    public Decoder(final Listener listener, final boolean expanded) {
        this.listener = listener;
        this.expanded = expanded;
    }

    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Shows this part.
     *
     * @return whether it is shown now
     */
    public abstract boolean enableSim(boolean animate);

    /**
     * Hides this part.
     *
     * @return whether it is hidden now
     */
    public abstract boolean disableSim(boolean animate);
}
