/*
 * When the fragment held by an EnglishButtonListener is still attached, sets the language to "en"
 * and opens CategoryActivity with a fade transition.
 */
package com.obmebex.storybook.home;

import android.content.Intent;

import com.obmebex.jh.R;
import com.obmebex.storybook.Settings;
import com.obmebex.storybook.category.CategoryActivity;

class EnglishStartTask implements Runnable {

    final EnglishButtonListener listener;

    EnglishStartTask(EnglishButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Does nothing if the fragment has no activity or is not added, which also keeps
        // getActivity non-null below.
        if (listener.fragment.getActivity() != null && listener.fragment.isAdded()) {
            Settings.getInstance().setLanguage("en");
            Intent i = new Intent(listener.fragment.getActivity(), CategoryActivity.class);
            listener.fragment.startActivity(i);
            // Called right after startActivity so the fade animations apply to this transition.
            listener.fragment.getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }
}
