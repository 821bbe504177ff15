/*
 * Holds one quiz item built from exercise data: its book, page indexes for the choices and the
 * answer, a description and a voice sound. RecognitionItem turns these indexes into pages through
 * Book.getPage, so each index must lie within the book's page range.
 */
package com.obmebex.storybook.model;

import com.obmebex.babyutil.media.Sound;

import java.util.List;

/**
 * A picture quiz item: the choices and the answer are page indexes of the book.
 */
public class Exercise {

	private Book book;
	private int answer;
	private List<Integer> choices;
	private String description;
	private Sound voice;

	public Book getBook() {
		return book;
	}

	public void setBook(Book book) {
		this.book = book;
	}

	public int getAnswer() {
		return answer;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	public List<Integer> getChoices() {
		return choices;
	}

	public void setChoices(List<Integer> choices) {
		this.choices = choices;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Sound getVoice() {
		return voice;
	}

	public void setVoice(Sound voice) {
		this.voice = voice;
	}
}
