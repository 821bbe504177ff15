package com.obmebex.storybook.exercise;

import com.obmebex.storybook.model.Book;
import com.obmebex.storybook.model.Exercise;
import com.obmebex.storybook.model.Page;
import com.obmebex.ui.choice.ChoiceGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * One exercise as a choice grid item: the exercise is the question, the book's pages at its
 * choice indexes are the choices and the page at its answer index is the answer.
 */
class RecognitionItem implements ChoiceGridView.Item {

    private final Exercise exercise;
    private final List<Page> choices = new ArrayList<>();

    RecognitionItem(Exercise exercise) {
        this.exercise = exercise;
        for (Integer index : exercise.getChoices()) {
            choices.add(exercise.getBook().getPage(index));
        }
    }

    @Override
    public Object getQuestion() {
        return exercise;
    }

    @Override
    public List<?> getChoices() {
        return choices;
    }

    @Override
    public Object getAnswer() {
        Book book = exercise.getBook();
        return book.getPage(exercise.getAnswer());
    }
}
