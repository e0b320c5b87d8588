/*
 * Finds the edit-profile screen's views by resource ID under one root view and stores each, cast
 * to the type its field expects, into package-visible fields of an EditProfileActivityNew, then
 * clears those fields on request. The constructor does every lookup at once, so the activity's
 * fields can be used only after a binding object has been built. unbind() then sets every field
 * back to null and drops the activity reference, and it may run only once per binding. Each field
 * assigned in the constructor has a matching null assignment in unbind(), and the two lists must
 * stay in step.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.callaren.da.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can keep the instance as an Unbinder and
 * release all bound views through one unbind() call without knowing the field list.
 */
public class EditProfileActivityNew_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled in. It is non-null from construction until the
   * first unbind(), and null afterwards, which is how a repeated unbind() is detected.
   */
  private EditProfileActivityNew target;

  /**
   * Convenience entry for an activity. It searches the whole window by passing the decor view as
   * the root, so it must run after the activity's content view holds every ID below. Otherwise the
   * first missing lookup throws.
   */
  public EditProfileActivityNew_ViewBinding(EditProfileActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches only below source, which may be any view whose subtree contains all the listed IDs.
   * Every lookup is required: an absent ID or a view of the wrong type throws at construction, and
   * the quoted field string names the culprit in the message. The assignments run in the order
   * written, so a failure leaves earlier fields set and later ones untouched.
   */
  public EditProfileActivityNew_ViewBinding(EditProfileActivityNew target, View source) {
    // Stored before the lookups, so unbind() on this instance always knows which activity to
    // clear.
    this.target = target;

    target.close_tip = Utils.findRequiredViewAsType(source, R.id.close_tip, "field 'close_tip'", ImageView.class);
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
    target.tv_valueage = Utils.findRequiredViewAsType(source, R.id.tv_valueage, "field 'tv_valueage'", TextView.class);
    target.tv_valuechracter = Utils.findRequiredViewAsType(source, R.id.tv_valuechracter, "field 'tv_valuechracter'", TextView.class);
    target.tv_valueliveswith = Utils.findRequiredViewAsType(source, R.id.tv_valueliveswith, "field 'tv_valueliveswith'", TextView.class);
    // The cast is to TextView, so the layout may supply TextView or any subclass of it under this
    // ID. The field gets only the TextView API, whatever the concrete class is.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", TextView.class);
    target.et_aboutme = Utils.findRequiredViewAsType(source, R.id.et_aboutme, "field 'et_aboutme'", TextView.class);
    target.tv_valueeyecolor = Utils.findRequiredViewAsType(source, R.id.tv_valueeyecolor, "field 'tv_valueeyecolor'", TextView.class);
    target.tv_valuegender = Utils.findRequiredViewAsType(source, R.id.tv_valuegender, "field 'tv_valuegender'", TextView.class);
    // From here the lay_ fields are RelativeLayout containers. A layout change that swaps one of
    // them for another container type makes this cast fail at runtime, not at compile time.
    target.lay_addcountry = Utils.findRequiredViewAsType(source, R.id.lay_addcountry, "field 'lay_addcountry'", RelativeLayout.class);
    target.lay_addgenderpreference = Utils.findRequiredViewAsType(source, R.id.lay_addgenderpreference, "field 'lay_addgenderpreference'", RelativeLayout.class);
    target.lay_addheight = Utils.findRequiredViewAsType(source, R.id.lay_addheight, "field 'lay_addheight'", RelativeLayout.class);
    target.lay_addgender = Utils.findRequiredViewAsType(source, R.id.lay_addgender, "field 'lay_addgender'", RelativeLayout.class);
    target.lay_addedu = Utils.findRequiredViewAsType(source, R.id.lay_addedu, "field 'lay_addedu'", RelativeLayout.class);
    target.lay_addsmoke = Utils.findRequiredViewAsType(source, R.id.lay_addsmoke, "field 'lay_addsmoke'", RelativeLayout.class);
    target.lay_adddrink = Utils.findRequiredViewAsType(source, R.id.lay_adddrink, "field 'lay_adddrink'", RelativeLayout.class);
    target.lay_addchildren = Utils.findRequiredViewAsType(source, R.id.lay_addchildren, "field 'lay_addchildren'", RelativeLayout.class);
    target.lay_head = Utils.findRequiredViewAsType(source, R.id.lay_head, "field 'lay_head'", RelativeLayout.class);
    target.lay_addlang = Utils.findRequiredViewAsType(source, R.id.lay_addlang, "field 'lay_addlang'", RelativeLayout.class);
    target.lay_addreligion = Utils.findRequiredViewAsType(source, R.id.lay_addreligion, "field 'lay_addreligion'", RelativeLayout.class);
    target.lay_addworkstatus = Utils.findRequiredViewAsType(source, R.id.lay_addworkstatus, "field 'lay_addworkstatus'", RelativeLayout.class);
    target.lay_addrelationship = Utils.findRequiredViewAsType(source, R.id.lay_addrelationship, "field 'lay_addrelationship'", RelativeLayout.class);
    target.lay_addethnicity = Utils.findRequiredViewAsType(source, R.id.lay_addethnicity, "field 'lay_addethnicity'", RelativeLayout.class);
    target.lay_addhaircolor = Utils.findRequiredViewAsType(source, R.id.lay_addhaircolor, "field 'lay_addhaircolor'", RelativeLayout.class);
    target.lay_addeyecolor = Utils.findRequiredViewAsType(source, R.id.lay_addeyecolor, "field 'lay_addeyecolor'", RelativeLayout.class);
    target.lay_addbody = Utils.findRequiredViewAsType(source, R.id.lay_addbody, "field 'lay_addbody'", RelativeLayout.class);
    target.lay_addage = Utils.findRequiredViewAsType(source, R.id.lay_addage, "field 'lay_addage'", RelativeLayout.class);
    target.lay_addliveswith = Utils.findRequiredViewAsType(source, R.id.lay_addliveswith, "field 'lay_addliveswith'", RelativeLayout.class);
    target.lay_addchracter = Utils.findRequiredViewAsType(source, R.id.lay_addchracter, "field 'lay_addchracter'", RelativeLayout.class);
    // The root-level container is bound like every other view. It is looked up under source, so
    // source must be an ancestor of it rather than the view itself.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.lay_imageavatar = Utils.findRequiredViewAsType(source, R.id.lay_imageavatar, "field 'lay_imageavatar'", RelativeLayout.class);
    target.lay_imageone = Utils.findRequiredViewAsType(source, R.id.lay_imageone, "field 'lay_imageone'", RelativeLayout.class);
    target.lay_imagetwo = Utils.findRequiredViewAsType(source, R.id.lay_imagetwo, "field 'lay_imagetwo'", RelativeLayout.class);
    target.lay_imagethree = Utils.findRequiredViewAsType(source, R.id.lay_imagethree, "field 'lay_imagethree'", RelativeLayout.class);
    target.lay_imagefour = Utils.findRequiredViewAsType(source, R.id.lay_imagefour, "field 'lay_imagefour'", RelativeLayout.class);
    target.lay_imagefive = Utils.findRequiredViewAsType(source, R.id.lay_imagefive, "field 'lay_imagefive'", RelativeLayout.class);
    // Six SimpleDraweeView image fields follow. They are named avatar, then two through six, while
    // the containers above run avatar, one through five, so match them by ID rather than by
    // numeric suffix.
    target.iv_imageavatar = Utils.findRequiredViewAsType(source, R.id.iv_imageavatar, "field 'iv_imageavatar'", SimpleDraweeView.class);
    target.iv_imagetwo = Utils.findRequiredViewAsType(source, R.id.iv_imagetwo, "field 'iv_imagetwo'", SimpleDraweeView.class);
    target.iv_imagethree = Utils.findRequiredViewAsType(source, R.id.iv_imagethree, "field 'iv_imagethree'", SimpleDraweeView.class);
    target.iv_imagefour = Utils.findRequiredViewAsType(source, R.id.iv_imagefour, "field 'iv_imagefour'", SimpleDraweeView.class);
    target.iv_imagefive = Utils.findRequiredViewAsType(source, R.id.iv_imagefive, "field 'iv_imagefive'", SimpleDraweeView.class);
    target.iv_imagesix = Utils.findRequiredViewAsType(source, R.id.iv_imagesix, "field 'iv_imagesix'", SimpleDraweeView.class);
    target.image_button_back = Utils.findRequiredViewAsType(source, R.id.image_button_back, "field 'image_button_back'", ImageView.class);
    // Two FlexboxLayout fields, needed for the tag areas. Code that adds child views to them
    // relies on these references being non-null until unbind().
    target.flexbox_tags = Utils.findRequiredViewAsType(source, R.id.flexbox_tags, "field 'flexbox_tags'", FlexboxLayout.class);
    target.flexbox_tagsquick = Utils.findRequiredViewAsType(source, R.id.flexbox_tagsquick, "field 'flexbox_tagsquick'", FlexboxLayout.class);
    target.lay_addtags = Utils.findRequiredViewAsType(source, R.id.lay_addtags, "field 'lay_addtags'", RelativeLayout.class);
    // Six ProgressBar fields, one through six, bound under the same required-lookup rule as the
    // image views.
    target.pb_one = Utils.findRequiredViewAsType(source, R.id.pb_one, "field 'pb_one'", ProgressBar.class);
    target.pb_two = Utils.findRequiredViewAsType(source, R.id.pb_two, "field 'pb_two'", ProgressBar.class);
    target.pb_three = Utils.findRequiredViewAsType(source, R.id.pb_three, "field 'pb_three'", ProgressBar.class);
    target.pb_four = Utils.findRequiredViewAsType(source, R.id.pb_four, "field 'pb_four'", ProgressBar.class);
    target.pb_five = Utils.findRequiredViewAsType(source, R.id.pb_five, "field 'pb_five'", ProgressBar.class);
    target.pb_six = Utils.findRequiredViewAsType(source, R.id.pb_six, "field 'pb_six'", ProgressBar.class);
    // Six labels follow with the same avatar, two through six naming as the image views, then two
    // more for the username and about-me texts.
    target.tv_inreviewavatar = Utils.findRequiredViewAsType(source, R.id.tv_inreviewavatar, "field 'tv_inreviewavatar'", TextView.class);
    target.tv_inreviewtwo = Utils.findRequiredViewAsType(source, R.id.tv_inreviewtwo, "field 'tv_inreviewtwo'", TextView.class);
    target.tv_inreviewthree = Utils.findRequiredViewAsType(source, R.id.tv_inreviewthree, "field 'tv_inreviewthree'", TextView.class);
    target.tv_inreviewfour = Utils.findRequiredViewAsType(source, R.id.tv_inreviewfour, "field 'tv_inreviewfour'", TextView.class);
    target.tv_inreviewfive = Utils.findRequiredViewAsType(source, R.id.tv_inreviewfive, "field 'tv_inreviewfive'", TextView.class);
    target.tv_inreviewsix = Utils.findRequiredViewAsType(source, R.id.tv_inreviewsix, "field 'tv_inreviewsix'", TextView.class);
    target.tv_usernamereview = Utils.findRequiredViewAsType(source, R.id.tv_usernamereview, "field 'tv_usernamereview'", TextView.class);
    target.tv_aboutreview = Utils.findRequiredViewAsType(source, R.id.tv_aboutreview, "field 'tv_aboutreview'", TextView.class);
    // The field name and the resource ID differ here. The view comes from R.id.lay_managemoments,
    // so renaming or removing that ID breaks this line, and a layout ID called lay_addvideos is
    // not consulted. The description string still names the field, so error messages show
    // lay_addvideos.
    target.lay_addvideos = Utils.findRequiredViewAsType(source, R.id.lay_managemoments, "field 'lay_addvideos'", RelativeLayout.class);
    target.lay_privatephotos = Utils.findRequiredViewAsType(source, R.id.lay_privatephotos, "field 'lay_privatephotos'", RelativeLayout.class);
    target.lay_addtagsquick = Utils.findRequiredViewAsType(source, R.id.lay_addtagsquick, "field 'lay_addtagsquick'", RelativeLayout.class);
    // Last lookup. Once it returns, every field listed above refers to a live view under source.
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
  }

  /**
   * Releases the view references so the activity stops holding the view tree through these fields.
   * Call it when the views are torn down, and use none of these fields afterwards, since each will
   * read null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the instance field can be cleared before the per-field nulling, while
    // the activity stays reachable for the assignments below.
    EditProfileActivityNew target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing,
    // so callers must call it at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops this object's own reference first, so the binding no longer keeps the activity alive
    // even if a later line were to fail.
    this.target = null;

    // Nulls each field assigned in the constructor, in the same order. A new binding added above
    // needs a matching line here, or that view stays referenced after unbind().
    target.close_tip = null;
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
    target.tv_valueage = null;
    target.tv_valuechracter = null;
    target.tv_valueliveswith = null;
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
    target.lay_head = null;
    target.lay_addlang = null;
    target.lay_addreligion = null;
    target.lay_addworkstatus = null;
    target.lay_addrelationship = null;
    target.lay_addethnicity = null;
    target.lay_addhaircolor = null;
    target.lay_addeyecolor = null;
    target.lay_addbody = null;
    target.lay_addage = null;
    target.lay_addliveswith = null;
    target.lay_addchracter = null;
    target.parent = null;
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
    target.flexbox_tagsquick = null;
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
    // Cleared by field name, so the ID mismatch in the constructor does not matter here.
    target.lay_addvideos = null;
    target.lay_privatephotos = null;
    target.lay_addtagsquick = null;
    // Last field cleared. After this the activity holds none of the views bound by this object,
    // and this object holds no activity.
    target.iv_preview = null;
  }
}
