package com.obmebex.storybook.exercise;

/**
 * Shows an item that was set before the fragment's view existed.
 */
class PendingShowTask implements Runnable {

    final StoryBookRecognitionFragment fragment;
    final RecognitionItem item;

    PendingShowTask(StoryBookRecognitionFragment fragment, RecognitionItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        fragment.showItem(item);
    }
}
