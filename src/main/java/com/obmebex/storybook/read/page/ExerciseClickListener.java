/*
 * On click, it starts ExerciseActivity from the ending page's activity and passes the book's id.
 */
package com.obmebex.storybook.read.page;

import android.content.Intent;
import android.view.View;

import com.obmebex.storybook.exercise.ExerciseActivity;

/**
 * Opens the picture exercise for the book.
 */
class ExerciseClickListener implements View.OnClickListener {

    final EndingPage owner;

    ExerciseClickListener(EndingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), ExerciseActivity.class);
        // The exercise screen looks the book up under the bundle_book_name key.
        intent.putExtra("bundle_book_name", owner.book.getId());
        owner.startActivity(intent);
    }
}
