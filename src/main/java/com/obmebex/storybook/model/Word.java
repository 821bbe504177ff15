package com.obmebex.storybook.model;

/**
 * One token of a page's text: text keeps the data marks, display text is what the screen shows,
 * weight counts time units while reading.
 */
public class Word {

	private String text;
	private String displayText;
	private int weight;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
