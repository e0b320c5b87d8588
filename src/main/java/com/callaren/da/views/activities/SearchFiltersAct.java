/*
 * An Android screen where the user picks search filters: age range, distance, gender, sort order,
 * four tag groups and a location. It returns them to the caller as one query string. init loads
 * the tag options from the cached profile attributes, builds the views, replays the last saved
 * selection from the cache manager and then resolves the location. The location path runs from
 * permission check to settings check, then the last known fix, then reverse geocoding, and stores
 * its results in MTPreferences. On apply, sortingData and filtersData build JSON objects and write
 * the selection back to the cache for the next visit. Which tags show as selected depends on the
 * selected flag of each Select option.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.ramotion.fluidslider.FluidSlider;
import com.rizlee.rangeseekbar.RangeSeekBar;
import com.callaren.da.R;
import com.callaren.da.customviews.chip.HashtagView;
import com.callaren.da.models.profileattributes.ProfileAttributes;
import com.callaren.da.models.profileattributes.Select;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;
import com.callaren.da.views.SegmentedControls.SegmentedButtonGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the six clickable views and as the tag select listener on the
 * four hashtag views. The selection is read from the views only when filters are applied.
 */
public class SearchFiltersAct extends BaseActivity implements View.OnClickListener, HashtagView.TagsSelectListener {
  private RelativeLayout lay_city;
  private RelativeLayout lay_current;
  private RelativeLayout lay_selectcountry;
  private Context mContext;
  private SegmentedButtonGroup segmentedButtonGroup, segmentedButtonGroup_n;
  private FluidSlider fluidSliderDist;
  /**
   * Replaced with a new client on every call to instanceOfApiClientLocation.
   */
  FusedLocationProviderClient fusedLocationProviderClient;
  private String genderPref = "";
  private ImageView iv_close;
  /**
   * Default coordinates, overwritten from preferences in setLocationSelection. filtersData falls
   * back to these same values when the stored latitude is empty.
   */
  String latitude = "5.55602";
  String longitude = "-0.1969";
  private String countryId = "";
  /**
   * Kept as strings so that separately restored min-age and max-age entries can each call
   * setCurrentValues with the other bound's latest value.
   */
  String minAge = "18";
  String maxAge = "80";
  private ProfileAttributes profileAttributesData;
  private HashtagView hv_lookingfortags, hv_btype, hv_ethnicity, hv_religion;
  private RangeSeekBar rangeSeekbar3;
  /**
   * Filled in init by copying element references from the cached attributes. Each Select's
   * selected flag decides whether its tag is shown selected when a view is rebuilt.
   */
  ArrayList<Select> optionsLookingFore, optionsBodyType, optionsEthnicity, optionsReligion;

