package com.obmebex.storybook.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obmebex.jh.R;
import com.obmebex.storybook.net.model.version.Version;

import common.core.app.AppContextHolder;

/**
 * 检查新版本并发出下载通知
 */
class VersionUpdateNotifier extends AsyncHttpResponseHandler {

    /**
     * Shows a download notification only when the server's version code is strictly greater than
     * the installed one. Every exception is swallowed, so super.onSuccess is always reached.
     */
    @Override
    public void onSuccess(String responseJson) {
        try {
            Version version = JsonUtil.parser.fromJson(responseJson, Version.class);
            Context context = AppContextHolder.getContext();
            int currentVersionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
            if (version.getVersionCode() > currentVersionCode) {
                int icon = R.drawable.ic_app_launcher;
                CharSequence tickerText = "";
                long when = System.currentTimeMillis();

                Notification notification = new Notification(icon, tickerText, when);

                CharSequence contentTitle = context.getResources().getString(R.string.notification_download_title);
                // String.replace swaps every literal "%" in the text for the version name, not
                // only the first one.
                CharSequence contentText = context.getResources().
                        getString(R.string.notification_download_content).replace("%", version.getVersionName());

                // The download URL is opened with a view intent
                Uri uri = Uri.parse(version.getDownloadUrl());
                Intent notificationIntent = new Intent(Intent.ACTION_VIEW, uri);

                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

                notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
                // The notification is removed once it is tapped.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(1, notification);
            }
        } catch (PackageManager.NameNotFoundException ex) {
            // The current version code cannot be read, so no notification is shown
        } catch (Exception ex) {
            // do nothing
        }
        // Runs even when parsing or the package lookup failed.
        super.onSuccess(responseJson);
    }

}
