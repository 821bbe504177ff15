package com.obmebex.storybook.read.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * One word of a page. While struck, a line is drawn through the middle of its text. Words of the
 * narration chain point to the next word and know how long they are struck.
 */
public class WordView extends TextView {

    private final Paint strikePaint = new Paint();
    private boolean strikeEnabled;
    private WordView next;
    private int duration;

    public WordView(Context context) {
        super(context);
    }

    public void setStrikeColor(int color) {
        strikePaint.setColor(color);
    }

    public void setStrikeWidth(int width) {
        strikePaint.setStrokeWidth(width);
    }

    public void setStrikeEnabled(boolean strikeEnabled) {
        this.strikeEnabled = strikeEnabled;
    }

    public WordView getNext() {
        return next;
    }

    public void setNext(WordView next) {
        this.next = next;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strikeEnabled) {
            float y = getHeight() / 2f;
            canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, strikePaint);
        }
    }
}
