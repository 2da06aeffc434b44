/*
 * Shows a swipeable pager of drawable images. The resource IDs, page transition style, swipe
 * spacing for ads, pager name and an optional exit ad unit all come from the launching Intent's
 * extras. onCreate binds the shared views for the base activity, then builds the adaptor helper
 * and the pager, whose page listener counts swipes and receives the base interstitial ad. The base
 * class asks for the current image through the two ViewGroup hooks, which read the pager's current
 * item. On stop, the listener's counts go to the tracker; on exit, a loaded exit ad is shown first
 * and the real exit runs when it closes.
 */
package library.imageviewpager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

import library.generalutilities.DepthPageTransformer;
import library.generalutilities.LibBaseActivity;
import library.generalutilities.NavigationDrawerData;
import library.generalutilities.ViewPagerAdaptor;
import library.generalutilities.ViewPagerPageListner;
import library.generalutilities.ZoomOutPageTransformer;

public class ImageViewPagerActivity extends LibBaseActivity {
    private ViewPager mViewPager;
    private ImageViewPagerAdaptorAPIs adaptorAPIs;
    private ArrayList<Integer> all_image_ids;
    private ViewPagerPageListner mPageListner;
    private int page_transform, total_scrolls_before_ad;
    private InterstitialAd m_exit_ad = null;
    private String exit_ad_id = "", view_pager_name;

    @Override
    public void onStop() {
        // With no tracker nothing is reported, and the page listener is not touched at all.
        if(mTracker == null) super.onStop();
        else {
            int total_scrolled = mPageListner.totalPageScrolled();
            mTracker.send(new HitBuilders.EventBuilder()
                    .setLabel(view_pager_name)
                    .setCategory("TotalImagesScrolled")
                    .setValue(total_scrolled)
                    .build());
            // The displayed-ads count is sent only when interstitial ads are enabled in the
            // config; the scroll count is always sent.
            if(config.show_interstitial_ads) {
                long total_interstitial_ads = mPageListner.totalInsterstitialAdsDisplayed();
                mTracker.send(new HitBuilders.EventBuilder()
                        .setLabel(view_pager_name)
                        .setCategory("ImageInterstitialAdsDisplayed")
                        .setValue(total_interstitial_ads)
                        .build());
            }
            // super.onStop runs on both branches, here after the events are queued.
            super.onStop();
        }
    }

    @Override
    protected Bitmap getBitmapForGivenViewGroup(ViewGroup v) {
        // The ViewGroup argument is ignored; the bitmap always comes from the page now shown, so
        // this needs setupViewPager to have run.
        return adaptorAPIs.getImageforView(mViewPager.getCurrentItem());
    }

    @Override
    protected int getIDForGivenViewGroup(ViewGroup v) {
        // Uses the same current-item index as the bitmap hook, so the ID and bitmap always
        // describe the same image.
        return all_image_ids.get(mViewPager.getCurrentItem());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_view_pager);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        mBannerAdView = (AdView) findViewById(R.id.adView);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        navigation_view = (RecyclerView) findViewById(R.id.navigation_drawer);
        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);

        setupNavigationData();
        setupBase();

        Intent in = getIntent();
        // The "images" list is required: if the Intent has no extras at all, getExtras returns
        // null and this line throws.
        all_image_ids = in.getExtras().getIntegerArrayList("images");
        page_transform = in.getIntExtra("page_transform", 0);
        // Defaults apply when an extra is absent: transform 0, which selects the depth transition,
        // and 10 scrolls.
        total_scrolls_before_ad = in.getIntExtra("page_scrolls_before_ad", 10);
        view_pager_name = in.getStringExtra("view_pager_name");
        // May be null; SetupExitAdId treats null and empty alike as no exit ad.
        exit_ad_id = in.getStringExtra("exit_interstitial_ad");

        SetupExitAdId();
        // adaptorAPIs must exist before setupViewPager, because the pager's adapter forwards every
        // call to it.
        adaptorAPIs = new ImageViewPagerAdaptorAPIs(this, all_image_ids);
        setupViewPager();
    }

    private void SetupExitAdId() {
        if(exit_ad_id == null || exit_ad_id.isEmpty()) {
            //do nothing
        }
        else {
            // The ad is created and requested now so it has time to load before the user exits.
            m_exit_ad = new InterstitialAd(this);
            m_exit_ad.setAdUnitId(exit_ad_id);
            setupInterstitialAdsListner(m_exit_ad);
        }
    }

    @Override
    protected void setupInterstitialAdsListner(InterstitialAd ad) {
        // Replaces the base listener for this ad. On close it calls the base class's HandleExit
        // directly, skipping this class's override, so closing the exit ad does not try to show it
        // again.
        ad.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed() {
                ImageViewPagerActivity.super.HandleExit();
            }
        });

        // The load request is made only after the listener is attached.
        requestNewInterstitial(ad);
    }

    @Override
    protected void HandleExit() {
        // If the ad is missing or not yet loaded, the exit goes ahead at once without waiting for
        // it.
        if(m_exit_ad != null && m_exit_ad.isLoaded()) {
            m_exit_ad.show();
        }
        else {
            super.HandleExit();
        }
    }

    private void setupNavigationData() {
        // An existing nav_data is kept, so it is built at most once per activity.
        if (nav_data == null) nav_data = new NavigationDrawerData(this);
    }

    private void setupViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The page count is the size of the images list, and each page comes from adaptorAPIs.
        mViewPager.setAdapter(new ViewPagerAdaptor() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return adaptorAPIs.instantiateItem(container, position);
            }

            @Override
            public int getCount() {
                return adaptorAPIs.getCount();
            }
        });
        // The listener gets mInterstitialAd as it stands after setupBase, plus the scroll spacing
        // from the Intent.
        mPageListner = new ViewPagerPageListner(this, mInterstitialAd, total_scrolls_before_ad);
        // Only 0 picks the depth transition; any other value, such as 1 or -1, picks zoom-out.
        if(page_transform == 0) {
            mViewPager.setPageTransformer(true, new DepthPageTransformer());
        }
        else {
            mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        }
        mViewPager.setOnPageChangeListener(mPageListner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.lib_view_pager, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return super.onOptionsItemSelected(item);
    }
}
