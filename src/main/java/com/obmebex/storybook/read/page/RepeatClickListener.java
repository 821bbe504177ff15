/*
 * On click, it hands the ending page's book back to the host through setBook; the host must be a
 * ReadActivity, since getActivity is cast to it.
 */
package com.obmebex.storybook.read.page;

import android.view.View;

import com.obmebex.storybook.read.ReadActivity;

/**
 * Starts the book again from its cover.
 */
class RepeatClickListener implements View.OnClickListener {

    final EndingPage owner;

    RepeatClickListener(EndingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((ReadActivity) owner.getActivity()).setBook(owner.book);
    }
}
