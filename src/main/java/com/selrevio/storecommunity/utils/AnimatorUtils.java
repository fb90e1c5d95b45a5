/*
 * Plays a short collapse animation on a prompt bar and reports through a callback when it is done.
 */
package com.selrevio.storecommunity.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画工具
 */
public class AnimatorUtils {

    /**
     * 动画结束回调
     */
    public interface OnAnimatorEndListener {
        void onAnimatorEnd();
    }

    /**
     * 今日不再提示：提示条在 300ms 内高度收起并上移 50px，结束后隐藏（INVISIBLE）且不可点击，再回调
     */
    public static void toDayClose(final View view, final OnAnimatorEndListener listener) {
        if (view == null) {
            return;
        }
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f).setDuration(300);
        // Starts from the current translation, so a view that is already offset still ends at -50.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), -50f)
                .setDuration(300);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleYAnimator, translateAnimator);
        // onAnimationEnd also runs when the set is cancelled, so the view is hidden and made
        // unclickable either way before the listener is called.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the view's layout space, and scaleY stays at 0 afterwards.
                view.setVisibility(View.INVISIBLE);
                view.setClickable(false);
                if (listener != null) {
                    listener.onAnimatorEnd();
                }
            }
        });
        animatorSet.start();
    }
}
