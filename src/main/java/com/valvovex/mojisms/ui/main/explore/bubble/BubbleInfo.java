package com.valvovex.mojisms.ui.main.explore.bubble;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvovex.mojisms.backend.mojisms.model.BubbleData;

/**
 * A bubble style chosen in Explore, passed to its preview and applied from there. Id -1 is the
 * built-in default bubble. The colors are in "#aarrggbb" form.
 */
public class BubbleInfo implements Parcelable {
    public int id;
    public String bubbleUrl;
    /** Uri of the downloaded nine-patch file of the bubble. */
    public String imageUri;
    /** Text color of the preview. */
    public String textColor;
    /** Text color of outgoing bubbles once applied. */
    public String primaryColor;
    /** Text and link color of incoming bubbles once applied. */
    public String secondaryColor;

    public BubbleInfo() {
    }

    /**
     * Both sides take the bubble's text color, as the preview shows it.
     */
    public BubbleInfo(BubbleData data) {
        id = data.id;
        bubbleUrl = data.bubbleUrl;
        textColor = data.getFormattedTextColor();
        primaryColor = textColor;
        secondaryColor = textColor;
    }

    protected BubbleInfo(Parcel in) {
        id = in.readInt();
        bubbleUrl = in.readString();
        imageUri = in.readString();
        textColor = in.readString();
        primaryColor = in.readString();
        secondaryColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(bubbleUrl);
        dest.writeString(imageUri);
        dest.writeString(textColor);
        dest.writeString(primaryColor);
        dest.writeString(secondaryColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BubbleInfo> CREATOR = new Creator<BubbleInfo>() {
        @Override
        public BubbleInfo createFromParcel(Parcel in) {
            return new BubbleInfo(in);
        }

        @Override
        public BubbleInfo[] newArray(int size) {
            return new BubbleInfo[size];
        }
    };
}
