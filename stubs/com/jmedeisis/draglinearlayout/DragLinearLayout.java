// Stand-in for the DragLinearLayout library (not served by any registry): a vertical LinearLayout
// whose draggable children move with their handle and swap places with the neighbour they pass.
package com.jmedeisis.draglinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {

    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }

    private OnViewSwapListener swapListener;

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener listener) {
        swapListener = listener;
    }

    /** Dragging dragHandle up or down moves child, which swaps with each neighbour it passes. */
    public void setViewDraggable(final View child, View dragHandle) {
        dragHandle.setOnTouchListener(new OnTouchListener() {
            float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        child.setTranslationY(child.getTranslationY() + event.getRawY() - lastY);
                        lastY = event.getRawY();
                        swapIfPassed(child);
                        return true;
                    default:
                        // On release or cancel this stub snaps the child straight back into place,
                        // whereas the library animates it settling into its slot.
                        child.setTranslationY(0);
                        return true;
                }
            }
        });
    }

    private void swapIfPassed(View child) {
        int position = indexOfChild(child);
        float shift = child.getTranslationY();
        int other = shift > 0 ? position + 1 : position - 1;
        if (other < 0 || other >= getChildCount()) {
            return;
        }
        View neighbour = getChildAt(other);
        if (Math.abs(shift) < neighbour.getHeight() / 2f) {
            return;
        }
        removeViewAt(position);
        addView(child, other);
        child.setTranslationY(shift > 0 ? shift - neighbour.getHeight() : shift + neighbour.getHeight());
        if (swapListener != null) {
            swapListener.onSwap(child, position, neighbour, other);
        }
    }
}
