/*
 * Plays the shake_pivot animation on whichever view was clicked, loading it fresh each time
 * through the recognition view's context.
 */
package com.obmebex.storybook.exercise;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.obmebex.jh.R;

class ShakeClickListener implements View.OnClickListener {

    final StoryBookRecognitionView recognitionView;

    ShakeClickListener(StoryBookRecognitionView recognitionView) {
        this.recognitionView = recognitionView;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(recognitionView.getContext(), R.anim.shake_pivot));
    }
}
