/*
 * Draws a red ring whose sweep is the value passed to updateValue, and each update redraws the
 * view.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows the fraction of the countdown left: full at 1, empty at 0, drawn clockwise from
 * the top.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval  = new RectF();
    private float       value;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void updateValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller side: a 200 by 300 view gives radius 100, a stroke 10 wide,
        // and an oval inset by 5 so that the outer half of the stroke stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStrokeWidth(radius / 10);
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        oval.inset(radius / 20, radius / 20);
        // At -90 the arc starts at the top; a value of 0.5 sweeps 180 degrees clockwise.
        canvas.drawArc(oval, -90, 360 * value, false, paint);
    }
}
