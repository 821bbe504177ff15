package com.obmebex.storybook.home;

import android.view.View;

/**
 * Hands the Chinese start on to a task posted to the tapped view; the task checks that the
 * fragment is still attached when it runs.
 */
class ChineseButtonListener implements View.OnClickListener {

    final HomeFragment fragment;

    ChineseButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.post(new ChineseStartTask(this));
    }
}
