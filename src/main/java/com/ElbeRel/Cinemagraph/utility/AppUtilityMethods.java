/*
 * Stateless helpers, reached through one lazily created instance. Every share goes through
 * getShareIntent, which wraps the file in a FileProvider content uri. shareImage offers it in a
 * chooser. The four app-specific methods hand it to shareOnApp, which first checks that the target
 * package is installed. The store helpers try the market scheme first and fall back to the web
 * page.
 */
package com.ElbeRel.Cinemagraph.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;

import com.ElbeRel.Cinemagraph.R;

import java.io.File;

/**
 * Network state, screen size, store pages and sharing of saved files.
 */
public class AppUtilityMethods {
    private static AppUtilityMethods instance;

    /**
     * The class keeps no state, so the one instance serves every caller.
     */
    public static AppUtilityMethods getInstance() {
        if (instance == null)
            instance = new AppUtilityMethods();
        return instance;
    }

    public boolean isNetworkOnline(Context context) {
        // With no active network getActiveNetworkInfo returns null, so being offline gives false
        // instead of a crash.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public void showAppInPlayStore(Context context) {
        // Passing its own package name opens this app's page.
        showAppInPlayStore(context, context.getPackageName());
    }

    /**
     * Opens the store app on the package's page, or the store's web page when no store app is
     * there.
     */
    public void showAppInPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // A null from resolveActivity means no installed app handles market: uris, so the same
        // intent is pointed at the https page and a browser opens it.
        if (intent.resolveActivity(context.getPackageManager()) == null)
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        context.startActivity(intent);
    }

    public void shareImage(Context context, String path, View view, String mimeType) {
        context.startActivity(Intent.createChooser(getShareIntent(context, path, mimeType), "Share"));
    }

    public void shareImageOnInstagram(Context context, String path, View view, String mimeType) {
        shareOnApp(context, path, view, mimeType, "com.instagram.android", "Instagram");
    }

    public void shareImageOnFacebook(Context context, String path, View view, String mimeType) {
        shareOnApp(context, path, view, mimeType, "com.facebook.katana", "Facebook");
    }

    public void shareImageOnTwitter(Context context, String path, View view, String mimeType) {
        shareOnApp(context, path, view, mimeType, "com.twitter.android", "Twitter");
    }

    public void shareImageOnWhatsApp(Context context, String path, View view, String mimeType) {
        shareOnApp(context, path, view, mimeType, "com.whatsapp", "WhatsApp");
    }

    public void shareUsingEmail(Context context, String subject, String body, String address, String chooserTitle) {
        // ACTION_SENDTO with a mailto uri limits the chooser to mail apps; the address goes into
        // EXTRA_EMAIL as well.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Sends the file straight to that app; when it is not installed the user is told on the view.
     */
    private void shareOnApp(Context context, String path, View view, String mimeType, String packageName, String appName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed,
            // which makes it an install check.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The view anchors the snackbar, and the app name fills the message's format argument.
            Snackbar.make(view, context.getString(R.string.app_not_installed, appName), Snackbar.LENGTH_LONG).show();
            return;
        }
        Intent intent = getShareIntent(context, path, mimeType);
        // setPackage sends the intent straight to that app, with no chooser.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * ACTION_SEND of the file's content uri from the app's FileProvider, readable by the receiver.
     */
    private Intent getShareIntent(Context context, String path, String mimeType) {
        // The authority is the package name plus ".fileProvider"; a provider must be declared
        // under it, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The grant lets the receiving app read the content uri without any storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
