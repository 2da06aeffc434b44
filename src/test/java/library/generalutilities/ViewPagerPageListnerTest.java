/*
 * Checks that ViewPagerPageListner shows the interstitial every second page selection, holds a due
 * ad until it is loaded, and counts both selections and ads shown.
 */
package library.generalutilities;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerPageListnerTest {

    @Test
    public void interstitialShowsAtNthSelectionOnceLoadedThenCountsAgain() {
        InterstitialAd ad = mock(InterstitialAd.class);
        // There is no pager here, only an interval of 2 and a mocked ad.
        ViewPagerPageListner listner = new ViewPagerPageListner(null, ad, 2);
        listner.onPageSelected(1);
        listner.onPageSelected(2);
        // Due but not loaded: it waits.
        verify(ad, times(0)).show();
        when(ad.isLoaded()).thenReturn(true);
        // Selection 3 shows the waiting ad. The count then restarts, so selection 4 skips and
        // selection 5 shows again.
        listner.onPageSelected(3);
        verify(ad, times(1)).show();
        listner.onPageSelected(4);
        verify(ad, times(1)).show();
        listner.onPageSelected(5);
        verify(ad, times(2)).show();
        assertEquals(5, listner.totalPageScrolled());
        assertEquals(2, listner.totalInsterstitialAdsDisplayed());
    }
}
