/*
 * Drives a contextual action mode for selecting conversations in the list. toggleSelection adds or
 * removes a snapshot of a conversation, keyed by its id. It then either asks the listener to clear
 * the selection when none remain or recomputes which menu items are visible. onCreateActionMode
 * must run first to find those items and set active, because updateMenu does nothing until then.
 * Menu clicks reach the SelectionListener with the first snapshot or all of them, and
 * onDestroyActionMode drops the listener and the selection.
 */
package com.valvovex.mojisms.ui.conversationlist;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.Conversation;
import com.valvovex.mojisms.datamodel.data.ConversationEntry;
import com.valvovex.mojisms.util.Preconditions;

import java.util.Collection;
import java.util.HashSet;

public class ConversationSelectionController implements ActionMode.Callback {
    public interface SelectionListener {
        void onFavorite(SelectedConversation selected);
        void onOpen(SelectedConversation selected);
        void onSetPinned(SelectedConversation selected, boolean pinned);
        void onSetAllPinned(Iterable<SelectedConversation> selected, boolean pinned);
        void onShareAll(Collection<SelectedConversation> selected);
        void onClearSelection();
    }
    private SelectionListener listener;
    /**
     * Keyed by conversation id, so toggling the same id twice removes it again. ArrayMap orders
     * entries by key hash, so valueAt(0) is not necessarily the first conversation selected.
     */
    private final ArrayMap<String, SelectedConversation> selectedConversations;

    /**
     * Refreshed from the ConversationEntry on each toggle. It is therefore set before the map can
     * hold an entry, and updateMenu reads it only when exactly one conversation is selected.
     */
    private HashSet<String> selectedIds;

    private MenuItem pinItem;
    private MenuItem unpinItem;
    private MenuItem favoriteItem;
    private MenuItem unfavoriteItem;
    private MenuItem archiveItem;
    private MenuItem unarchiveItem;

    /**
     * False until onCreateActionMode has looked up the menu items, and false again after destroy.
     * updateMenu checks it so it never touches items that were not looked up.
     */
    private boolean active;

