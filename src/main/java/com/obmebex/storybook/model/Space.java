package com.obmebex.storybook.model;

/** Whitespace between words. */
public class Space extends Word {
}
