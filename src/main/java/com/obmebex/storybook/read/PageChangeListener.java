package com.obmebex.storybook.read;

import android.support.v4.view.ViewPager;

/**
 * Keeps the reader's page index and both bars on the page shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ReadActivity activity;

    PageChangeListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
        activity.onPageSelected(position);
    }
}
