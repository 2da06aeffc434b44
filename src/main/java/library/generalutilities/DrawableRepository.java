/*
 * Collects the ids of drawable resources named img1, img2, img3 and so on, in that order, stopping
 * at the first name that does not exist. The list is built once in the constructor, and the getter
 * returns that same list.
 */
package library.generalutilities;

import android.content.Context;

import java.util.ArrayList;

public class DrawableRepository {

    private Context ctx;
    private ArrayList<Integer> imageIDs;

    public DrawableRepository(Context _ctx) {
        this.ctx = _ctx;

        imageIDs = new ArrayList<Integer>();

        PopulateDS();
    }

    public  ArrayList<Integer> getDrawableImgs() {
        return imageIDs;
    }

    private void PopulateDS() {

        // getIdentifier returns 0 for a missing name. If img1 to img3 exist and img4 does not,
        // three ids are stored, and img5 is ignored even if present.
        int i = 1;
        String image_name = "img";
        while (true) {
            image_name = image_name + i;
            Integer img_id =   ctx.getResources().getIdentifier(image_name, "drawable", ctx.getPackageName());
            if(img_id != 0) {
                imageIDs.add(img_id);
            } else
                break;

            i++;
            image_name = "img";
        }
    }

}
