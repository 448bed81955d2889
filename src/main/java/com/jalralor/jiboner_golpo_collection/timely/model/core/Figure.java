/*
 * Keeps the control-point array a digit passes in and hands back that same array, uncopied.
 */
package com.jalralor.jiboner_golpo_collection.timely.model.core;

public abstract class Figure {
    private final float[][] controlPoints;

    protected Figure(float[][] controlPoints) {
        this.controlPoints = controlPoints;
    }

    public float[][] getControlPoints() {
        return controlPoints;
    }
}
