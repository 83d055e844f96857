/*
 * Callbacks a media picker uses to reach its host: the fragment manager, context and inflater it
 * builds with, and where it reports attachments chosen, confirmed or removed as MessagePart
 * objects.
 */
package com.valvovex.mojisms.mediachooser;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;

import java.util.Collection;

@Keep
public interface MediaChooserHost {
    FragmentManager getSupportFragmentManager();

    Context getContext();

    LayoutInflater getLayoutInflater();

    void dispatchItemsSelected(final Collection<MessagePart> attachments, final boolean isPendingItem);

    void dispatchItemsSelected(final MessagePart attachment, final boolean isPendingItem);

    void dispatchConfirmItemSelection();

    void dispatchItemUnselected(final MessagePart attachment);
}
