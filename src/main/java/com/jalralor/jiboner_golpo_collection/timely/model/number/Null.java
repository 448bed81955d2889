/*
 * Supplies a figure whose 13 points all sit at the centre; TimelyView starts from it, and a morph
 * from it grows a digit out of one spot.
 */
package com.jalralor.jiboner_golpo_collection.timely.model.number;

import com.jalralor.jiboner_golpo_collection.timely.model.core.Figure;

public class Null extends Figure {
    /**
     * Every point at one spot, so a butt-capped stroke draws nothing; POINTS stays above INSTANCE.
     */
    private final static float[][] POINTS = new float[][] {
            {0.5f,0.5f},
            {0.5f,0.5f},
            {0.5f,0.5f},
            {0.5f,0.5f},
            {0.5f,0.5f},
            {0.5f,0.5f},
            {0.5f,0.5f},
            {0.5f,0.5f},
            {0.5f,0.5f},
            {0.5f,0.5f},
            {0.5f,0.5f},
            {0.5f,0.5f},
            {0.5f,0.5f},
    };

    /**
     * This is created once at class load; getInstance always hands out this object, so every
     * TimelyView starts from the same array.
     */
    private static Null INSTANCE = new Null();

    protected Null() {
        super(POINTS);
    }

    public static Null getInstance() {
        return INSTANCE;
    }
}
