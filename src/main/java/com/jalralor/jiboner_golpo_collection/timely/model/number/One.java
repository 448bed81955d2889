package com.jalralor.jiboner_golpo_collection.timely.model.number;

import com.jalralor.jiboner_golpo_collection.timely.model.core.Figure;

public class One extends Figure {
    /**
     * A short flag into a straight stem; POINTS must stay above INSTANCE so super gets a non-null array.
     */
    private final static float[][] POINTS = new float[][] {
            {0.34f,0.31f},
            {0.42f,0.2433f},
            {0.5f,0.1767f},
            {0.58f,0.11f},
            {0.58f,0.2067f},
            {0.58f,0.3033f},
            {0.58f,0.4f},
            {0.58f,0.4967f},
            {0.58f,0.5933f},
            {0.58f,0.69f},
            {0.58f,0.7867f},
            {0.58f,0.8833f},
            {0.58f,0.98f},
    };

    private static One INSTANCE = new One();

    protected One() {
        super(POINTS);
    }

    public static One getInstance() {
        return INSTANCE;
    }
}
