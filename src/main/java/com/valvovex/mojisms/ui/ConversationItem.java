package com.valvovex.mojisms.ui;

import android.content.Intent;

/**
 * A row of a conversation list that is not a conversation, such as an entry leading to another
 * screen. It shows a title and opens its intent when clicked.
 */
public class ConversationItem {
    private final CharSequence title;
    private final Intent intent;

    public ConversationItem(final CharSequence title, final Intent intent) {
        this.title = title;
        this.intent = intent;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * The navigation row of a screen, made from the screen's own navigation item; a screen
     * without one gives an empty row.
     */
    public static class NavigationItemBuilder extends ConversationItem {
        public NavigationItemBuilder(final ConversationItem navigationItem) {
            super(navigationItem != null ? navigationItem.getTitle() : null,
                    navigationItem != null ? navigationItem.getIntent() : null);
        }
    }
}
