package com.valvovex.mojisms.datamodel.data;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * Maps ConversationPreferences to the "conversation_preferences" table; rows are matched on _id.
 */
public class ConversationPreferencesAdapter extends SQLiteTypeMapping<ConversationPreferences> {
    public ConversationPreferencesAdapter() {
        super(new ConversationPreferencesWriteResolver(),
                new ConversationPreferencesCursorMapper(),
                new DefaultDeleteResolver<ConversationPreferences>() {
                    @Override
                    public DeleteQuery mapToDeleteQuery(ConversationPreferences preferences) {
                        return DeleteQuery.builder()
                                .table("conversation_preferences")
                                .where("_id = ?")
                                .whereArgs(new Long[]{preferences.id})
                                .build();
                    }
                });
    }
}
