package com.obmebex.storybook.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import common.core.app.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Sends a book's recording with its cover and a message to an app the user picks. */
public class ShareHelper {
    /** True when some app takes audio through ACTION_SEND. */
    public static boolean isAvailable() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("audio/*");
        return !AppContextHolder.getContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /** Copies the recording to the cache under the file name, saves the cover beside it as PNG, and opens a send chooser. */
    public static void share(String path, String filename, String message, Bitmap cover) {
        Context context = AppContextHolder.getContext();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File audio = new File(dir, filename);
        File image = new File(dir, filename.replaceFirst("\\.[^.]*$", "") + ".png");
        ArrayList<Uri> uris = new ArrayList<Uri>();
        try {
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(audio)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            uris.add(Uri.fromFile(audio));
            if (cover != null) {
                try (OutputStream out = new FileOutputStream(image)) {
                    cover.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                uris.add(Uri.fromFile(image));
            }
        } catch (IOException e) {
            Log.w("ShareHelper", "cannot share " + path, e);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*");
        send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        send.putExtra(Intent.EXTRA_TEXT, message);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
