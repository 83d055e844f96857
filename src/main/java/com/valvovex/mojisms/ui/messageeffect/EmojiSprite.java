package com.valvovex.mojisms.ui.messageeffect;

/**
 * One image a float preset may pick, with the motion values each view showing it copies into its
 * MoveObjectBean. Speeds of 0 leave that motion off.
 */
public class EmojiSprite {
    /** Drawable resource of the image. */
    int imageRes;
    float rotateSpeed;
    float scaleSpeed;
    float scaleMin;
    float scaleMax;
    float alphaSpeed;
    float alphaMin;
    float alphaMax;
}
