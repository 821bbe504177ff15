/*
 * Steps through recognition items one at a time in a StoryBookRecognitionView. setItems resets to
 * the first item and next advances. After the last item, next finishes the host activity. If
 * setItems runs before the view exists, the first item is stored as a PendingShowTask and posted
 * to the root view once onCreateView has built it. The choice listener that reacts to answers is
 * attached in initViews.
 */
package com.obmebex.storybook.exercise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obmebex.jh.R;
import com.obmebex.storybook.Analytics;

import java.util.List;

public class StoryBookRecognitionFragment extends Fragment {

    /**
     * Set back to true every time showItem displays an item.
     */
    boolean ready = true;

    private StoryBookRecognitionView recognitionView;

    private List<RecognitionItem> items;
    private int index;
    private Runnable pendingShow;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recognition, container, false);

        initViews();
        // Posted rather than run at once so that it runs after onCreateView returns and the
        // inflated view is in place.
        if (pendingShow != null) {
            rootView.post(pendingShow);
        }

        return rootView;
    }

    public void setItems(List<RecognitionItem> items) {
        this.items = items;
        this.index = 0;
        // An empty list shows nothing and leaves no pending task.
        if (index < items.size()) {
            RecognitionItem item = items.get(index);
            if (rootView != null) {
                showItem(item);
            } else {
                // The view is not created yet, show the item once it is
                pendingShow = new PendingShowTask(this, item);
            }
        }
    }

    public void next() {
        ++index;
        // With three items, the first two calls show items 1 and 2, and the third makes index 3
        // and finishes the activity.
        if (index < items.size()) {
            showItem(items.get(index));
        } else {
            getActivity().finish();
        }
    }

    private void initViews() {
        recognitionView = (StoryBookRecognitionView) rootView.findViewById(R.id.view_recognition);
        recognitionView.setOnChoiceSelectListener(new ChoiceSelectListener(this));
    }

    public void playSound() {
        Analytics.playSound(Analytics.promptSound);
    }

    /**
     * Calls made before initViews would find recognitionView null, which is why setItems checks
     * rootView first.
     */
    void showItem(RecognitionItem item) {
        ready = true;
        recognitionView.display(item);
    }
}
