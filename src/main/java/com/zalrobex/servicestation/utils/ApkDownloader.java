/*
 * Downloads an installer package over HTTP with OkHttp into the download folder and then starts
 * the system installer on it. download opens a horizontal progress dialog only for an Activity
 * context, then enqueues the request; the callback streams the body to "<title>.apk", reporting
 * percentages through showProgress. Every outcome ends in finish, which moves to the main thread,
 * closes the dialog and either shows a failure toast or calls install. The progress dialog field
 * is the only state shared between the callback and these helpers.
 */
package com.zalrobex.servicestation.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包到下载文件夹，完成后打开安装界面。
 */
public class ApkDownloader {

    /**
     * Left null when download is given a non-Activity context; showProgress and finish check it
     * before touching it.
     */
    private ProgressDialog progressDialog;

    /**
     * @param url   安装包地址
     * @param title 文件名（不含扩展名），也是进度框的标题
     */
    public void download(final Context context, String url, String title) {
        File dir = new File(FileUtils.getDownloadDirectory());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file of the same name is overwritten by the FileOutputStream below.
        final File apkFile = new File(dir, title + ".apk");
        // The progress dialog needs an activity window; from any other context the download runs
        // without one.
        if (context instanceof Activity) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(title);
            progressDialog.setMessage("正在下载...");
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.show();
        }
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the callback on an OkHttp worker thread, which is why progress and the
        // result are passed through AppUtils.runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(context, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An HTTP error status or a missing body ends the download as a failure without
                // creating the file.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    finish(context, null);
                    return;
                }
                // contentLength is -1 when the server sends no length; the total > 0 check then
                // skips progress updates instead of dividing by it.
                long total = response.body().contentLength();
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(apkFile);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // Worked example: 4096 bytes done of 16384 gives 4096 * 100 / 16384 =
                            // 25. The multiply happens on long values before dividing, so large
                            // files do not lose the percentage to integer truncation.
                            showProgress((int) (done * 100 / total));
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    finish(context, null);
                    return;
                } finally {
                    out.close();
                    response.close();
                }
                // Reached only after the whole body was written and flushed.
                finish(context, apkFile);
            }
        });
    }

    /**
     * Posted to the main thread because ProgressDialog may only be changed there; without a dialog
     * the percentage is dropped.
     */
    private void showProgress(final int percent) {
        if (progressDialog == null) {
            return;
        }
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress(percent);
            }
        });
    }

    /**
     * A null file means the download failed.
     */
    private void finish(final Context context, final File apkFile) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed in both outcomes, so it never stays on screen after the
                // download ends.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (apkFile == null) {
                    ToastUtils.showToast("App更新失败");
                    return;
                }
                install(context, apkFile);
            }
        });
    }

    private void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer be started from an application context as well as an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, ProviderUtils.getProviderAuthority(context), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
