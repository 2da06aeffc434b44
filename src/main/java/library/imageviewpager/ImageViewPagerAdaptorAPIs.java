/*
 * Backs an image pager with a list of drawable resource IDs. The page count is the list size, each
 * page is an inflated layout whose ImageView shows the ID at that position, and a position's image
 * can also be fetched as a Bitmap. Positions index straight into the list, so one outside 0 to
 * size-1 throws.
 */
package library.imageviewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import library.generalutilities.LibBaseActivity;

public class ImageViewPagerAdaptorAPIs {
    private LibBaseActivity baseActivity;
    private ArrayList<Integer> imageIDs;
    private LayoutInflater lInflater;

    public ImageViewPagerAdaptorAPIs(LibBaseActivity baseActivity_, ArrayList<Integer> imageIDs_) {
        baseActivity = baseActivity_;
        imageIDs = imageIDs_;
        lInflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return imageIDs.size();
    }

    public View instantiateItem(ViewGroup container, int position) {
        View itemView = lInflater.inflate(R.layout.imageview_layout, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        imageView.setImageResource(imageIDs.get(position));
        // The page is attached to the container here, because the pager expects instantiateItem to
        // add the view it returns.
        container.addView(itemView);
        return itemView;
    }

    public Bitmap getImageforView(int position) {
        Drawable drawable = baseActivity.getResources().getDrawable(imageIDs.get(position));
        // Only resources that load as a BitmapDrawable work here; any other drawable type makes
        // the cast throw.
        return ((BitmapDrawable) drawable).getBitmap();
    }
}
