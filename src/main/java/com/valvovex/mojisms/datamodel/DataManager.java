package com.valvovex.mojisms.datamodel;

import android.content.Context;
import android.net.Uri;

import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.data.ChipEntry;
import com.valvovex.mojisms.datamodel.data.ContactDataSet;
import com.valvovex.mojisms.datamodel.data.ConversationCreator;
import com.valvovex.mojisms.datamodel.data.ConversationLoader;
import com.valvovex.mojisms.datamodel.data.ConversationParticipant;
import com.valvovex.mojisms.datamodel.data.ConversationSettings;
import com.valvovex.mojisms.datamodel.data.DraftMessage;
import com.valvovex.mojisms.datamodel.data.ImageData;
import com.valvovex.mojisms.datamodel.data.ImageSource;
import com.valvovex.mojisms.datamodel.data.MediaLoader;
import com.valvovex.mojisms.datamodel.data.MediaStoreCursor;

/**
 * Entry point of the data layer: the messaging database and the data objects that screens bind
 * to. The one instance is created by the app components ({@link DataManagerImpl}).
 */
public abstract class DataManager {

    public static DataManager getInstance() {
        return AppComponents.getInstance().getDataModel();
    }

    /**
     * Opens the database and makes sure the default self participant exists.
     */
    public abstract void initialize();

    public abstract DataModel getDatabase();

    /**
     * Makes sure the stored self participant exists.
     */
    public abstract void refreshIfNeeded();

    /**
     * Records which conversation is on screen (null when none), so received messages there need
     * no notification.
     */
    public abstract void setActiveConversation(String conversationId);

    public abstract boolean isConversationActive(String conversationId);

    /**
     * True when the user turned notifications off for the conversation.
     */
    public abstract boolean isOptedOut(String conversationId);

    public abstract ChipEntry createChipEntry();

    public abstract ConversationParticipant createParticipant();

    public abstract MediaStoreCursor createMediaStoreCursor();

    public abstract ContactDataSet createContactDataSet(Context context,
                                                        ContactDataSet.ContactDataListener listener);

    public abstract ConversationCreator createConversationCreator(
            ConversationCreator.ContactOperationCallback callback);

    public abstract DraftMessage createDraft(String conversationId);

    public abstract MediaLoader createMediaLoader(MediaLoader.MediaLoadListener listener);

    public abstract ImageSource createVCardData(Context context, Uri vCardUri);

    public abstract ImageSource getImageSource(Context context, ImageData data);

    public abstract ConversationSettings getConversationSettings(Context context);

    public abstract ConversationLoader loadConversation(String conversationId, Context context,
                                                        ConversationLoader.ConversationLoaderCallback callback);

    public abstract ConversationLoader loadRecipients(String conversationId, Context context,
                                                      ConversationLoader.ConversationLoaderCallback callback);
}
