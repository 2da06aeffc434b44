/*
 * Attaches a circular menu of three sub-buttons to a FloatingActionButton. Two buttons share into
 * one app each through FabAppClickListner, which targets a package id. The third uses
 * FabBaseClickListner, which sends the share intent without a target app. The constructor only
 * creates the listeners; SetMenuOptions builds the buttons and the menu and must be called for
 * anything to appear.
 */
package library.generalutilities;

import android.support.design.widget.FloatingActionButton;
import android.widget.ImageView;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

public class FABMenuInflator {

    private FloatingActionButton _fab_btn;
    private FabAppClickListner whatsapp_listner;
    private FabAppClickListner facebook_listner;
    private FabBaseClickListner share_listner;
    private LibBaseActivity baseActivity;

    //constructor
    public FABMenuInflator(FloatingActionButton _btn, LibBaseActivity baseActivity_) {
        this._fab_btn = _btn;
        this.baseActivity = baseActivity_;
        // The listeners read baseActivity.config.parent_name in their constructors, so config must
        // already be set when this runs.
        this.whatsapp_listner = new FabAppClickListner("com.whatsapp", "WhatsApp", baseActivity);
        this.facebook_listner = new FabAppClickListner("com.facebook.katana", "Facebook", baseActivity);
        this.share_listner = new FabBaseClickListner(baseActivity_);
    }

    public void SetMenuOptions() {

        // One builder is reused. Each button gets a fresh ImageView because a view can have only
        // one parent.
        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(baseActivity);
        ImageView itemIcon = new ImageView(baseActivity);
        itemIcon.setImageResource(R.mipmap.whatsapp);

        final SubActionButton whatsapp_button = itemBuilder.setContentView(itemIcon).build();
        whatsapp_button.setClickable(true);

        itemIcon = new ImageView(baseActivity);
        itemIcon.setImageResource(R.mipmap.facebook);

        final SubActionButton facebook_button = itemBuilder.setContentView(itemIcon).build();
        facebook_button.setClickable(true);

        itemIcon = new ImageView(baseActivity);
        itemIcon.setImageResource(R.mipmap.share);
        final SubActionButton share_button = itemBuilder.setContentView(itemIcon).build();
        share_button.setClickable(true);

        // The order of addSubActionView sets where each button sits around the arc. attachTo makes
        // the fab open and close the menu.
        new FloatingActionMenu.Builder(baseActivity)
                        .addSubActionView(share_button)
                        .addSubActionView(facebook_button)
                        .addSubActionView(whatsapp_button)
                        .attachTo(_fab_btn)
                        .build();

        whatsapp_button.setOnClickListener(whatsapp_listner);
        facebook_button.setOnClickListener(facebook_listner);
        share_button.setOnClickListener(share_listner);

    }

}
