/*
 * Page-change listener that shows an interstitial after a set number of page selections. Each
 * selection raises both a lifetime total and a counter since the last shown ad. When that counter
 * reaches the threshold, a pending flag stays set until an ad is loaded and shown, and only then
 * does the counter reset.
 */
package library.generalutilities;

import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.InterstitialAd;

public class ViewPagerPageListner implements ViewPager.OnPageChangeListener {
    private LibBaseActivity baseActivity;
    private int num_scrolled;
    private InterstitialAd mInterstitialAd;
    private int interstitial_ads_after_scrolls;
    private Boolean display_ad = false;
    private int total_scrolled;
    private long total_interstitial_ads_displayed;

    public ViewPagerPageListner(LibBaseActivity baseActivity_, InterstitialAd _mInterstitialAd, int interstitial_ads_after_scrolls_) {
        baseActivity = baseActivity_;
        mInterstitialAd = _mInterstitialAd;
        interstitial_ads_after_scrolls = interstitial_ads_after_scrolls_;
        num_scrolled = 0;
        total_scrolled = 0;
        total_interstitial_ads_displayed = 0;
    }

    public int totalPageScrolled() {
        return total_scrolled;
    }

    public long totalInsterstitialAdsDisplayed() {
        return total_interstitial_ads_displayed;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        total_scrolled++;
        num_scrolled++;
        // Equality is tested only once per cycle, so a threshold below 1 is never reached and no
        // ad is shown.
        if (num_scrolled == interstitial_ads_after_scrolls) {
            display_ad = true;
        }
        if (display_ad) {
            // The base activity leaves mInterstitialAd null when interstitials are turned off.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                display_ad = false;
                num_scrolled = 0;
                total_interstitial_ads_displayed++;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
