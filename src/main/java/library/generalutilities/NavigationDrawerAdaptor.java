/*
 * RecyclerView adapter for the navigation drawer: position 0 shows a header from
 * NavigationDrawerData's text and image, and each later position shows one app card. Each card
 * gets a click listener that opens the store page for that card's package. The view type from
 * getItemViewType decides which layout is inflated and which ViewHolder fields are filled.
 */
package library.generalutilities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class NavigationDrawerAdaptor extends RecyclerView.Adapter<NavigationDrawerAdaptor.ViewHolder> {

    private NavigationDrawerData nv_data;
    private LibBaseActivity activity;

    public NavigationDrawerAdaptor(NavigationDrawerData nv_data_, LibBaseActivity activity_) {
        nv_data = nv_data_;
        activity = activity_;
    }

    @Override
    public NavigationDrawerAdaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int view_type) {
        NavigationDrawerAdaptor.ViewHolder vhItem;
        // Type 1 inflates the card layout and type 0 the header layout, matching getItemViewType.
        if (view_type > 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigtion_item_layout, parent, false);
            vhItem = new NavigationDrawerAdaptor.ViewHolder(v, view_type);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_header_layout, parent, false);
            vhItem = new NavigationDrawerAdaptor.ViewHolder(v, view_type);
        }
        return vhItem;
    }


    @Override
    public void onBindViewHolder(NavigationDrawerAdaptor.ViewHolder holder, int position) {
        if (position > 0) {
            holder.v.setClickable(true);
            // Cards are offset by the header, e.g. position 2 shows card_data index 1.
            NavigationDrawerData.FiveValData data = nv_data.card_data.get(position - 1);
            // The fifth value is the app package the store link opens.
            NavigationDrawerCardClickListner listner = new NavigationDrawerCardClickListner(activity, data.getFifth());
            holder.v.setOnClickListener(listner);
            holder.app_img.setImageResource(data.getFirst());
            holder.app_name_text.setText(data.getSecond());
            holder.app_info_text.setText(data.getThird());

        } else {
            String header_text = nv_data.header_text;
            holder.header_txt.setText(header_text);
            holder.header_img.setImageResource(nv_data.header_img_id);
        }

    }

    @Override
    public int getItemCount() {
        // One extra item for the header, e.g. three cards give four items.
        return nv_data.card_data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else
            return 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private View v;
        private ImageView app_img;
        private TextView app_name_text;
        private TextView app_info_text;
        private TextView header_txt;
        private ImageView header_img;

        /**
         * Only the fields for the given view type are looked up; the other type's fields stay
         * null, so binding must use the same type.
         */
        public ViewHolder(View itemView, int view_type) {
            super(itemView);

            v = itemView;
            if (view_type > 0) {
                app_img = (ImageView) itemView.findViewById(R.id.nv_app_img);
                app_name_text = (TextView) itemView.findViewById(R.id.app_name_text);
                app_info_text = (TextView) itemView.findViewById(R.id.app_info_text);

            } else {
                header_txt = (TextView) itemView.findViewById(R.id.header_name);
                header_img = (ImageView) itemView.findViewById(R.id.header_img);
            }
        }
    }
}
