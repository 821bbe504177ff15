/*
 * Shows one book page as rows of word views and highlights words in time with the page's sound.
 * newInstance stores the book id and page index; onCreate looks the Page up in the catalog;
 * onCreateView builds the listeners and runnables and calls showPage, which runs layoutWords once
 * or several times. layoutWords builds the rows and links tappable words and phrases into a chain
 * through setNext. play starts the page sound and highlights the first chain word, and
 * advanceRunnable walks the chain until stop runs or the sound ends. Taps while not playing
 * highlight one word, show a speech bubble and play its sound. The flags playing, pendingAutoPlay
 * and tappedWord are shared by these paths and are cleared on pause and on page unselect.
 */
package com.obmebex.storybook.read.text;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.core.app.AppContextHolder;
import com.obmebex.babyutil.anim.Animator;
import com.obmebex.babyutil.fragment.PageFragment;
import com.obmebex.babyutil.audio.AudioHelper;
import com.obmebex.babyutil.display.ScreenUtil;
import com.obmebex.babyutil.ui.ViewUtil;
import com.obmebex.jh.R;
import com.obmebex.storybook.Fonts;
import com.obmebex.storybook.Settings;
import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Page;
import com.obmebex.storybook.model.Phrase;
import com.obmebex.storybook.model.TappableWord;
import com.obmebex.storybook.model.Word;
import com.obmebex.storybook.catalog.BookCatalog;
import com.obmebex.storybook.read.ReadActivity;

import java.util.ArrayList;
import java.util.List;

public class TextPageFragment extends PageFragment {

    /**
     * Every delayed runnable is posted on this view, so the removeCallbacks calls must use it too.
     */
    ViewGroup rootView;

    private List<Word> pageWords;

    /**
     * A value of 1 gives centered rows whose text is scaled by textScale to fit a row limit; any
     * other value gives wrapped text at a fixed size, and only 2 allows the story font.
     */
    private int layoutMode = 2;

    TextView tappedWord; // the tapped word view that is currently highlighted

    /**
     * Holds only tappable words and phrases, in page order; each layoutWords rebuilds it and links
     * each entry to the next.
     */
    private List<WordView> wordViews = new ArrayList<WordView>();

    /**
     * The word that highlightWord struck last; stop and the next highlight unstrike it.
     */
    WordView currentWord;

    /**
     * True from play until stop; while set, taps are ignored and highlightWord keeps posting the
     * advance.
     */
    boolean playing;

    boolean pendingAutoPlay; // whether or not auto play is pending (after delay)

    Runnable autoPlayRunnable;

    /**
     * Starts as the inflated button, but layoutWords replaces it with a newly built button in
     * reading mode 1.
     */
    private ImageView playButton;

    Page page;

    /**
     * Multiplies the text size only in layout mode 1; showPage sets it before layout and lowers it
     * on each retry.
     */
    private double textScale;

    private View.OnClickListener wordClickListener;

    private Runnable advanceRunnable;

    private LinearLayout wordPanel;

    /**
     * Set to the speak button's size and reset to 0 whenever a new row starts; it becomes the
     * translation's left padding.
     */
    private int firstLineIndent;

    private boolean wrapped; // whether the last layoutWords() broke a row for width

    private View.OnClickListener playClickListener;

    private Runnable unhighlightRunnable; // the last tapped word's timed unhighlight

