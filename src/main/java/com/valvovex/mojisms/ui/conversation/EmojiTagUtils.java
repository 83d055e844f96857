/*
 * Recognizes and removes a tagged prefix on message text. Six string resources each form a prefix
 * that ends in a double quote, and text counts as tagged when it starts with one of these prefixes
 * and ends with a double quote. getEmojiIndex reports which prefix matched, getEmojiPrefix builds
 * a prefix, and stripEmojiPrefix returns the text between the prefix and the closing quote. Both
 * the check and the strip try prefixes 1 to 6 in order, and the first match wins.
 */
package com.valvovex.mojisms.ui.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.valvovex.mojisms.R;

public class EmojiTagUtils {
    /**
     * Returns 1 to 6 for the first matching prefix. It returns 0 when the text is null or empty,
     * does not end with a quote, or matches none of the prefixes. For example, if resource 2 reads
     * P, then the text P"hi" gives 2.
     */
    public static int getEmojiIndex(Context context, String content){
        int index = 0;
        if (!TextUtils.isEmpty(content)){
            if (content.endsWith("\"")){
                if (content.startsWith(getEmojiPrefix(context, 1))){
                    index = 1;
                } else if (content.startsWith(getEmojiPrefix(context, 2))){
                    index = 2;
                } else if (content.startsWith(getEmojiPrefix(context, 3))){
                    index = 3;
                } else if (content.startsWith(getEmojiPrefix(context, 4))){
                    index = 4;
                } else if (content.startsWith(getEmojiPrefix(context, 5))){
                    index = 5;
                } else if (content.startsWith(getEmojiPrefix(context, 6))){
                    index = 6;
                }
            }
        }
        return index;
    }

    public static String getEmojiPrefix(Context context, int targetIndex){
        // An index outside 1 to 6 matches no case, leaves the prefix empty and skips the quote, so
        // the method returns an empty string.
        String prefix = "";
        switch (targetIndex){
            case 1:
                prefix = context.getResources().getString(R.string.s4);
                break;
            case 2:
                prefix = context.getResources().getString(R.string.rq);
                break;
            case 3:
                prefix = context.getResources().getString(R.string.pi);
                break;
            case 4:
                prefix = context.getResources().getString(R.string.rp);
                break;
            case 5:
                prefix = context.getResources().getString(R.string.pv);
                break;
            case 6:
                prefix = context.getResources().getString(R.string.vl);
                break;
        }
        // The quote is appended only to a non-empty prefix, so an unknown index still yields an
        // empty string.
        if (!TextUtils.isEmpty(prefix)){
            prefix += "\"";
        }
        return prefix;
    }

    /**
     * content must be non-null, because endsWith is called on it. Text without a closing quote, or
     * with no matching prefix, comes back unchanged.
     */
    public static String stripEmojiPrefix(Context context, String content){
        String removePrefix1 = getEmojiPrefix(context, 1);
        String removePrefix2 = getEmojiPrefix(context, 2);
        String removePrefix3 = getEmojiPrefix(context, 3);
        String removePrefix4 = getEmojiPrefix(context, 4);
        String removePrefix5 = getEmojiPrefix(context, 5);
        String removePrefix6 = getEmojiPrefix(context, 6);
        if (content.endsWith("\"")){
            if(content.startsWith(removePrefix1)){
                // This cuts off the prefix and the trailing quote. For example, with a
                // two-character prefix P" and the text P"hi" (length 5), the call is substring(2,
                // max(2, 4)), which gives "hi". Math.max covers text that is only the prefix: for
                // P" (length 2) the call is substring(2, max(2, 1)), which gives "" instead of
                // throwing.
                content = content.substring(removePrefix1.length(),Math.max(removePrefix1.length(), content.length()- 1));
            } else if (content.startsWith(removePrefix2)){
                content = content.substring(removePrefix2.length(),Math.max(removePrefix2.length(), content.length()- 1));
            } else if (content.startsWith(removePrefix3)){
                content = content.substring(removePrefix3.length(),Math.max(removePrefix3.length(), content.length()- 1));
            } else if (content.startsWith(removePrefix4)){
                content = content.substring(removePrefix4.length(),Math.max(removePrefix4.length(), content.length()- 1));
            } else if (content.startsWith(removePrefix5)){
                content = content.substring(removePrefix5.length(),Math.max(removePrefix5.length(), content.length()- 1));
            } else if (content.startsWith(removePrefix6)){
                content = content.substring(removePrefix6.length(),Math.max(removePrefix6.length(), content.length()- 1));
            }
        }
        return content;
    }
}
