/*
 * Builds the drawer's header and app-card list from app resources found by naming convention. The
 * header comes from the string "header_name" and the drawable "header_img". Cards come from
 * mipmaps "app1", "app2" and so on, each paired with strings "appN_name", "appN_des", "appN_url"
 * and "appN_pkg". The constructor loads everything at once, and NavigationDrawerAdaptor reads the
 * public fields.
 */
package library.generalutilities;

import android.content.res.Resources;

import java.util.ArrayList;

public class NavigationDrawerData {

    public ArrayList<NavigationDrawerData.FiveValData> card_data;
    public int header_img_id;
    public String header_text;
    private LibBaseActivity activity;

    public NavigationDrawerData(LibBaseActivity activity_) {
        activity = activity_;
        PopulateDS();
    }

    /**
     * AddHeaderData must run first because it creates card_data, which AddAppData then appends to.
     */
    private void PopulateDS() {
        Resources res = activity.getResources();
        String pkg_name = activity.getPackageName();
        String header_name_id = "header_name";
        Integer header_resc_id = res.getIdentifier(header_name_id, "string", pkg_name);
        // A missing "header_name" string gives identifier 0, and getString(0) throws
        // Resources.NotFoundException.
        String header_name = res.getString(header_resc_id);

        // Get Header image, always set name to header_img
        Integer header_img = res.getIdentifier("header_img", "drawable", pkg_name);
        AddHeaderData(header_img, header_name);

        // Get List of all mipmap resources named after the expected group
        // This will require the app to define image resource with the same name in increasing order
        String identifier = "app";
        ArrayList<Integer> all_app_imgs = getAllResourceWithIdentifier(identifier);
        for (int i = 0; i < all_app_imgs.size(); i++) {
            Integer app_img_id = all_app_imgs.get(i);
            // App Name
            String app_name_id = identifier + (i + 1) + "_name";
            Integer string_resc_id = res.getIdentifier(app_name_id, "string", pkg_name);
            String app_name = res.getString(string_resc_id);

            // App Description
            String app_des_id = identifier + (i + 1) + "_des";
            Integer string_des_id = res.getIdentifier(app_des_id, "string", pkg_name);
            String app_des = res.getString(string_des_id);

            // App Url
            String app_url_id = identifier + (i + 1) + "_url";
            Integer string_url_id = res.getIdentifier(app_url_id, "string", pkg_name);
            String app_url = res.getString(string_url_id);

            // String Package Name
            String app_pkg_id = identifier + (i + 1) + "_pkg";
            Integer string_pkg_id = res.getIdentifier(app_pkg_id, "string", pkg_name);
            String app_pkg = res.getString(string_pkg_id);
            AddAppData(app_img_id, app_name, app_des, app_url, app_pkg);
        }

    }

    /**
     * Checks "app1", "app2" and so on as mipmaps until getIdentifier returns 0, so the first gap
     * ends the list, e.g. app1, app2 and app4 give two entries.
     */
    private ArrayList<Integer> getAllResourceWithIdentifier(String identifier) {
        ArrayList<Integer> imageIDs = new ArrayList<Integer>();
        int count = 1; // to ensure we know what number we are looking for
        Resources res = activity.getResources();
        String pkg_name = activity.getPackageName();
        while (true) {
            String value = identifier + count;
            Integer drawable = res.getIdentifier(value, "mipmap", pkg_name);
            if (drawable == 0) break;
            imageIDs.add(drawable);
            count++;
        }
        return imageIDs;
    }

    /**
     * Replaces card_data with an empty list, so calling it again clears any cards already added.
     */
    public void AddHeaderData(int img_id_, String header_text_) {
        header_img_id = img_id_;
        header_text = header_text_;
        card_data = new ArrayList<FiveValData>();
    }

    public void AddAppData(int img_id_, String app_name_, String app_des_, String app_url_, String app_pkg_) {
        NavigationDrawerData.FiveValData t = new NavigationDrawerData.FiveValData(img_id_, app_name_, app_des_, app_url_, app_pkg_);
        card_data.add(t);
    }

    /**
     * Card values in order: image resource id, app name, description, url and package name.
     */
    public class FiveValData {
        private int first;
        private String second;
        private String third;
        private String fourth;
        private String fifth;

        public FiveValData(int first_, String second_, String third_, String fourth_, String fifth_) {
            first = first_;
            second = second_;
            third = third_;
            fourth = fourth_;
            fifth = fifth_;
        }

        public int getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public String getThird() {
            return third;
        }

        public String getFourth() {
            return fourth;
        }

        public String getFifth() {
            return fifth;
        }
    }

}
