/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served by Maven Central): only the members this app calls. */
package com.gyf.barlibrary;

/**
 * 软键盘弹出 / 收起的回调
 */
public interface OnKeyboardListener {

    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
