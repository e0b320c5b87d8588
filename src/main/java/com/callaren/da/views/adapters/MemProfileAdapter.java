/*
 * Turns a mixed list of member-profile section objects into RecyclerView rows, one layout and
 * holder per section kind. getItemViewType maps each item's runtime class to an int code,
 * onCreateViewHolder inflates the layout and holder for that code, and onBindViewHolder switches
 * on the holder's stored code and casts both the holder and items.get(position) to fill it. The
 * gender and premium fields, set only by the four-argument constructor, matter only to the
 * private-photo Request Access button. That button's handler casts mContext to
 * MemberProfileViewActivity, so a private-photo row needs that activity as the context.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;
import com.callaren.da.models.memberprofilemodel.PostsMemberModel;
import com.callaren.da.models.memberprofilemodels.MemPhotoViewModel;
import com.callaren.da.models.memberprofilemodels.MemProfileEmptyModel;
import com.callaren.da.models.memberprofilemodels.MemProfileInfoModel;
import com.callaren.da.models.memberprofilemodels.MemberPrivatePhotoModel;
import com.callaren.da.models.memberprofilemodels.MemberProfileAttributesModel;
import com.callaren.da.models.memberprofilemodels.MemberThumbnailsAndTags;
import com.callaren.da.models.memberprofilemodels.ReportBlockModel;
import com.callaren.da.utils.Utils;
import com.callaren.da.views.activities.MemberProfileViewActivity;
import com.callaren.da.views.viewholders.MemBasicInfoSecHolder;
import com.callaren.da.views.viewholders.MemEmptyHolder;
import com.callaren.da.views.viewholders.MemOtherOptionsSecHolder;
import com.callaren.da.views.viewholders.MemPhotoSecHolder;
import com.callaren.da.views.viewholders.MemPostsViewHolder;
import com.callaren.da.views.viewholders.MemPrivatePhotoHolder;
import com.callaren.da.views.viewholders.MemReportViewHolder;
import com.callaren.da.views.viewholders.MemThumbnailtagsHolder;

import java.util.List;

public class MemProfileAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //view types
    private final int MEM_PHOTO_SEC=0;
    /**
     * View type codes used as case labels in both onCreateViewHolder and onBindViewHolder; they
     * must differ from each other and from -1, which getItemViewType returns for unmatched items.
     */
    private final int MEM_POSTS=10;
    private final int MEM_PRIVATE_PHOTO=9;
    private final int MEM_EMPTY_SEC=4;
    private final int MEM_THUMBPHOTO_SEC=3;
    private final int MEM_BASIC_INFO=1;
    private final int MEM_OTHER_OPT=2;
    private final int MEM_REPORT=5;


    /**
     * Used for colour resources, passed on to child adapters and chip builders, and cast to
     * MemberProfileViewActivity inside the private-photo click handler.
     */
    Context mContext;
    private List<Object> items;
    /**
     * With the two-argument constructor these defaults stay, so a Request Access tap goes to the
     * VIP path: "Male" matches "male" ignoring case, premium is 0, and showVip is called.
     */
    int premium=0;
    String  gender="Male";



    /**
     * Keeps the default gender "Male" and premium 0.
     */
    public MemProfileAdapter(Context mContext, List<Object> items) {
        this.mContext = mContext;
        this.items = items;
    }



    /**
     * premium is compared with 1 and gender with "male" ignoring case in the private-photo click
     * handler; no other values are checked.
     */
    public MemProfileAdapter(Context mContext, List<Object> items,String gender,int premium) {
        this.mContext = mContext;
        this.gender = gender;
        this.premium = premium;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so items the caller adds or removes show up only after
        // the adapter is notified.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
      // Checks run in this order and the first matching class wins; for example a
      // MemProfileEmptyModel item yields 4.
      if (items.get(position) instanceof  MemPhotoViewModel){
           return MEM_PHOTO_SEC;
        }else if (items.get(position) instanceof  MemProfileInfoModel){
          return MEM_BASIC_INFO;
      }else if (items.get(position) instanceof  MemberPrivatePhotoModel){
          return MEM_PRIVATE_PHOTO;
      }else if (items.get(position) instanceof  MemberThumbnailsAndTags){
          return MEM_THUMBPHOTO_SEC;
      }else if (items.get(position) instanceof MemberProfileAttributesModel){
          return MEM_OTHER_OPT;
      }else if (items.get(position) instanceof MemProfileEmptyModel){
          return MEM_EMPTY_SEC;
      }else if (items.get(position) instanceof ReportBlockModel){
        return MEM_REPORT;
    }else if (items.get(position) instanceof  PostsMemberModel){
        return MEM_POSTS;
    }

        // For any other class, onCreateViewHolder's default branch builds an attribute-row holder,
        // while onBindViewHolder has no case for -1, so that row is left with its layout as
        // inflated.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Inflating against the parent with attachToRoot false applies the parent's layout params,
        // while RecyclerView attaches the view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case MEM_PHOTO_SEC :
                View view =inflater.inflate(R.layout.photosec_item, parent, false);
                holder =new MemPhotoSecHolder(view);

                break;
            case MEM_BASIC_INFO :
                View view1 = inflater.inflate(R.layout.member_firstsection_view_new, parent, false);
                holder = new MemBasicInfoSecHolder(view1);

                break;
            case MEM_PRIVATE_PHOTO :
                View view2 = inflater.inflate(R.layout.item_mem_private_photos, parent, false);
                holder = new MemPrivatePhotoHolder(view2);

                break;
            case MEM_THUMBPHOTO_SEC :
                View view3 = inflater.inflate(R.layout.member_secondsection_view, parent, false);
                holder = new MemThumbnailtagsHolder(view3);

                break;
            case MEM_OTHER_OPT :
            // The default label shares this branch; because Java switches jump straight to a
            // matching label, the cases below still get their own layouts.
            default :
                View view4 = inflater.inflate(R.layout.member_infosection_view, parent, false);
                holder = new MemOtherOptionsSecHolder(view4);

                break;
            case MEM_EMPTY_SEC :
                View view5 = inflater.inflate(R.layout.member_emptysection_view, parent, false);
                holder = new MemEmptyHolder(view5);

                break;
            case MEM_REPORT :
                View view6 = inflater.inflate(R.layout.report_block, parent, false);
                holder = new MemReportViewHolder(view6);
                break;
            case MEM_POSTS :
                View view7 = inflater.inflate(R.layout.common_list, parent, false);
                holder = new MemPostsViewHolder(view7);
                break;


        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType() on the holder returns the code it was created for, so each cast below
        // matches the holder class built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case MEM_BASIC_INFO:
                configureViewHolderBasicInfo((MemBasicInfoSecHolder) holder,position);
                break;
            case MEM_PHOTO_SEC:
                configureViewHolderPhotoSec((MemPhotoSecHolder) holder,position);
                break;
            case MEM_THUMBPHOTO_SEC:
                configureViewHolderThmbnail((MemThumbnailtagsHolder) holder,position);
                break;
            case MEM_OTHER_OPT:
                configureViewHolderOtherOptions((MemOtherOptionsSecHolder) holder,position);
                break;
            case MEM_EMPTY_SEC:
                configureViewHolderEmpty((MemEmptyHolder) holder,position);
                break;
            case MEM_PRIVATE_PHOTO:
                configureViewHolderPrivate((MemPrivatePhotoHolder) holder,position);
                break;
            case MEM_REPORT:
                configureViewHolderReport((MemReportViewHolder) holder,position);
                break;
            case MEM_POSTS:
                configureViewHolderPosts((MemPostsViewHolder) holder,position);
                break;
        }

    }

    private void configureViewHolderPosts(MemPostsViewHolder holder, int position) {
       // The item at this position is the same class that produced MEM_POSTS, so the cast holds.
       PostsMemberModel  postsMemberModel=(PostsMemberModel)items.get(position);
       holder.setListing(postsMemberModel.getPostProfileResps());

    }

    private void configureViewHolderPrivate(MemPrivatePhotoHolder holder, int position) {
        MemberPrivatePhotoModel memberPrivatePhotoModel=(MemberPrivatePhotoModel)items.get(position);
        // Status and count are passed on every bind; the photo adapter is attached only when
        // permission_status is 1 and the image list is non-null and non-empty.
        holder.setStatus(memberPrivatePhotoModel.getPermission_status(),memberPrivatePhotoModel.getPrivatephotosCount());
        if (memberPrivatePhotoModel.getPermission_status()==1 ){
           if (memberPrivatePhotoModel.getImageList()!=null && !memberPrivatePhotoModel.getImageList().isEmpty())
            holder.setAdapter(mContext,memberPrivatePhotoModel.getImageList());
        }
        // setOnClickListener replaces the previous listener, so a recycled holder acts for its
        // current item. A tap acts only while the button reads "Request Access" ignoring case; the
        // text changes to "Requesting.." first, so further taps are ignored until something sets
        // it back.
        holder.getBt_request().setOnClickListener(view -> {
            if (holder.getBt_request().getText().toString().equalsIgnoreCase("Request Access")){

                // A male non-premium viewer gets showVip; a premium male or any other gender gets
                // the progress bar and requestAccess. The button, count text and progress bar are
                // handed over so the activity can update them when the request ends.
                if (gender.equalsIgnoreCase("male")){
                    if (premium==1){
                        holder.getPb_bar().setVisibility(View.VISIBLE);
                        holder.getBt_request().setText("Requesting..");
                        ((MemberProfileViewActivity)mContext).requestAccess(holder.getBt_request(),holder.getTv_count_msg(),holder.getPb_bar());
                    }else{
                        ((MemberProfileViewActivity)mContext).showVip();
                    }
                }else{
                    holder.getPb_bar().setVisibility(View.VISIBLE);
                    holder.getBt_request().setText("Requesting..");
                    ((MemberProfileViewActivity)mContext).requestAccess(holder.getBt_request(),holder.getTv_count_msg(),holder.getPb_bar());
                }




            }
        });



    }

    private void configureViewHolderOtherOptions(MemOtherOptionsSecHolder holder, int position) {
        MemberProfileAttributesModel memberProfileModel =(MemberProfileAttributesModel)items.get(position);
        // getValue() must be non-null; an empty value is shown as "-".
        if (memberProfileModel.getValue().isEmpty()){
            holder.getText1().setText("-");
        }else {
            holder.getText1().setText(memberProfileModel.getValue());
        }
        holder.getText2().setText(memberProfileModel.getLabel());

        // getIconId() is used as a drawable resource id.
        holder.getImageView().setImageResource(memberProfileModel.getIconId());

    }

    private void configureViewHolderBasicInfo(MemBasicInfoSecHolder holder, int position) {
        MemProfileInfoModel memProfileInfoModel =(MemProfileInfoModel)items.get(position);

        String username;
        // Falls back to "No Username" when Utils.isEmpty reports the name empty, and the chosen
        // text then goes through Utils.capsOn.
        if (Utils.isEmpty(memProfileInfoModel.getName())){
            username="No Username";
        }else{
            username=memProfileInfoModel.getName();
        }
        holder.getText_username().setText(Utils.capsOn(username));

        // String concatenation, for example age 27 gives "27 years old".
        holder.getTv_age().setText(memProfileInfoModel.getAge()+" years old");
        holder.getTv_aboutme().setText(memProfileInfoModel.getAboutMe());
        if (!Utils.isEmpty(memProfileInfoModel.getLocation())){
            // A location is shown as "Lives in " plus the value, and "Lives in Unknown" is the
            // fallback when Utils.isEmpty reports it empty.
            holder.getText_location().setText("Lives in "+memProfileInfoModel.getLocation());
        }else{
            holder.getText_location().setText("Lives in Unknown");
        }

        holder.addChips(memProfileInfoModel.getHobbiesModel());
        holder.setBadgesBasicInfo(memProfileInfoModel.getMemberProfileAttributesModelsList());

        holder.getTv_occupation().setText("Working in "+memProfileInfoModel.getOccupation());
        holder.getTv_matchpercentage().setText(memProfileInfoModel.getMatchPercentage()+"%");
        // For example interestedIn "Women", min 25 and max 35 give "Interested in Women, Ages
        // 25-35 yrs".
        holder.getTv_interestedin().setText("Interested in "+memProfileInfoModel.getInterestedIn()+", Ages "+memProfileInfoModel.getMinAge()+"-"+memProfileInfoModel.getMaxAge()+" yrs");
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift between
        // online and offline members.
        if (memProfileInfoModel.getIsOnline()==1){
            holder.getIv_online().setVisibility(View.VISIBLE);
        }else{
            holder.getIv_online().setVisibility(View.INVISIBLE);
        }

        // Colour background55 marks the positive state and background99 the other, a pair also
        // used by the three verification rows below.
        if (memProfileInfoModel.getPremium()==1){
            holder.getTv_vip_status().setText("Vip Member");
            holder.getTv_vip_status().setTextColor(mContext.getResources().getColor(R.color.background55));
        }else{
            holder.getTv_vip_status().setText("Basic Member");
            holder.getTv_vip_status().setTextColor(mContext.getResources().getColor(R.color.background99));
        }
        //Facebook Verification
        if (memProfileInfoModel.getFb_verified()==1){
            holder.getTv_fb_status().setText("Verified");
            holder.getTv_fb_status().setTextColor(mContext.getResources().getColor(R.color.background55));
        }else{
            holder.getTv_fb_status().setText("Unverified");
            holder.getTv_fb_status().setTextColor(mContext.getResources().getColor(R.color.background99));
        }
        //Email Verification
        if (memProfileInfoModel.getEmail_verified()==1){
            holder.getTv_email_status().setText("Verified");
            holder.getTv_email_status().setTextColor(mContext.getResources().getColor(R.color.background55));
        }else{
            holder.getTv_email_status().setText("Unverified");
            holder.getTv_email_status().setTextColor(mContext.getResources().getColor(R.color.background99));
        }
        //Selfie Verification
        if (memProfileInfoModel.getSelfie_verified().equalsIgnoreCase("1")) {
            // Unlike the int flags above, the selfie flag is a String compared with "1", so
            // getSelfie_verified() must not return null.
            holder.getTv_selfie_status().setText("Verified");
            holder.getTv_selfie_status().setTextColor(mContext.getResources().getColor(R.color.background55));
        }else{
            holder.getTv_selfie_status().setText("Unverified");
            holder.getTv_selfie_status().setTextColor(mContext.getResources().getColor(R.color.background99));
        }

    }

    private void configureViewHolderPhotoSec(MemPhotoSecHolder holder, int position) {
        MemPhotoViewModel memPhotoViewModel =(MemPhotoViewModel) items.get(position);
        // The image list and the like flag go to the holder as given.
        holder.setCounterAndPics(memPhotoViewModel.getUserImageModels());
        holder.setLiked(memPhotoViewModel.getLikedEach());

    }

    private void configureViewHolderReport(MemReportViewHolder holder, int position) {
        ReportBlockModel reportBlockModel =(ReportBlockModel) items.get(position);
        // Only the title is bound; the rest of the row comes from the report_block layout.
        holder.getText2().setText(reportBlockModel.getTitle());
    }

    private void configureViewHolderThmbnail(MemThumbnailtagsHolder holder, int position) {
        MemberThumbnailsAndTags memberThumbnailsAndTags =(MemberThumbnailsAndTags) items.get(position);
        // Both calls receive the context along with the item's image list and tag list.
        holder.setAdapter(mContext,memberThumbnailsAndTags.getImageList());
        holder.addChips(mContext,memberThumbnailsAndTags.getTagList());

    }

    /**
     * The empty row has no data to bind, so the holder keeps its inflated layout.
     */
    private void configureViewHolderEmpty(MemEmptyHolder holder, int position) {
    }
}
