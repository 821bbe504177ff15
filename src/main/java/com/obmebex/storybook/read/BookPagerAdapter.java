/*
 * Builds one fragment for each page of the activity's current book and reports which page becomes
 * primary. getItem chooses the page type by position, and getCount reads the book's page count.
 * Because getItemPosition answers POSITION_NONE, the pager drops and recreates every fragment on
 * each notifyDataSetChanged. setPrimaryItem, which the pager calls, compares the new primary
 * fragment with currentPage. The old page gets onPageUnselected and the new one gets
 * onPageSelected once per change, followed by the optional listener.
 */
package com.obmebex.storybook.read;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obmebex.babyutil.fragment.PageFragment;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.read.page.ContentPage;
import com.obmebex.storybook.read.page.CoverPage;
import com.obmebex.storybook.read.page.EndingPage;

/**
 * The book's pages: cover, content pages, ending page. Tells the pages when they are selected or
 * left, and then the page change listener. notifyDataSetChanged rebuilds every page.
 */
class BookPagerAdapter extends FragmentStatePagerAdapter {

    private final ReadActivity activity;
    private PageChangeListener pageChangeListener;
    private PageFragment currentPage;
    /**
     * This is -1 until the first page is selected, and it is read only once currentPage is set.
     */
    private int currentPosition = -1;

    BookPagerAdapter(ReadActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public Fragment getItem(int position) {
        Book book = activity.getBook();
        // Position 0 is tested first, so a one-page book shows only the cover; with a count of 3,
        // the pages are cover 0, content 1 and ending 2.
        if (position == 0) {
            return CoverPage.newInstance(book);
        } else if (position == getCount() - 1) {
            return EndingPage.newInstance(book);
        }
        return ContentPage.newInstance(book, position);
    }

    @Override
    public int getCount() {
        return activity.getBook().getPageCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        // The pages are rebuilt, so the new page at the current position is selected again.
        currentPage = null;
        super.notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this repeatedly with the same primary object, so a repeat returns early;
        // a null object is skipped too.
        if (object == null || object == currentPage) {
            return;
        }
        // currentPage is null on the first call and right after notifyDataSetChanged, so no page
        // is unselected then.
        if (currentPage != null) {
            currentPage.onPageUnselected(currentPosition);
        }
        currentPage = (PageFragment) object;
        currentPosition = position;
        currentPage.onPageSelected(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }
}
