package com.valvovex.mojisms.ui.conversation;

import android.graphics.Rect;

import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.Message2;
import com.valvovex.mojisms.datamodel.data.PickerOptionList;

/**
 * What a message row asks of the screen that shows it: clicks on the message, its numbers, links,
 * files and images, and the SIM option of its sender.
 */
public interface ConversationHost {
    void onMessageClick(Message2 message);

    /**
     * The SIM option with this self id; null when there is none.
     */
    PickerOptionList.PickerOption getPickerOption(String selfId, boolean excludeDefault);

    boolean isCountrySupported(String countryCode);

    void onNumberClick(String displayNumber);

    boolean isUrlHandled(String url);

    void onUrlEvent(String url, int eventType);

    void onUrlClick(String url);

    void onFileClick(String fileName);

    /**
     * @return whether the click was handled
     */
    boolean onImageClick(ConversationBubble view, ImageData imageData, Rect imageRect,
                         boolean defaultResult);

    /**
     * A long press on an attachment of a row.
     *
     * @param allowSaving whether the attachment may be saved
     * @return whether the press was handled; by default it is not
     */
    default boolean onAttachmentLongClick(ConversationBubble view, ImageData imageData,
                                          Rect imageRect, boolean allowSaving) {
        return false;
    }
}
