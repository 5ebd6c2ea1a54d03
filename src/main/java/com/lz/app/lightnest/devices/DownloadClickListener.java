/*
 * Starts downloading an update package through the system DownloadManager when the new-version
 * dialog's download button is pressed. The file goes to the public Downloads directory under a
 * timestamped name. Its path is stored in SettingsFragment.apkFile so that
 * SettingsBroadcastReceiver can launch the installer when the download-complete broadcast arrives.
 * Any failure shows a download-failed toast instead.
 */
package com.lz.app.lightnest.devices;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.util.DebugLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DownloadClickListener implements DialogInterface.OnClickListener {

    private final String url;

    private SettingsBroadcastReceiver receiver;

    DownloadClickListener(SettingsBroadcastReceiver receiver, String url) {
        this.receiver = receiver;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DebugLog.log(SettingsFragment.TAG, "3333333333333333");
        try {
            DownloadManager downloadManager = (DownloadManager) receiver.fragment.context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Either mobile data or Wi-Fi may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            request.setDescription("Download in progress.please wait.");
            Date curDate = new Date(System.currentTimeMillis());
            // The quoted prefix is literal text, followed by year, month, day, hour and minute.
            // Two downloads started in the same minute therefore get the same file name.
            SimpleDateFormat sdf = new SimpleDateFormat("'LightNest'-yyyyMMdd_HHmm");
            String fileName = sdf.format(curDate) + ".apk";
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // The directory is resolved separately here because the request only records the
            // destination and does not return the full path.
            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            downloadManager.enqueue(request);
            // Kept for the install only once the download is under way.
            receiver.fragment.apkFile = new File(downloadDir.getAbsolutePath() + "/" + fileName);
        } catch (Exception e) {
            // Any exception from parsing the URL through enqueueing skips the apkFile assignment
            // and leaves its previous value in place.
            e.printStackTrace();
            receiver.fragment.toast.show(R.string.download_fail, Toast.LENGTH_SHORT);
        }
    }

}
