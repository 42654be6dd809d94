/*
 * Maps animation time progress to eased progress along a cubic Bézier curve fixed at (0,0) and
 * (1,1). getInterpolation clamps the input, solveT inverts the x polynomial with Newton steps and
 * then bisection, and bezier evaluates the y polynomial at the parameter found.
 */
package com.zenrino.wir.ugoproject.util;

import android.view.animation.Interpolator;

/**
 * 三次贝塞尔缓动曲线，和 CSS 的 cubic-bezier(x1, y1, x2, y2) 相同：
 * 起点 (0,0)、终点 (1,1)，两个控制点 (x1,y1)、(x2,y2)。
 * 输入是时间进度 x，先解出曲线参数 t 使 Bx(t) = x，再返回 By(t)。
 */
public class CubicBezierInterpolator implements Interpolator {

    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        // Example with x1 = 0.25 and x2 = 0.75: Bx(0.5) = 0.09375 + 0.28125 + 0.125 = 0.5. So
        // input 0.5 passes the first Newton check with t = 0.5, and the result is By(0.5).
        return (float) bezier(solveT(input), y1, y2);
    }

    /**
     * 一维三次贝塞尔：B(t) = 3(1-t)²t·p1 + 3(1-t)t²·p2 + t³
     */
    private static double bezier(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    /**
     * B(t) 对 t 的导数
     */
    private static double bezierDerivative(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * p1 + 6 * u * t * (p2 - p1) + 3 * t * t * (1 - p2);
    }

    /**
     * 解 Bx(t) = x：先用牛顿法，导数太小或不收敛时改用二分
     */
    private double solveT(double x) {
        // The starting guess t = x is exact when x1 = 1/3 and x2 = 2/3, because there Bx(t) = t.
        double t = x;
        for (int i = 0; i < 8; i++) {
            double err = bezier(t, x1, x2) - x;
            if (Math.abs(err) < 1e-6) {
                return t;
            }
            double d = bezierDerivative(t, x1, x2);
            if (Math.abs(d) < 1e-6) {
                break;
            }
            // Newton step. At most 8 steps are taken, and a near-zero slope drops straight to
            // bisection.
            t -= err / d;
        }
        // x1、x2 在 [0,1] 内时 Bx 单调，二分一定能找到
        double lo = 0, hi = 1;
        // Bisection restarts from t = x over [0,1] and ignores any Newton estimate. It stops after
        // 50 halvings or once it is within 1e-6 of x.
        t = x;
        for (int i = 0; i < 50; i++) {
            double value = bezier(t, x1, x2);
            if (Math.abs(value - x) < 1e-6) {
                break;
            }
            if (value < x) {
                lo = t;
            } else {
                hi = t;
            }
            t = (lo + hi) / 2;
        }
        return t;
    }
}
