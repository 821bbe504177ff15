package com.obmebex.storybook.home;

import android.view.View;

/**
 * Hands the English start on to a task posted to the tapped view; the task checks that the
 * fragment is still attached when it runs.
 */
class EnglishButtonListener implements View.OnClickListener {

    final HomeFragment fragment;

    EnglishButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.post(new EnglishStartTask(this));
    }
}
