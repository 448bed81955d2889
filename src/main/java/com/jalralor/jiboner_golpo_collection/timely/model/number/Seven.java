/*
 * Supplies the seven's control points as one shared Figure. The bar and the diagonal need only
 * three segments, so the last three points repeat the end and make a fourth segment of zero
 * length.
 */
package com.jalralor.jiboner_golpo_collection.timely.model.number;

import com.jalralor.jiboner_golpo_collection.timely.model.core.Figure;

public class Seven extends Figure {
    /**
     * A top bar then a straight diagonal; POINTS must stay above INSTANCE.
     */
    private final static float[][] POINTS = new float[][] {
            {0.22f,0.12f},
            {0.4233f,0.12f},
            {0.6267f,0.12f},
            {0.83f,0.12f},
            {0.76f,0.2633f},
            {0.69f,0.4067f},
            {0.62f,0.55f},
            {0.5533f,0.6967f},
            {0.4867f,0.8433f},
            {0.42f,0.99f},
            {0.42f,0.99f},
            {0.42f,0.99f},
            {0.42f,0.99f},
    };

    /**
     * Keeping that empty segment gives 13 points like every other figure, which pointsEvaluator
     * needs in order to blend a seven with them.
     */
    private static Seven INSTANCE = new Seven();

    protected Seven() {
        super(POINTS);
    }

    public static Seven getInstance() {
        return INSTANCE;
    }
}
