/*
 * Gives the digit four's shape as thirteen control points for Figure, reached through one shared
 * instance. The path runs along the crossbar at y 0.807 from right to left, goes diagonally to the
 * apex at y 0.138, then straight along the stem through the crossbar to y 0.989.
 */
package com.jalralor.jiboner_golpo_collection.timely.model.number;

import com.jalralor.jiboner_golpo_collection.timely.model.core.Figure;

public class Four extends Figure {
    /**
     * Each corner is listed two or three times in a row, which keeps the count at thirteen,
     * matching Eight, Five and Two.
     */
    private final static float[][] POINTS = new float[][] {
            {0.8563535911602211f,0.806629834254144f},
            {0.8563535911602211f,0.806629834254144f},
            {0.23756906077348068f,0.806629834254144f},
            {0.23756906077348068f,0.806629834254144f},
            {0.23756906077348068f,0.806629834254144f},
            {0.7127071823204419f,0.13812154696132597f},
            {0.7127071823204419f,0.13812154696132597f},
            {0.7127071823204419f,0.13812154696132597f},
            {0.7127071823204419f,0.806629834254144f},
            {0.7127071823204419f,0.806629834254144f},
            {0.7127071823204419f,0.806629834254144f},
            {0.7127071823204419f,0.988950276243094f},
            {0.7127071823204419f,0.988950276243094f},
    };

    /**
     * Initialized after POINTS, so super gets the populated array rather than null.
     */
    private static Four INSTANCE = new Four();

    /**
     * Protected; other classes obtain the figure only through getInstance.
     */
    protected Four() {
        super(POINTS);
    }

    public static Four getInstance() {
        return INSTANCE;
    }
}
