/*
 * Gathers static helpers used by the shared activity code: analytics exception reporting, warning
 * logging with placeholders for empty text, a notification with a back stack, a check of how the
 * app was started, an installed-package check, a banner image saved to the media store, setting
 * the wallpaper, and escaping text for HTML. Sharing an image goes getBitmapURIWithBanner, then
 * InsertBanner to draw the banner, then generateSDCardURI to store the result. Most helpers catch
 * their own exceptions, so a failure shows up as a null result or a user message instead of a
 * crash.
 */
package library.generalutilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import library.addbanner.AddAppBanner;
import library.addbanner.BannerConfiguration;

public class GeneralUtilitiesLib {

    /**
     * Sends a non-fatal exception hit whose description comes from StandardExceptionParser and the
     * current thread name; with a null tracker nothing is sent.
     */
    public static void LogCaughtException(Context ctx, Exception e, Tracker mTracker) {
        if (mTracker != null) {
            StackTraceElement element = e.getStackTrace()[0];

            mTracker.send(new HitBuilders.ExceptionBuilder().setDescription(
                    new StandardExceptionParser(ctx, null).getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build());
        }
    }

    /**
     * Replaces an empty header or message with a placeholder before logging. A null argument
     * throws inside the try, is swallowed, and nothing is logged.
     */
    public static void Logw(String header, String msg) {

        try {
            String header_to_print = "";
            String msg_to_print = "";

            if(header.isEmpty())
                header_to_print = "EMPTY HEADER";
            else
                header_to_print = header;

            if(msg.isEmpty())
                msg_to_print = "EMPTY MESSAGE";
            else
                msg_to_print = msg;

            Log.w(header_to_print, msg_to_print);
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
        }

    }

    /**
     * Posts a high-priority notification using the app icon and name from config, with alert as
     * its text. Tapping it opens notificationIntent with backIntent below it. Any exception is
     * swallowed, so the caller gets no sign of failure.
     */
    public static void sendNotification(Context ctx, BaseActivityConfigurator config, Intent notificationIntent, Intent backIntent, int notificationID, int notify, String alert) {

        try {

            final Uri default_sound  = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Android reads this pattern as an initial delay followed by alternating on and off
            // times in milliseconds: wait 1000, vibrate 1000, pause 1000, vibrate 1000.
            final long[] vibrate_pattern = new long[]{1000,1000,1000,1000,1000};

            final NotificationCompat.Builder mBuilder = 
                new NotificationCompat.Builder(ctx)
                    .setSmallIcon(notify)
                    .setLargeIcon(config.appIcon)
                    .setContentTitle(config.app_name)
                    .setContentText(alert)
                    .setColor(Color.RED)
                    .setSound(default_sound)
                    .setVibrate(vibrate_pattern)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setLights(Color.GREEN, 3000, 3000).setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setAutoCancel(true);

            // backIntent is added first so it sits beneath notificationIntent, and Back from the
            // opened screen returns to it.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);

            // Adds the back stack
            stackBuilder.addNextIntent(backIntent);

            // Adds the Intent to the top of the stack
            stackBuilder.addNextIntent(notificationIntent);

            // Gets a PendingIntent containing the entire back stack
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

            // Removes any notification showing under this id, then posts the new one under the
            // same id.
            mNotificationManager.cancel(notificationID);
            // notificationID allows you to update the notification later on.
            mNotificationManager.notify(notificationID, mBuilder.build());
        } catch (Exception e) {
            String s = Log.getStackTraceString(e);
        } 

    }

    /**
     * Each call records the current version code, so a second call in the same launch returns
     * NORMAL.
     */
    public static IdentifyAppUsage.AppStart getAppStartType(LibBaseActivity activity) {
        IdentifyAppUsage i = new IdentifyAppUsage();
        return i.checkAppStart(activity);
    }

    /**
     * True when the package manager knows the package name.
     */
    public static boolean appInstalledOrNot(String package_name, View v) {
        PackageManager pm = v.getContext().getPackageManager();
        boolean app_installed = false;
        try {
            // GET_ACTIVITIES only widens the returned info; success alone means installed, and
            // NameNotFoundException means not installed.
            pm.getPackageInfo(package_name, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }



    public static Uri getBitmapURIWithBanner(LibBaseActivity baseActivity, Bitmap image) {

        Bitmap new_image = InsertBanner(baseActivity, image);

        //getting bitmap uri
        return generateSDCardURI(baseActivity, new_image);
    }

    /**
     * Stores the bitmap in the media store under the title "Title" and returns its content Uri. If
     * insertImage returns null, Uri.parse throws, the catch runs, and null is returned.
     */
    public static Uri generateSDCardURI(LibBaseActivity baseActivity, Bitmap new_image) {
        Uri uri = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new_image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(baseActivity.getContentResolver(), new_image, "Title", null);
            uri =  Uri.parse(path);
        } catch (Exception e) {
            String s = Log.getStackTraceString(e);
        }

        return uri;
    }

    public static Bitmap InsertBanner(LibBaseActivity activity, Bitmap mainImg) {

        BannerConfiguration banner_config = new BannerConfiguration();

        // The star mipmap must decode to a BitmapDrawable for this cast to succeed.
        Drawable star_icon = activity.getResources().getDrawable(R.mipmap.star);
        Bitmap StarIcon  = ((BitmapDrawable) star_icon).getBitmap();

        // The banner takes the app icon, name and URL from the activity's config, so config must
        // be set first.
        banner_config.AppIcon = activity.config.appIcon;
        banner_config.StarIcon = StarIcon;
        banner_config.AppName = activity.config.app_name;
        banner_config.AppURL = activity.config.app_url;


        AddAppBanner add_banner = new AddAppBanner();

        return add_banner.InsertBanner(mainImg, banner_config);
    }

    /**
     * A null bitmap and every caught failure show the same "could not be set" message; only
     * success shows "Wallpaper has been set".
     */
    public static void setWallpaper(LibBaseActivity activity, Bitmap bitmap) {

        if(bitmap == null) {
            activity.raiseMsg("Sorry, wallpaper could not be set");
            return;
        }

        try {

            activity.setWallpaper(bitmap);
            activity.raiseMsg("Wallpaper has been set");
        } catch (MalformedURLException e) {
            activity.raiseMsg("Sorry, wallpaper could not be set");
            e.printStackTrace();
        } catch (IOException e) {
            activity.raiseMsg("Sorry, wallpaper could not be set");
            e.printStackTrace();
        } catch (Exception e) {
            activity.raiseMsg("Sorry, wallpaper could not be set");
            e.printStackTrace();
        }
    }

    /**
     * Escapes every character except ASCII letters as "&#" plus its decimal code, with no trailing
     * ';'. Example: "a b!" becomes "a&#32b&#33"; digits are escaped too, so "1" becomes "&#49".
     * Non-BMP characters are escaped per UTF-16 unit.
     */
    public static String ConvertHTMLMsg(String msg) {

        // The capacity is only the input length; any escaped character makes the output longer,
        // and the builder grows as needed.
        StringBuilder s = new StringBuilder(msg.length());
        CharacterIterator it = new StringCharacterIterator(msg);
        for (char ch = it.first(); ch != CharacterIterator.DONE; ch = it.next()) {
            int ascii_code = ch;

            if ((ascii_code >= 'a' && ascii_code <= 'z') || (ascii_code >= 'A' && ascii_code <= 'Z'))
                s.append(ch);
            else {
                s.append("&#" + Integer.toString(ascii_code));
            }
        }

        return s.toString();
    }

}
