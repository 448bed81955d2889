/*
 * Supplies the six's 13 control points as one shared Figure, read by TimelyView to draw a six or
 * to morph into one.
 */
package com.jalralor.jiboner_golpo_collection.timely.model.number;

import com.jalralor.jiboner_golpo_collection.timely.model.core.Figure;

public class Six extends Figure {
    /**
     * A falling tail closing into a bottom loop; POINTS must be declared before INSTANCE.
     */
    private final static float[][] POINTS = new float[][] {
            {0.75f,0.12f},
            {0.46f,0.15f},
            {0.24f,0.4f},
            {0.24f,0.72f},
            {0.24f,0.9f},
            {0.37f,0.99f},
            {0.53f,0.99f},
            {0.71f,0.99f},
            {0.83f,0.87f},
            {0.83f,0.73f},
            {0.83f,0.47f},
            {0.32f,0.4f},
            {0.24f,0.66f},
    };

    /**
     * Built once at class load; getInstance returns this object each time, so callers share its
     * array.
     */
    private static Six INSTANCE = new Six();

    protected Six() {
        super(POINTS);
    }

    public static Six getInstance() {
        return INSTANCE;
    }
}
