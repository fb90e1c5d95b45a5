/*
 * Computes points on a cubic Bézier curve for a ValueAnimator. The animator's start and end values
 * are the ends of the curve, and the two PointFs given to the constructor are its control points.
 * Each evaluate call returns a new PointF.
 */
package com.selrevio.storecommunity.widget.redpacket;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF mPointF1;
    private PointF mPointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        mPointF1 = pointF1;
        mPointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        // The weights are (1-t)^3, 3(1-t)^2t, 3(1-t)t^2 and t^3. At t=0.5 they are 0.125, 0.375,
        // 0.375 and 0.125, summing to 1. At t=0 the result is exactly the start point.
        float One = 1 - fraction;

        float term1X = startValue.x * One * One * One;
        float term1Y = startValue.y * One * One * One;

        float term2X = mPointF1.x * 3 * One * One * fraction;
        float term2Y = mPointF1.y * 3 * One * One * fraction;

        float term3X = mPointF2.x * 3 * One * fraction * fraction;
        float term3Y = mPointF2.y * 3 * One * fraction * fraction;

        float term4X = endValue.x * fraction * fraction * fraction;
        float term4Y = endValue.y * fraction * fraction * fraction;

        float x = term1X + term2X + term3X + term4X;
        float y = term1Y + term2Y + term3Y + term4Y;
        PointF pointF = new PointF(x, y);
        return pointF;
    }
}
