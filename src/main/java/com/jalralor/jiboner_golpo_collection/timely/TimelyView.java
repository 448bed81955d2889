/*
 * Draws one digit as a stroked path. The figures shown hold 13 points in the 0..1 range: a start
 * point, then four cubic segments of three points each. onDraw scales them to the largest square
 * centred in the view. animate returns an ObjectAnimator on the "controlPoints" property, and the
 * caller must start it. Each frame, pointsEvaluator blends every point between the start and end
 * arrays, and the animator passes the blend to setControlPoints, which triggers a redraw.
 */
package com.jalralor.jiboner_golpo_collection.timely;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jalralor.jiboner_golpo_collection.timely.model.NumberUtils;
import com.jalralor.jiboner_golpo_collection.timely.model.number.Null;

/**
 * Draws one digit as four cubic Bézier segments and morphs between digits.
 */
public class TimelyView extends View {
    /**
     * This is in raw pixels and is not scaled by screen density.
     */
    private static final float STROKE_WIDTH = 5.0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * The view starts blank, at Null's centre points. Arrays are stored by reference and never
     * written into, so a shared figure array stays intact.
     */
    private float[][] controlPoints = Null.getInstance().getControlPoints();

    public TimelyView(Context context) {
        super(context);
        init();
    }

    public TimelyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimelyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    public float[][] getControlPoints() {
        return controlPoints;
    }

    /**
     * ObjectAnimator finds this setter through the property name "controlPoints", so renaming it
     * breaks animate.
     */
    public void setControlPoints(float[][] controlPoints) {
        this.controlPoints = controlPoints;
        invalidate();
    }

    /**
     * The animation starts from whatever is shown now, so a new animation continues from the last
     * frame even if an earlier one was cut short.
     */
    public ObjectAnimator animate(int end) {
        float[][] startPoints = controlPoints;
        float[][] endPoints = NumberUtils.getControlPointsFor(end);
        return ObjectAnimator.ofObject(this, "controlPoints", pointsEvaluator, startPoints, endPoints);
    }

    /**
     * This jumps to the start digit's shape on the first frame, whatever was shown before.
     */
    public ObjectAnimator animate(int start, int end) {
        float[][] startPoints = NumberUtils.getControlPointsFor(start);
        float[][] endPoints = NumberUtils.getControlPointsFor(end);
        return ObjectAnimator.ofObject(this, "controlPoints", pointsEvaluator, startPoints, endPoints);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // For example, a 200×100 view gives size 100, offsetX 50 and offsetY 0, so the point (0.5,
        // 0.5) lands at (100, 50).
        float size = Math.min(width, height);
        float offsetX = (width - size) / 2;
        float offsetY = (height - size) / 2;

        path.reset();
        path.moveTo(offsetX + controlPoints[0][0] * size, offsetY + controlPoints[0][1] * size);
        // With 13 points, i takes the values 1, 4, 7 and 10; each segment reads i and i+1 as
        // controls and i+2 as its end. The length must therefore be 1 plus a multiple of 3.
        for (int i = 1; i < controlPoints.length; i += 3) {
            path.cubicTo(offsetX + controlPoints[i][0] * size, offsetY + controlPoints[i][1] * size,
                    offsetX + controlPoints[i + 1][0] * size, offsetY + controlPoints[i + 1][1] * size,
                    offsetX + controlPoints[i + 2][0] * size, offsetY + controlPoints[i + 2][1] * size);
        }
        canvas.drawPath(path, paint);
    }

    private final TypeEvaluator<float[][]> pointsEvaluator = new TypeEvaluator<float[][]>() {
        @Override
        public float[][] evaluate(float fraction, float[][] startValue, float[][] endValue) {
            // Start and end must have the same length, or the loop reads past the end array. A new
            // array is built each frame. For example, at fraction 0.25 a coordinate going from 0.2
            // to 0.6 becomes 0.3.
            float[][] result = new float[startValue.length][2];
            for (int i = 0; i < startValue.length; i++) {
                result[i][0] = startValue[i][0] + fraction * (endValue[i][0] - startValue[i][0]);
                result[i][1] = startValue[i][1] + fraction * (endValue[i][1] - startValue[i][1]);
            }
            return result;
        }
    };
}
