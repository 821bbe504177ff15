/*
 * Builds a book's cover from page 0, which holds an illustration child, a text child in layout
 * mode 1, and writer and illustrator credit lines. The credits are styled spans when Settings
 * reports English and plain prefixed strings otherwise. onPageSelected forwards selection to both
 * children once they exist and records a CoverDelayedShow. onCreateView posts that runnable 500 ms
 * later if it was recorded, onPause removes it and onPageUnselected clears it.
 */
package com.obmebex.storybook.read.page;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmebex.babyutil.fragment.PageFragment;
import com.obmebex.jh.R;
import com.obmebex.storybook.Settings;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Page;
import com.obmebex.storybook.catalog.BookCatalog;
import com.obmebex.storybook.read.illustration.IllustrationPage;
import com.obmebex.storybook.read.text.TextPageFragment;

public class CoverPage extends PageFragment {
    private ViewGroup rootView;
    private Runnable delayedShow;
    private Page pageData;

    TextPageFragment textFragment;
    IllustrationPage illustrationFragment;
    private TextView writerView;
    private TextView illustratorView;

    /**
     * Only the book id is passed, because the cover always uses page 0 and needs no index
     * argument.
     */
    public static CoverPage newInstance(Book book) {
        CoverPage fragment = new CoverPage();
        Bundle args = new Bundle();
        args.putString("book_id", book.getId());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String bookId = getArguments().getString("book_id");
        Book book = BookCatalog.getInstance().getBook(bookId);
        // Index 0 is fixed here, and onCreateView() needs pageData to be set before it runs.
        pageData = book.getPage(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_cover_page, container, false);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // IllustrationPage gets the page's book and index and resolves the same page again from
        // BookCatalog in its own onCreate().
        illustrationFragment = IllustrationPage.newInstance(pageData.getBook(), pageData.getIndex());
        ft.replace(R.id.fragment_illustration, illustrationFragment);

        textFragment = TextPageFragment.newInstance(pageData.getBook(), pageData.getIndex());
        // Layout mode 1 is set before the text fragment goes into the transaction. It is the only
        // difference from the content page's text setup.
        textFragment.setLayoutMode(1);
        ft.replace(R.id.fragment_text, textFragment);

        // commit() schedules the transaction rather than running it at once. The two child fields
        // are already non-null from here on, and that is all onPageSelected() and
        // onPageUnselected() check.
        ft.commit();

        writerView = (TextView) rootView.findViewById(R.id.text_writer);
        illustratorView = (TextView) rootView.findViewById(R.id.text_illustrator);

        if (Settings.getInstance().isEnglish()) {
            StyleSpan style = new StyleSpan(android.graphics.Typeface.BOLD);
            // Example: for a writer "Abc" the text is "by Abc". The span 0..2 covers "by" at
            // normal size, and 2..6 covers " Abc", leading space included, at 1.3 times size and
            // in bold.
            String text = String.format("by %s", pageData.getBook().getWriter());

            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new RelativeSizeSpan(1), 0, "by".length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(1.3f), 2, text.length(), 0);
            // The same bold span object is set again on the illustrator text below.
            spannableString.setSpan(style, 2, text.length(), 0);

            this.writerView.setText(spannableString);

            text = String
                    .format("illustrated by %s", pageData.getBook().getIllustrator());

            spannableString = new SpannableString(text);
            spannableString.setSpan(new RelativeSizeSpan(1), 0, "illustrated by".length(),
                    0);
            // Here the start is "illustrated by".length(), which is 14, so the 1.3 size and the
            // bold style cover the space and the name that follow.
            spannableString.setSpan(new RelativeSizeSpan(1.3f), "illustrated by".length(), text.length(),
                    0);
            spannableString.setSpan(style, "illustrated by".length(), text.length(),
                    0);

            illustratorView.setText(spannableString);
        } else {
            // The non-English branch uses fixed Chinese prefixes with no spans, so the names keep
            // the view's own size and weight.
            String writerText = String.format("文： %s", pageData.getBook().getWriter());
            writerView.setText(writerText);

            String illustratorText = String.format("图： %s", pageData.getBook().getIllustrator());
            illustratorView.setText(illustratorText);
        }


        // As in ContentPage, this is posted only while the page is selected.
        if (delayedShow != null) {
            rootView.postDelayed(delayedShow, 500);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the posted runnable is removed, and delayedShow stays set, so it is posted again if
        // the view is created anew.
        if (delayedShow != null) {
            rootView.removeCallbacks(delayedShow);
        }
    }

    @Override
    public void onPageUnselected(int position) {
        // It is cleared before forwarding, so a later onCreateView() posts nothing.
        delayedShow = null;
        if (textFragment != null && illustrationFragment != null) {
            textFragment.onPageUnselected(position);
            illustrationFragment.onPageUnselected(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (textFragment != null && illustrationFragment != null) {
            textFragment.onPageSelected(position);
            illustrationFragment.onPageSelected(position);
        }

        // A new CoverDelayedShow for this position is recorded on each selection, and it is posted
        // only when onCreateView() runs afterwards.
        this.delayedShow = new CoverDelayedShow(this, position);
    }
}
