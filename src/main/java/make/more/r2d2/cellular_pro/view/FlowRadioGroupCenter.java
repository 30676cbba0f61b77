/*
 * Lays the group's buttons out left to right in rows that wrap, and centres each row. onMeasure
 * and onLayout apply the same wrapping rule, so the rows counted for the height are the rows
 * placed. Child margins are counted in neither method.
 */
package make.more.r2d2.cellular_pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/** A RadioGroup that lays its buttons out in rows that wrap, each row centred. */
public class FlowRadioGroupCenter extends RadioGroup {
    public FlowRadioGroupCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width a row may use, inside the horizontal padding.
        int max = width - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps a child wider than the whole row on a row of its own, with no
            // empty row before it. With max 300 and widths 120, 120, 120, the third gives 240 +
            // 120 = 360 > 300, so it starts a second row.
            if (x > 0 && x + child.getMeasuredWidth() > max) {
                height += rowHeight;
                x = rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // The width is always the spec's size, even for wrap_content. Only the height is resolved
        // against its spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        for (int start = 0, end; start < getChildCount(); start = end) {
            int rowWidth = 0, rowHeight = 0;
            for (end = start; end < getChildCount(); end++) {
                View child = getChildAt(end);
                // This is the same break test as in onMeasure, against the width the layout
                // actually got.
                if (end > start && rowWidth + child.getMeasuredWidth() > max) {
                    break;
                }
                rowWidth += child.getMeasuredWidth();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // The row's spare width is split evenly on both sides: max 300 and a row width of 240
            // start the row 30 past the left padding. A child wider than max gives a negative
            // offset, so it starts left of the padding.
            int x = getPaddingLeft() + (max - rowWidth) / 2;
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                x += child.getMeasuredWidth();
            }
            y += rowHeight;
        }
    }
}
