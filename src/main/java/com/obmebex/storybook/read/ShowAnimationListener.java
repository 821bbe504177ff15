/*
 * An animation callback that sets the navigation fragment's container to VISIBLE when the
 * animation starts; its end and repeat callbacks do nothing.
 */
package com.obmebex.storybook.read;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the navigation visible as it starts sliding in.
 */
class ShowAnimationListener implements Animation.AnimationListener {

    final NavigationFragment fragment;

    ShowAnimationListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This is done at the start, not the end, so the container can be seen while it slides in.
        fragment.container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
