/*
 * Maps a digit from 0 to 9, or -1, to the control point array of the matching figure singleton.
 * Callers get a shape without naming the concrete classes. Each case calls that class's static
 * getInstance and returns what getControlPoints gives.
 */
package com.jalralor.jiboner_golpo_collection.timely.model;

import com.jalralor.jiboner_golpo_collection.timely.model.number.Eight;
import com.jalralor.jiboner_golpo_collection.timely.model.number.Five;
import com.jalralor.jiboner_golpo_collection.timely.model.number.Four;
import com.jalralor.jiboner_golpo_collection.timely.model.number.Nine;
import com.jalralor.jiboner_golpo_collection.timely.model.number.Null;
import com.jalralor.jiboner_golpo_collection.timely.model.number.One;
import com.jalralor.jiboner_golpo_collection.timely.model.number.Seven;
import com.jalralor.jiboner_golpo_collection.timely.model.number.Six;
import com.jalralor.jiboner_golpo_collection.timely.model.number.Three;
import com.jalralor.jiboner_golpo_collection.timely.model.number.Two;
import com.jalralor.jiboner_golpo_collection.timely.model.number.Zero;

import java.security.InvalidParameterException;

public class NumberUtils {
    /**
     * Takes -1 through 9, where -1 selects the Null figure; for example 7 returns Seven's points,
     * while 10 or -2 match no case.
     */
    public static float[][] getControlPointsFor(int number) {
        switch (number) {
            case -1: return Null.getInstance().getControlPoints();
            case 0: return Zero.getInstance().getControlPoints();
            case 1: return One.getInstance().getControlPoints();
            case 2: return Two.getInstance().getControlPoints();
            case 3: return Three.getInstance().getControlPoints();
            case 4: return Four.getInstance().getControlPoints();
            case 5: return Five.getInstance().getControlPoints();
            case 6: return Six.getInstance().getControlPoints();
            case 7: return Seven.getInstance().getControlPoints();
            case 8: return Eight.getInstance().getControlPoints();
            case 9: return Nine.getInstance().getControlPoints();
        }

        // Reached only when no case matched, since every case returns; InvalidParameterException
        // is unchecked, so callers are not forced to catch it.
        throw new InvalidParameterException("Unsupported number requested");
    }
}
