package library.generalutilities;

import android.support.design.widget.FloatingActionButton;
import android.widget.ImageView;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

/**
 * Attaches a circular menu of three share buttons to the floating action button: WhatsApp,
 * Facebook and a plain share.
 */
public class FABMenuInflator {

    private FloatingActionButton _fab_btn;
    private FabAppClickListner fab_listner1;
    private FabAppClickListner fab_listner2;
    private FabBaseClickListner fab_listner3;
    private LibBaseActivity baseActivity;

    //constructor
    public FABMenuInflator(FloatingActionButton _btn, LibBaseActivity baseActivity_) {
        this._fab_btn = _btn;
        this.baseActivity = baseActivity_;
        // The package ids are used both to check installation and to aim the share intent at that
        // app.
        this.fab_listner1 = new FabAppClickListner("com.whatsapp", "WhatsApp", baseActivity);
        this.fab_listner2 = new FabAppClickListner("com.facebook.katana", "Facebook", baseActivity);
        this.fab_listner3 = new FabBaseClickListner(baseActivity_);
    }

    public void SetMenuOptions() {

        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(baseActivity);
        ImageView itemIcon = new ImageView(baseActivity);
        itemIcon.setImageResource(R.mipmap.whatsapp);

        // One builder is reused, and each build() takes the content view set just before it. Each
        // button needs a fresh ImageView because a view can have only one parent.
        final SubActionButton button1 = itemBuilder.setContentView(itemIcon).build();
        button1.setClickable(true);

        itemIcon = new ImageView(baseActivity);
        itemIcon.setImageResource(R.mipmap.facebook);

        final SubActionButton button2 = itemBuilder.setContentView(itemIcon).build();
        button2.setClickable(true);

        itemIcon = new ImageView(baseActivity);
        itemIcon.setImageResource(R.mipmap.share);
        final SubActionButton button3 = itemBuilder.setContentView(itemIcon).build();
        button3.setClickable(true);

        // Buttons are added in reverse of creation order, share first and WhatsApp last, which
        // sets their order around the arc.
        final FloatingActionMenu actionMenu = new FloatingActionMenu.Builder(baseActivity)
                        .addSubActionView(button3)
                        .addSubActionView(button2)
                        .addSubActionView(button1)
                        .attachTo(_fab_btn)
                        .build();

        button1.setOnClickListener(fab_listner1);
        button2.setOnClickListener(fab_listner2);
        button3.setOnClickListener(fab_listner3);

    }

}
