/*
 * Lays out visible children left to right in rows and starts a new row when the next child would
 * push the running row width past the available width. onMeasure and onLayout apply the same
 * wrapping rule: onMeasure adds up row heights to report a height, and onLayout places each child
 * and records in mLineCount how many children each row holds. Rows are separated by lineSpacing,
 * which is read from styled attributes. The generateLayoutParams overrides give children
 * MarginLayoutParams, so both passes count their margins.
 */
package com.solriza.computer.launcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.launcher.attrs.ThemeAttrs;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Vertical gap in pixels added between rows only, never above the first row or below the last;
     * it is 0 when the attribute is absent.
     */
    public int lineSpacing = 0;
    /**
     * Rebuilt on every onLayout: entry i is the number of non-GONE children on row i. After a
     * layout it always holds at least one entry, which is 0 when no child is visible.
     */
    public List<Integer> mLineCount = new ArrayList<>();
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the dimension at index 1 of ThemeAttrs.ATTR_IDS, then recycles the TypedArray,
        // which must not be used after that.
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.ATTR_IDS);
        lineSpacing = a.getDimensionPixelSize(1, 0);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // The row width starts at the total horizontal padding, so the wrap test compares against
        // the full width; for example, with padding 8+8, width 300 and three 100-wide children,
        // 16+100+100=216 fits, but 216+100=316 exceeds 300, so the third child wraps.
        int lineWidth = paddingLeft + paddingRight;
        int currentTop = paddingTop;
        int lineMaxHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = 0, childHeight = 0, childMarginX = 0, childMarginY = 0;
                ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
                if (childLayoutParams instanceof MarginLayoutParams) {
                    // Children with margin params are measured with their margins; other children
                    // fall back to measureChild, which ignores margins.
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, currentTop);
                    MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                    childMarginX = params.leftMargin + params.rightMargin;
                    childMarginY = params.topMargin + params.bottomMargin;
                } else {
                    measureChild(child, widthMeasureSpec, heightMeasureSpec);
                }
                childWidth = child.getMeasuredWidth() + childMarginX;
                childHeight = child.getMeasuredHeight() + childMarginY;
                // Wrapping closes the row by moving currentTop down by that row's tallest child
                // plus lineSpacing.
                if (lineWidth + childWidth > sizeWidth) {
                    currentTop += lineMaxHeight + lineSpacing;
                    lineWidth = paddingLeft + paddingRight;
                    lineMaxHeight = 0;
                }
                if (childHeight > lineMaxHeight)
                    lineMaxHeight = childHeight;
                lineWidth += childWidth;
            }
        }
        int width = sizeWidth;
        // Example: padding top 10 and bottom 10, spacing 5, rows 40 and 30 high: currentTop
        // becomes 10+40+5=55, so the height is 55+30+10=95.
        int height = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : currentTop + lineMaxHeight + paddingBottom;
        setMeasuredDimension(width, height);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children inflated from XML carry their declared margins into both passes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int width = r - l;
        int currentTop = paddingTop;
        int currentLeft = paddingLeft;
        int lineWidth = paddingLeft + paddingRight;
        mLineCount.clear();
        int lineMaxHeight = 0;
        int clineCount = 0;
        int childCount = getChildCount();
        for (int i = 0;i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = 0, childHeight = 0, childMarginX = 0, childMarginY = 0, left = 0, top = 0, right = 0, bottom = 0;
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
                ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
                if (childLayoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                    childMarginX = params.leftMargin + params.rightMargin;
                    childMarginY = params.topMargin + params.bottomMargin;
                    // Bounds are offset by the leading margins, while right and bottom use the
                    // measured size without margins.
                    left = currentLeft + params.leftMargin;
                    top = currentTop + params.topMargin;
                    right = left + childWidth;
                    bottom = top + childHeight;
                } else {
                    left = currentLeft;
                    top = currentTop;
                    right = left + childWidth;
                    bottom = top + childHeight;
                }
                // Margins are added only after positioning, because the row advance and wrap test
                // need the full footprint.
                childWidth = childWidth + childMarginX;
                childHeight = childHeight + childMarginY;
                // Child does not fit on the current line: start a new one
                if (lineWidth + childWidth > width) {
                    // Stores the finished row's child count before the counters reset.
                    mLineCount.add(clineCount);
                    currentTop += lineMaxHeight + lineSpacing;
                    lineWidth = paddingLeft + paddingRight;
                    currentLeft = paddingLeft;
                    lineMaxHeight = 0;
                    clineCount = 0;
                    // The bounds computed above used the old row, so they are rebuilt at the left
                    // padding and the new top.
                    if (childLayoutParams instanceof MarginLayoutParams) {
                        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                        left = paddingLeft + params.leftMargin;
                        top = currentTop + params.topMargin;
                        right = left + child.getMeasuredWidth();
                        bottom = top + child.getMeasuredHeight();
                    } else {
                        left = paddingLeft;
                        top = currentTop;
                        right = left + child.getMeasuredWidth();
                        bottom = top + child.getMeasuredHeight();
                    }
                }
                child.layout(left, top, right, bottom);
                clineCount++;
                if (childHeight > lineMaxHeight)
                    lineMaxHeight = childHeight;
                lineWidth += childWidth;
                // Advances by the margin-inclusive width, so the next child's left margin follows
                // this child's right margin.
                currentLeft += childWidth;
            }
        }
        // The last row never triggers a wrap, so its count is added after the loop.
        mLineCount.add(clineCount);
    }
}
