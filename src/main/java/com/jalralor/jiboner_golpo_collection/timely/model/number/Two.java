/*
 * Supplies the digit two's shape as thirteen control points for Figure, through one shared
 * instance. The path arcs over the top from left to right, descends diagonally to the base at y
 * 0.978, then runs along the base to the right.
 */
package com.jalralor.jiboner_golpo_collection.timely.model.number;

import com.jalralor.jiboner_golpo_collection.timely.model.core.Figure;

public class Two extends Figure {
    /**
     * The base-left point and the final point each appear twice, so the last stretch is a straight
     * run along y 0.978.
     */
    private final static float[][] POINTS = new float[][] {
            {0.3093922651933702f,0.3314917127071823f},
            {0.32596685082872927f,0.011049723756906086f},
            {0.7900552486187845f,0.022099447513812172f},
            {0.7983425414364641f,0.33701657458563534f},
            {0.7983425414364641f,0.43093922651933697f},
            {0.7182320441988951f,0.5414364640883979f},
            {0.5966850828729282f,0.674033149171271f},
            {0.5193370165745856f,0.7624309392265194f},
            {0.40883977900552486f,0.8563535911602212f},
            {0.3149171270718232f,0.9779005524861877f},
            {0.3149171270718232f,0.9779005524861877f},
            {0.8121546961325966f,0.9779005524861877f},
            {0.8121546961325966f,0.9779005524861877f},
    };

    /**
     * Built after POINTS in textual order, so the constructor sees the filled array.
     */
    private static Two INSTANCE = new Two();

    /**
     * Protected; outside the package and subclasses, getInstance is the only way to reach the
     * figure.
     */
    protected Two() {
        super(POINTS);
    }

    public static Two getInstance() {
        return INSTANCE;
    }
}