  private Button button_filter;
  /**
   * Built fresh on every apply and only used to form the result extra.
   */
  JSONObject filtersObject, sortingObject;
  private TextView iv_reset, tv_maxvalue, tv_minvalue, tv_cityname, tv_countryname, tv_label_loc;
  /**
   * The global map is the selection read from the cache. saveFiltersData is filled during apply
   * and then stored back. Tag keys hold List<Select>, and the other keys hold strings.
   */
  HashMap<String, Object> globalsaveFiltersData;
  HashMap<String, Object> saveFiltersData;
  //location
  private final int PERMISSION_REQUEST_CODE = 1;
  /**
   * city is filled only while it is empty, so later geocodes in the same screen keep the first
   * city found.
   */
  String city = "";
  String country = "";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_filter_view);
    // Must be set before init, because init's helpers read preferences through this context.
    mContext = this;
    init();
  }

  /**
   * The order matters. The option lists are filled before any tag view is built. setFluidrange
   * sets the default distance before the saved distance is restored. The tag views are built once
   * with default flags, then rebuilt by setFiltersPreSelection with the restored flags.
   */
  private void init() {
    saveFiltersData = new HashMap<>();
    profileAttributesData = ModelManager.getInstance().getCacheManager().getProfileAttributeGlobal();
    optionsLookingFore = new ArrayList<>();
    optionsBodyType = new ArrayList<>();
    optionsEthnicity = new ArrayList<>();
    optionsReligion = new ArrayList<>();

    optionsLookingFore.addAll(profileAttributesData.getLooking_for().getSelect());
    optionsBodyType.addAll(profileAttributesData.getBody_type().getSelect());
    optionsEthnicity.addAll(profileAttributesData.getEthnicity().getSelect());
    optionsReligion.addAll(profileAttributesData.getReligion().getSelect());


    fluidSliderDist = findViewById(R.id.fluidSlider);
    fluidSliderDist.setDuration(1000);
    iv_close = findViewById(R.id.iv_close);
    tv_cityname = findViewById(R.id.tv_cityname);
    tv_countryname = findViewById(R.id.tv_countryname);
    lay_selectcountry = findViewById(R.id.lay_selectcountry);

    lay_city = findViewById(R.id.lay_city);
    lay_city.setVisibility(View.GONE);
    tv_label_loc = findViewById(R.id.tv_label_loc);
    lay_current = findViewById(R.id.lay_current);

    hv_lookingfortags = findViewById(R.id.hashtags_tags);
    hv_btype = findViewById(R.id.hashtags_btype);
    hv_ethnicity = findViewById(R.id.hashtags_ethnic);
    hv_religion = findViewById(R.id.hashtags_religion);
    iv_reset = findViewById(R.id.iv_reset);
    tv_minvalue = findViewById(R.id.tv_minvalue);
    tv_maxvalue = findViewById(R.id.tv_maxvalue);

    // Allows up to 50 tags per group to be selected.
    hv_lookingfortags.setSelectionLimit(50);
    hv_btype.setSelectionLimit(50);
    hv_ethnicity.setSelectionLimit(50);
    hv_religion.setSelectionLimit(50);

    rangeSeekbar3 = findViewById(R.id.rangeSeekbar3);
    segmentedButtonGroup = findViewById(R.id.segmentedButtonGroup);
    segmentedButtonGroup_n = findViewById(R.id.segmentedButtonGroup_n);
    button_filter = findViewById(R.id.button_filter);

    iv_close.setOnClickListener(this);
    button_filter.setOnClickListener(this);
    lay_current.setOnClickListener(this);
    iv_reset.setOnClickListener(this);
    lay_selectcountry.setOnClickListener(this);
    lay_city.setOnClickListener(this);
    setFluidrange();
    setLookingForTagsInit();
    setBodyType();
    setEthnicity();
    setReligion();
    setFiltersPreSelection();
    setLocationSelection();


    // The labels, not the seek bar, are what filtersData reads on apply, so this listener keeps
    // them in step while the thumbs move.
    rangeSeekbar3.setListenerRealTime(new RangeSeekBar.OnRangeSeekBarRealTimeListener() {
      @Override
      public void onValuesChanging(int minValue, int maxValue) {
        Log.e("valueChange", minValue+"==="+maxValue);
        tv_minvalue.setText(String.valueOf(minValue));
        tv_maxvalue.setText(String.valueOf(maxValue));
      }

      @Override
      public void onValuesChanging(float minValue, float maxValue) {

      }
    });
  }

  /**
   * A location_type of "0" means current location, as written by getAddress. "1" means a picked
   * place, as written by onActivityResult. With no stored type or "0", the current location is
   * refreshed. With "1", the country and city boxes are highlighted and nothing is refetched.
   */
  private void setLocationSelection() {
    latitude = MTPreferences.readString(mContext, "latitude");
    longitude = MTPreferences.readString(mContext, "longitude");
    String country = MTPreferences.readString(mContext, "country_name");
    String location_type = MTPreferences.readString(mContext, "location_type");
    if (Utils.isEmpty(location_type)) {
      operateLoc();
    } else {
      if (location_type.equalsIgnoreCase("0")) {
        tv_label_loc.setText(country);
        lay_current.setBackground(getResources().getDrawable(R.drawable.shape_borderred));
        lay_city.setBackground(getResources().getDrawable(R.drawable.shape_button_border));
        lay_selectcountry.setBackground(getResources().getDrawable(R.drawable.shape_button_border));
        operateLoc();
      } else {
        tv_countryname.setText(country);
        lay_current.setBackground(getResources().getDrawable(R.drawable.shape_button_border));
        lay_selectcountry.setBackground(getResources().getDrawable(R.drawable.shape_borderred));
        lay_city.setBackground(getResources().getDrawable(R.drawable.shape_borderred));

      }
    }
  }

  /**
   * HashMap order is undefined, so min-age and max-age can arrive in either order. Saving min "25"
   * and max "40" with min first gives setCurrentValues(25, 80) and then (25, 40). Each tag key
   * maps to an index for setSelectionInsideList.
   */
  private void setFiltersPreSelection() {
    globalsaveFiltersData = ModelManager.getInstance().getCacheManager().getAdvancedFiltersSelection();
    if (globalsaveFiltersData != null && globalsaveFiltersData.size() > 0) {

      for (Map.Entry<String, Object> entry : globalsaveFiltersData.entrySet()) {
        switch (entry.getKey().toString()) {

          case "looking_tags":
            setSelectionInsideList((List<Select>) entry.getValue(), 0);
            break;
          case "body_type":
            setSelectionInsideList((List<Select>) entry.getValue(), 1);
            break;
          case "religion":
            setSelectionInsideList((List<Select>) entry.getValue(), 2);
            break;
          case "ethnicity":
            setSelectionInsideList((List<Select>) entry.getValue(), 3);
            break;
          case "min-age":
            String minval = "";
            // A cast or number parse failure leaves the bar at 18 to 70 rather than failing the
            // screen.
            try {
              minval = (String) entry.getValue();
              if (!minval.isEmpty()) {
                minAge = minval;
                rangeSeekbar3.setCurrentValues(Integer.parseInt(minAge), Integer.parseInt(maxAge));
                tv_minvalue.setText(minAge);
              }
            } catch (Exception e) {
              rangeSeekbar3.setCurrentValues(18, 70);
            }
            break;
          case "max-age":
            String maxval = "";
            try {
              maxval = (String) entry.getValue();
              if (!maxval.isEmpty()) {
                maxAge = maxval;
                rangeSeekbar3.setCurrentValues(Integer.parseInt(minAge), Integer.parseInt(maxAge));
                tv_maxvalue.setText(maxAge);
              }
            } catch (Exception e) {
              rangeSeekbar3.setCurrentValues(18, 70);
            }
            break;
          case "dist":
            // The bubble text is set first so that setFluidrange reads it back and positions the
            // thumb. For example, "250" becomes 0.25.
            String distval = (String) entry.getValue();
            if (!distval.isEmpty()) {
              fluidSliderDist.setBubbleText(distval);
            }
            setFluidrange();
            break;
          case "genderPrefSelected":
            // Holds the segment position saved by filtersData. getGenderValue reads 0 as male, 1
            // as female and anything else as both.
            String gendervalue = (String) entry.getValue();
            if (!gendervalue.isEmpty()) {
              segmentedButtonGroup.setPosition(Integer.parseInt(gendervalue));
            }
            break;
          case "sorting":
            String sorting = (String) entry.getValue();
            if (!sorting.isEmpty()) {
              segmentedButtonGroup_n.setPosition(Integer.parseInt(sorting));
            }
            break;
        }
      }
    }
  }


  /**
   * The thumb position is a fraction of 1000 km, and the bubble text holds whole kilometres. A
   * null or empty bubble gets the default "60", which is position 0.06. Existing text such as
   * "300" is kept and positioned at 0.3.
   */
  private void setFluidrange() {
    String fluidText=fluidSliderDist.getBubbleText();
    fluidSliderDist.setEndText("1000 km");
    if (fluidText != null) {
      if (!fluidText.isEmpty()) {
        fluidSliderDist.setBubbleText(fluidText);
        float f = (Float.parseFloat(fluidText)) / 1000;
        fluidSliderDist.setPosition(f);
      } else {
        fluidSliderDist.setBubbleText("60");
        fluidSliderDist.setPosition(0.06f);
      }
    } else {
      fluidSliderDist.setBubbleText("60");
      fluidSliderDist.setPosition(0.06f);
    }


    // Converts a drag back to kilometres by truncation, so position 0.3479 shows "347". Each call
    // replaces the listener.
    fluidSliderDist.setPositionListener(pos -> {
      final String value = String.valueOf((int) (pos * 1000));
      fluidSliderDist.setBubbleText(value);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 5 && resultCode == RESULT_OK) {
      getLatLonCurrent();
      return;
    }
    if (resultCode == 0) {

    } else if (resultCode == 100) {
      String country = data.getStringExtra("location");
      String type = data.getStringExtra("type");
      // The picked coordinates are read back from preferences, not from the extras.
      latitude = MTPreferences.readString(mContext, "latitude");
      longitude = MTPreferences.readString(mContext, "longitude");
      MTPreferences.putString(this, "location_type", "1");
      lay_current.setBackground(getResources().getDrawable(R.drawable.shape_button_border));
      // A country choice clears the city label to "-". Any other type is shown as a city.
      if (type.equalsIgnoreCase("country")) {
        lay_selectcountry.setBackground(getResources().getDrawable(R.drawable.shape_borderred));
        tv_countryname.setText(country);
        tv_cityname.setText("-");
      } else {
        lay_city.setBackground(getResources().getDrawable(R.drawable.shape_borderred));
        tv_cityname.setText(country);
      }

    }
  }

  /**
   * The first setData passes a transform that returns null. The second gives the real label
   * (getValue) and a predicate that pre-selects every option whose selected flag is set.
   * removeAllViews clears the tags from an earlier build.
   */
  private void setReligion() {
    ArrayList<Select> options = profileAttributesData.getReligion().getSelect();
    hv_religion.removeAllViews();
    hv_religion.setData(options, new HashtagView.DataTransform<Select>() {
      @Override
      public CharSequence prepare(Select info) {
        return null;
      }
    });

    hv_religion.setData(options, info -> info.getValue(),info -> {
      if (info.isSelected()){
        Log.e("howmuch4","2");
        return true;
      }else {
        return false;
      }
    });
    hv_religion.addOnTagSelectListener(this);
  }

  /**
   * Same rebuild pattern as setReligion, reading the optionsBodyType copy.
   */
  private void setBodyType() {
    hv_btype.removeAllViews();
    hv_btype.setData(optionsBodyType, new HashtagView.DataTransform<Select>() {
      @Override
      public CharSequence prepare(Select info) {
        return null;
      }
    });
    hv_btype.setData(optionsBodyType, info -> info.getValue(),info -> {
      if (info.isSelected()){
        Log.e("howmuch4","2");
        return true;
      }else {
        return false;
      }
    });
    hv_btype.addOnTagSelectListener(this);
  }


  /**
   * Same rebuild pattern as setReligion, reading the ethnicity list from the cached attributes.
   */
  private void setEthnicity() {
    ArrayList<Select> options = profileAttributesData.getEthnicity().getSelect();
    hv_ethnicity.removeAllViews();
    hv_ethnicity.setData(options, new HashtagView.DataTransform<Select>() {
      @Override
      public CharSequence prepare(Select info) {
        return null;
      }
    });

    hv_ethnicity.setData(options, info -> info.getValue(),info -> {
      if (info.isSelected()){
        Log.e("howmuch4","2");
        return true;
      }else {
        return false;
      }
    });
    hv_ethnicity.addOnTagSelectListener(this);
  }

  /**
   * The type ("country" or "city") is passed as "tag". The answer comes back through
   * onActivityResult.
   */
  private void methodPlaces(final String type) {
    Intent intent = new Intent(mContext, LocationPickActivity.class);
    intent.putExtra("tag", type);
    startActivityForResult(intent, 100);
  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_close:
        finish();
        break;
      case R.id.iv_reset:
        resetFilters();
        break;
      case R.id.lay_selectcountry:
        methodPlaces("country");
        break;
      case R.id.lay_city:
        methodPlaces("city");
        break;
      case R.id.lay_current:
        getLocation();
        break;

      case R.id.button_filter:
        filterApply();
        break;
    }
  }

  /**
   * Resets age to 18 to 80, sorting to the first segment and distance to 600 km (position 0.6),
   * and clears both place labels. The gender segment is left as is. The location is resolved
   * again, and all tag flags are cleared before the four views are rebuilt. Nothing is written to
   * the cache until apply.
   */
  private void resetFilters() {
    rangeSeekbar3.setCurrentValues(18, 80);
    tv_minvalue.setText("18");
    tv_maxvalue.setText("80");
    segmentedButtonGroup_n.setPosition(0);
    final String value = "600";
    fluidSliderDist.setBubbleText(value);
    float f = (Float.parseFloat(value)) / 1000;
    fluidSliderDist.setPosition(f);
    tv_countryname.setText("-");
    tv_cityname.setText("-");

    //location
    getLocation();
    for (int a = 0; a < optionsLookingFore.size(); a++) {
      optionsLookingFore.get(a).setSelected(false);
    }
    for (int a = 0; a < optionsReligion.size(); a++) {
      optionsReligion.get(a).setSelected(false);
    }
    for (int a = 0; a < optionsEthnicity.size(); a++) {
      optionsEthnicity.get(a).setSelected(false);
    }
    for (int a = 0; a < optionsBodyType.size(); a++) {
      optionsBodyType.get(a).setSelected(false);
    }
    setLookingForTagsInit();
    setReligion();
    setBodyType();
    setEthnicity();

  }

  /**
   * sortingData runs first so its "sorting" entry is already in saveFiltersData when filtersData
   * stores the map in the cache. The extra looks like
   * filters={"lat":"…","dist":"60",…}&sorting={"nearby":1}, returned with result code 1.
   */
  private void filterApply() {
    Intent intent=new Intent();
    sortingObject = sortingData();
    filtersObject = filtersData();
    Log.e("query","filters="+filtersObject.toString()+"&sorting="+sortingObject.toString());
    intent.putExtra("query","filters="+filtersObject.toString()+"&sorting="+sortingObject.toString());
    setResult(1,intent);
    finish();
  }

  /**
   * The index selects the group: 0 looking for, 1 body type, 2 religion, 3 ethnicity. Each case
   * clears every flag, then sets the flag on each option whose id matches, ignoring case, the id
   * of any saved item, and rebuilds that view. Matching is by id, not by object, and an empty
   * saved list leaves every option unselected.
   */
  private void setSelectionInsideList(List<Select> profileAttributesData1, int i) {
    switch (i) {
      case 0:
        for (int a = 0; a < optionsLookingFore.size(); a++) {
          optionsLookingFore.get(a).setSelected(false);
        }
        //looking for
        if (profileAttributesData1.size() > 0) {
          for (int a = 0; a < profileAttributesData1.size(); a++) {
            for (int b = 0; b < optionsLookingFore.size(); b++) {
              if (profileAttributesData1.get(a).getId().equalsIgnoreCase(optionsLookingFore.get(b).getId())) {
                optionsLookingFore.get(b).setSelected(true);
              }
            }
          }
        }
        setLookingForTagsInit();
        break;
      case 1:
        //body type
        for (int a = 0; a < optionsBodyType.size(); a++) {
          optionsBodyType.get(a).setSelected(false);
        }
        if (profileAttributesData1.size() > 0) {
          for (int a = 0; a < profileAttributesData1.size(); a++) {
            for (int b = 0; b < optionsBodyType.size(); b++) {
              if (profileAttributesData1.get(a).getId().equalsIgnoreCase(optionsBodyType.get(b).getId())) {
                optionsBodyType.get(b).setSelected(true);
              }
            }
          }
        }
        setBodyType();
        break;
      case 2:
        //religion
        for (int a = 0; a < optionsReligion.size(); a++) {
          optionsReligion.get(a).setSelected(false);
        }
        if (profileAttributesData1.size() > 0) {
          for (int a = 0; a < profileAttributesData1.size(); a++) {
            for (int b = 0; b < optionsReligion.size(); b++) {
              if (profileAttributesData1.get(a).getId().equalsIgnoreCase(optionsReligion.get(b).getId())) {
                optionsReligion.get(b).setSelected(true);
              }
            }
          }
        }
        setReligion();
        break;
      case 3:
        //eth
        for (int a = 0; a < optionsEthnicity.size(); a++) {
          optionsEthnicity.get(a).setSelected(false);
        }
        if (profileAttributesData1.size() > 0) {
          for (int a = 0; a < profileAttributesData1.size(); a++) {
            for (int b = 0; b < optionsEthnicity.size(); b++) {
              if (profileAttributesData1.get(a).getId().equalsIgnoreCase(optionsEthnicity.get(b).getId())) {
                optionsEthnicity.get(b).setSelected(true);
              }
            }
          }
        }
        setEthnicity();
        break;
    }
  }

  /**
   * Same rebuild pattern as setReligion, reading optionsLookingFore.
   */
  private void setLookingForTagsInit() {
    hv_lookingfortags.removeAllViews();
    hv_lookingfortags.setData(optionsLookingFore, new HashtagView.DataTransform<Select>() {
      @Override
      public CharSequence prepare(Select info) {
        return null;
      }
    });

    hv_lookingfortags.setData(optionsLookingFore, info -> info.getValue(),info -> {
      if (info.isSelected()){
        Log.e("howmuch4","2");
        return true;
      }else {
        return false;
      }
    });
    hv_lookingfortags.addOnTagSelectListener(this);
  }

  @Override
  public void onItemSelected(Object item, View view, boolean selected) {

  }

  /**
   * Coordinates come from preferences, falling back to the defaults when the latitude is empty.
   * Age labels are converted to attribute ids through mapAgeIds, so "25" is sent as the id of the
   * ages option valued "25", or as "" if none matches. Each tag array is added only when
   * non-empty, but the saved map always gets the list. The map is stored in the cache even if a
   * JSONException cuts the build short.
   */
  private JSONObject filtersData() {
    JSONObject object = new JSONObject();
    List<Select> list = null;
    getGenderValue();

    latitude = MTPreferences.readString(mContext, "latitude");
    longitude = MTPreferences.readString(mContext, "longitude");
    if(Utils.isEmpty(latitude)){
      latitude = "5.55602";
      longitude = "-0.1969";
    }
    try {
      object.put("lat", latitude);
      object.put("lng", longitude);
      object.put("dist", fluidSliderDist.getBubbleText());
      // "0" is getGenderValue's marker for both genders, so no gender key is sent. An empty id
      // from an unmatched gender label is still sent.
      if (!genderPref.equalsIgnoreCase("0")) {
        object.put("looking_for", genderPref);
      }
      object.put("max-age", mapAgeIds(tv_maxvalue.getText().toString(), true));
      object.put("min-age", mapAgeIds(tv_minvalue.getText().toString(), true));
      saveFiltersData.put("min-age", tv_minvalue.getText().toString());
      saveFiltersData.put("max-age", tv_maxvalue.getText().toString());
      saveFiltersData.put("dist", fluidSliderDist.getBubbleText());
      saveFiltersData.put("genderPrefSelected", String.valueOf(segmentedButtonGroup.getPosition()));
      JSONArray array = new JSONArray();
      list = hv_lookingfortags.getSelectedItems();
      saveFiltersData.put("looking_tags", list);
      if (list != null) {
        if (!list.isEmpty()) {
          for (int a = 0; a < list.size(); a++) {
            array.put(list.get(a).getId());
          }
          object.put("looking_for_tags", array);
        }
      }
      list = hv_ethnicity.getSelectedItems();
      saveFiltersData.put("ethnicity", list);
      if (list != null) {
        if (!list.isEmpty()) {
          JSONArray array1 = new JSONArray();
          for (int a = 0; a < list.size(); a++) {
            array1.put(list.get(a).getId());
          }
          object.put("ethnicity", array1);
        }
      }
      list = hv_btype.getSelectedItems();
      saveFiltersData.put("body_type", list);
      if (list != null) {
        if (!list.isEmpty()) {
          JSONArray array2 = new JSONArray();
          for (int a = 0; a < list.size(); a++) {
            array2.put(list.get(a).getId());
          }
          object.put("body_type", array2);
        }
      }
      list = hv_religion.getSelectedItems();
      saveFiltersData.put("religion", list);
      if (list != null) {
        if (!list.isEmpty()) {
          JSONArray array3 = new JSONArray();
          for (int a = 0; a < list.size(); a++) {
            array3.put(list.get(a).getId());
          }
          object.put("religion", array3);
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ModelManager.getInstance().getCacheManager().setAdvancedFiltersSelection(saveFiltersData);
    return object;
  }

  /**
   * Position 0 sends {"nearby":1}, 1 sends {"online":1}, and any other position sends
   * {"newest":1}. The position is also saved as a string for the next visit.
   */
  private JSONObject sortingData() {
    JSONObject object = new JSONObject();
    int id = segmentedButtonGroup_n.getPosition();
    saveFiltersData.put("sorting", String.valueOf(id));
    try {
      if (id == 0) {
        object.put("nearby", 1);
      } else if (id == 1) {
        object.put("online", 1);
      } else {
        object.put("newest", 1);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return object;
  }

  /**
   * Segment 0 maps to the id of the gender option valued "male", segment 1 to "female", and any
   * other position to "0".
   */
  private void getGenderValue() {
    int id = segmentedButtonGroup.getPosition();
    if (id == 0) {
//      Male
      genderPref = mapAgeIds("male", false);
    } else if (id == 1) {
//      Female
      genderPref = mapAgeIds("female", false);
    } else {
//        Both
      genderPref = "0";
    }
  }

  /**
   * When t1 is true it searches the ages options, otherwise the gender options. It returns the id
   * of the first option whose value equals the label, ignoring case, or "" when none matches.
   */
  private String mapAgeIds(String age, boolean t1) {
    ProfileAttributes profileAttributesData = ModelManager.getInstance().getCacheManager().getProfileAttributeGlobal();
    ArrayList<Select> list = new ArrayList<>();
    if (t1) {
      list.addAll(profileAttributesData.getAges().getSelect());
    } else {
      list.addAll(profileAttributesData.getGender().getSelect());
    }
    String value_id = "";
    for (int a = 0; a < list.size(); a++) {
      if (age.equalsIgnoreCase(list.get(a).getValue())) {
        value_id = list.get(a).getId();
        break;
      }
    }
    Log.e("ageid", value_id);
    return value_id;
  }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
    setResult(0);
    finish();
  }

  private void getLocation() {
    operateLoc();
  }

  /**
   * With permission and when Utils.getLocation returns true, the fix is fetched directly. Without
   * the service on, the settings dialog is shown. Without permission, the request continues in
   * onRequestPermissionsResult.
   */
  private void operateLoc() {
    if (checkPermissionLocationPermission()) {
      if (Utils.getLocation(mContext)) {
        getLatLonCurrent();
      } else {
        // ask the user to turn location on
        displayLocationSettingsRequest();
      }
    } else {
      // ask for permission
      requestPermissionLocation();
    }

  }


  /**
   * Stores a new fused location client in the field on each call and returns it.
   */
  public FusedLocationProviderClient instanceOfApiClientLocation() {
    fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mContext);
    return fusedLocationProviderClient;
  }

  /**
   * Checks permission again because it is also reached from the settings and dialog callbacks. A
   * null last location, meaning no fix is known, changes nothing. A fix is written to the fields
   * and preferences before geocoding, so the coordinates persist even if geocoding fails.
   */
  private void getLatLonCurrent() {
    Log.e("reach", "yes");
    if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      requestPermissionLocation();
      return;
    }
    instanceOfApiClientLocation().getLastLocation().addOnSuccessListener(this, location -> {
      try {
        if (location != null) {
          double latitude = location.getLatitude();
          double longitude = location.getLongitude();
          this.latitude = String.valueOf(latitude);
          this.longitude = String.valueOf(longitude);
            MTPreferences.putString(mContext, "latitude", this.latitude);
            MTPreferences.putString(mContext, "longitude", this.longitude);
          Log.e("location", "lat" + latitude + "lng" + longitude);
          getAddress(latitude, longitude);
        } else {
          Log.e("location", "elseLoc");
        }
      } catch (Exception e) {
        Log.e("location", "exc");
      }
    });
  }

  /**
   * True when fine or coarse location is granted.
   */
  private boolean checkPermissionLocationPermission() {
    int FineLoc = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION);
    int CoarseLoc = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    return FineLoc == PackageManager.PERMISSION_GRANTED || CoarseLoc == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Both permissions are requested under PERMISSION_REQUEST_CODE, and the grants come back in that
   * order.
   */
  private void requestPermissionLocation() {
    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
      boolean locationFine = grantResults[0] == PackageManager.PERMISSION_GRANTED;
      boolean locationCoarse = grantResults[1] == PackageManager.PERMISSION_GRANTED;
      if (locationFine || locationCoarse) {
        if (Utils.getLocation(mContext)) {
          getLatLonCurrent();
        } else {
          displayLocationSettingsRequest();
        }

      }
    }

  }

  /**
   * The high-accuracy request, with a 10000 ms interval and 5000 ms fastest, is only used to ask
   * whether the device settings satisfy it. SUCCESS fetches the location. RESOLUTION_REQUIRED
   * shows the system dialog, whose answer returns as request code 5. SETTINGS_CHANGE_UNAVAILABLE
   * does nothing. The client is disconnected once a result arrives.
   */
  private void displayLocationSettingsRequest() {
    GoogleApiClient googleApiClient = new GoogleApiClient.Builder(mContext)
            .addApi(LocationServices.API).build();
    googleApiClient.connect();
    LocationRequest locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(10000);
    locationRequest.setFastestInterval(5000);
    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
    builder.setAlwaysShow(true);
    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

      @Override
      public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
          case LocationSettingsStatusCodes.SUCCESS:
            getLatLonCurrent();
            break;
          case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
            try {
              // Show the dialog by calling startResolutionForResult(), and check the result
              // in onActivityResult().
              status.startResolutionForResult(SearchFiltersAct.this, 5);
            } catch (IntentSender.SendIntentException e) {
            }
            break;
          case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
            break;
        }
        googleApiClient.disconnect();
      }
    });
  }

  /**
   * Takes one address in UK English. The city uses the locality, falls back to the feature name,
   * and becomes "" if both are null. The country is stored in the cache and in preferences, and
   * location_type is set to "0" with the current-location box highlighted. An IOException from the
   * geocoder is swallowed, leaving only the coordinates saved.
   */
  public void getAddress(double lat, double lng) {
    try {
      Address obj;
      Geocoder geocoder = null;
      geocoder = new Geocoder(mContext, Locale.UK);
      List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
      if (addresses.size() > 0) {
        obj = addresses.get(0);
        if (city.isEmpty()) {
          city = obj.getLocality();
          try {
            // fall back to the feature name when no locality is known
            if (city == null || city.isEmpty())
              city = obj.getFeatureName();
          } catch (Exception e) {
          }
          if (city == null)
            city = "";

        }
        country = obj.getCountryName();
        ModelManager.getInstance().getCacheManager().setCountryName(country);
        Log.e("location", "country" + country + "city" + city);
        // The label keeps its previous text when no city name was found.
        if(!city.isEmpty()) {
          tv_label_loc.setText(city);
        }
        MTPreferences.putString(mContext, "location_type", "0");
        MTPreferences.putString(mContext, "country_name", country);
        lay_selectcountry.setBackground(getResources().getDrawable(R.drawable.shape_button_border));
        lay_city.setBackground(getResources().getDrawable(R.drawable.shape_button_border));
        lay_current.setBackground(getResources().getDrawable(R.drawable.shape_borderred));
      }
    } catch (IOException e) {
    }
  }


}
