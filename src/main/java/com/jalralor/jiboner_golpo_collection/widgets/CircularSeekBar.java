/*
 * Draws a faint full ring with an orange arc for progress out of max, going clockwise from the
 * top. Progress set from code reports fromUser false; touches report true. A gesture is framed by
 * onStartTrackingTouch on down and onStopTrackingTouch on up or cancel. A down and every move set
 * the progress from the touch's angle.
 */
package com.jalralor.jiboner_golpo_collection.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring that shows progress out of max, clockwise from the top. A touch sets the progress from
 * its angle around the centre and tells the listener with fromUser true.
 */
public class CircularSeekBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * With max zero or below, no arc is drawn, and touches set progress 0.
     */
    private int max = 100;
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6 dp, turned into pixels with the screen density.
        float width = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(width);
        ringPaint.setColor(Color.argb(96, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setColor(Color.rgb(255, 143, 0));
    }

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * Progress isn't clamped, and the listener is told on every call, even when the value doesn't
     * change.
     */
    private void setProgress(int progress, boolean fromUser) {
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval, so insetting by the full width keeps the ring inside
        // the view's bounds.
        float inset = ringPaint.getStrokeWidth();
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(ring, ringPaint);
        if (max > 0) {
            // -90 degrees is twelve o'clock. For example, progress 25 of 100 sweeps 90 degrees, a
            // quarter of the ring.
            canvas.drawArc(ring, -90, 360f * progress / max, false, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This stops a scrolling parent from taking over the drag once it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgressFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            // Up and cancel only end the gesture; the progress is the one the last down or move
            // set.
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setProgressFromTouch(MotionEvent event) {
        // Screen y grows downward, so atan2 of the x offset and the upward y offset gives degrees
        // clockwise from the top. A touch at the right middle gives 90 degrees, and one at the
        // left middle gives -90, which becomes 270.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        if (angle < 0) {
            angle += 360;
        }
        // The angle is in [0, 360) and the result is truncated, so a touch sets progress from 0 up
        // to just under max. For example, 90 degrees with max 3725000 gives 931250.
        setProgress((int) (angle / 360 * max), true);
    }
}
