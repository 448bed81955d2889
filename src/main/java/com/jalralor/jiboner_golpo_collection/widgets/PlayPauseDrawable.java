/*
 * Draws two filled four-sided shapes whose form follows progress: 0 gives two pause bars, 1 gives
 * a play triangle. transformToPlay and transformToPause either set progress at once or animate it
 * over 200 ms through the "progress" property. Each setProgress invalidates the drawable so it
 * redraws.
 */
package com.jalralor.jiboner_golpo_collection.widgets;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Shows the play shape (progress 1) or the pause shape (progress 0): two bars that morph into the
 * two halves of a triangle pointing right.
 */
public class PlayPauseDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * The drawable starts in the play shape.
     */
    private float progress = 1;
    private ObjectAnimator animator;

    public PlayPauseDrawable() {
        paint.setColor(Color.WHITE);
    }

    public void transformToPlay(boolean animate) {
        transformTo(1, animate);
    }

    public void transformToPause(boolean animate) {
        transformTo(0, animate);
    }

    private void transformTo(float target, boolean animate) {
        // Any running animation is cancelled first, so two animators never write progress at the
        // same time.
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            // With one value, the animator starts from getProgress(), so it picks up from a shape
            // left midway.
            animator = ObjectAnimator.ofFloat(this, "progress", target);
            animator.setDuration(200);
            animator.start();
        } else {
            setProgress(target);
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The shape fills a square half the smaller side, centred. For example, 96×96 bounds give
        // size 48 and left and top 24.
        float size = Math.min(bounds.width(), bounds.height()) / 2f;
        float left = bounds.exactCenterX() - size / 2;
        float top = bounds.exactCenterY() - size / 2;
        // Pause: bars of a third of the size with a third between them. Play: the bars meet in the
        // middle and their outer ends narrow to the triangle's tip.
        float barWidth = size / 3 + progress * size / 6;
        // With size 48 and progress 1, barWidth is 24 and tipInset is 12. The right shape's outer
        // edge then runs from top+24 to top+24, a single point at the middle, which is the tip.
        float tipInset = progress * size / 4;
        path.reset();
        path.moveTo(left, top);
        path.lineTo(left + barWidth, top + tipInset);
        path.lineTo(left + barWidth, top + size - tipInset);
        path.lineTo(left, top + size);
        path.close();
        path.moveTo(left + size - barWidth, top + tipInset);
        path.lineTo(left + size, top + 2 * tipInset);
        path.lineTo(left + size, top + size - 2 * tipInset);
        path.lineTo(left + size - barWidth, top + size - tipInset);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the shape leaves most of its bounds empty and has antialiased edges.
        return PixelFormat.TRANSLUCENT;
    }
}
