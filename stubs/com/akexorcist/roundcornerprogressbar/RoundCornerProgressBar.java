// Stand-in for the RoundCornerProgressBar library (not served by any registry): draws the progress
// share of its width as a rounded bar in the progress colour over its background.
package com.akexorcist.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundCornerProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100, progress, radius;

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF0078D7);
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = max > 0 ? getWidth() * progress / max : 0;
        // Paints only the bar; the library also draws a rounded background track.
        canvas.drawRoundRect(new RectF(0, 0, width, getHeight()), radius, radius, paint);
    }
}
