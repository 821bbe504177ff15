/*
 * Shares the book's recording when the owning EndingPage's share button is clicked. It logs an
 * analytics event, then hands ShareHelper the recording path, a file name made of the book's name
 * plus ".mp4", a localized message and the cover bitmap.
 */
package com.obmebex.storybook.read.page;

import android.graphics.Bitmap;
import android.view.View;

import com.obmebex.babyutil.widget.image.CoverImageLoader;
import com.obmebex.jh.R;
import com.obmebex.storybook.Analytics;
import com.obmebex.storybook.media.ShareHelper;

class ShareClickListener implements View.OnClickListener {
    final EndingPage owner;

    ShareClickListener(EndingPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Analytics.track(Analytics.SHARE);

        Bitmap cover = CoverImageLoader.load(owner.book);

        String filename = owner.book.getName() + ".mp4";
        String message = owner.getResources().getString(R.string.label_come_listen);

        ShareHelper.share(owner.book.getRecording().getPath(),
                filename,
                message, cover);
    }
}
