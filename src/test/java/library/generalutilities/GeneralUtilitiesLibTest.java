/*
 * Robolectric tests for the general utilities: resource-backed image and drawer data,
 * notifications, app start detection, the image banner, HTML escaping and parcelling of
 * BaseActivityConfigurator. Most tests borrow an ImageViewPagerActivity started through
 * ImageViewPagerActivityTest as their context, so the app name and settings come from its
 * pagerIntent.
 */
package library.generalutilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;

import library.addbanner.AddAppBanner;
import library.addbanner.BannerConfiguration;
import library.imageviewpager.ImageViewPagerActivity;
import library.imageviewpager.ImageViewPagerActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneralUtilitiesLibTest {

    @Test
    public void appImagesAndDrawerCardsComeFromTheAppResources() {
        // The images and drawer cards are read from the test app's resources, not from anything
        // added in this test.
        ImageViewPagerActivity activity = ImageViewPagerActivityTest.start(ImageViewPagerActivityTest.pagerIntent(false, true));
        assertEquals(Arrays.asList(R.drawable.img1, R.drawable.img2), new DrawableRepository(activity).getDrawableImgs());

        NavigationDrawerData data = new NavigationDrawerData(activity);
        assertEquals("More apps", data.header_text);
        assertEquals(1, data.card_data.size());
        NavigationDrawerData.FiveValData card = data.card_data.get(0);
        assertEquals(R.mipmap.app1, card.getFirst());
        assertEquals(Arrays.asList("Rates", "Gold and silver rates", "https://example.org/rates", "org.example.rates"),
                Arrays.asList(card.getSecond(), card.getThird(), card.getFourth(), card.getFifth()));
    }

    @Test
    public void notificationTapOpensTheScreenOverTheBackStack() {
        ImageViewPagerActivity activity = ImageViewPagerActivityTest.start(ImageViewPagerActivityTest.pagerIntent(false, true));
        Intent screen = new Intent(activity, ImageViewPagerActivity.class).putExtra("from", "notification");
        Intent back = new Intent(Intent.ACTION_MAIN);
        // Id 7 is the key used below to look the notification up, and the back intent is placed in
        // the stack before the screen intent.
        GeneralUtilitiesLib.sendNotification(activity, activity.config, screen, back, 7, android.R.drawable.star_on, "New images");

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(7);
        // The title is the app name from the configurator, which is Example in pagerIntent.
        assertEquals("Example", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New images", notification.extras.getString(Notification.EXTRA_TEXT));
        List<Intent> stack = Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
        assertEquals("notification", stack.get(stack.size() - 1).getStringExtra("from"));
    }

    @Test
    public void appStartIsFirstThenNormalAndFollowsTheStoredVersion() {
        ImageViewPagerActivity activity = ImageViewPagerActivityTest.start(ImageViewPagerActivityTest.pagerIntent(false, true));
        // Sets the installed version to 5 so that the stored version is compared against it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 5;
        assertEquals(IdentifyAppUsage.AppStart.FIRST_TIME, GeneralUtilitiesLib.getAppStartType(activity));
        // The first call records the version, so an immediate second call sees a normal start.
        assertEquals(IdentifyAppUsage.AppStart.NORMAL, GeneralUtilitiesLib.getAppStartType(activity));

        // A stored 4 below the installed 5 means a new version, while a stored 6 above it counts
        // as a normal start.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("last_app_version", 4).commit();
        assertEquals(IdentifyAppUsage.AppStart.FIRST_TIME_VERSION, GeneralUtilitiesLib.getAppStartType(activity));
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("last_app_version", 6).commit();
        assertEquals(IdentifyAppUsage.AppStart.NORMAL, GeneralUtilitiesLib.getAppStartType(activity));
    }

    @Test
    public void bannerFillsTheBottomStripUnderTheImage() {
        // A solid red 400 by 1000 image, so any blue pixel must come from the banner.
        Bitmap image = Bitmap.createBitmap(400, 1000, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        BannerConfiguration config = new BannerConfiguration();
        // A blue banner colour makes the strip easy to tell apart from the red image.
        config.BannerColor = Color.BLUE;
        config.AppName = "Example";
        config.star_count = 0;

        Bitmap stamped = new AddAppBanner().InsertBanner(image, config);
        assertEquals(400, stamped.getWidth());
        assertEquals(1000, stamped.getHeight());
        // 1000 - 150 banner - 10 margin leaves 840 rows of image.
        assertEquals(Color.RED, stamped.getPixel(200, 839));
        // Rows from 840 down, margin included, are banner colour right out to the edge columns 2
        // and 399.
        assertEquals(Color.BLUE, stamped.getPixel(2, 845));
        assertEquals(Color.BLUE, stamped.getPixel(399, 999));
        // With no configuration, the very bitmap passed in is returned.
        assertSame(image, new AddAppBanner().InsertBanner(image, null));
    }

    @Test
    public void htmlEscapeKeepsOnlyLetters() {
        // The space and the ! become their decimal codes 32 and 33 after &#, with no closing
        // semicolon, while letters pass through as they are.
        assertEquals("a&#32b&#33", GeneralUtilitiesLib.ConvertHTMLMsg("a b!"));
    }

    @Test
    public void configuratorSurvivesAParcel() {
        Bitmap icon = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        BaseActivityConfigurator config = new BaseActivityConfigurator(11, "share", "url", "name", "parent", icon,
                "ad", "device", true, false, true);
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);
        BaseActivityConfigurator read = BaseActivityConfigurator.CREATOR.createFromParcel(parcel);
        // Fields are compared in constructor order, and the icon is checked by its width of 3,
        // which shows the bitmap crossed the parcel.
        assertArrayEquals(new Object[]{11, "share", "url", "name", "parent", "ad", "device", true, false, true, 3},
                new Object[]{read.ic_launcher, read.shareMsg, read.app_url, read.app_name, read.parent_name,
                        read.interstitial_ad_id, read.testDevice, read.show_interstitial_ads, read.show_banner_ads,
                        read.enabledoubleBackToExit, read.appIcon.getWidth()});
    }
}
