package library.generalutilities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adaptor whose pages are views. Subclasses add the page to the container in
 * instantiateItem and return it; this class matches and removes them.
 */
public abstract class ViewPagerAdaptor extends PagerAdapter {

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
