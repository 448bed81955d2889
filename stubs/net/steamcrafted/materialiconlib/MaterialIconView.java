/*
 * Stand-in for MaterialIconView of materialiconlib, which is not served here: an ImageView that
 * shows a plain placeholder, a solid circle with its word (the view's content description).
 */
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(isPressed() ? Color.rgb(255, 143, 0) : Color.rgb(69, 90, 100));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        CharSequence word = getContentDescription();
        if (word != null) {
            // The word's size fits it inside the circle.
            paint.setTextSize(radius * 0.6f);
            paint.setTextSize(Math.min(radius * 0.6f, radius * 0.6f * 1.7f * radius / paint.measureText(word.toString())));
            canvas.drawText(word.toString(), getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
        }
    }
}
