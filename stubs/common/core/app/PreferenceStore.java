// Stand-in for the maker's common.core library (not available): objects kept as JSON in SharedPreferences.
package common.core.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PreferenceStore {

	private static final Gson gson = new Gson();

	private static SharedPreferences preferences() {
		return AppContextHolder.getContext().getSharedPreferences("preference_store", Context.MODE_PRIVATE);
	}

	public static <T> T get(String key, Class<T> type) {
		String json = preferences().getString(key, null);
		return json == null ? null : gson.fromJson(json, type);
	}

	public static void put(String key, Object value) {
		preferences().edit().putString(key, gson.toJson(value)).apply();
	}

	public static boolean contains(String key) {
		return preferences().contains(key);
	}
}
