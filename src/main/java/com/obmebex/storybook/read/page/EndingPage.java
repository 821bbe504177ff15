/*
 * Shows the book's ending screen with its cover, a font chosen by language, and five buttons whose
 * listeners are given this fragment. On selection it starts a new recording through
 * RecordingHelper when the book marks its recording as outdated. Otherwise it shows the play
 * panel, plus the share panel where sharing is available, if a recording exists, and the recording
 * text if none does. RecordingCallback updates the same panels as recording starts and finishes.
 * Playback is tracked by the playing flag and the play button's image level, and it is stopped on
 * pause or when the page is unselected.
 */
package com.obmebex.storybook.read.page;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.babyutil.audio.AudioHelper;
import com.obmebex.babyutil.audio.Recording;
import com.obmebex.babyutil.fragment.PageFragment;
import com.obmebex.babyutil.widget.image.CoverImageLoader;
import com.obmebex.jh.R;
import com.obmebex.storybook.Fonts;
import com.obmebex.storybook.media.RecordingHelper;
import com.obmebex.storybook.media.ShareHelper;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.catalog.BookCatalog;

import java.util.Locale;

/**
 * Ending page fragment
 */
public class EndingPage extends PageFragment {

    /**
     * rootView and book are package-private because RecordingCallback and ShareClickListener read
     * them directly through their owner field.
     */
    ViewGroup rootView;

    Book book;

    private ImageView homeButton;

    private ImageView repeatButton;

    private ImageView exerciseButton;

    private ImageView playButton;

    private ImageView shareButton;

    /**
     * True from startPlayback until stopPlayback. onPause() and onPageUnselected read it so they stop
     * audio only while something is playing.
     */
    boolean playing;

    public static EndingPage newInstance(Book book) {
        EndingPage fragment = new EndingPage();
        Bundle args = new Bundle();
        args.putString("book_id", book.getId());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String bookId = getArguments().getString("book_id");
        // Every later method and both listener classes use book, so onCreate() must find it in
        // BookCatalog.
        book = BookCatalog.getInstance().getBook(bookId);
    }

    @Override
    public void onPause() {
        // Leaving the page stops playback, so audio does not keep playing after onPause().
        if (playing) {
            stopPlayback();
        }

        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_ending_page, container, false);
        TextView endingTextView = (TextView) rootView.findViewById(R.id.text_finish);
        // Only the language part of the locale is compared, so any Chinese region selects the
        // Chinese font and every other language gets the English one.
        String langCode = getResources().getConfiguration().locale.getLanguage();
        if (langCode.equals(Locale.CHINESE.getLanguage())) {
            endingTextView.setTypeface(Fonts.chinese);
        } else {
            endingTextView.setTypeface(Fonts.english);
        }

        ImageView coverView = (ImageView) rootView.findViewById(R.id.img_cover);

        Bitmap bitmap = CoverImageLoader.load(book);
        coverView.setImageBitmap(bitmap);

        homeButton = (ImageView) rootView.findViewById(R.id.btn_home);
        homeButton.setOnClickListener(new HomeClickListener(this));

        repeatButton = (ImageView) rootView.findViewById(R.id.btn_repeat);
        repeatButton.setOnClickListener(new RepeatClickListener(this));

        exerciseButton = (ImageView) rootView.findViewById(R.id.btn_exercise);
        exerciseButton.setOnClickListener(new ExerciseClickListener(this));

        playButton = (ImageView) rootView.findViewById(R.id.btn_play);
        playButton.setOnClickListener(new PlayClickListener(this));

        shareButton = (ImageView) rootView.findViewById(R.id.btn_share);
        // ShareClickListener reads book and the fragment's resources only when it is clicked.
        shareButton.setOnClickListener(new ShareClickListener(this));

        return rootView;
    }

    @Override
    public void onPageUnselected(int position) {
        if (playing) {
            stopPlayback();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The recording is read before the outdated check, but it is used only when no new
        // recording is needed.
        Recording recording = book.getRecording();
        boolean needRecord = book.isRecordingOutdated();

        if (needRecord) {
            // RecordingHelper reports back through RecordingCallback, which shows the progress
            // panel on start and either the play panel or the recording text on completion.
            startRecording();
        } else if (recording.exists()) {
            // Views are changed only when getActivity() is non-null and isAdded() holds.
            if (getActivity() != null && isAdded()) {
                rootView.findViewById(R.id.text_recording).setVisibility(View.GONE);
                rootView.findViewById(R.id.panel_progress).setVisibility(View.GONE);
                rootView.findViewById(R.id.panel_play).setVisibility(View.VISIBLE);

                if (ShareHelper.isAvailable()) {
                    rootView.findViewById(R.id.panel_share).setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no recording and nothing outdated, only the recording text is shown, and the
            // progress, play and share panels are hidden.
            rootView.findViewById(R.id.text_recording).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.panel_progress).setVisibility(View.GONE);
            rootView.findViewById(R.id.panel_play).setVisibility(View.GONE);
            rootView.findViewById(R.id.panel_share).setVisibility(View.GONE);
        }
    }

    private void startRecording() {
        RecordingHelper.record(book, new RecordingCallback(this));
    }

    /**
     * Does nothing when the recording does not exist, so playing stays false and the icon stays
     * unchanged.
     */
    final void startPlayback() {
        Recording recording = book.getRecording();
        if (recording.exists()) {
            playing = true;
            recording.setListener(new PlaybackProgressListener(this));
            // Keep this 2 equal to the 2 that stopPlayback() passes to AudioHelper.stop().
            recording.play(2, null);
            updatePlayIcon();
        }
    }

    final void stopPlayback() {
        // playing is cleared before the icon update so that updatePlayIcon() picks level 0.
        playing = false;
        AudioHelper.stop(2);
        updatePlayIcon();
    }

    /**
     * Image level 1 marks playing and level 0 marks stopped, and the play button's image is
     * switched by this level.
     */
    final void updatePlayIcon() {
        if (playing) {
            playButton.setImageLevel(1);
        } else {
            playButton.setImageLevel(0);
        }
    }

}
