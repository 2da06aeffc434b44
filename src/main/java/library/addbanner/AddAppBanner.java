/*
 * Builds a promotional copy of a bitmap. The picture is squeezed into the top of a canvas of the
 * same height, and the strip left below it, filled with the banner color, gets an optional app
 * icon, the app name, star icons and an optional store line with a URL. InsertBanner reads every
 * size, color, text and bitmap from a BannerConfiguration and stacks these items by advancing one
 * y position.
 */
package library.addbanner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class AddAppBanner {

    /**
     * With a void return type this is an ordinary method that does nothing, not a constructor.
     */
    public void AddAppBanner() {

    }

    /**
     * Returns a new bitmap, or the original when the configuration is null. For a 1000x800 image,
     * 15% height, margin 10 and a square icon: banner 120 px, picture 1000x670, icon 100 px at y
     * 690, name font 40, stars 30 px, URL font 15.
     */
    public Bitmap InsertBanner(Bitmap orig_image, BannerConfiguration banner_config) {
        if (banner_config == null) {
            System.out.println("Banner configution is not passed. Banner insertion is halted.");
        } else {
            int image_height = orig_image.getHeight();
            int image_width = orig_image.getWidth();

            double bitmap_height_ratio = banner_config.getHeightPec();
            double bitmap_width_ratio = banner_config.getWidthPec();

            int banner_height = (int) (image_height * bitmap_height_ratio / 100);
            int banner_width = (int) (image_width * bitmap_width_ratio / 100);

            // The canvas grows wider only when the width percentage exceeds 100; its height always
            // equals the image height.
            int canvas_width = image_width >= banner_width ? image_width : banner_width;
            int canvas_height = image_height;

            Bitmap banner = Bitmap.createBitmap(canvas_width, canvas_height, Bitmap.Config.ARGB_8888);

            Canvas newCanvas = new Canvas(banner);

            int banner_color = banner_config.getBannerColor();
            newCanvas.drawColor(banner_color);

            int margin = banner_config.getMargin();

            // Banner height plus margin must stay below the image height, since createScaledBitmap
            // rejects a non-positive height.
            int new_image_height = image_height - banner_height - margin;
            Bitmap scaledimage = Bitmap.createScaledBitmap(orig_image, image_width, new_image_height, false);

            newCanvas.drawBitmap(scaledimage, 0, 0, null);

            Bitmap app_icon = banner_config.getAppIcon();
            int icon_width = app_icon != null ? app_icon.getWidth() : 0;
            int icon_height = app_icon != null ? app_icon.getHeight() : 0;

            int new_icon_height = banner_height - margin * 2;
            // Keeps the icon aspect ratio, rounding down: a 200x100 icon at height 100 becomes 200
            // wide.
            int new_icon_width = app_icon != null ? icon_width * new_icon_height / icon_height : 0;

            int y_text_position = new_image_height + margin * 2;
            int x_text_position = margin;

            // insert app name and icon; on an image too short for it the icon is left out
            if (app_icon != null && new_icon_width > 0) {
                Bitmap scaled_icon = Bitmap.createScaledBitmap(app_icon, new_icon_width, new_icon_height, false);
                newCanvas.drawBitmap(scaled_icon, margin, y_text_position, null);
                x_text_position = x_text_position + new_icon_width + margin;
            }

            int text_color = banner_config.getAppTextColor();

            String app_name = banner_config.getAppName();
            Paint app_name_paint = new Paint();
            int text_font_size = new_icon_height * 4 / 10;
            app_name_paint.setTextSize(text_font_size);
            app_name_paint.setColor(text_color);
            // drawText takes y as the baseline, so adding the font size keeps the text below
            // y_text_position.
            newCanvas.drawText(app_name,
                    0,
                    app_name.length(),
                    x_text_position,
                    y_text_position + text_font_size,
                    app_name_paint);

            y_text_position = y_text_position + text_font_size;

            // insert star in banner
            Bitmap star_icon = banner_config.getStarIcon();
            int star_count = banner_config.getStarCount();

            int star_dimension = new_icon_height * 3 / 10;
            // With a zero count, no star icon, or a banner too short for a positive size, the
            // stars are skipped and y does not advance.
            if (star_count != 0 && star_icon != null && star_dimension > 0) {
                Bitmap scaled_star_icon = Bitmap.createScaledBitmap(star_icon, star_dimension, star_dimension, false);

                int icon_x_distance = x_text_position;

                for (int i = 0; i < star_count; i++) {

                    newCanvas.drawBitmap(scaled_star_icon, icon_x_distance, y_text_position, null);
                    icon_x_distance += star_dimension;

                }

                y_text_position += star_dimension;
            }

            // add app url
            String app_url = banner_config.getAppURL();

            // AppURL must not be null. An empty one skips both lines, which use fixed white and
            // yellow rather than the configured text color.
            if (!app_url.isEmpty()) {
                int url_font_size = new_icon_height * 15 / 100;
                Paint app_url_paint = new Paint();
                app_url_paint.setTextSize(url_font_size);
                app_url_paint.setColor(Color.WHITE);
                String google_play_store = "Download from google play store";
                newCanvas.drawText(google_play_store,
                        0,
                        google_play_store.length(),
                        x_text_position,
                        y_text_position + url_font_size,
                        app_url_paint);

                y_text_position = y_text_position + url_font_size;
                app_url_paint.setColor(Color.YELLOW);

                newCanvas.drawText(app_url,
                        0,
                        app_url.length(),
                        x_text_position,
                        y_text_position + url_font_size,
                        app_url_paint);
            }

            orig_image = banner;

        }
        return orig_image;
    }

    /**
     * Assumes each character is max_size wide: 10 characters, max 20 and width 150 give min(200,
     * 150) / 10 = 15. Empty text divides by zero.
     */
    private int getTextFontSize(String text, int max_size, int available_width) {
        int text_size = max_size;
        int total_characters = text.length();
        int total_string_length = total_characters * text_size;
        return ((total_string_length < available_width) ? total_string_length : available_width) / total_characters;
    }

}
