package com.obmebex.storybook.model;

/** A punctuation mark. */
public class Phrase extends Word {
}
