/*
 * Shows one book page's image inside a fixed 800 by 1000 layout. newInstance stores only the book
 * id and page index in the arguments. onCreate resolves them through BookCatalog into a Page, and
 * onCreateView, which runs after it, inflates the layout, sets the image's bounds and loads the
 * page's bitmap. ContentPage and CoverPage create this fragment as a child and forward selection
 * to it.
 */
package com.obmebex.storybook.read.illustration;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obmebex.babyutil.autoscale.AutoScaleFrameLayout;
import com.obmebex.babyutil.bitmap.BitmapLoader;
import com.obmebex.babyutil.fragment.PageFragment;
import com.obmebex.jh.R;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Page;
import com.obmebex.storybook.catalog.BookCatalog;

/**
 * Fragment represents an illustration on the page.
 */
public class IllustrationPage extends PageFragment {

    private AutoScaleFrameLayout rootView;

    private ImageView illustrationView;

    private Page page;

    /**
     * The Book itself is not stored, so getId() must be a key that BookCatalog.getBook() can
     * resolve again in onCreate().
     */
    public static IllustrationPage newInstance(Book book, int pageIndex) {
        IllustrationPage fragment = new IllustrationPage();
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

        // The page is resolved once here from the book id and index, and onCreateView() relies on it being
        // set.
        page = book.getPage(pageIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (AutoScaleFrameLayout) inflater.inflate(
                R.layout.fragment_illustration, container, false);
        // The child rectangle below starts at 0,0 and uses this same 800 by 1000 size, so the
        // image covers the whole base area.
        rootView.setBaseSize(800, 1000);

        illustrationView = (ImageView) rootView.findViewById(R.id.illustration_view);
        rootView.setChildBounds(illustrationView, new Rect(0, 0, 800, 1000));

        showIllustration(page);

        return rootView;
    }

    private void showIllustration(Page page) {
        // The bitmap returned by BitmapLoader.load is set directly, so it is loaded again each
        // time onCreateView() runs.
        illustrationView.setImageBitmap(BitmapLoader.load(page.getImagePath()));
    }

    /**
     * Both selection callbacks are left empty, although ContentPage and CoverPage call them once
     * their child fields are set.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageUnselected(int position) {

    }

}
