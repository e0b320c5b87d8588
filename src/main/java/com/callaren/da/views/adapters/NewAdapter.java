/*
 * Adapter for wink-style cards built from two parallel in-memory lists: image resource ids, and
 * name labels filled in the constructor. The row count comes from the image list. Each bind uses
 * the same position to pick an image and a label, so the name list must be at least as long as the
 * image list. Positions 2 and 4 are marked with the selected interest icon.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;

import java.util.ArrayList;

public class NewAdapter extends RecyclerView.Adapter<NewAdapter.ViewHolder> {
    int which = 0;
    private Context mContext;
    /**
     * Drawable resource ids passed to setImageResource; the size of this list alone decides how
     * many rows exist.
     */
    ArrayList<Integer> images;
    ArrayList<String> name;

    public NewAdapter(Context mContext) {
        this.mContext = mContext;

        images=new ArrayList<>();

        // Twenty labels in the form name, comma, age, with the second ten repeating the first ten.
        // A row index of 20 or more would throw IndexOutOfBoundsException in name.get.
        name=new ArrayList<>();
        name.add("Shia, 23");
        name.add("Amelia, 33");
        name.add("Priya, 43");
        name.add("Hejel, 22");
        name.add("Angelina, 18");
        name.add("Robia, 19");
        name.add("Shia, 21");
        name.add("Okia, 26");
        name.add("Renie, 39");
        name.add("Tre, 41");
        name.add("Shia, 23");
        name.add("Amelia, 33");
        name.add("Priya, 43");
        name.add("Hejel, 22");
        name.add("Angelina, 18");
        name.add("Robia, 19");
        name.add("Shia, 21");
        name.add("Okia, 26");
        name.add("Renie, 39");
        name.add("Tre, 41");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winks, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.iv_picture.setImageResource(images.get(position));
        holder.tv_name.setText(name.get(position));

        // Only positions 2 and 4 set the selected icon; other positions keep the layout's default.
        // This holds because per-position view types stop holders moving between positions.
        if(position==2||position==4){
            holder.iv_fav.setImageResource(R.drawable.ic_interest_card_selected);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Per-position view type: a holder is only reused for the position it was created for.
        return position;
    }

    /**
     * Looks up the card's views once. tv_location comes from R.id.tv_loc but onBindViewHolder does
     * not set it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_picture;
        private TextView tv_name;
        private TextView tv_location;
        private ImageView iv_fav;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_picture=itemView.findViewById(R.id.iv_picture);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_location=itemView.findViewById(R.id.tv_loc);
            iv_fav=itemView.findViewById(R.id.iv_fav);
        }
    }
}
