/*
 * Frame layout whose height is its width times a ratio read from the heightRatio XML attribute
 * (1.0 when absent, giving a square), optionally capped by setMaxHeight.
 */
package com.lanvalor.navratriphotoframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CustomSquareLayout extends FrameLayout {
    private float heightRatio;
    /**
     * -1 means no height cap.
     */
    private int maxHeight = -1;

    public CustomSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        heightRatio = attrs.getAttributeFloatValue(null, "heightRatio", 1.0f);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            // A child asking to match the parent gets the frame's actual height in pixels; its
            // layout params are rewritten, so from then on that child keeps this fixed height.
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.height = bottom - top;
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured below against the computed size, so those that fill the frame
        // match its height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. width 300 and ratio 1.5 give 450; with a 400 cap set, height becomes 400.
        int height = (int) Math.ceil((float) width * heightRatio);
        int maxH = maxHeight;
        if (maxH != -1 && height > maxH) {
            height = maxH;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
