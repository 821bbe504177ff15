// Stand-in for the maker's choice UI library (not available): a question over a grid of choices.
package com.obmebex.ui.choice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public abstract class ChoiceGridView extends LinearLayout {

	public interface Item {
		Object getQuestion();

		List<?> getChoices();

		Object getAnswer();
	}

	public interface OnChoiceSelectListener {
		void onChoiceSelected(View choiceView, Object choice, boolean correct);
	}

	private OnChoiceSelectListener listener;

	public ChoiceGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public abstract int getNumColumns();

	public abstract int getNumRows();

	public abstract View onCreateQuestionView(Object question);

	public abstract View onCreateChoiceView(Object choice);

	public void setOnChoiceSelectListener(OnChoiceSelectListener l) {
		listener = l;
	}

	/** Replaces what is shown: the question view, then the choices row by row (extra choices are left out). */
	public void display(final Item item) {
		removeAllViews();
		addView(onCreateQuestionView(item.getQuestion()));
		List<?> choices = item.getChoices();
		for (int r = 0; r < getNumRows(); r++) {
			LinearLayout row = new LinearLayout(getContext());
			row.setGravity(Gravity.CENTER_HORIZONTAL);
			addView(row);
			for (int c = 0; c < getNumColumns(); c++) {
				int i = r * getNumColumns() + c;
				if (i >= choices.size())
					return;
				final Object choice = choices.get(i);
				View view = onCreateChoiceView(choice);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null)
							listener.onChoiceSelected(v, choice, choice.equals(item.getAnswer()));
					}
				});
				row.addView(view);
			}
		}
	}
}
