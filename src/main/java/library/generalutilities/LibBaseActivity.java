/*
 * Base activity that wires the shared toolbar, navigation drawer, floating button, banner and
 * interstitial ads, crash reporting and back-button handling from a BaseActivityConfigurator.
 * onCreate installs crash reporting when a tracker is set. A subclass then assigns its view fields
 * and calls one of the setupBase overloads, which stores the config and runs the drawer, button
 * and ad setup in that order. The tracker and drawer data are static, so they are set once and
 * shared by every activity built on this class. Menu and share helpers pull the first bitmap found
 * in a view tree for wallpaper or sharing.
 */
package library.generalutilities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public abstract class LibBaseActivity extends AppCompatActivity {
    /**
     * Static so crash reporting, drawer events and store-link clicks in any activity report
     * through one tracker; stays null until setTracker is called, and every use checks for null.
     */
    protected static Tracker mTracker = null;
    /**
     * Drawer entries shared by all activities; while null, setupNAVDrawer skips drawer setup.
     */
    protected static NavigationDrawerData nav_data = null;
    protected FloatingActionButton fab = null;
    protected AdView mBannerAdView = null;
    protected InterstitialAd mInterstitialAd = null;
    protected Toolbar toolbar = null;
    // Drawer is the whole Drawer layout that the user interact with
    // navigation_view is the RecyclerView inside it that lists the drawer entries
    protected DrawerLayout Drawer = null;
    protected RecyclerView navigation_view;
    /**
     * Null until a setupBase overload runs; doSetup does nothing while it is null, and
     * onBackPressed falls back to the default behaviour.
     */
    public BaseActivityConfigurator config;
    private int layoutResID;
    private boolean doubleBackToExitPressedOnce;
    private ActionBarDrawerToggle mDrawerToggle;
    private RecyclerView.LayoutManager mLayoutManager_nv;
    private NavigationDrawerAdaptor nv_adaptor;
    private FABMenuInflator fab_menu;

    public static void setTracker(Tracker mTracker_) {
        mTracker = mTracker_;
    }

    /**
     * This function returns the tracker
     */
    public static Tracker getTracker() {
        return mTracker;
    }

    public static void setNavData(NavigationDrawerData data_) {
        nav_data = data_;
    }

    public static NavigationDrawerData getNavData() {
        return nav_data;
    }

    public InterstitialAd getmInterstitialAd() {
        return mInterstitialAd;
    }

    public void raiseMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected int getIDForGivenViewGroup(ViewGroup v) {
        return 0;
    }

    /**
     * Depth-first search that returns the bitmap of the first ImageView in child order, searching
     * a nested group fully before later siblings; returns null when no ImageView is found.
     */
    protected Bitmap getBitmapForGivenViewGroup(ViewGroup v) {
        Bitmap image = null;
        for (int i = 0; i < v.getChildCount(); i++) {
            View child_view = v.getChildAt(i);
            if (child_view instanceof ViewGroup) {
                image = getBitmapForGivenViewGroup((ViewGroup) child_view);
                if (image != null) return image;

            } else {
                if (child_view instanceof ImageView) {
                    ImageView img_view = (ImageView) child_view;
                    image = ((BitmapDrawable) img_view.getDrawable()).getBitmap();
                    return image;
                }
            }
        }
        return image;
    }

    /**
     * Searches the parent of the given view, so a share button finds the image placed beside it.
     * Returns null when the image could not be turned into a URI, so callers must check before
     * starting the intent.
     */
    public Intent getIntentForSharing(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        // Extract the bitmap from the views under the parent of the given view
        Bitmap image = getBitmapForGivenViewGroup((ViewGroup) v.getParent());
        Uri uri = GeneralUtilitiesLib.getBitmapURIWithBanner(this, image);
        if (uri == null) {
            raiseMsg("Sharing failed. Please check the App SD Card permissions and try again.");
            sendIntent = null;
        } else {
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            String message = config.shareMsg;
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        }

        return sendIntent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Report uncaught exceptions through the tracker, with one reporter for all activities
        if (mTracker != null && !(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionReporter)) {
            Thread.UncaughtExceptionHandler reporter =
                    new ExceptionReporter(
                            mTracker,
                            Thread.getDefaultUncaughtExceptionHandler(),
                            this);

            Thread.setDefaultUncaughtExceptionHandler(reporter);
        }
    }

    @Override
    public void setContentView(int layoutResID_) {
        layoutResID = layoutResID_;
        super.setContentView(layoutResID);
    }

    /**
     * Reads the config from the launching intent's "BaseConfigurator" parcelable. As with the
     * other overload, toolbar, Drawer, navigation_view, fab and mBannerAdView must already be
     * assigned, because doSetup reads them.
     */
    protected void setupBase() {
        doubleBackToExitPressedOnce = false;
        // Getting the config from the intent
        Intent in = getIntent();
        config = in.getExtras().getParcelable("BaseConfigurator");
        doSetup();
    }

    protected void setupBase(BaseActivityConfigurator config_) {
        doubleBackToExitPressedOnce = false;
        config = config_;
        doSetup();
    }

    /**
     * Drawer setup needs the support action bar already set from the toolbar, so the toolbar step
     * comes first.
     */
    private void doSetup() {
        if (config != null) {
            if (toolbar != null)
                this.setSupportActionBar(toolbar);

            setupNAVDrawer();
            setupFABbtn();
            setupBaseInterstitialAds();
            setupBannerAds();
        }
    }

    private void setupNAVDrawer() {
        // Skipped when the layout has no drawer or no drawer data was set; when both exist,
        // navigation_view must also be set.
        if (Drawer == null || nav_data == null) {
            // No Navigation Adaptor is Required
            return;
        }
        mLayoutManager_nv = new LinearLayoutManager(this);
        nv_adaptor = new NavigationDrawerAdaptor(nav_data, this);
        navigation_view.setAdapter(nv_adaptor);
        navigation_view.setLayoutManager(mLayoutManager_nv);
        navigation_view.setHasFixedSize(true);
        // Resize the navigation view to not occupy the entire width
        Resources resources = getResources();
        // Drawer list takes 80% of the screen width, e.g. 1080 px gives 1080 * 8 / 10 = 864 px.
        // The cast needs navigation_view to be a direct child of the DrawerLayout.
        int width = resources.getDisplayMetrics().widthPixels * 8 / 10;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigation_view.getLayoutParams();
        params.width = width;
        navigation_view.setLayoutParams(params);


        // ActionBarDrawerToggle Provides the Hambuger button appearing on the LHS topof the toolbar
        // This listner listens to the event of drawer opening and closing
        mDrawerToggle = new ActionBarDrawerToggle(this, Drawer, toolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (mTracker != null)
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("DrawerOpen").build());
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (mTracker != null)
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("DrawerClosed").build());
            }
        };

        Drawer.setDrawerListener(mDrawerToggle);
        // Syncs the hamburger icon with the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    private void setupBaseInterstitialAds() {
        // Reset first so the field is null whenever interstitials are turned off;
        // ViewPagerPageListner checks for that null.
        mInterstitialAd = null;
        if (config.show_interstitial_ads) {
            String ad_id = config.interstitial_ad_id;
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(ad_id);
            setupInterstitialAdsListner(mInterstitialAd);
        }
    }

    // This is the default AD listner. If you want extra functionality
    // and intelligence then please override this setupInsterstitialAdsListner
    // function and do the needfull there
    protected void setupInterstitialAdsListner(final InterstitialAd ad) {
        final InterstitialAd m_ad = ad;
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial(m_ad);
            }
        });
        requestNewInterstitial(ad);
    }

    /**
     * Requests from the emulator and from config.testDevice are marked as test requests.
     */
    protected void requestNewInterstitial(InterstitialAd ad) {
        String testdevice = config.testDevice;
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(testdevice)
                .build();
        ad.loadAd(adRequest);
    }

    private void setupBannerAds() {
        // INVISIBLE hides the banner while keeping its space in the layout; with no banner view,
        // neither branch runs.
        if (!config.show_banner_ads && mBannerAdView != null) {
            mBannerAdView.setVisibility(View.INVISIBLE);
        } else if (mBannerAdView != null && config.show_banner_ads) {
            String testdevice = config.testDevice;
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(testdevice)
                    .build();
            mBannerAdView.loadAd(adRequest);
        }
    }

    private void setupFABbtn() {
        if (fab != null) {
            fab.setVisibility(View.INVISIBLE);
            fab.setVisibility(View.VISIBLE);
            fab_menu = new FABMenuInflator(fab, this);
            fab_menu.SetMenuOptions();
        }

    }

    // onBackPressed is activity function
    @Override
    public void onBackPressed() {
        // With double-back enabled, the first press sets the flag and shows a message; a second
        // press within 2000 ms calls the default back handling directly, not HandleExit.
        if (config == null)
            super.onBackPressed();
        else {
            if (!config.enabledoubleBackToExit) {
                HandleExit();
            } else {
                if (doubleBackToExitPressedOnce)
                    super.onBackPressed();
                else {
                    doubleBackToExitPressedOnce = true;
                    HandleSinglebackExit();
                }
            }
        }
    }

    /**
     * Hook for exits when double-back is off; override to change what a single back press does.
     */
    protected void HandleExit() {
        super.onBackPressed();
    }

    protected void HandleSinglebackExit() {
        raiseMsg("Please click BACK again to exit");
        // Clears the flag after 2000 ms, so a second press after that counts as a new first press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu; no items are added here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.setwallpaper) {
            // For the wallpaper item, uses the first image found anywhere under the activity's
            // content view.
            ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
            Bitmap image = getBitmapForGivenViewGroup(vg);
            GeneralUtilitiesLib.setWallpaper(this, image);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
