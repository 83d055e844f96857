/*
 * Plain data holder for one moving ImageView. It carries the view's original top and left margins,
 * x and y speed ratios, a rotation speed, and scale and alpha speeds each with min and max values.
 * It has no logic; toString prints every field.
 */
package com.valvovex.mojisms.ui.messageeffect;

import android.widget.ImageView;

public class MoveObjectBean {
    //ImageView的值
    ImageView imageView;
    //View的原始顶部边距
    int originTopMargin;
    //View的原始左侧边距
    int originLeftMargin;

    //x轴移动的速度比例
    float xSpeedRatio;
    //y轴移动的速度比例
    float ySpeedRatio;
    //旋转的速度
    float rotateSpeed;
    //View的缩放比
    float scaleSpeed;
    float scaleMin;
    float scaleMax;
    //View的透明比
    float alphaSpeed;
    float alphaMin;
    float alphaMax;

    @Override
    public String toString() {
        return "MoveObjectBean{imageView=" + imageView + ", originTopMargin=" + originTopMargin
            + ", originLeftMargin=" + originLeftMargin + ", xSpeedRatio=" + xSpeedRatio
            + ", ySpeedRatio=" + ySpeedRatio + ", rotateSpeed=" + rotateSpeed + ", scaleSpeed=" + scaleSpeed
            + ", scaleMin=" + scaleMin + ", scaleMax=" + scaleMax + ", alphaSpeed=" + alphaSpeed
            + ", alphaMin=" + alphaMin + ", alphaMax=" + alphaMax + "}";
    }
}
