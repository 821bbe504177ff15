/*
 * A choice tile that inflates component_recognition_choice into itself and sizes its image so that
 * two tiles fit across the screen. It shows the image of a Page and can overlay an animated check
 * or cross mark. The one-argument and two-argument constructors pass a null AttributeSet and a
 * zero style to the three-argument one. setChoice must run before getChoice returns anything other
 * than null.
 */
package com.obmebex.storybook.exercise;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.core.app.AppContextHolder;
import com.obmebex.babyutil.bitmap.BitmapLoader;
import com.obmebex.babyutil.display.ScreenUtil;
import com.obmebex.jh.R;
import com.obmebex.storybook.model.Page;

public class RecognitionChoiceItem extends RelativeLayout {

    private ImageView image;
    private Page choice;

    public RecognitionChoiceItem(Context context) {
        this(context, null);
    }

    public RecognitionChoiceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognitionChoiceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.component_recognition_choice, this, true);
        // With a 1080 px screen and a 24 px medium_gap, the width below is (1080 - 72) / 2 = 504.
        int screenWidth = ScreenUtil.getScreenWidth();
        int padding = AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.medium_gap);
        // Two images per row with three gaps around them
        int width = (screenWidth - padding * 3) / 2;

        // The image's parent must use FrameLayout params or the casts throw. The height is width /
        // 4 * 5 with integer division done first, so 504 gives 630 but 503 gives 125 * 5 = 625.
        image = (ImageView) findViewById(R.id.content_image);
        ((FrameLayout.LayoutParams) image.getLayoutParams()).width = width;
        ((FrameLayout.LayoutParams) image.getLayoutParams()).height = width / 4 * 5;
    }

    public Page getChoice() {
        return choice;
    }

    public void setChoice(Page choice) {
        this.choice = choice;
        // The bitmap is loaded by BitmapLoader on every call, on the calling thread, and replaces
        // any earlier image.
        image.setImageBitmap(BitmapLoader.load(choice.getImagePath()));
    }

    public void showCheckMark() {
        ImageView checkMark = (ImageView) findViewById(R.id.check_mark);

        // The mark gets half the image's width and height and is offset by those halves from the
        // image's margins, so it covers the lower-right quarter. For a 504x630 image that is
        // 252x315 at (+252, +315).
        int w = ((FrameLayout.LayoutParams) image.getLayoutParams()).width / 2;
        int h = ((FrameLayout.LayoutParams) image.getLayoutParams()).height / 2;

        ((FrameLayout.LayoutParams) checkMark.getLayoutParams()).leftMargin = ((FrameLayout.LayoutParams) image.getLayoutParams()).leftMargin + w;
        ((FrameLayout.LayoutParams) checkMark.getLayoutParams()).topMargin = ((FrameLayout.LayoutParams) image.getLayoutParams()).topMargin + h;
        ((FrameLayout.LayoutParams) checkMark.getLayoutParams()).width = w;
        ((FrameLayout.LayoutParams) checkMark.getLayoutParams()).height = h;
        // Setting the params alone does not relayout the view, so requestLayout is needed for the
        // new size and position to show.
        checkMark.requestLayout();

        // The mark must be visible before its animation starts, and its drawable must be an
        // AnimationDrawable or the cast throws.
        checkMark.setVisibility(View.VISIBLE);
        ((AnimationDrawable) checkMark.getDrawable()).start();
    }

    public void showCrossMark() {
        // Same geometry as showCheckMark but on cross_mark. Neither method hides the other mark.
        ImageView crossMark = (ImageView) findViewById(R.id.cross_mark);

        int w = ((FrameLayout.LayoutParams) image.getLayoutParams()).width / 2;
        int h = ((FrameLayout.LayoutParams) image.getLayoutParams()).height / 2;

        ((FrameLayout.LayoutParams) crossMark.getLayoutParams()).leftMargin = ((FrameLayout.LayoutParams) image.getLayoutParams()).leftMargin + w;
        ((FrameLayout.LayoutParams) crossMark.getLayoutParams()).topMargin = ((FrameLayout.LayoutParams) image.getLayoutParams()).topMargin + h;
        ((FrameLayout.LayoutParams) crossMark.getLayoutParams()).width = w;
        ((FrameLayout.LayoutParams) crossMark.getLayoutParams()).height = h;
        crossMark.requestLayout();

        crossMark.setVisibility(View.VISIBLE);
        ((AnimationDrawable) crossMark.getDrawable()).start();
    }
}
