// Stand-in for the maker's babyutil library (not available): frees what a finished activity's views hold.
package com.obmebex.babyutil.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ActivityUtil {
    /** Unbinds the background drawables of the activity's content views so they no longer hold the views. */
    public static void releaseResources(Activity activity) {
        unbind(activity.findViewById(android.R.id.content));
    }

    private static void unbind(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbind(group.getChildAt(i));
            }
        }
    }
}
