// Stand-in for the maker's common-core library (not available): where voice recordings are kept.
package common.core.record.files;

import com.obmebex.babyutil.audio.Recording;

import common.core.app.AppContextHolder;

import java.io.File;

public class RecordingStore {
    /** The recording with this id: file {@code <filesDir>/recordings/<id>.amr}. */
    public static Recording getRecording(String id) {
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "recordings");
        return new Recording(new File(dir, id + ".amr"));
    }
}
