/*
 * Defines the shape of the digit eight as fixed normalized points passed to the Figure base class,
 * and exposes one shared instance. The path starts at a middle point, goes around the loop with
 * smaller y values back to it, then around the loop with larger y values back again.
 */
package com.jalralor.jiboner_golpo_collection.timely.model.number;

import com.jalralor.jiboner_golpo_collection.timely.model.core.Figure;

public class Eight extends Figure {
    /**
     * Thirteen x,y pairs inside 0..1; entries one, seven and thirteen are the same point, so the
     * path ends where it began.
     */
    private final static float[][] POINTS = new float[][] {
            {0.5580110497237569f,0.5303867403314917f},
            {0.24309392265193369f,0.5248618784530387f},
            {0.24309392265193369f,0.10497237569060773f},
            {0.5580110497237569f,0.10497237569060773f},
            {0.850828729281768f,0.10497237569060773f},
            {0.850828729281768f,0.5303867403314917f},
            {0.5580110497237569f,0.5303867403314917f},
            {0.24309392265193369f,0.5303867403314917f},
            {0.19889502762430938f,0.988950276243094f},
            {0.5580110497237569f,0.988950276243094f},
            {0.850828729281768f,0.988950276243094f},
            {0.850828729281768f,0.5303867403314917f},
            {0.5580110497237569f,0.5303867403314917f},
    };

    /**
     * Static initializers run in textual order, so POINTS is filled before this constructor runs;
     * placed above POINTS, super would receive null.
     */
    private static Eight INSTANCE = new Eight();

    /**
     * Protected, so only subclasses or same-package code can make more instances; everyone else
     * uses getInstance.
     */
    protected Eight() {
        super(POINTS);
    }

    public static Eight getInstance() {
        return INSTANCE;
    }
}
