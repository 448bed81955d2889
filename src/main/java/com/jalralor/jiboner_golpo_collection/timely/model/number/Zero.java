/*
 * Supplies the zero's 13 control points as one shared Figure. The first and last points are equal,
 * so the stroke closes into a loop.
 */
package com.jalralor.jiboner_golpo_collection.timely.model.number;

import com.jalralor.jiboner_golpo_collection.timely.model.core.Figure;

public class Zero extends Figure {
    /**
     * An oval traced clockwise from the top in four quarter arcs; POINTS stays above INSTANCE.
     */
    private final static float[][] POINTS = new float[][] {
            {0.53f,0.12f},
            {0.6957f,0.12f},
            {0.83f,0.3125f},
            {0.83f,0.55f},
            {0.83f,0.7875f},
            {0.6957f,0.98f},
            {0.53f,0.98f},
            {0.3643f,0.98f},
            {0.23f,0.7875f},
            {0.23f,0.55f},
            {0.23f,0.3125f},
            {0.3643f,0.12f},
            {0.53f,0.12f},
    };

    /**
     * Built once at class load and returned by every getInstance call; TimelyView keeps a
     * reference to this array.
     */
    private static Zero INSTANCE = new Zero();

    protected Zero() {
        super(POINTS);
    }

    public static Zero getInstance() {
        return INSTANCE;
    }
}
