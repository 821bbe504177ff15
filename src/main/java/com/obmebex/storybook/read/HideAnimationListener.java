/*
 * An animation callback that sets the navigation fragment's container to INVISIBLE when the
 * animation ends; its start and repeat callbacks do nothing.
 */
package com.obmebex.storybook.read;

import android.view.View;
import android.view.animation.Animation;

/**
 * Leaves the navigation hidden once it has slid away.
 */
class HideAnimationListener implements Animation.AnimationListener {

    final NavigationFragment fragment;

    HideAnimationListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the container's layout space, unlike GONE.
        fragment.container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
