/* Stand-in for Android-SpinKit (com.github.ybq.android.spinkit, not served by Maven Central): only the members this app calls. */
package com.github.ybq.android.spinkit.sprite;

import android.graphics.drawable.Drawable;

/**
 * 加载动画图的基类，具体的图由子类画
 */
public abstract class Sprite extends Drawable {
}