    public ConversationSelectionController(SelectionListener listener) {
        this.listener = listener;
        selectedConversations = new ArrayMap<>();
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        final MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.g, menu);
        pinItem = menu.findItem(R.id.a7i);
        unpinItem = menu.findItem(R.id.a7j);
        favoriteItem = menu.findItem(R.id.a7n);
        unfavoriteItem = menu.findItem(R.id.a7o);
        unarchiveItem = menu.findItem(R.id.a7l);
        archiveItem = menu.findItem(R.id.a7m);
        active = true;
        updateMenu();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
      final int id = item.getItemId();
      switch (id) {
          // Pin and unpin act only on the entry at index 0. updateMenu shows these items only when
          // exactly one conversation is selected.
          case R.id.a7i:
              listener.onSetPinned(selectedConversations.valueAt(0), true);
              break;
          case R.id.a7j:
              listener.onSetPinned(selectedConversations.valueAt(0), false);
              break;
          case R.id.a7m:
              // Bulk actions pass the map's values view, which is backed by the map, not a
              // separate copy.
              listener.onSetAllPinned(selectedConversations.values(), true);
              break;
          case R.id.a7l:
              listener.onSetAllPinned(selectedConversations.values(), false);
              break;
          case R.id.a7k:
              listener.onShareAll(selectedConversations.values());
              break;
          case R.id.a7n:
              // Requires exactly one selected conversation, matching the case in which updateMenu
              // shows this item.
              Preconditions.checkArgument(selectedConversations.size() == 1);
              listener.onOpen(selectedConversations.valueAt(0));
              break;
          case R.id.a7o:
              Preconditions.checkArgument(selectedConversations.size() == 1);
              listener.onFavorite(selectedConversations.valueAt(0));
              break;
          case android.R.id.home:
              listener.onClearSelection();
              break;
          default:
              // Returning false reports that this callback did not handle the click.
              return false;
      }
      return true;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        listener = null;
        selectedConversations.clear();
        active = false;
    }

    public void toggleSelection(ConversationEntry selections, Conversation conversationData) {
        // selections must also be non-null, because its ids are read directly.
        Preconditions.checkNotNull(conversationData);
        selectedIds = selections.getSelectedIds();
        final String conversationId = conversationData.getId();
        if (selectedConversations.containsKey(conversationId)) {
            selectedConversations.remove(conversationId);
        } else {
            selectedConversations.put(conversationId, new SelectedConversation(conversationData));
        }

        // Removing the last entry hands off to onClearSelection instead of refreshing the menu, so
        // menu visibility is never recomputed for an empty map.
        if (selectedConversations.isEmpty()) {
            listener.onClearSelection();
        } else {
            updateMenu();
        }
    }

    public boolean isSelected(final String conversationId) {
        return selectedConversations.containsKey(conversationId);
    }

    private void updateMenu() {
      if (!active) {
          return;
      }
      final int selectedSize = selectedConversations.size();
      boolean favorite = false;
      boolean notFavorite = false;

      boolean atLeastOneUnread = false;
      boolean atLeastOneRead = false;

      // Single-conversation items are shown only if exactly one conversation is selected.
      if (selectedSize == 1) {
          final SelectedConversation conversation = selectedConversations.valueAt(0);
          // A non-empty snippet counts as a draft here. A draft or a muted conversation hides
          // favoriteItem.
          final boolean isDraft = !TextUtils.isEmpty(conversation.snippet);
          favoriteItem.setVisible(!conversation.isMuted && !isDraft);
          final String address = conversation.address;
          // The conversation counts as a group when it has no address or when its address is among
          // the ids from the ConversationEntry. unfavoriteItem is hidden for groups.
          final boolean isGroup = address == null || selectedIds.contains(address);
          unfavoriteItem.setVisible(!isGroup);
          // Show pin/unpin menu items depending on the locked state.
          pinItem.setVisible(!conversation.isLocked);
          unpinItem.setVisible(conversation.isLocked);
      } else {
          unfavoriteItem.setVisible(false);
          favoriteItem.setVisible(false);
          pinItem.setVisible(false);
          unpinItem.setVisible(false);
      }
      // Depending on selected conversation states, show menu items for archive/unarchive.
      for (final SelectedConversation conversation : selectedConversations.values()) {
          if (conversation.isFavorite) {
              favorite = true;
          } else {
              notFavorite = true;
          }
          if (conversation.isUnread) {
               atLeastOneUnread = true;
          } else {
              atLeastOneRead = true;
          }
          // The unread and read flags only drive this early exit. With two selections, one
          // favorite and unread and the other neither, all four flags are set after the second and
          // the loop stops.
          if (notFavorite && favorite && atLeastOneUnread && atLeastOneRead) {
              // If we've already found at least one of each kind, there's no point looping
              // through any others.
              break;
          }
      }
      // One favorite and one non-favorite in the selection show both unarchiveItem and
      // archiveItem. If every selected conversation is a favorite, only unarchiveItem is shown.
      unarchiveItem.setVisible(favorite);
      archiveItem.setVisible(notFavorite);
    }

    /**
     * Captures a Conversation's values when it is selected. Later changes to that Conversation
     * object do not reach the menu state or the listeners.
     */
    static class SelectedConversation {
            public final boolean isUnread;
            public final CharSequence snippet;
            public final boolean isFavorite;
            public final boolean isMuted;
            public final boolean isLocked;
            public final String id;
            public final long date;
            public final String name;
            public final String address;
            public SelectedConversation(Conversation conversation) {
                id = conversation.getId();
                date = conversation.getDate();
                name = conversation.getName();
                address = conversation.getAddress();
                snippet = conversation.getSnippet();
                isMuted = conversation.isMuted();
                isUnread = conversation.isUnread();
                isFavorite = conversation.isFavorite();
                isLocked = conversation.isLocked();
        }
    }
}
