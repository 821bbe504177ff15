/*
 * A touch handler for the record button. A press asks the navigation fragment to start recording,
 * and starts the page's voice recorder if isRecording is then set. A release or cancel stops
 * recording only while one is running.
 */
package com.obmebex.storybook.read;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records while the record button is held down.
 */
class VoiceRecordTouchListener implements View.OnTouchListener {

    final NavigationFragment fragment;

    VoiceRecordTouchListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fragment.startRecording();
                // startRecording can leave isRecording false, and then the recorder is not
                // started.
                if (fragment.isRecording) {
                    fragment.page.getVoiceRecorder().start();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (fragment.isRecording) {
                    fragment.stopRecording();
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event, including moves, so this view keeps receiving the
        // later UP or CANCEL.
        return true;
    }
}