    /**
     * Only the id and index go into the arguments, so a recreated fragment can resolve its page
     * again in onCreate.
     */
    public static TextPageFragment newInstance(Book book, int pageIndex) {
        TextPageFragment fragment = new TextPageFragment();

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
        // The book must be present in the catalog, otherwise getBook's result is dereferenced
        // here.
        page = BookCatalog.getInstance().getBook(bookId).getPage(pageIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_text, container, false);
        wordPanel = (LinearLayout)rootView.findViewById(R.id.word_panel);
        playButton = (ImageView)rootView.findViewById(R.id.btn_play);

        // hide any speech bubble that is still showing
        ((ReadActivity)getActivity()).hideSpeechBubble();

        AudioHelper.setPolicy(2);

        playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // start or stop
                if (!playing) {
                    play();
                } else {
                    stop();
                }
            }
        };

        // The previous tapped word is unhighlighted first, so at most one word stays highlighted.
        wordClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!playing) {
                    if (tappedWord != null) {
                        unhighlightPhrase(tappedWord);
                    }
                    highlightPhrase((TextView) view);
                    tappedWord = (TextView) view;
                }
            }
        };

        // highlightWord posts this again for each word it highlights, so the chain runs on until
        // the last word or until stop removes it.
        advanceRunnable = new Runnable() {
            @Override
            public void run() {
                if (currentWord != null && currentWord.getNext() != null) {
                    highlightWord(currentWord.getNext());
                }
            }
        };

        // The flag is cleared before play, so play's own cancel step finds nothing pending.
        autoPlayRunnable = new Runnable() {
            @Override
            public void run() {
                pendingAutoPlay = false;
                play();
            }
        };

        // Layout needs rootView, wordPanel and the click listeners, so it must come after them.
        showPage(page);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback and any pending auto play are cancelled, so nothing sounds or highlights while
        // the fragment is paused.
        if (playing) {
            stop();
        }

        if (pendingAutoPlay) {
            pendingAutoPlay = false;
            rootView.removeCallbacks(autoPlayRunnable);
        }
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void play() {
        // Does nothing for a page without sound or a fragment that is not attached.
        if (page == null || page.getSound() == null) {
            return;
        }

        if (!isAdded()) {
            return;
        }

        // A pending auto play is dropped, so it cannot start the page a second time.
        if (pendingAutoPlay) {
            pendingAutoPlay = false;
            rootView.removeCallbacks(autoPlayRunnable);
        }

        // Must be set before highlightFirstWord, since highlightWord only posts the advance while
        // playing.
        playing = true;
        playButton.setImageLevel(1);
        // When the page sound ends, stop resets the button image and the last highlight.
        page.getSound().setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(int mode) {
            }

            @Override
            public void onAnimationEnd(int status) {
                stop();
            }
        });
        page.getSound().play(2, null);
        highlightFirstWord();
    }

    public void stop() {
        if (page == null || page.getSound() == null) {
            return;
        }

        // Removing advanceRunnable ends the chain; the button goes back to its idle image.
        playing = false;
        page.getSound().stop();
        page.getSound().setListener(null);

        if (currentWord != null) {
            unstrikeWord(currentWord);
        }

        rootView.removeCallbacks(advanceRunnable);
        playButton.setImageLevel(0);
    }

    /**
     * Clears the panel and fills rows left to right, measuring each view with an unspecified spec
     * to get its natural width. The row limit is the screen width minus two small buttons; with a
     * 1080 px screen and 96 px buttons, that is 888 px.
     */
    private void layoutWords(List<Word> words) {
        wordPanel.removeAllViews();
        wordViews.clear();
        wrapped = false;

        int width = ScreenUtil.getScreenWidth();

        // leaves space for action buttons
        width -= getResources().getDimensionPixelSize(R.dimen.small_button_size) * 2;

        LinearLayout rowLayout = newRowLayout();
        wordPanel.addView(rowLayout);

        int rowWidth = 0;

        // The new speak button is square and as tall as the first word's measured view, so with a
        // 60 px line it is 60 by 60 and the first row starts 60 px wide.
        if (((ReadActivity)getActivity()).getReadingMode() == 1 && words.size() > 0) {
            playButton = newSpeakButton();
            rowLayout.addView(playButton);

            // hide the button if the page has no sound
            if (page.getSoundLength() == 0) {
                playButton.setVisibility(View.GONE);
            } else {
                playButton.setVisibility(View.VISIBLE);
            }

            // size the button to the height of a line of text
            TextView tmpView = createWordView(words.get(0));
            tmpView.measure(0, 0);

            int size = tmpView.getMeasuredHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)playButton.getLayoutParams();
            params.width = size;
            params.height = size;

            rowWidth += size;
            firstLineIndent = size;
        }

        for (int i = 0; i < words.size(); ++i) {
            Word word = words.get(i);
            // Newline words are never added to a row; they only start a new row when the current
            // row has width, so repeated newlines make no empty rows.
            if (word.getText().equals("\n")) {
                // break on newline
                if (rowWidth != 0) {
                    rowLayout = newRowLayout();
                    wordPanel.addView(rowLayout);
                    rowWidth = 0;
                    firstLineIndent = 0;
                }

                continue;
            }

            WordView wordView = createWordView(word);
            // Other words are shown but never join the highlight chain.
            if (word instanceof TappableWord || word instanceof Phrase) {
                wordViews.add(wordView);
            }

            wordView.measure(0, 0);
            int wordWidth = wordView.getMeasuredWidth();

            // prevent words from going off the edge of the screen
            // phrases are exempt
            if (rowWidth + wordWidth > width && !(word instanceof Phrase)) {
                wrapped = true;
                rowLayout = newRowLayout();
                wordPanel.addView(rowLayout);
                rowWidth = 0;
                firstLineIndent = 0;
            }

            // prevent lines starting with spaces
            if (!word.getText().equals(" ") || rowWidth != 0) {
                rowLayout.addView(wordView);
                rowWidth += wordWidth;
            }
        }

        // The last view gets no next, which is where the highlight chain stops.
        for (int i = 0; i < wordViews.size() - 1; ++i) {
            wordViews.get(i).setNext(wordViews.get(i + 1));
        }

        TextView translationTextView = (TextView)rootView.findViewById(R.id.text_translation);

        // line the translation up with the first line of words
        translationTextView.setPadding(firstLineIndent, 0, 0, 0);
    }

    private LinearLayout newRowLayout() {
        LinearLayout rowLayout = new LinearLayout(getActivity());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Mode 1 centers rows; otherwise rows are only centered vertically and stay start-aligned.
        if (layoutMode == 1) {
            rowLayout.setGravity(Gravity.CENTER);
        } else {
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        }

        return rowLayout;
    }

    private ImageView newSpeakButton() {
        ImageView imageView = new ImageView(getActivity());
        // The button makes no click sound of its own.
        imageView.setSoundEffectsEnabled(false);
        imageView.setImageResource(R.drawable.level_btn_speak);
        imageView.setOnClickListener(playClickListener);

        return imageView;
    }

    /**
     * The translation shows only when enabled and layoutMode is not 1, capped to the same width as
     * the word rows.
     */
    private void showPage(Page page) {
        this.page = page;

        TextView translationTextView = (TextView)rootView.findViewById(R.id.text_translation);

        if (Settings.getInstance().isTranslationEnabled()) {
            if (layoutMode == 1) {
                translationTextView.setVisibility(View.GONE);
            } else {
                int maxWidth = ScreenUtil.getScreenWidth();
                maxWidth -= getResources().getDimensionPixelSize(R.dimen.small_button_size) * 2;

                translationTextView.setVisibility(View.VISIBLE);
                translationTextView.setMaxWidth(maxWidth);
                translationTextView.setText(page.getTranslation());
            }
        } else {
            translationTextView.setVisibility(View.GONE);
        }

        // layoutWords always adds at least one row, so the loop runs once and then repeats only
        // while there are too many rows. For example, the scale goes 2.0, then 1.8, then 1.62,
        // until the text fits. Rows that newlines force stay at any scale, so shrinking stops
        // once no row breaks for width.
        if (layoutMode == 1) {
            // text fitted to a fixed number of rows
            int maxLineCount;

            if (Settings.getInstance().isTranslationEnabled()) {
                maxLineCount = 2;
                // textScale must be set before layoutWords, because createWordView reads it for
                // every view.
                textScale = 2.0;
            } else {
                maxLineCount = 1;
                textScale = 1.5;
            }

            pageWords = page.getWords();

            // refit text to fill available size while preserving word breaks
            // if too many rows are created, gradually scale down and try again
            while (wordPanel.getChildCount() == 0 || wordPanel.getChildCount() > maxLineCount) {
                layoutWords(pageWords);

                if (wordPanel.getChildCount() > maxLineCount) {
                    if (!wrapped) {
                        break;
                    }
                    textScale *= 0.9;
                }
            }
        } else {
            // word wrapped text
            pageWords = page.getWords();
            layoutWords(pageWords);
        }
    }

    /**
     * Does nothing when the page has no tappable words or phrases.
     */
    private void highlightFirstWord() {
        if (wordViews.size() > 0) {
            highlightWord(wordViews.get(0));
        }
    }

    /**
     * The previous word is unstruck even when wordView is null. The advance is posted only when a
     * next word exists and playback is on, so the last word stays struck until stop.
     */
    private void highlightWord(WordView wordView) {
        if (currentWord != null) {
            unstrikeWord(currentWord);
        }

        if (wordView == null) {
            return;
        }

        strikeWord(wordView);

        currentWord = wordView;

        // start advance onto next word
        if (wordView.getNext() != null && playing) {
            // The delay is the word's weight times the book's time unit, for example weight 3 at
            // 200 ms gives 600 ms.
            rootView.postDelayed(advanceRunnable, wordView.getDuration());
        }
    }

    private WordView createWordView(Word word) {
        // In layout mode 1 the size also depends on textScale, so it must be set before this call.
        int timeUnit = page.getBook().getTimeUnit();

        WordView wordView = new WordView(getActivity());
        wordView.setTag(word);
        wordView.setTextColor(Color.BLACK);
        wordView.setStrikeColor(Color.RED);
        wordView.setStrikeWidth(2);
        wordView.setStrikeEnabled(false);

        Resources r = AppContextHolder.getContext().getResources();
        // The touch area is widened by the tiny gap, measured within rootView.
        ViewUtil.expandTouchArea(rootView, wordView,
                r.getDimensionPixelSize(R.dimen.tiny_gap));

        wordView.setText(word.getDisplayText());
        if (Settings.getInstance().isStoryFontEnabled() && layoutMode == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            wordView.setTypeface(Fonts.storyFont);
        }

        int textSize;
        if (Settings.getInstance().isTranslationEnabled()) {
            textSize = getResources().getDimensionPixelSize(R.dimen.medium_text_size);
        } else {
            textSize = getResources().getDimensionPixelSize(R.dimen.large_text_size);
        }

        if (layoutMode == 1) {
            // The scaled size is truncated to whole pixels, for example 40 px at scale 1.8 gives
            // 72 px.
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize * textScale));
        } else {
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // Phrases join the highlight chain but get no click listener.
        if (word instanceof TappableWord) {
            wordView.setOnClickListener(wordClickListener);
        }

        wordView.setDuration(word.getWeight() * timeUnit);

        return wordView;
    }

    /**
     * The tag is cast to TappableWord, so only views of tappable words may come here;
     * wordClickListener is set only on those.
     */
    private void highlightPhrase(final TextView wordView) {
        TappableWord phrase = (TappableWord)(wordView.getTag());

        if (wordView != null && isAdded()) {
            wordView.setPaintFlags(wordView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            wordView.setTextColor(0xFFFF4040);
        }

        ((ReadActivity)getActivity()).showSpeechBubble(wordView, phrase.getAnnotations());

        // With a sound, the unhighlight follows its end; without one, it runs after 1000 ms
        // through unhighlightRunnable, which is kept so a manual unhighlight can cancel it.
        if(phrase.getSound().hasSound()) {
            phrase.getSound().setListener(new Animator.AnimatorListener(){
                public void onAnimationStart(int type) {
                }

                public void onAnimationEnd(int type) {
                    unhighlightPhrase(wordView);
                }
            });
            phrase.getSound().play(2, null);
        } else {
            wordView.postDelayed(unhighlightRunnable = new Runnable() {
                @Override
                public void run() {
                    unhighlightPhrase(wordView);
                }
            }, 1000);
        }
    }

    private void unhighlightPhrase(TextView wordView) {
        TappableWord phrase = (TappableWord) (wordView.getTag());

        if (wordView != null && isAdded()) {
            wordView.setPaintFlags(
                    wordView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            wordView.setTextColor(getResources().getColor(R.color.black));
        }

        if (getActivity() != null) {
            ((ReadActivity) getActivity()).hideSpeechBubble();
        }
        // Cancels the stored timed unhighlight so it cannot run after this one.
        wordView.removeCallbacks(unhighlightRunnable);

        // Stops a phrase sound that is still running, such as when another word is tapped before
        // it ends.
        if (phrase != null && phrase.getSound() != null && phrase.getSound().isPlaying()) {
            phrase.getSound().stop();
        }
    }

    /**
     * Only tappable words turn red and show the strike line; phrases in the chain still take up
     * their duration but look unchanged.
     */
    private void strikeWord(WordView wordView) {
        Word word = (Word)wordView.getTag();
        if (word instanceof TappableWord) {
            wordView.setTextColor(0xFFFF4040);
            wordView.setStrikeEnabled(true);
            wordView.invalidate();
        }
    }

    private void unstrikeWord(WordView wordView) {
        Word word = (Word)wordView.getTag();
        if (word instanceof TappableWord) {
            wordView.setTextColor(Color.BLACK);
            wordView.setStrikeEnabled(false);
            wordView.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // In reading mode 1 play starts 500 ms after selection; pendingAutoPlay lets pause,
        // unselect or a manual play cancel it first.
        if (((ReadActivity)getActivity()).getReadingMode() == 1) {
            // start playing after a short delay
            pendingAutoPlay = true;
            rootView.postDelayed(autoPlayRunnable, 500);
        } else {
            if (playing) {
                stop();
            }
        }
    }

    @Override
    public void onPageUnselected(int position) {
        if (playing) {
            stop();
        }

        if (pendingAutoPlay) {
            pendingAutoPlay = false;
            rootView.removeCallbacks(autoPlayRunnable);
        }

        // The tapped word's highlight, bubble and sound are cleared when the page leaves view.
        if (tappedWord != null) {
            unhighlightPhrase(tappedWord);
        }
    }
}
