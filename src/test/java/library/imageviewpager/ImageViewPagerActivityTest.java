/*
 * Robolectric tests for ImageViewPagerActivity and the LibBaseActivity it builds on: paging,
 * Analytics reports, the floating share menu, setting a wallpaper, the navigation drawer and
 * double back to exit. Other test classes also use pagerIntent and start to get a running
 * activity. The tracker and drawer data are static on LibBaseActivity, so tests set them before
 * start and resetStatics clears them after each test.
 */
package library.imageviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.analytics.Tracker;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import library.generalutilities.BaseActivityConfigurator;
import library.generalutilities.GeneralUtilitiesLib;
import library.generalutilities.LibBaseActivity;
import library.generalutilities.NavigationDrawerData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standins.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ImageViewPagerActivityTest {

    /** The Intent an app starts the pager with: its settings and two images. */
    public static Intent pagerIntent(boolean interstitials, boolean doubleBack) {
        // Arguments in order: launcher icon, share message, app url, app name, parent name, icon
        // bitmap, interstitial ad id, test device, interstitials on, banner ads off, double back
        // to exit.
        BaseActivityConfigurator config = new BaseActivityConfigurator(0, "Look at this", "market://details?id=org.example",
                "Example", "tests", null, "ad-id", "device", interstitials, false, doubleBack);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ImageViewPagerActivity.class);
        in.putExtra("BaseConfigurator", config);
        in.putIntegerArrayListExtra("images", new ArrayList<Integer>(Arrays.asList(R.drawable.img1, R.drawable.img2)));
        in.putExtra("page_scrolls_before_ad", 3);
        return in;
    }

    public static ImageViewPagerActivity start(Intent in) {
        // setup drives create, start, resume and visible, so the layout exists when the test looks
        // up views.
        ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class, in).setup().get();
        // The circular menu measures its buttons during the first layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @After
    public void resetStatics() {
        // Without this, a tracker or drawer data set in one test would still be in place for the
        // next, because statics outlive each activity.
        LibBaseActivity.setNavData(null);
        LibBaseActivity.setTracker(null);
    }

    @Test
    public void pagerShowsOnePagePerImageAndSurvivesSwipesWithAdsOff() {
        ImageViewPagerActivity activity = start(pagerIntent(false, true));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Four toggles end back on page 0, and the activity must not finish along the way.
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(1 - pager.getCurrentItem());
        }
        assertFalse(activity.isFinishing());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void stopReportsCountedPageSelections() {
        Tracker tracker = mock(Tracker.class);
        LibBaseActivity.setTracker(tracker);
        ImageViewPagerActivity activity = start(pagerIntent(false, true));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        activity.onStop();
        // &ec and &ev are the Analytics event category and value keys, and two page selections
        // give a value of 2.
        verify(tracker).send(argThat(hit -> "TotalImagesScrolled".equals(hit.get("&ec")) && "2".equals(hit.get("&ev"))));

        GeneralUtilitiesLib.LogCaughtException(activity, new IllegalStateException("caught"), tracker);
        // A caught exception goes out as an exception hit marked non-fatal with &exf 0.
        verify(tracker).send(argThat(hit -> "exception".equals(hit.get("&t")) && "0".equals(hit.get("&exf"))));
    }

    @Test
    public void uncaughtExceptionIsReportedOnceAfterTheScreenIsReopened() {
        Tracker tracker = mock(Tracker.class);
        LibBaseActivity.setTracker(tracker);
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        ArrayList<Throwable> crashes = new ArrayList<Throwable>();
        // Collects crashes instead of ending the test run, and the activity's handler is expected
        // to pass them on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            start(pagerIntent(false, true));
            // Starting twice checks that reopening the screen does not stack a second reporting
            // handler: the test expects one fatal hit and one pass to the previous handler.
            start(pagerIntent(false, true));
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("uncaught"));
        } finally {
            // Restores the JVM-wide handler so later tests run with the usual one.
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
        verify(tracker).send(argThat(hit -> "exception".equals(hit.get("&t")) && "1".equals(hit.get("&exf"))));
        assertEquals(1, crashes.size());
    }

    /**
     * Opens the floating menu from the fab and finds the sub button whose image was made from the
     * given icon resource. The sub buttons are attached to the activity's content view.
     */
    private static View menuButton(Activity activity, int icon) {
        activity.findViewById(R.id.fab).performClick();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof SubActionButton
                    && shadowOf(((ImageView) ((ViewGroup) child).getChildAt(0)).getDrawable()).getCreatedFromResId() == icon) {
                return child;
            }
        }
        throw new AssertionError("no menu button with icon " + icon);
    }

    @Test
    public void shareButtonsSendTheImageWithBanner() {
        // Registers the media store so that the shared image can be given a content Uri.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ImageViewPagerActivity activity = start(pagerIntent(false, true));

        menuButton(activity, R.mipmap.share).performClick();
        // The plain share sends ACTION_SEND directly, with the configurator's share message as its
        // text.
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Look at this", shared.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());

        menuButton(activity, R.mipmap.whatsapp).performClick();
        // Without the WhatsApp package installed, a toast is shown. After the package is
        // installed, the share intent is aimed at that package.
        assertEquals("WhatsApp is not installed on your device.", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        menuButton(activity, R.mipmap.whatsapp).performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void wallpaperMenuItemSetsTheCurrentImage() {
        ImageViewPagerActivity activity = start(pagerIntent(false, true));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Returns true for a handled item, and page 1, the second image, is what becomes the
        // wallpaper.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.setwallpaper)));
        assertEquals("Wallpaper has been set", ShadowToast.getTextOfLatestToast());
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // img2, the page showing, is solid blue.
        assertEquals(0xFF1E1EC8, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }

    @Test
    public void drawerListsHeaderAndCardsAndOpensTheStore() {
        // This first activity only supplies a context for NavigationDrawerData. The data is set
        // statically before the second start, so that activity builds its drawer from it.
        ImageViewPagerActivity base = start(pagerIntent(false, true));
        NavigationDrawerData data = new NavigationDrawerData(base);
        data.AddHeaderData(R.drawable.header_img, "More apps");
        data.AddAppData(R.mipmap.app1, "One", "First", "url1", "org.example.one");
        data.AddAppData(R.mipmap.app1, "Two", "Second", "url2", "org.example.two");
        LibBaseActivity.setNavData(data);

        ImageViewPagerActivity activity = start(pagerIntent(false, true));
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.navigation_drawer);
        // Measures and lays out by hand so the RecyclerView creates its rows: a header plus two
        // cards.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 800, 2000);
        assertEquals(3, drawer.getChildCount());
        // Child 2 is the second card, whose package name ends up in the market Uri.
        drawer.getChildAt(2).performClick();
        assertEquals(Uri.parse("market://details?id=org.example.two"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backExitsOnSecondPressOrAtOnce() {
        ImageViewPagerActivity activity = start(pagerIntent(false, true));
        // The first press only warns with a toast, and the second press finishes.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With double back off, a single press finishes at once.
        ImageViewPagerActivity single = start(pagerIntent(false, false));
        single.onBackPressed();
        assertTrue(single.isFinishing());
    }
}
