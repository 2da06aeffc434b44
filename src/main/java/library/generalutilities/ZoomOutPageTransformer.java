package library.generalutilities;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink to 85% and fade to 50% as they move away from the centre, and are pulled towards
 * it so the gap between them stays small.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen on either side.
            page.setAlpha(0);
        } else {
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertical_margin = page.getHeight() * (1 - scale) / 2;
            float horizontal_margin = page.getWidth() * (1 - scale) / 2;
            if (position < 0) {
                page.setTranslationX(horizontal_margin - vertical_margin / 2);
            } else {
                page.setTranslationX(-horizontal_margin + vertical_margin / 2);
            }
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
