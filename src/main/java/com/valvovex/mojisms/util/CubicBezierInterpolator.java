/*
 * Maps animation progress through a cubic Bézier curve whose end points are fixed at (0,0) and
 * (1,1) and whose two control points come from the constructor. getInterpolation first solves for
 * the curve parameter t at which the curve's x equals the input, then returns the curve's y at
 * that t. The solver tries Newton-Raphson first and falls back to bisection inside the interval it
 * has narrowed.
 */
package com.valvovex.mojisms.util;

import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    private final float p1x;
    private final float p1y;
    private final float p2x;
    private final float p2y;

    public CubicBezierInterpolator(float p1x, float p1y, float p2x, float p2y) {
        this.p1x = p1x;
        this.p1y = p1y;
        this.p2x = p2x;
        this.p2y = p2y;
    }

    @Override public float getInterpolation(float input) {
        float t = solveT(input);
        return sampleY(t);
    }

    private float sampleX(float t) {
        return bezier(t, p1x, p2x);
    }

    private float sampleY(float t) {
        return bezier(t, p1y, p2y);
    }

    /**
     * Evaluates one coordinate by repeated linear interpolation over three levels. For example,
     * t=0.5, p1=0.25, p2=0.75 gives a1=0.125, a2=0.5, a3=0.875, then b1=0.3125 and b2=0.6875, and
     * returns 0.5. At t of exactly 0 or 1 the end point is returned directly.
     */
    private float bezier(float t, float p1, float p2) {
        if (t == 0 || t == 1) return t;
        float a1 = lerp(0f, p1, t);
        float a2 = lerp(p1, p2, t);
        float a3 = lerp(p2, 1f, t);
        float b1 = lerp(a1, a2, t);
        float b2 = lerp(a2, a3, t);
        return lerp(b1, b2, t);
    }

    private float lerp(float a, float b, float t) {
        return (b - a) * t + a;
    }

    /**
     * Inputs at or below 0 clamp to t=0, and inputs at or above 1 clamp to t=1. Otherwise the
     * search starts from guess = x and accepts a t whose sampled x is within 1e-6, allowing at
     * most 8 iterations in each phase.
     */
    private float solveT(float x) {
        if (x <= 0) {
            return 0f;
        } else if (x >= 1) {
            return 1f;
        }
        float epsilon = 1e-6f;
        int maxIters = 8;
        float guess = x;
        float lowBound = 0f;
        float topBound = 1f;
        float nextGuess = 0f;
        float difference = 0f;

        // Use the Newton-Raphson method.
        for (int i = 0; i < maxIters; i++) {
            nextGuess = sampleX(guess);
            difference = nextGuess - x;
            if (Math.abs(difference) < epsilon) {
                return guess;
            }
            // The slope is estimated by a forward difference with step epsilon, since no analytic
            // derivative is computed.
            double slope = (sampleX(guess + epsilon) - nextGuess) / epsilon;
            if (Math.abs(slope) < epsilon) {
                // Zero slope, can't use the Newton-Raphson method here, go to binary search.
                break;
            }
            // Bias the interval we are searching in.
            if (nextGuess < x) {
                // Each Newton step also records which side of x the guess fell on, so the
                // bisection below starts from a narrowed interval.
                lowBound = guess;
            } else {
                topBound = guess;
            }
            guess -= difference / slope;
        }

        // Use binary search.
        for (int i = 0; Math.abs(nextGuess - x) > epsilon && i < maxIters; i++) {
            if (nextGuess < x) {
                lowBound = guess;
                guess = (guess + topBound) / 2f;
            } else {
                topBound = guess;
                guess = (guess + lowBound) / 2f;
            }
            nextGuess = sampleX(guess);
        }
        return guess;
    }
}
