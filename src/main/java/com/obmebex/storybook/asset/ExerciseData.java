package com.obmebex.storybook.asset;

/**
 * Rows of assets/data/exercises.json: Choices are page indexes joined by ';', Answer one of them,
 * Voice an asset path.
 */
public class ExerciseData {

	public String Book;
	public String Choices;
	public String Answer;
	public String Description;
	public String Voice;

	private static ExerciseData[] rows;

	public static int size() {
		return rows().length;
	}

	public static ExerciseData get(int i) {
		return rows()[i];
	}

	private static ExerciseData[] rows() {
		if (rows == null)
			rows = BookData.load("data/exercises.json", ExerciseData[].class);
		return rows;
	}
}
