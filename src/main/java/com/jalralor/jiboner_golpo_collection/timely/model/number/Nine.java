/*
 * Supplies the nine's 13 control points as one shared Figure, which TimelyView reads to draw a
 * nine or to morph into one.
 */
package com.jalralor.jiboner_golpo_collection.timely.model.number;

import com.jalralor.jiboner_golpo_collection.timely.model.core.Figure;

public class Nine extends Figure {
    /**
     * A top loop ending in a falling tail; POINTS must be declared before INSTANCE.
     */
    private final static float[][] POINTS = new float[][] {
            {0.82f,0.44f},
            {0.74f,0.7f},
            {0.23f,0.63f},
            {0.23f,0.37f},
            {0.23f,0.23f},
            {0.35f,0.11f},
            {0.53f,0.11f},
            {0.69f,0.11f},
            {0.82f,0.2f},
            {0.82f,0.38f},
            {0.82f,0.7f},
            {0.6f,0.95f},
            {0.31f,0.98f},
    };

    /**
     * Built when the class loads; every getInstance call returns this one object and its one
     * array.
     */
    private static Nine INSTANCE = new Nine();

    protected Nine() {
        super(POINTS);
    }

    public static Nine getInstance() {
        return INSTANCE;
    }
}
