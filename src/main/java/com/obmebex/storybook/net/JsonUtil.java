/*
 * Holds one shared Gson instance that BookData.load uses to parse asset rows.
 */
package com.obmebex.storybook.net;

import com.google.gson.Gson;

public class JsonUtil {

	public static final Gson parser = new Gson();
}
