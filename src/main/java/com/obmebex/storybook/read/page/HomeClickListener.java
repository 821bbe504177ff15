/*
 * On click, it opens HomeActivity and finishes the activity that hosts the ending page.
 */
package com.obmebex.storybook.read.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obmebex.storybook.home.HomeActivity;

/**
 * Returns to the Home screen, closing the reader.
 */
class HomeClickListener implements View.OnClickListener {

    final EndingPage owner;

    HomeClickListener(EndingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Activity activity = owner.getActivity();
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP closes the activities above an existing HomeActivity in the task, so Back from
        // Home does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
