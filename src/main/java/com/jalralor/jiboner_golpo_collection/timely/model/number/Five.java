/*
 * Describes the digit five as thirteen control points handed to Figure, with one eagerly built
 * shared instance. The path runs along the top bar from right to left, drops along the stem, then
 * curves through the lower bowl.
 */
package com.jalralor.jiboner_golpo_collection.timely.model.number;

import com.jalralor.jiboner_golpo_collection.timely.model.core.Figure;

public class Five extends Figure {
    /**
     * The second through fourth entries are one point and the fifth through seventh another; the
     * last entries reach y 1.011 and 1.094, so points may lie outside the unit square.
     */
    private final static float[][] POINTS = new float[][] {
            {0.8066298342541437f,0.11049723756906077f},
            {0.5027624309392266f,0.11049723756906077f},
            {0.5027624309392266f,0.11049723756906077f},
            {0.5027624309392266f,0.11049723756906077f},
            {0.3977900552486188f,0.4309392265193369f},
            {0.3977900552486188f,0.4309392265193369f},
            {0.3977900552486188f,0.4309392265193369f},
            {0.5359116022099448f,0.3646408839779005f},
            {0.8011049723756906f,0.4696132596685083f},
            {0.8011049723756906f,0.7127071823204418f},
            { 0.7734806629834254f,1.0110497237569063f},
            {0.3756906077348066f,1.093922651933702f},
            { 0.24861878453038674f,0.8508287292817677f},
    };

    /**
     * Built after POINTS because of textual initializer order, so the constructor receives the
     * filled array.
     */
    private static Five INSTANCE = new Five();

    /**
     * Protected to keep creation within subclasses and the package; use getInstance instead.
     */
    protected Five() {
        super(POINTS);
    }

    public static Five getInstance() {
        return INSTANCE;
    }
}
