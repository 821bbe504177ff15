package com.obmebex.storybook.read.page;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obmebex.babyutil.fragment.PageFragment;
import com.obmebex.jh.R;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Page;
import com.obmebex.storybook.catalog.BookCatalog;
import com.obmebex.storybook.read.illustration.IllustrationPage;
import com.obmebex.storybook.read.text.TextPageFragment;

/**
 * Content page fragment.
 */
public class ContentPage extends PageFragment {

    private ViewGroup rootView;
    private Runnable delayedShow;
    private Page pageData;
    TextPageFragment textFragment;
    IllustrationPage illustrationFragment;

    /**
     * Only the book id and page index go into the arguments. The page is looked up again from
     * BookCatalog in onCreate(), so these keys must match the ones read there.
     */
    public static ContentPage newInstance(Book book, int pageIndex) {
        ContentPage fragment = new ContentPage();
        Bundle args = new Bundle();
        args.putInt("page_index", pageIndex);
        args.putString("book_id", book.getId());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int pageIndex = getArguments().getInt("page_index");
        String bookId = getArguments().getString("book_id");
        Book book = BookCatalog.getInstance().getBook(bookId);

        pageData = book.getPage(pageIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_content_page,
                container, false);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        illustrationFragment = IllustrationPage.newInstance(pageData.getBook(),
                pageData.getIndex());
        ft.replace(R.id.fragment_illustration, illustrationFragment);

        textFragment = TextPageFragment.newInstance(pageData.getBook(), pageData.getIndex());
        ft.replace(R.id.fragment_text, textFragment);

        ft.commit();

        // delayedShow is set by onPageSelected and cleared by onPageUnselected. It is therefore
        // posted here, 500 ms after the view exists, only while the page is selected.
        if (delayedShow != null) {
            rootView.postDelayed(delayedShow, 500);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops a pending delayed show so it does not run after onPause() has been called.
        if (delayedShow != null) {
            rootView.removeCallbacks(delayedShow);
        }
    }

    @Override
    public void onPageUnselected(int position) {
        delayedShow = null;
        if (textFragment != null && illustrationFragment != null) {
            textFragment.onPageUnselected(position);
            illustrationFragment.onPageUnselected(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Both children are null until onCreateView() has run. In that case selection is not forwarded, but
        // the delayed show is still recorded for onCreateView() to post.
        if (textFragment != null && illustrationFragment != null) {
            textFragment.onPageSelected(position);
            illustrationFragment.onPageSelected(position);
        }

        delayedShow = new ContentDelayedShow(this, position);
    }
}
