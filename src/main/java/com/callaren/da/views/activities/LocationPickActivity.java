/*
 * Lets the user pick a country or a city and hands the choice back to the calling activity. At
 * start it reads the tag extra and loads countries through LocationsViewModel; an observer fills
 * selectArrayList and shows it. Picking a country in the bottom sheet sets countryId and loads
 * that country's cities, which then replace selectArrayList. The search box filters
 * selectArrayList into filteredModelList, and ifSearchEnabled tells the row click handler which of
 * the two lists the positions refer to. A row tap saves the pick to MTPreferences and finishes
 * with result code 100.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.callaren.da.R;
import com.callaren.da.models.locations.SelectLocations;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.LocationsViewModel;
import com.callaren.da.views.adapters.CitiesAdapter;
import com.callaren.da.views.adapters.CountryListAdapter;

import java.util.ArrayList;

public class LocationPickActivity extends BaseActivity
    implements View.OnClickListener, TextWatcher {
  private ImageView image_button_back;
  private RecyclerView rv_list;
  private Context mContext;
  /**
   * Holds the countries from the country load. The bottom-sheet picker reads it, and it is not
   * replaced when cities arrive.
   */
  ArrayList<SelectLocations> countryList;
  CitiesAdapter citiesAdapter;
  private RelativeLayout lay_select_country, lay_allover;
  private LocationsViewModel locationsViewModel;
  private EditText et_searchCities;
  private String latitude = "";
  private String longitude = "";
  private String lcName = "";

  /**
   * Holds the rows that match the current search. filter rebuilds it, and the row click handler
   * indexes it while ifSearchEnabled is true.
   */
  ArrayList<SelectLocations> filteredModelList;

  /**
   * True while the search box holds any text. It tells the row click handler which list the shown
   * positions belong to.
   */
  boolean ifSearchEnabled = false;

  private TextView tv_selectedcountry;
  /**
   * The list that is searched and shown when no query is typed. It holds the countries at first,
   * then the cities of the country picked in the bottom sheet.
   */
  private ArrayList<SelectLocations> selectArrayList;
  /**
   * getData replaces tagSelected with the tag extra. countryId is set by a country pick, made
   * either from a list row or from the bottom sheet.
   */
  String tagSelected = "country", countryId = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pick_location);
    mContext = this;
    init();
    getData();
  }

  private void getData() {
    // A tag of country (in any case) makes a row pick store country_id and country_name. Any other
    // value stores city_name instead.
    tagSelected = getIntent().getStringExtra("tag");
    // Only countries are loaded at start. Cities wait until a country is chosen in the bottom
    // sheet.
    callWebCountries();
  }

  private void init() {
    image_button_back = findViewById(R.id.image_button_back);
    rv_list = findViewById(R.id.rv_list);
    lay_select_country = findViewById(R.id.lay_select_country);
    lay_allover = findViewById(R.id.lay_allover);
    tv_selectedcountry = findViewById(R.id.tv_selectedcountry);
    et_searchCities = findViewById(R.id.et_searchCities);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
    rv_list.setLayoutManager(linearLayoutManager);
    rv_list.setHasFixedSize(true);
    locationsViewModel = (LocationsViewModel) ViewModelProviders.of(this).get(LocationsViewModel.class);

    onClicks();
    rvlistClickAndPag();
  }

  private void rvlistClickAndPag() {
    // The position indexes whatever list setAdapter last installed, so the handler must pick the
    // source list by the same rule.
    ItemClickSupport.addTo(rv_list).setOnItemClickListener((recyclerView, position, v) -> {

      // When a query is active, filter has installed filteredModelList as the adapter, so
      // positions index it. Otherwise they index selectArrayList.
      if (ifSearchEnabled) {
        lcName = filteredModelList.get(position).getValue();
        latitude = filteredModelList.get(position).getLatitude();
        longitude = filteredModelList.get(position).getLongitude();
        MTPreferences.putString(mContext, "latitude", latitude);
        MTPreferences.putString(mContext, "longitude", longitude);
        /*for location selection locations*/
        if (tagSelected.equalsIgnoreCase("country")) {
          countryId = filteredModelList.get(position).getId();
          MTPreferences.putString(mContext, "country_id", countryId);
          MTPreferences.putString(mContext, "country_name", lcName);
        } else {
          MTPreferences.putString(mContext, "city_name", lcName);
        }
      } else {
        lcName = selectArrayList.get(position).getValue();
        latitude = selectArrayList.get(position).getLatitude();
        longitude = selectArrayList.get(position).getLongitude();
        MTPreferences.putString(mContext, "latitude", latitude);
        MTPreferences.putString(mContext, "longitude", longitude);
        /*for location selection locations*/
        if (tagSelected.equalsIgnoreCase("country")) {
          countryId = selectArrayList.get(position).getId();
          MTPreferences.putString(mContext, "country_id", countryId);
          MTPreferences.putString(mContext, "country_name", lcName);
        } else {
          MTPreferences.putString(mContext, "city_name", lcName);
        }
      }

      // The caller reads the pick from these extras. country_id is added only for country picks.
      Intent i = new Intent();
      i.putExtra("location", lcName);
      i.putExtra("lat", latitude);
      i.putExtra("lng", longitude);
      i.putExtra("type", tagSelected);
      /*for location selection locations*/
      if (tagSelected.equalsIgnoreCase("country")) {
        i.putExtra("country_id", countryId);
      }
      // This is the same result code 100 that the All over option returns.
      setResult(100, i);
      finish();
    });


  }

  /**
   * Loads the cities of countryId, which the bottom-sheet pick set just before. The loader shown
   * here is dismissed by the observer that getDataUpdated attaches.
   */
  private void callWebCities() {
    Utils.showLoader(mContext);
    locationsViewModel.getCitiesData(countryId);
    getDataUpdated();
  }

  /**
   * Requests the country list and observes it. The loader is dismissed when the observer in
   * getDataUpdatedCountries fires.
   */
  private void callWebCountries() {
    Utils.showLoader(mContext);
    locationsViewModel.getCountryData();
    getDataUpdatedCountries();
  }

  /**
   * Opens a bottom sheet of countryList when it has at least one entry, and does nothing when it
   * is empty.
   */
  private void getOptionListAndShowDialog() {

    if (countryList.size() > 0) {
      BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
      final View view = getLayoutInflater().inflate(R.layout.dialog_selection_userprofile, null);
      view.setFitsSystemWindows(true);
      TextView tv_heading = view.findViewById(R.id.tv_topheading);
      tv_heading.setText("Select Country");

      RecyclerView lv_selectionChoices = view.findViewById(R.id.lv_selectionchoice);
      lv_selectionChoices.setHasFixedSize(true);
      lv_selectionChoices.setLayoutManager(
          new LinearLayoutManager(LocationPickActivity.this, RecyclerView.VERTICAL, false));
      CountryListAdapter listAdapter = new CountryListAdapter(mContext, countryList, "");
      lv_selectionChoices.setAdapter(listAdapter);

      mBottomSheetDialog.setContentView(view);

      // A pick here does not finish the screen. It sets countryId, the header text and the
      // coordinates, then switches the main list to that country's cities.
      ItemClickSupport.addTo(lv_selectionChoices)
          .setOnItemClickListener((recyclerView, position, v) -> {
            try {
              countryId = countryList.get(position).getId();
              String valueSelected = countryList.get(position).getValue();
              // For a country X this shows All over X, and the text becomes the location extra
              // when lay_allover is tapped.
              tv_selectedcountry.setText("All over " + valueSelected);
              // These coordinates are kept only in fields, not in preferences, and are what the
              // All over option returns.
              latitude = countryList.get(position).getLatitude();
              longitude = countryList.get(position).getLongitude();
              Log.e("idSelected==>", countryId + "valueSelected==>" + valueSelected +
                  "latt==>" + latitude + "longi==>" + longitude);
              callWebCities();
              mBottomSheetDialog.dismiss();
            } catch (Exception e) {
              e.printStackTrace();

            }

          });
      mBottomSheetDialog.show();
    }
  }

  private void onClicks() {
    image_button_back.setOnClickListener(this);
    lay_select_country.setOnClickListener(this);
    lay_allover.setOnClickListener(this);
    et_searchCities.addTextChangedListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.image_button_back:
        finish();
        break;
      case R.id.lay_select_country:
        getOptionListAndShowDialog();
        break;
      // Returns the whole picked country: the header text as location, plus its coordinates, which
      // stay empty strings if no country was picked in the sheet. Unlike a row pick, nothing is
      // written to preferences and no country_id is sent.
      case R.id.lay_allover:
        Intent intent = new Intent();
        intent.putExtra("location", tv_selectedcountry.getText().toString());
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        intent.putExtra("type", tagSelected);
        setResult(100, intent);
        finish();

        break;
    }
  }

  /**
   * Matching ignores case and finds substrings, so query sto keeps Stockholm and Boston but not
   * Oslo. The result is stored in filteredModelList as well as shown, so row clicks index the same
   * list.
   */
  private ArrayList<SelectLocations> filter(ArrayList<SelectLocations> models, String query) {
    query = query.toLowerCase();
    filteredModelList = new ArrayList<>();
    for (SelectLocations model : models) {
      final String text = model.getValue().toLowerCase();
      if (text.contains(query)) {
        filteredModelList.add(model);
      }
    }
    setAdapter(filteredModelList);
    return filteredModelList;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // The length test uses the untrimmed text, but filtering uses the trimmed text. A query of
    // only spaces therefore sets ifSearchEnabled and filters by the empty string, which every
    // value contains, so the whole list shows.
    String query = s.toString();
    if (query.length() > 0) {
      ifSearchEnabled = true;
      filter(selectArrayList, s.toString().trim());
    } else {
      ifSearchEnabled = false;
      setAdapter(selectArrayList);
    }
  }

  private void getDataUpdated() {
    locationsViewModel.getCitiesData().observe(this, citiesDataModel -> {
      Utils.dismissLoader(mContext);
      Log.e("dataCities", citiesDataModel.getResponse().getCity().getSelect().size() + "");
      runOnUiThread(() -> {
        // The cities become the searchable list. Re-running afterTextChanged with the current box
        // text applies any query already typed to the new list.
        selectArrayList = citiesDataModel.getResponse().getCity().getSelect();
        afterTextChanged(et_searchCities.getText());
      });
    });
  }

  private void getDataUpdatedCountries() {
    locationsViewModel.getCountriesData().observe(this, countryDataModel -> {
      Utils.dismissLoader(mContext);
      Log.e("dataCities", ModelManager.getInstance().getCacheManager().getCountryList().size() + "");
      runOnUiThread(() -> {
        // Countries are read from the ModelManager cache rather than from countryDataModel. After
        // this, countryList and selectArrayList refer to the same list object.
        selectArrayList = ModelManager.getInstance().getCacheManager().getCountryList();
        countryList = selectArrayList;
        setAdapter(selectArrayList);
      });
    });
  }

  private void setAdapter(ArrayList<SelectLocations> locs) {
    // Each list change builds a new adapter that replaces the previous one on rv_list.
    citiesAdapter = new CitiesAdapter(mContext, locs);
    rv_list.setAdapter(citiesAdapter);
  }

  private void checkifCountryListAvailable() {

  }

  private void setlastSelected() {

  }
}
