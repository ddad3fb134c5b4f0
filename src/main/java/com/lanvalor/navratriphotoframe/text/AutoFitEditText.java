/*
 * Gives the text the largest whole-pixel size, no larger than the size it had at construction, at
 * which the wrapped text fits the box inside the padding. It refits after every text change and
 * every size change, using a binary search over trial StaticLayouts.
 */
package com.lanvalor.navratriphotoframe.text;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * An EditText that takes the largest text size, up to the one it was created with, at which all
 * its lines fit inside its box.
 */
public class AutoFitEditText extends EditText {
    private final float maxSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from the XML attributes at construction; every later fit stays at or below it.
        maxSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the box has no size, so fitting waits for onSizeChanged.
        if (width <= 0 || height <= 0) {
            return;
        }
        int low = 1, high = (int) maxSize;
        while (low < high) {
            // Rounding up guarantees progress: with low 5 and high 6, mid is 6, so either low
            // rises to 6 or high falls to 5.
            int mid = (low + high + 1) / 2;
            TextPaint paint = new TextPaint(getPaint());
            paint.setTextSize(mid);
            StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            if (layout.getHeight() <= height) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        // If even size 1 overflows, size 1 is still used.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }
}
