/*
 * Holds the views of a member's basic info section, looks each one up once when the holder is
 * built, and hands them out through getters so the adapter fills the plain text and icon views on
 * every bind. The holder itself builds only the two flexible rows: interest chips through
 * ChipCloud, and attribute badges as text views with an icon. Both builders clear their row first,
 * because a recycled holder is bound again with another member's data.
 */
package com.callaren.da.views.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.callaren.da.R;
import com.callaren.da.customviews.chipcloud.ChipCloud;
import com.callaren.da.customviews.chipcloud.ChipCloudConfig;
import com.callaren.da.models.memberprofilemodel.MemberProfileAttrSelectModel;
import com.callaren.da.models.memberprofilemodels.MemberProfileAttributesModel;

import java.util.ArrayList;

/**
 * The member's basic info section: name, age, about, location, work, match percentage, what they
 * look for, online dot, the four status lines, interest chips and attribute badges (icon and
 * value).
 */
public class MemBasicInfoSecHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the item view; it builds the chips and badges and supplies the display metrics
     * used for the dp conversion.
     */
    private Context mContext;
    private TextView text_username, tv_age, tv_aboutme, text_location, tv_occupation, tv_matchpercentage,
            tv_interestedin, tv_vip_status, tv_fb_status, tv_email_status, tv_selfie_status;
    private ImageView iv_online;
    private FlexboxLayout flexbox_tags, flexbox_badges;

    /**
     * The lookups run once per holder, since RecyclerView reuses holders across rows rather than
     * inflating a new one for each.
     */
    public MemBasicInfoSecHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        text_username = itemView.findViewById(R.id.text_username);
        tv_age = itemView.findViewById(R.id.tv_age);
        tv_aboutme = itemView.findViewById(R.id.tv_aboutme);
        text_location = itemView.findViewById(R.id.text_location);
        tv_occupation = itemView.findViewById(R.id.tv_occupation);
        tv_matchpercentage = itemView.findViewById(R.id.tv_matchpercentage);
        tv_interestedin = itemView.findViewById(R.id.tv_interestedin);
        tv_vip_status = itemView.findViewById(R.id.tv_vip_status);
        tv_fb_status = itemView.findViewById(R.id.tv_fb_status);
        tv_email_status = itemView.findViewById(R.id.tv_email_status);
        tv_selfie_status = itemView.findViewById(R.id.tv_selfie_status);
        iv_online = itemView.findViewById(R.id.iv_online);
        flexbox_tags = itemView.findViewById(R.id.flexbox_tags);
        flexbox_badges = itemView.findViewById(R.id.flexbox_badges);
    }

    /**
     * The holder sets no text on these views itself; the adapter reads them through the getters
     * and fills them.
     */
    public TextView getText_username() {
        return text_username;
    }

    public TextView getTv_age() {
        return tv_age;
    }

    public TextView getTv_aboutme() {
        return tv_aboutme;
    }

    public TextView getText_location() {
        return text_location;
    }

    public TextView getTv_occupation() {
        return tv_occupation;
    }

    public TextView getTv_matchpercentage() {
        return tv_matchpercentage;
    }

    public TextView getTv_interestedin() {
        return tv_interestedin;
    }

    public TextView getTv_vip_status() {
        return tv_vip_status;
    }

    public TextView getTv_fb_status() {
        return tv_fb_status;
    }

    public TextView getTv_email_status() {
        return tv_email_status;
    }

    public TextView getTv_selfie_status() {
        return tv_selfie_status;
    }

    public ImageView getIv_online() {
        return iv_online;
    }

    /**
     * Shows the interests as display-only chips; a null or empty list hides the chip row.
     */
    public void addChips(ArrayList<MemberProfileAttrSelectModel> hobbies) {
        // Clearing comes before the empty check, so a rebind with no hobbies also removes the
        // previous member's chips instead of merely hiding them.
        flexbox_tags.removeAllViews();
        if (hobbies == null || hobbies.isEmpty()) {
            flexbox_tags.setVisibility(View.GONE);
            return;
        }
        flexbox_tags.setVisibility(View.VISIBLE);
        // Only each hobby's value becomes a chip label, in list order.
        ArrayList<String> labels = new ArrayList<>();
        for (MemberProfileAttrSelectModel hobby : hobbies) {
            labels.add(hobby.getValue());
        }
        ChipCloudConfig config = new ChipCloudConfig()
                .selectMode(ChipCloud.SelectMode.none)
                .uncheckedChipColor(Color.parseColor("#e0e0e0"))
                .uncheckedTextColor(Color.parseColor("#000000"))
                .useInsetPadding(false);
        // A fresh ChipCloud is built on every bind against the cleared row, and it adds one chip
        // per label.
        new ChipCloud(mContext, flexbox_tags, config).addChips(labels);
    }

    /**
     * One badge per attribute: its icon and value. A null or empty list hides the badge row.
     */
    public void setBadgesBasicInfo(ArrayList<MemberProfileAttributesModel> attributes) {
        // As with the chips, the row is cleared before the empty check so that no badges from a
        // recycled bind survive.
        flexbox_badges.removeAllViews();
        if (attributes == null || attributes.isEmpty()) {
            flexbox_badges.setVisibility(View.GONE);
            return;
        }
        flexbox_badges.setVisibility(View.VISIBLE);
        // Converts 6 dp to pixels at the screen's density, e.g. 18 px at density 3.0; the int cast
        // truncates, so 6 dp at density 1.75 gives 10.5 and becomes 10 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mContext.getResources().getDisplayMetrics());
        for (MemberProfileAttributesModel attribute : attributes) {
            TextView badge = new TextView(mContext);
            badge.setText(attribute.getValue());
            // Only the value is visible, so the label goes into the content description and screen
            // readers announce what the value means.
            badge.setContentDescription(attribute.getLabel());
            badge.setGravity(Gravity.CENTER_VERTICAL);
            // The icon resource is drawn at its own size to the left of the text; a 0 for any side
            // means no drawable there.
            badge.setCompoundDrawablesWithIntrinsicBounds(attribute.getIconId(), 0, 0, 0);
            badge.setCompoundDrawablePadding(margin);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same pixel value serves as the icon-to-text gap and as the margin on every side
            // of the badge.
            params.setMargins(margin, margin, margin, margin);
            flexbox_badges.addView(badge, params);
        }
    }
}
