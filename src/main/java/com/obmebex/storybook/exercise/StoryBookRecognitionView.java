/*
 * A ChoiceGridView with a fixed 2x2 grid. It builds the question view from an Exercise and each
 * choice as a RecognitionChoiceItem showing a Page. The overrides cast their argument, so the base
 * class must pass an Exercise for questions and a Page for choices. The question shows the
 * exercise text, which shakes when tapped. A speak button is added only when the exercise's voice
 * has sound, and it is tagged with the exercise so the one shared SpeakClickListener can tell
 * which exercise was tapped.
 */
package com.obmebex.storybook.exercise;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.jh.R;
import com.obmebex.storybook.model.Exercise;
import com.obmebex.storybook.model.Page;
import com.obmebex.ui.choice.ChoiceGridView;

public class StoryBookRecognitionView extends ChoiceGridView {

    /**
     * Created once per view and shared by every question view built by this instance.
     */
    private View.OnClickListener textClickListener = new ShakeClickListener(this);
    private View.OnClickListener speakClickListener = new SpeakClickListener(this);

    boolean busy;

    public StoryBookRecognitionView(Context context) {
        this(context, null);
    }

    public StoryBookRecognitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getNumColumns() {
        return 2;
    }

    @Override
    public int getNumRows() {
        return 2;
    }

    @Override
    public View onCreateQuestionView(Object item) {
        return createQuestionView((Exercise) item);
    }

    @Override
    public View onCreateChoiceView(Object item) {
        return createChoiceView((Page) item);
    }

    public View createQuestionView(Exercise exercise) {
        int padding = getResources().getDimensionPixelSize(R.dimen.medium_gap);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView textView = new TextView(getContext());
        textView.setMaxLines(2);
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.large_text_size));
        textView.setTextColor(0xff000000);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(exercise.getDescription());
        textView.setOnClickListener(textClickListener);
        layout.addView(textView);

        // Add a speak button only when the exercise has audio
        if (exercise.getVoice().hasSound()) {
            ImageView btnSpeak = new ImageView(getContext());
            btnSpeak.setImageResource(R.drawable.level_btn_speak);
            int sz = getResources().getDimensionPixelSize(R.dimen.medium_button_size);
            layout.addView(btnSpeak, new LinearLayout.LayoutParams(sz, sz));
            // The tag is how the shared speak listener finds the exercise to play.
            btnSpeak.setTag(exercise);
            btnSpeak.setOnClickListener(speakClickListener);
        }

        return layout;
    }

    public View createChoiceView(Page choice) {
        // The tile sizes its image from the screen width in its own constructor, so no size is set
        // here.
        RecognitionChoiceItem choiceView = new RecognitionChoiceItem(getContext());
        choiceView.setChoice(choice);
        return choiceView;
    }
}
