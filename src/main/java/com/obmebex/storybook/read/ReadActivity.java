/*
 * Reading screen for one book, found by the name passed in the intent extras. A ViewPager shows
 * the pages, and a navigation fragment and an action-bar fragment overlay it. Page selection flows
 * from the pager adapter's listener into onPageSelected and then into refreshPage, which rebinds
 * both fragments. The reading mode is kept both in a field and in PreferenceStore under the key
 * that NavigationFragment also reads. The activity also shows the microphone level indicator while
 * recording and positions a speech bubble next to a tapped view.
 */
package com.obmebex.storybook.read;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.babyutil.audio.VoiceRecorder;
import com.obmebex.babyutil.display.ScreenUtil;
import com.obmebex.babyutil.widget.ViewSizeHelper;
import com.obmebex.jh.R;
import com.obmebex.storybook.BaseActivity;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.catalog.BookCatalog;
import com.obmebex.storybook.catalog.PageHelper;
import com.obmebex.storybook.media.RecordingHelper;

import common.core.app.PreferenceStore;

import java.util.Timer;

public class ReadActivity extends BaseActivity {

    Book book;
    private String bookName;

    int pageIndex;
    /**
     * Defaults to mode 1 until onCreate applies the stored value.
     */
    private int readingMode = 1;

    private ViewPager pager;
    private ImageView microphoneIcon;
    ImageView recordingMessageIcon;

    private ReadActionBarFragment actionBarFragment;
    NavigationFragment navigationFragment;

    private TextView speechBubble;
    private TextView speechBubbleReverse;

    /**
     * A new timer is created by each startRecording and cancelled by stopRecording, so
     * stopRecording expects a prior startRecording.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);

        // Book
        if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey("bundle_book_name")) {
            // Without a book name the activity finishes at once, and none of the views, fragments
            // or the pager are set up.
            finish();
            return;
        }
        bookName = getIntent().getExtras().getString("bundle_book_name");
        book = BookCatalog.getInstance().getBook(bookName);

        // ActionBar and Navigation
        actionBarFragment = (ReadActionBarFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_action_bar);
        navigationFragment = (NavigationFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation);

        // Recording microphone icon
        microphoneIcon = (ImageView) findViewById(R.id.img_microphone);
        recordingMessageIcon = (ImageView) findViewById(R.id.img_recording_message);

        // Speech bubble text
        speechBubble = (TextView) findViewById(R.id.text_speech_bubble);
        speechBubbleReverse = (TextView) findViewById(R.id.text_speech_bubble_reverses);

        // Pager
        initPager();

        // Book
        setBook(book);

        // Reading mode defaults to 1 when none is stored
        Integer readingMode = (PreferenceStore.contains("persisetent_reading_mode_v1.0") ?
                PreferenceStore.get("persisetent_reading_mode_v1.0", Integer.class) : null);
        // This order matters: setBook above needs the pager built by initPager, and setReadingMode
        // needs the pager adapter and both fragments. A missing stored mode counts as 1.
        setReadingMode(readingMode == null ? 1 : readingMode.intValue());

        // Volume keys control the music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persist unsaved changes of the book
        if (book.hasUnsavedChanges()) {
            // Persisting runs after super.onPause and only when the book reports unsaved changes;
            // completion is reported to the listener.
            RecordingHelper.persist(book, new PausePersistListener(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager's own state saving is switched off in initPager, so the book name and page
        // index are kept in this bundle instead.
        outState.putString("bundle_book_name", bookName);
        outState.putInt("bundle_page_index", pageIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The book is looked up again by name, and the pager moves to the restored pageIndex.
        super.onRestoreInstanceState(savedInstanceState);
        bookName = savedInstanceState.getString("bundle_book_name");
        pageIndex = savedInstanceState.getInt("bundle_page_index");
        book = BookCatalog.getInstance().getBook(bookName);
        pager.setCurrentItem(pageIndex, false);
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
        pageIndex = 0;
        // Changing the book always resets to index 0 and jumps there without animation.
        pager.setCurrentItem(pageIndex, false);
    }

    public void setReadingMode(int readingMode) {
        this.readingMode = readingMode;
        PreferenceStore.put("persisetent_reading_mode_v1.0", Integer.valueOf(readingMode));
        // The adapter is told its data changed so the pages are rebuilt for the new mode. Mode 1
        // then hides the navigation and bar, and any other mode shows them.
        pager.getAdapter().notifyDataSetChanged();

        // Show or hide navigation and action bar
        if (this.readingMode == 1) {
            navigationFragment.hideNavigation();
            actionBarFragment.hideBar();
        } else {
            navigationFragment.showNavigation();
            actionBarFragment.showBar();
        }
    }

    public int getReadingMode() {
        return readingMode;
    }

    public void nextPage() {
        if (!PageHelper.isLastPage(book, pageIndex)) {
            // The index is incremented before the pager moves, and only when the current page is
            // not the last one, so pageIndex and the pager stay in step.
            pager.setCurrentItem(++pageIndex);
        }
    }

    public void previousPage() {
        if (!PageHelper.isFirstPage(book, pageIndex)) {
            pager.setCurrentItem(--pageIndex);
        }
    }

    /**
     * Both fragments are rebound with the same book and index, so their button states always refer
     * to the same page.
     */
    public void refreshPage() {
        navigationFragment.bindPage(book, pageIndex);
        actionBarFragment.bindPage(book, pageIndex);
    }

