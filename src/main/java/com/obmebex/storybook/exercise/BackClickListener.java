/*
 * Finishes the exercise activity on tap; it holds the activity itself, not a fragment, so there is
 * no attach check.
 */
package com.obmebex.storybook.exercise;

import android.view.View;

/**
 * Closes the exercise screen.
 */
class BackClickListener implements View.OnClickListener {

    final ExerciseActivity activity;

    BackClickListener(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
