// Stand-in for the alphabetsindexfastscrollrecycler library (not served by any registry): a
// RecyclerView with a letter bar on its right edge, taken from the adapter's SectionIndexer; a touch
// on the bar scrolls to the first item of that letter.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float barWidth = 40, margin;
    private boolean barVisible = true;

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.TRANSPARENT);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setIndexTextSize(int size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexBarColor(String color) {
        barPaint.setColor(Color.parseColor(color));
    }

    public void setIndexBarTextColor(String color) {
        textPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    /**
     * Ignored here: the library rounds the index bar's corners by this radius, but this stub
     * always draws a square bar.
     */
    public void setIndexBarCornerRadius(int radius) {
    }

    public void setIndexBarTransparentValue(float value) {
        barPaint.setAlpha((int) (255 * value));
    }

    public void setIndexbarMargin(float margin) {
        this.margin = margin;
    }

    public void setIndexbarWidth(float width) {
        barWidth = width;
    }

    /**
     * Ignored here, like the letter preview that this padding sizes in the library. This stub
     * shows no preview while the bar is touched.
     */
    public void setPreviewPadding(int padding) {
    }

    public void setIndexBarVisibility(boolean visible) {
        barVisible = visible;
        invalidate();
    }

    /**
     * Ignored here: the library can highlight the touched letter, which this stub never does.
     */
    public void setIndexBarHighLightTextVisibility(boolean visible) {
    }

    private Object[] sections() {
        return getAdapter() instanceof SectionIndexer ? ((SectionIndexer) getAdapter()).getSections() : new Object[0];
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (!barVisible || sections.length == 0) {
            return;
        }
        float left = getWidth() - barWidth - margin;
        canvas.drawRect(left, margin, getWidth() - margin, getHeight() - margin, barPaint);
        float step = (getHeight() - 2 * margin) / sections.length;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), left + barWidth / 2, margin + step * (i + 0.75f), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] sections = sections();
        if (barVisible && sections.length > 0 && event.getX() >= getWidth() - barWidth - margin) {
            int section = (int) ((event.getY() - margin) / ((getHeight() - 2 * margin) / sections.length));
            section = Math.max(0, Math.min(section, sections.length - 1));
            scrollToPosition(((SectionIndexer) getAdapter()).getPositionForSection(section));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
