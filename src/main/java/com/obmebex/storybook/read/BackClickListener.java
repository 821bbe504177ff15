/*
 * A click handler that ends the activity held by the given action bar fragment, which is fixed
 * when the listener is built.
 */
package com.obmebex.storybook.read;

import android.view.View;

/**
 * Closes the reader.
 */
class BackClickListener implements View.OnClickListener {

    final ReadActionBarFragment fragment;

    BackClickListener(ReadActionBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.finish();
    }
}
