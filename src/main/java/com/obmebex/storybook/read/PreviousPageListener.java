/*
 * A click handler that asks the navigation fragment's activity to move back one page through
 * previousPage.
 */
package com.obmebex.storybook.read;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {

    final NavigationFragment fragment;

    PreviousPageListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.previousPage();
    }
}
