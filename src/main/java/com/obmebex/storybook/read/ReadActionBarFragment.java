/*
 * Top bar of the reading screen, with a back button, a page counter and a reading-mode toggle.
 * ReadActivity.refreshPage calls bindPage whenever the page changes. That sets the label and
 * button visibility from the page's position, and updateModeIcon then reads the current mode back
 * from the activity.
 */
package com.obmebex.storybook.read;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.jh.R;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.catalog.PageHelper;

public class ReadActionBarFragment extends Fragment {

    private View actionBar;
    private ImageView modeButton;
    private TextView pageInfoText;

    ReadActivity activity;

    public ReadActionBarFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ReadActivity) getActivity();
        actionBar = inflater.inflate(R.layout.fragment_read_action_bar, container, false);

        // Back button
        actionBar.findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));

        // Page information
        pageInfoText = (TextView) actionBar.findViewById(R.id.text_page_info);

        // Mode button
        modeButton = (ImageView) actionBar.findViewById(R.id.btn_mode);
        modeButton.setOnClickListener(new ReadingModeClickListener(this));

        return actionBar;
    }

    public void bindPage(Book book, int pageIndex) {
        // Page information
        if (!PageHelper.isFirstPage(book, pageIndex) &&
                !PageHelper.isLastPage(book, pageIndex)) {
            pageInfoText.setVisibility(View.VISIBLE);
            // The label is only shown on pages that are neither first nor last. It is the two
            // string resources wrapped around "pageIndex / pageCount", so index 3 of a 10-page
            // book reads as the prefix, then 3 / 10, then the suffix.
            String label = String.format(
                    getResources().getString(R.string.label_page_pre) +
                            " %d / %d " +
                            getResources().getString(R.string.label_page_post),
                    pageIndex, book.getPageCount()
            );
            pageInfoText.setText(label);
        } else {
            pageInfoText.setVisibility(View.INVISIBLE);
        }

        // The mode toggle is hidden on the last page and shown on every other page.
        if (PageHelper.isLastPage(book, pageIndex)) {
            modeButton.setVisibility(View.INVISIBLE);
        } else {
            modeButton.setVisibility(View.VISIBLE);
        }
        updateModeIcon();
    }

    /**
     * Image level 1 marks reading mode 1 and level 0 marks any other mode; the mode is fetched
     * from the activity on each call, so no copy of it is kept here.
     */
    final void updateModeIcon() {
        if (activity.getReadingMode() == 1) {
            modeButton.setImageLevel(1);
        } else {
            modeButton.setImageLevel(0);
        }
    }

    public void hideBar() {
    }

    public void showBar() {
    }

}
