/*
 * Builds a vertical column of 28 equally tall text cells: an up arrow, A to Z, and '#'. Every
 * cell's click goes to the single listener given to setCharacterListener. The first child reports
 * clickArrow, and the others pass their own text to clickCharacter, which matches the heading
 * strings ContactAdapter.getScrollPosition looks up.
 */
package com.privilin.zgcw.widget.contactview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The A to Z index beside the contact list: an arrow to the top, the letters and '#'.
 */
public class LetterView extends LinearLayout {

    private CharacterClickListener mListener;

    public interface CharacterClickListener {
        void clickCharacter(String character);

        void clickArrow();
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addLetter("↑");
        for (char c = 'A'; c <= 'Z'; c++) {
            addLetter(String.valueOf(c));
        }
        addLetter("#");
    }

    private void addLetter(final String letter) {
        TextView tv = new TextView(getContext());
        tv.setText(letter);
        tv.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 splits the column's height evenly among the cells.
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                // The arrow is recognised by being child 0, not by its text.
                if (getChildAt(0) == v) {
                    mListener.clickArrow();
                } else {
                    mListener.clickCharacter(letter);
                }
            }
        });
        addView(tv);
    }

    public void setCharacterListener(CharacterClickListener listener) {
        mListener = listener;
    }
}
