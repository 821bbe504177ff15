/*
 * Updates EndingPage's panels while a recording is made. onStart shows only the progress panel.
 * onComplete either marks the book's recording as current and shows play, plus share if
 * ShareHelper is available, or, for a null or missing recording, shows the recording text alone.
 * It reaches the views through the owner's rootView and book fields.
 */
package com.obmebex.storybook.read.page;

import android.view.View;

import com.obmebex.babyutil.audio.Recording;
import com.obmebex.jh.R;
import com.obmebex.storybook.media.RecordingListener;
import com.obmebex.storybook.media.ShareHelper;

class RecordingCallback implements RecordingListener {
    final EndingPage owner;

    RecordingCallback(EndingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // Unlike the success path of onComplete, this does not check getActivity() or isAdded()
        // before touching the views.
        owner.rootView.findViewById(R.id.text_recording).setVisibility(View.GONE);
        owner.rootView.findViewById(R.id.panel_progress).setVisibility(View.VISIBLE);
        owner.rootView.findViewById(R.id.panel_play).setVisibility(View.GONE);
        owner.rootView.findViewById(R.id.panel_share).setVisibility(View.GONE);
    }

    @Override
    public void onComplete(Recording recording) {
        if (recording != null && recording.exists()) {
            // The outdated flag is cleared before any view check, so the next onPageSelected()
            // shows the existing recording instead of recording again, even when the views below
            // are not updated.
            owner.book.setRecordingOutdated(false);

            if (owner.getActivity() != null && owner.isAdded()) {
                owner.rootView.findViewById(R.id.text_recording).setVisibility(View.GONE);
                owner.rootView.findViewById(R.id.panel_progress).setVisibility(View.GONE);
                owner.rootView.findViewById(R.id.panel_play).setVisibility(View.VISIBLE);

                if (ShareHelper.isAvailable()) {
                    owner.rootView.findViewById(R.id.panel_share).setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The failure path resets every panel, including share, without checking getActivity() or isAdded().
            owner.rootView.findViewById(R.id.text_recording).setVisibility(View.VISIBLE);
            owner.rootView.findViewById(R.id.panel_progress).setVisibility(View.GONE);
            owner.rootView.findViewById(R.id.panel_play).setVisibility(View.GONE);
            owner.rootView.findViewById(R.id.panel_share).setVisibility(View.GONE);
        }
    }
}
