package com.obmebex.storybook.exercise;

import android.view.View;

import com.obmebex.ui.choice.ChoiceGridView;

/**
 * A right pick shows the check mark, plays the prompt sound and moves on after a second; a wrong
 * pick shows the cross mark. Picks are ignored while the fragment is not ready.
 */
class ChoiceSelectListener implements ChoiceGridView.OnChoiceSelectListener {

    final StoryBookRecognitionFragment fragment;

    ChoiceSelectListener(StoryBookRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoiceSelected(View choiceView, Object choice, boolean correct) {
        if (!fragment.ready) {
            return;
        }
        RecognitionChoiceItem item = (RecognitionChoiceItem) choiceView;
        if (correct) {
            fragment.ready = false;
            item.showCheckMark();
            fragment.playSound();
            choiceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fragment.isAdded()) {
                        fragment.next();
                    }
                }
            }, 1000);
        } else {
            item.showCrossMark();
        }
    }
}