    public void showRecordingMessage() {
        recordingMessageIcon.setVisibility(View.VISIBLE);
        // The message icon is hidden again by a task posted to run 1000 ms later.
        recordingMessageIcon.postDelayed(new HideRecordingMessageTask(this), 1000L);
    }

    public void startRecording(VoiceRecorder recorder) {
        microphoneIcon.setVisibility(View.VISIBLE);
        timer = new Timer();
        // The level task first runs after 100 ms and then every 100 ms until stopRecording cancels
        // the timer.
        timer.schedule(new MicrophoneLevelTimerTask(this, recorder), 100, 100);
    }

    public void stopRecording(VoiceRecorder recorder) {
        microphoneIcon.setVisibility(View.GONE);
        timer.cancel();
    }

    public void showSpeechBubble(View view, String[] text) {
        // Text Content
        if (text.length == 1) {
            speechBubble.setText(text[0]);

        } else if (text.length == 2) {
            if (text[0] == null) {
                speechBubble.setText(text[1]);
            } else {
                String html = "<font color=#FF4040>"
                        + text[0] + "</font>" + "<font color=#000000>"
                        + text[1] + "</font>";
                speechBubble.setText(Html.fromHtml(html));
            }
        }

        // Layout
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        int[] measuredDimension = ViewSizeHelper.measure(speechBubble);
        int x = position[0];
        // Subtracting the bubble's measured height places the bubble directly above the tapped
        // view.
        int y = position[1] - measuredDimension[1];
        int width = measuredDimension[0];
        int height = measuredDimension[1];

        FrameLayout.LayoutParams params;
        // Example: a view at x 900 that is 100 wide, a bubble 300 wide and a screen 1080 wide give
        // 1200, which is not less than 1080. The reverse bubble is then used with x = 900 + 100 -
        // 300 = 700, so its right edge lines up with the view's right edge.
        if (x + width < ScreenUtil.getScreenWidth()) {  // Regular Layout
            speechBubble.setVisibility(View.VISIBLE);
            speechBubbleReverse.setVisibility(View.GONE);
            params = (FrameLayout.LayoutParams) speechBubble.getLayoutParams();
        } else {  // Reverse Layout
            x = x + view.getWidth() - width;
            speechBubble.setVisibility(View.GONE);
            speechBubbleReverse.setVisibility(View.VISIBLE);
            speechBubbleReverse.setText(speechBubble.getText());
            params = (FrameLayout.LayoutParams) speechBubbleReverse.getLayoutParams();
        }
        // The position and size are written into the existing layout params of whichever bubble
        // was made visible.
        params.leftMargin = x;
        params.topMargin = y;
        params.width = width;
        params.height = height;
    }

    public void hideSpeechBubble() {
        speechBubble.setVisibility(View.GONE);
        speechBubbleReverse.setVisibility(View.GONE);
    }

    private void initPager() {
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setPageMarginDrawable(R.color.gray);
        pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.large_gap));
        // State saving is off; onSaveInstanceState and onRestoreInstanceState carry the page index
        // instead.
        pager.setSaveEnabled(false);

        BookPagerAdapter adapter = new BookPagerAdapter(this);
        pager.setAdapter(adapter);
        adapter.setPageChangeListener(new PageChangeListener(this));
    }

    void updateMicrophoneLevel(int level) {
        int imageLevel = 0;

        // Example: level 60 falls in 51 to 80 and gives image level 3, level 81 or more gives 4,
        // and level 10 or less gives 0.
        if (level > 80) {
            imageLevel = 4;
        } else if (level > 50 && level <= 80) {
            imageLevel = 3;
        } else if (level > 30 && level <= 50) {
            imageLevel = 2;
        } else if (level > 10 && level <= 30) {
            imageLevel = 1;
        } else {
            imageLevel = 0;
        }

        microphoneIcon.setImageLevel(imageLevel);
    }

    /**
     * The position argument is not used; refreshPage rebinds both fragments from the stored
     * pageIndex.
     */
    final void onPageSelected(int position) {
        refreshPage();
    }
}
