/*
 * Connects the profile-editing screen's views to fields of EditProfileActivity, and later detaches
 * them. The constructor looks up 99 views by resource id under a root view and stores each one
 * directly in a field of the activity. unbind() later sets those same fields back to null. The
 * binder keeps one piece of state, the target reference, which is non-null only between binding
 * and unbinding. Calls must therefore run in this order: the activity's content view is set first,
 * then the binder is built, then unbind() is called at most once.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.callaren.da.R;

/**
 * Implements Butter Knife's Unbinder so the owner can keep the returned object and release every
 * bound view with a single unbind() call. Each field it writes is assigned directly from this
 * class, so those fields in EditProfileActivity must be at least package-private; this class lives
 * in the same package, com.callaren.da.views.activities. Adding a view takes four matching
 * changes: a field in the activity, an id in the layout, an assignment in the constructor and a
 * null assignment in unbind().
 */
public class EditProfileActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields were filled in. unbind() sets it to null, and it uses that
     * null as a flag to reject a second call.
     */
    private EditProfileActivity target;

    /**
     * Builds the binder for an activity using the activity's whole window as the search root.
     * Lookups only succeed once the activity's layout has been inflated into that window.
     */
    public EditProfileActivity_ViewBinding(EditProfileActivity target) {
        // The decor view is the top of the window's view tree, so every id below is searched
        // across the full layout, including the title area. If this runs before the layout is
        // attached, the first required lookup fails and the constructor throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does the actual binding, searching under source. Each lookup is marked required, so a
     * missing id or a view of the wrong class makes Butter Knife's Utils throw an
     * IllegalStateException. That exception quotes the description string, such as "field
     * 'tv_valuelivesin'". The lookups run one after another, so a failure partway leaves the
     * earlier fields assigned and the later ones untouched.
     */
    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        // The target is stored before any lookup runs. If a later lookup throws, though, the
        // constructor never returns, so the caller has no binder on which to call unbind().
        this.target = target;

        // These TextView bindings are the rows that display the current value of each profile
        // attribute. Each is looked up by its own id, and the text in quotes is used only in error
        // messages.
        target.tv_valuelivesin = Utils.findRequiredViewAsType(source, R.id.tv_valuelivesin, "field 'tv_valuelivesin'", TextView.class);
        target.tv_lookingfor = Utils.findRequiredViewAsType(source, R.id.tv_lookingfor, "field 'tv_lookingfor'", TextView.class);
        target.tv_valueheight = Utils.findRequiredViewAsType(source, R.id.tv_valueheight, "field 'tv_valueheight'", TextView.class);
        target.tv_valueedu = Utils.findRequiredViewAsType(source, R.id.tv_valueedu, "field 'tv_valueedu'", TextView.class);
        target.tv_valuesmoking = Utils.findRequiredViewAsType(source, R.id.tv_valuesmoking, "field 'tv_valuesmoking'", TextView.class);
        target.tv_valuedrink = Utils.findRequiredViewAsType(source, R.id.tv_valuedrink, "field 'tv_valuedrink'", TextView.class);
        target.tv_valuechild = Utils.findRequiredViewAsType(source, R.id.tv_valuechild, "field 'tv_valuechild'", TextView.class);
        target.tv_valuelang = Utils.findRequiredViewAsType(source, R.id.tv_valuelang, "field 'tv_valuelang'", TextView.class);
        target.tv_valuerel = Utils.findRequiredViewAsType(source, R.id.tv_valuerel, "field 'tv_valuerel'", TextView.class);
        target.tv_valuewstatus = Utils.findRequiredViewAsType(source, R.id.tv_valuewstatus, "field 'tv_valuewstatus'", TextView.class);
        target.tv_valuerelationship = Utils.findRequiredViewAsType(source, R.id.tv_valuerelationship, "field 'tv_valuerelationship'", TextView.class);
        target.tv_valueethnicity = Utils.findRequiredViewAsType(source, R.id.tv_valueethnicity, "field 'tv_valueethnicity'", TextView.class);
        target.tv_valuehcolor = Utils.findRequiredViewAsType(source, R.id.tv_valuehcolor, "field 'tv_valuehcolor'", TextView.class);
        target.tv_valuebody = Utils.findRequiredViewAsType(source, R.id.tv_valuebody, "field 'tv_valuebody'", TextView.class);
        target.tv_valuefriends = Utils.findRequiredViewAsType(source, R.id.tv_valuefriends, "field 'tv_valuefriends'", TextView.class);
        target.tv_valueage = Utils.findRequiredViewAsType(source, R.id.tv_valueage, "field 'tv_valueage'", TextView.class);
        target.tv_valuechracter = Utils.findRequiredViewAsType(source, R.id.tv_valuechracter, "field 'tv_valuechracter'", TextView.class);
        target.tv_valuepets = Utils.findRequiredViewAsType(source, R.id.tv_valuepets, "field 'tv_valuepets'", TextView.class);
        target.tv_valueliveswith = Utils.findRequiredViewAsType(source, R.id.tv_valueliveswith, "field 'tv_valueliveswith'", TextView.class);
        // Both editable-looking fields are bound with TextView.class. Any TextView subclass in the
        // layout passes the type check, but the activity's field type must accept a TextView.
        target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", TextView.class);
        target.et_aboutme = Utils.findRequiredViewAsType(source, R.id.et_aboutme, "field 'et_aboutme'", TextView.class);
        target.tv_valueeyecolor = Utils.findRequiredViewAsType(source, R.id.tv_valueeyecolor, "field 'tv_valueeyecolor'", TextView.class);
        target.tv_valuegender = Utils.findRequiredViewAsType(source, R.id.tv_valuegender, "field 'tv_valuegender'", TextView.class);
        // The RelativeLayout bindings that follow are the containers for each attribute row, named
        // lay_add plus the attribute. Changing any of these to another layout class in the XML
        // would make the cast check throw.
        target.lay_addcountry = Utils.findRequiredViewAsType(source, R.id.lay_addcountry, "field 'lay_addcountry'", RelativeLayout.class);
        target.lay_addgenderpreference = Utils.findRequiredViewAsType(source, R.id.lay_addgenderpreference, "field 'lay_addgenderpreference'", RelativeLayout.class);
        target.lay_addheight = Utils.findRequiredViewAsType(source, R.id.lay_addheight, "field 'lay_addheight'", RelativeLayout.class);
        target.lay_addgender = Utils.findRequiredViewAsType(source, R.id.lay_addgender, "field 'lay_addgender'", RelativeLayout.class);
        target.lay_addedu = Utils.findRequiredViewAsType(source, R.id.lay_addedu, "field 'lay_addedu'", RelativeLayout.class);
        target.lay_addsmoke = Utils.findRequiredViewAsType(source, R.id.lay_addsmoke, "field 'lay_addsmoke'", RelativeLayout.class);
        target.lay_adddrink = Utils.findRequiredViewAsType(source, R.id.lay_adddrink, "field 'lay_adddrink'", RelativeLayout.class);
        target.lay_addchildren = Utils.findRequiredViewAsType(source, R.id.lay_addchildren, "field 'lay_addchildren'", RelativeLayout.class);
        target.lay_addlang = Utils.findRequiredViewAsType(source, R.id.lay_addlang, "field 'lay_addlang'", RelativeLayout.class);
        target.lay_addreligion = Utils.findRequiredViewAsType(source, R.id.lay_addreligion, "field 'lay_addreligion'", RelativeLayout.class);
        target.lay_addworkstatus = Utils.findRequiredViewAsType(source, R.id.lay_addworkstatus, "field 'lay_addworkstatus'", RelativeLayout.class);
        target.lay_addrelationship = Utils.findRequiredViewAsType(source, R.id.lay_addrelationship, "field 'lay_addrelationship'", RelativeLayout.class);
        target.lay_addethnicity = Utils.findRequiredViewAsType(source, R.id.lay_addethnicity, "field 'lay_addethnicity'", RelativeLayout.class);
        target.lay_addhaircolor = Utils.findRequiredViewAsType(source, R.id.lay_addhaircolor, "field 'lay_addhaircolor'", RelativeLayout.class);
        target.lay_addeyecolor = Utils.findRequiredViewAsType(source, R.id.lay_addeyecolor, "field 'lay_addeyecolor'", RelativeLayout.class);
        target.lay_addbody = Utils.findRequiredViewAsType(source, R.id.lay_addbody, "field 'lay_addbody'", RelativeLayout.class);
        target.lay_addage = Utils.findRequiredViewAsType(source, R.id.lay_addage, "field 'lay_addage'", RelativeLayout.class);
        target.lay_addfriends = Utils.findRequiredViewAsType(source, R.id.lay_addfriends, "field 'lay_addfriends'", RelativeLayout.class);
        target.lay_addliveswith = Utils.findRequiredViewAsType(source, R.id.lay_addliveswith, "field 'lay_addliveswith'", RelativeLayout.class);
        target.lay_addchracter = Utils.findRequiredViewAsType(source, R.id.lay_addchracter, "field 'lay_addchracter'", RelativeLayout.class);
        target.lay_addpets = Utils.findRequiredViewAsType(source, R.id.lay_addpets, "field 'lay_addpets'", RelativeLayout.class);
        // Binds the view with id R.id.parent into a field named parent. It is a plain
        // RelativeLayout lookup like the others.
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
        target.lay_addtagsint = Utils.findRequiredViewAsType(source, R.id.lay_addtagsint, "field 'lay_addtagsint'", RelativeLayout.class);
        // The six photo containers are named avatar, one, two, three, four and five. The six
        // SimpleDraweeView images bound below are named avatar, two, three, four, five and six. So
        // a container and its image do not share the same number word; for example, lay_imageone
        // and iv_imagetwo are the second slot in each list.
        target.lay_imageavatar = Utils.findRequiredViewAsType(source, R.id.lay_imageavatar, "field 'lay_imageavatar'", RelativeLayout.class);
        target.lay_imageone = Utils.findRequiredViewAsType(source, R.id.lay_imageone, "field 'lay_imageone'", RelativeLayout.class);
        target.lay_imagetwo = Utils.findRequiredViewAsType(source, R.id.lay_imagetwo, "field 'lay_imagetwo'", RelativeLayout.class);
        target.lay_imagethree = Utils.findRequiredViewAsType(source, R.id.lay_imagethree, "field 'lay_imagethree'", RelativeLayout.class);
        target.lay_imagefour = Utils.findRequiredViewAsType(source, R.id.lay_imagefour, "field 'lay_imagefour'", RelativeLayout.class);
        target.lay_imagefive = Utils.findRequiredViewAsType(source, R.id.lay_imagefive, "field 'lay_imagefive'", RelativeLayout.class);
        // SimpleDraweeView is Fresco's image view, so this class only stores the reference. The
        // images themselves are loaded elsewhere through Fresco.
        target.iv_imageavatar = Utils.findRequiredViewAsType(source, R.id.iv_imageavatar, "field 'iv_imageavatar'", SimpleDraweeView.class);
        target.iv_imagetwo = Utils.findRequiredViewAsType(source, R.id.iv_imagetwo, "field 'iv_imagetwo'", SimpleDraweeView.class);
        target.iv_imagethree = Utils.findRequiredViewAsType(source, R.id.iv_imagethree, "field 'iv_imagethree'", SimpleDraweeView.class);
        target.iv_imagefour = Utils.findRequiredViewAsType(source, R.id.iv_imagefour, "field 'iv_imagefour'", SimpleDraweeView.class);
        target.iv_imagefive = Utils.findRequiredViewAsType(source, R.id.iv_imagefive, "field 'iv_imagefive'", SimpleDraweeView.class);
        target.iv_imagesix = Utils.findRequiredViewAsType(source, R.id.iv_imagesix, "field 'iv_imagesix'", SimpleDraweeView.class);
        target.image_button_back = Utils.findRequiredViewAsType(source, R.id.image_button_back, "field 'image_button_back'", ImageView.class);
        // There are two FlexboxLayout containers, one for tags and one for interests. These are
        // the only bindings that use the flexbox library's type.
        target.flexbox_tags = Utils.findRequiredViewAsType(source, R.id.flexbox_tags, "field 'flexbox_tags'", FlexboxLayout.class);
        target.flexbox_interest = Utils.findRequiredViewAsType(source, R.id.flexbox_interest, "field 'flexbox_interest'", FlexboxLayout.class);
        target.lay_addtags = Utils.findRequiredViewAsType(source, R.id.lay_addtags, "field 'lay_addtags'", RelativeLayout.class);
        // Six progress bars, pb_one to pb_six, match the six photo slots in number. How they pair
        // with each slot is decided outside this class.
        target.pb_one = Utils.findRequiredViewAsType(source, R.id.pb_one, "field 'pb_one'", ProgressBar.class);
        target.pb_two = Utils.findRequiredViewAsType(source, R.id.pb_two, "field 'pb_two'", ProgressBar.class);
        target.pb_three = Utils.findRequiredViewAsType(source, R.id.pb_three, "field 'pb_three'", ProgressBar.class);
        target.pb_four = Utils.findRequiredViewAsType(source, R.id.pb_four, "field 'pb_four'", ProgressBar.class);
        target.pb_five = Utils.findRequiredViewAsType(source, R.id.pb_five, "field 'pb_five'", ProgressBar.class);
        target.pb_six = Utils.findRequiredViewAsType(source, R.id.pb_six, "field 'pb_six'", ProgressBar.class);
        // Six "in review" labels follow, using the same avatar, two to six naming as the image
        // views. Two more labels, for the username and about-me text, come after them.
        target.tv_inreviewavatar = Utils.findRequiredViewAsType(source, R.id.tv_inreviewavatar, "field 'tv_inreviewavatar'", TextView.class);
        target.tv_inreviewtwo = Utils.findRequiredViewAsType(source, R.id.tv_inreviewtwo, "field 'tv_inreviewtwo'", TextView.class);
        target.tv_inreviewthree = Utils.findRequiredViewAsType(source, R.id.tv_inreviewthree, "field 'tv_inreviewthree'", TextView.class);
        target.tv_inreviewfour = Utils.findRequiredViewAsType(source, R.id.tv_inreviewfour, "field 'tv_inreviewfour'", TextView.class);
        target.tv_inreviewfive = Utils.findRequiredViewAsType(source, R.id.tv_inreviewfive, "field 'tv_inreviewfive'", TextView.class);
        target.tv_inreviewsix = Utils.findRequiredViewAsType(source, R.id.tv_inreviewsix, "field 'tv_inreviewsix'", TextView.class);
        target.tv_usernamereview = Utils.findRequiredViewAsType(source, R.id.tv_usernamereview, "field 'tv_usernamereview'", TextView.class);
        target.tv_aboutreview = Utils.findRequiredViewAsType(source, R.id.tv_aboutreview, "field 'tv_aboutreview'", TextView.class);
        // The tv_req_ labels form a third group, one per profile section such as avatar, username,
        // tags, location and age. They are all plain TextView lookups.
        target.tv_req_avatar = Utils.findRequiredViewAsType(source, R.id.tv_req_avatar, "field 'tv_req_avatar'", TextView.class);
        target.tv_req_uname = Utils.findRequiredViewAsType(source, R.id.tv_req_uname, "field 'tv_req_uname'", TextView.class);
        target.tv_req_about = Utils.findRequiredViewAsType(source, R.id.tv_req_about, "field 'tv_req_about'", TextView.class);
        target.tv_req_tags = Utils.findRequiredViewAsType(source, R.id.tv_req_tags, "field 'tv_req_tags'", TextView.class);
        target.tv_req_gender = Utils.findRequiredViewAsType(source, R.id.tv_req_gender, "field 'tv_req_gender'", TextView.class);
        target.tv_req_loc = Utils.findRequiredViewAsType(source, R.id.tv_req_loc, "field 'tv_req_loc'", TextView.class);
        target.tv_req_lookingfor = Utils.findRequiredViewAsType(source, R.id.tv_req_lookingfor, "field 'tv_req_lookingfor'", TextView.class);
        target.tv_req_age = Utils.findRequiredViewAsType(source, R.id.tv_req_age, "field 'tv_req_age'", TextView.class);
        target.tv_req_height = Utils.findRequiredViewAsType(source, R.id.tv_req_height, "field 'tv_req_height'", TextView.class);
        target.tv_req_btype = Utils.findRequiredViewAsType(source, R.id.tv_req_btype, "field 'tv_req_btype'", TextView.class);
        target.tv_req_edu = Utils.findRequiredViewAsType(source, R.id.tv_req_edu, "field 'tv_req_edu'", TextView.class);
        target.tv_req_lang = Utils.findRequiredViewAsType(source, R.id.tv_req_lang, "field 'tv_req_lang'", TextView.class);
        target.tv_req_religion = Utils.findRequiredViewAsType(source, R.id.tv_req_religion, "field 'tv_req_religion'", TextView.class);
        target.tv_req_ethnicity = Utils.findRequiredViewAsType(source, R.id.tv_req_ethnicity, "field 'tv_req_ethnicity'", TextView.class);
        target.tv_req_occupation = Utils.findRequiredViewAsType(source, R.id.tv_req_occupation, "field 'tv_req_occupation'", TextView.class);
        target.tv_req_relation_status = Utils.findRequiredViewAsType(source, R.id.tv_req_relation_status, "field 'tv_req_relation_status'", TextView.class);
        // A close control bound as an ImageView, as are image_button_back and iv_preview. These
        // three are the only plain ImageView bindings here.
        target.close_tip = Utils.findRequiredViewAsType(source, R.id.close_tip, "field 'close_tip'", ImageView.class);
        target.lay_head = Utils.findRequiredViewAsType(source, R.id.lay_head, "field 'lay_head'", RelativeLayout.class);
        // This is the only LinearLayout binding. If the element with this id in the layout is
        // changed to another container type, the required lookup fails when the binder is
        // constructed.
        target.lay_privatephotos = Utils.findRequiredViewAsType(source, R.id.lay_privatephotos, "field 'lay_privatephotos'", LinearLayout.class);
        target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
        target.tv_req_int = Utils.findRequiredViewAsType(source, R.id.tv_req_int, "field 'tv_req_int'", TextView.class);
        // These last two bindings are an ordinary RelativeLayout and TextView. Keeping tv_moments
        // last matters only in that unbind() clears the fields in the same order as they are
        // assigned here.
        target.lay_managemoments = Utils.findRequiredViewAsType(source, R.id.lay_managemoments, "field 'lay_managemoments'", RelativeLayout.class);
        target.tv_moments = Utils.findRequiredViewAsType(source, R.id.tv_moments, "field 'tv_moments'", TextView.class);
    }

    /**
     * Releases the bindings so the activity stops referencing its views once the owner no longer
     * needs them. It may be called only once per binder.
     */
    @Override
    public void unbind() {
        // The target is copied into a local first so the field can be cleared before the long run
        // of null assignments. That way the binder is marked as released even while it is still
        // clearing fields.
        EditProfileActivity target = this.target;
        // A second unbind() finds target already null and throws instead of silently doing
        // nothing. Callers must not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this reference drops the binder's own link to the activity, so keeping the
        // binder alive does not keep the activity alive.
        this.target = null;

        // Nulls the same 99 fields the constructor assigned, in the same order. Any code that
        // touches one of these fields after unbind() will throw a NullPointerException, so view
        // access has to stop before this runs.
        target.tv_valuelivesin = null;
        target.tv_lookingfor = null;
        target.tv_valueheight = null;
        target.tv_valueedu = null;
        target.tv_valuesmoking = null;
        target.tv_valuedrink = null;
        target.tv_valuechild = null;
        target.tv_valuelang = null;
        target.tv_valuerel = null;
        target.tv_valuewstatus = null;
        target.tv_valuerelationship = null;
        target.tv_valueethnicity = null;
        target.tv_valuehcolor = null;
        target.tv_valuebody = null;
        target.tv_valuefriends = null;
        target.tv_valueage = null;
        target.tv_valuechracter = null;
        target.tv_valuepets = null;
        target.tv_valueliveswith = null;
        // The username and about-me fields are cleared just like the value labels. Any text they
        // held is not saved here.
        target.et_username = null;
        target.et_aboutme = null;
        target.tv_valueeyecolor = null;
        target.tv_valuegender = null;
        target.lay_addcountry = null;
        target.lay_addgenderpreference = null;
        target.lay_addheight = null;
        target.lay_addgender = null;
        target.lay_addedu = null;
        target.lay_addsmoke = null;
        target.lay_adddrink = null;
        target.lay_addchildren = null;
        target.lay_addlang = null;
        target.lay_addreligion = null;
        target.lay_addworkstatus = null;
        target.lay_addrelationship = null;
        target.lay_addethnicity = null;
        target.lay_addhaircolor = null;
        target.lay_addeyecolor = null;
        target.lay_addbody = null;
        target.lay_addage = null;
        target.lay_addfriends = null;
        target.lay_addliveswith = null;
        target.lay_addchracter = null;
        target.lay_addpets = null;
        // The parent container is released in the same pass as all the other fields.
        target.parent = null;
        target.lay_addtagsint = null;
        target.lay_imageavatar = null;
        target.lay_imageone = null;
        target.lay_imagetwo = null;
        target.lay_imagethree = null;
        target.lay_imagefour = null;
        target.lay_imagefive = null;
        target.iv_imageavatar = null;
        target.iv_imagetwo = null;
        target.iv_imagethree = null;
        target.iv_imagefour = null;
        target.iv_imagefive = null;
        target.iv_imagesix = null;
        target.image_button_back = null;
        target.flexbox_tags = null;
        target.flexbox_interest = null;
        target.lay_addtags = null;
        target.pb_one = null;
        target.pb_two = null;
        target.pb_three = null;
        target.pb_four = null;
        target.pb_five = null;
        target.pb_six = null;
        target.tv_inreviewavatar = null;
        target.tv_inreviewtwo = null;
        target.tv_inreviewthree = null;
        target.tv_inreviewfour = null;
        target.tv_inreviewfive = null;
        target.tv_inreviewsix = null;
        target.tv_usernamereview = null;
        target.tv_aboutreview = null;
        target.tv_req_avatar = null;
        target.tv_req_uname = null;
        target.tv_req_about = null;
        target.tv_req_tags = null;
        target.tv_req_gender = null;
        target.tv_req_loc = null;
        target.tv_req_lookingfor = null;
        target.tv_req_age = null;
        target.tv_req_height = null;
        target.tv_req_btype = null;
        target.tv_req_edu = null;
        target.tv_req_lang = null;
        target.tv_req_religion = null;
        target.tv_req_ethnicity = null;
        target.tv_req_occupation = null;
        target.tv_req_relation_status = null;
        target.close_tip = null;
        target.lay_head = null;
        target.lay_privatephotos = null;
        target.iv_preview = null;
        target.tv_req_int = null;
        target.lay_managemoments = null;
        // This is the last field in the list. Once it is cleared, the activity holds no reference
        // to any view that this binder set.
        target.tv_moments = null;
    }
}
