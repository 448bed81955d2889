/*
 * Supplies the three's 13 control points as one shared Figure, read by TimelyView to draw a three
 * or to morph into one.
 */
package com.jalralor.jiboner_golpo_collection.timely.model.number;

import com.jalralor.jiboner_golpo_collection.timely.model.core.Figure;

public class Three extends Figure {
    /**
     * Two bowls meeting at the middle; POINTS stays above INSTANCE because static fields initialize in order.
     */
    private final static float[][] POINTS = new float[][] {
            {0.27f,0.27f},
            {0.31f,0.06f},
            {0.79f,0.05f},
            {0.78f,0.29f},
            {0.77f,0.46f},
            {0.62f,0.52f},
            {0.46f,0.52f},
            {0.68f,0.52f},
            {0.84f,0.6f},
            {0.83f,0.76f},
            {0.82f,1.03f},
            {0.31f,1.05f},
            {0.24f,0.82f},
    };

    /**
     * Two control points have y above 1, and onDraw scales them to positions just below the drawn
     * square's bottom edge.
     */
    private static Three INSTANCE = new Three();

    protected Three() {
        super(POINTS);
    }

    public static Three getInstance() {
        return INSTANCE;
    }
}
