package com.obmebex.storybook.exercise;

import android.view.View;
import android.widget.ImageView;

import com.obmebex.babyutil.anim.Animator;
import com.obmebex.babyutil.media.Sound;
import com.obmebex.storybook.model.Exercise;

/**
 * Plays the voice of the exercise held in the tapped button's tag on channel 2. The button shows
 * level 1 while it plays and level 0 again at its end.
 */
class SpeakClickListener implements View.OnClickListener {

    final StoryBookRecognitionView recognitionView;

    SpeakClickListener(StoryBookRecognitionView recognitionView) {
        this.recognitionView = recognitionView;
    }

    @Override
    public void onClick(View v) {
        final ImageView button = (ImageView) v;
        Sound voice = ((Exercise) v.getTag()).getVoice();
        button.setImageLevel(1);
        voice.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(int mode) {
            }

            @Override
            public void onAnimationEnd(int status) {
                button.setImageLevel(0);
            }
        });
        voice.play(2, null);
    }
}
