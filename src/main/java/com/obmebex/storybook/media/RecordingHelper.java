package com.obmebex.storybook.media;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obmebex.babyutil.audio.Recording;
import com.obmebex.storybook.model.Book;

import common.core.app.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Builds a book's recording from its pages' recordings, and saves its state. */
public class RecordingHelper {
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    /** Joins the recordings of the content pages (1 .. pageCount - 2) into the book's recording. */
    public static void record(final Book book, final RecordingListener l) {
        final Handler main = new Handler(Looper.getMainLooper());
        l.onStart();
        // Pages are looked up here, on the caller's (main) thread; only the file work goes to the worker.
        final List<File> parts = new ArrayList<File>();
        for (int i = 1; i < book.getPageCount() - 1; i++) {
            Recording r = book.getPage(i).getVoiceRecorder().getRecording();
            if (r.exists()) {
                parts.add(r.getFile());
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Recording result = join(parts, book.getRecording());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onComplete(result);
                    }
                });
            }
        }).start();
    }

    private static Recording join(List<File> parts, Recording target) {
        if (parts.isEmpty()) {
            return null;
        }
        target.getFile().getParentFile().mkdirs();
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(target.getFile())) {
            out.write(AMR_HEADER);
            for (File part : parts) {
                try (InputStream in = new FileInputStream(part)) {
                    // Each part starts with the header, which the joined file holds only once.
                    byte[] head = new byte[AMR_HEADER.length];
                    int n = in.read(head);
                    if (n > 0 && !(n == head.length && Arrays.equals(head, AMR_HEADER))) {
                        out.write(head, 0, n);
                    }
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return target;
        } catch (IOException e) {
            Log.w("RecordingHelper", "cannot join recordings", e);
            return null;
        }
    }

    /** Stores whether the book's recording is outdated, so it is rebuilt on the next visit if so. */
    public static void persist(Book book, RecordingListener l) {
        PreferenceStore.put("recording_outdated_" + book.getRecording().getFile().getName(), book.isRecordingOutdated());
        book.setUnsavedChanges(false);
        l.onComplete(book.getRecording());
    }
}
