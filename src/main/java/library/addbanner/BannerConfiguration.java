/*
 * Holds the banner settings that AddAppBanner.InsertBanner reads through the getters. The public
 * fields are set directly, and the getters return them unchanged.
 */
package library.addbanner;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BannerConfiguration {

    public float width_percent = 100;
    /**
     * Percentages of the source image size: by default the banner is 15% of its height and the
     * canvas matches its width.
     */
    public float height_percent = 15;

    public float app_name_text_perc = 50;
    public float app_url_text_perc = 50;

    public float icon_dimension_percent = 10;

    /**
     * Gap in pixels used around the picture, icon and text.
     */
    public int margin = 10;

    public int BannerColor = Color.BLACK;
    public int AppTextColor = Color.WHITE;

    public String AppName = "";
    public Bitmap AppIcon = null;
    public String AppURL = "";

    /**
     * Five stars are drawn by default, but only once StarIcon is set.
     */
    public int star_count = 5;
    public Bitmap StarIcon = null;

    public Bitmap getStarIcon() {
        return StarIcon;
    }

    public int getStarCount() {
        return star_count;
    }

    public int getMargin() {
        return margin;
    }

    public String getAppURL() {
        return AppURL;
    }

    public String getAppName() {
        return AppName;
    }

    public float getHeightPec() {
        return height_percent;
    }

    public float getWidthPec() {
        return width_percent;
    }

    public int getBannerColor() {
        return BannerColor;
    }

    public Bitmap getAppIcon() {
        return AppIcon;
    }

    public float getAppIconDimensionPerc() {
        return icon_dimension_percent;
    }

    public float getAppNameFontPer() {
        return app_name_text_perc;
    }

    public float getAppURLFontPer() {
        return app_url_text_perc;
    }

    public int getAppTextColor() {
        return AppTextColor;
    }


}
