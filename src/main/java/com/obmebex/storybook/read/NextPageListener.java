/*
 * A click handler that asks the navigation fragment's activity to move forward one page through
 * nextPage.
 */
package com.obmebex.storybook.read;

import android.view.View;

class NextPageListener implements View.OnClickListener {

    final NavigationFragment fragment;

    NextPageListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.nextPage();
    }
}
