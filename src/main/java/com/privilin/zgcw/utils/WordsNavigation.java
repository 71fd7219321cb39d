/*
 * Letter index bar drawn as equal-height cells, one for each WORDS entry. A touch down or move
 * picks the cell under the finger, highlights it and reports its letter to the listener.
 * setTouchIndex lets the list drive the highlight the other way. Both paths share touchIndex, so
 * touching the letter already highlighted reports nothing.
 */
package com.privilin.zgcw.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A–Z letter bar beside the brand list: touching a letter reports it, and the list's top letter
 * is highlighted through setTouchIndex.
 */
public class WordsNavigation extends View {
    private static final String[] WORDS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted.
     */
    private int touchIndex = -1;
    private onWordsChangeListener listener;

    public interface onWordsChangeListener {
        void wordsChange(String words);
    }

    public WordsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnWordsChangeListener(onWordsChangeListener listener) {
        this.listener = listener;
    }

    /** Highlights the given letter; a word not in the bar clears the highlight. */
    public void setTouchIndex(String word) {
        // indexOf gives -1 for an unknown word, and -1 matches no cell in onDraw.
        touchIndex = java.util.Arrays.asList(WORDS).indexOf(word);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) WORDS.length;
        paint.setTextSize(cell * 0.7f);
        for (int i = 0; i < WORDS.length; i++) {
            paint.setColor(i == touchIndex ? Color.RED : Color.DKGRAY);
            // Baselines sit at 0.8 of each cell: with 20 px cells, entry 2 is drawn at y 56.
            canvas.drawText(WORDS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Y divided by the cell height gives the cell: with 20 px cells, y 45 maps to index 2.
            int index = (int) (event.getY() / getHeight() * WORDS.length);
            if (index >= 0 && index < WORDS.length && index != touchIndex) {
                touchIndex = index;
                invalidate();
                if (listener != null) listener.wordsChange(WORDS[index]);
            }
        }
        // Returning true keeps the move events coming after the down event.
        return true;
    }
}
