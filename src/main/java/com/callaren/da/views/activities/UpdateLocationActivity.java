/*
 * Asks for location access, reads the device's last known position and reverse-geocodes it into a
 * city and country, then sends latitude, longitude, city and country as a profile update. When the
 * server replies with success, it moves on to ChooseAgesActivity. Control starts at the button and
 * goes through operateLoc, which either requests permissions, asks the user to enable location
 * settings, or fetches the fix directly. The permission and settings callbacks both re-enter
 * getLatLonCurrent, which writes the coordinate fields and calls getAddress. getAddress writes
 * city and country and calls updateToServer, so those four fields carry the state along the path.
 */
package com.callaren.da.views.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.callaren.da.R;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UpdateLocationActivity extends BaseActivityBeforeMain implements View.OnClickListener {
    /**
     * Request code for the runtime permission dialog; onRequestPermissionsResult only acts when
     * the result comes back with this value.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    private Context mContext;

    @BindView(R.id.pb_bartags)
    ProgressBar pb_bartags;
    FusedLocationProviderClient fusedLocationProviderClient;
    @BindView(R.id.iv_tick)
    ImageView iv_tick;
    @BindView(R.id.bt_allowloc)
    Button bt_allowloc;
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    /**
     * Map sent by saveLocation; updateToServer builds its own local map instead of filling this
     * one.
     */
    private HashMap<String, Object> input;

    /**
     * Kept as strings because they go straight into the request map. getLatLonCurrent overwrites
     * both just before it calls getAddress, so the update that path triggers carries the fetched
     * fix.
     */
    String latitude = "28.7041";
    String longitude = "77.1025";
    /**
     * City and country are replaced on every successful geocode.
     */
    String city = "Unknown";
    String country = "Global";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allow_and_save_location);

        mContext = this;
        initilization();
    }

    private void initilization() {
        input = new HashMap<>();
        // Binding must come before setOnClickListener, because bt_allowloc is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        bt_allowloc.setOnClickListener(this);
        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);


    }

    /**
     * Sends the field map only when online. On a "success" reply it shows the tick and opens
     * ChooseAgesActivity after 500 ms, and every reply re-enables touch and hides the progress
     * bar. Offline, only an alert is shown and nothing is sent.
     */
    private void saveLocation() {

        if (Utils.isNetworkAvailable(mContext)) {
            updateProfileViewModel.updateUserProfile(input);
            updateProfileViewModel.getUpdateUserProfileData().observe(UpdateLocationActivity.this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    Utils.enableTouch(UpdateLocationActivity.this);
                    pb_bartags.setVisibility(View.GONE);
                    if (s.equalsIgnoreCase("success")) {
                        iv_tick.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(() -> {
                            Intent intent = new Intent(mContext, ChooseAgesActivity.class);
                            startActivity(intent);
                        }, 500);
                    } else Utils.ShowAlerter(UpdateLocationActivity.this, "Error", "Please try again.");

                }
            });
        } else Utils.ShowAlerter(this, "No Internet", "You are offline, please connect to internet!");


    }


    @Override
    public void onClick(View view) {
        operateLoc();
    }

    /**
     * Chooses one of three paths. Without either permission it asks for them; with permission, a
     * true Utils.getLocation leads straight to the fix, otherwise the location settings check runs
     * first.
     */
    private void operateLoc() {
        if (checkPermissionLocationPermission()) {

            if (Utils.getLocation(mContext)) getLatLonCurrent();
            else displayLocationSettingsRequest();
        } else requestPermissionLocation();
    }

    public FusedLocationProviderClient instanceOfApiClientLocation() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(UpdateLocationActivity.this);
        return fusedLocationProviderClient;
    }

    private void requestPermissionLocation() {
        // Both permissions are requested together. checkPermissionLocationPermission and
        // getLatLonCurrent go ahead if either one is granted.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * Asks Play services whether current settings satisfy a high-accuracy request every 10 s (5 s
     * fastest). SUCCESS fetches the fix at once. RESOLUTION_REQUIRED opens the system dialog under
     * request code 5, and onActivityResult resumes when the user accepts. Any other status code
     * ends the flow without feedback.
     */
    private void displayLocationSettingsRequest() {

        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(mContext).addApi(LocationServices.API).build();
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
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();
                googleApiClient.disconnect();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        getLatLonCurrent();
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                        try {

                            // Request code 5 must match the check in onActivityResult, or an
                            // accepted dialog would not lead to a location fetch.
                            status.startResolutionForResult(UpdateLocationActivity.this, 5);


                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;

                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void getLatLonCurrent() {
        Log.e("reach", "yes");
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            requestPermissionLocation();

            return;
        }
        // getLastLocation can deliver null when no fix is cached; that case is only logged, so no
        // update is sent and the screen does not change. The listener is scoped to this activity
        // and is removed when it stops.
        instanceOfApiClientLocation().getLastLocation().addOnSuccessListener(UpdateLocationActivity.this, location -> {

            try {
                if (location != null) {
                    double lat = location.getLatitude();
                    double longi = location.getLongitude();
                    latitude = String.valueOf(lat);
                    longitude = String.valueOf(longi);

                    // getAddress runs before the coordinates are saved to preferences, but it
                    // catches its own errors, so they are stored whether or not geocoding works.
                    getAddress(lat, longi);
                    MTPreferences.putString(mContext, "latitude", latitude);
                    MTPreferences.putString(mContext, "longitude", longitude);

                    Log.e("location", "lat" + lat + "lng" + longi);
                } else {
                    Log.e("location", "elseLoc");
                }
            } catch (Exception e) {
                Log.e("location", "exc");
            }
        });


    }


    /**
     * Only request code 5 with RESULT_OK continues; a declined settings dialog leaves the screen
     * waiting for another button tap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == RESULT_OK) {
            getLatLonCurrent();
        }
    }

    /**
     * True when at least one of the two permissions is granted, so coarse access alone is enough
     * to proceed.
     */
    private boolean checkPermissionLocationPermission() {
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED || result1 == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    boolean fineLocationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean coarseLocationAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (fineLocationAccepted || coarseLocationAccepted) {
                        if (Utils.getLocation(mContext)) {
                            getLatLonCurrent();
                        } else displayLocationSettingsRequest();

                    } else {
                        // When both are denied on API 23 or later, a false rationale flag for fine
                        // location leads to an alert pointing the user to settings; otherwise
                        // nothing is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                Utils.showalert(mContext, "Permission Turned off", "Lovebook needs to access your location, Please allow permissions from settings to access location.");
                            }
                        }
                    }
                }
                break;
        }
    }

    public void getAddress(double latitude, double longitude) {
        try {
            // Locale.UK sets the language of the returned place names, and at most one address is
            // asked for.
            Geocoder geocoder = new Geocoder(mContext, Locale.UK);
            List<Address> addresses = null;

            addresses = geocoder.getFromLocation(latitude, longitude, 1);


            // With no address no update is sent and no progress is shown; a failed lookup shows an
            // error instead.
            if (addresses.size() > 0) {
                {
                    Address fetchedAddress = addresses.get(0);

                    city = fetchedAddress.getLocality();
                    try {
                        // City fallback: a null locality makes isEmpty throw, which selects the
                        // admin area, while an empty locality selects the feature name. For
                        // example, locality null with an admin area set gives the admin area as
                        // city.
                        if (city.isEmpty()) city = fetchedAddress.getFeatureName();
                    } catch (Exception e) {
                        city = fetchedAddress.getAdminArea();
                    }
                    country = fetchedAddress.getCountryName();
                    // The country is cached in CacheManager before the server call, so it stays
                    // stored even if the update fails.
                    ModelManager.getInstance().getCacheManager().setCountryName(country);
                    Log.e("location", "country" + country + "city" + city);
                    updateToServer();
                }
            }
        } catch (Exception e) {
            // Any failure, including a geocoder I/O error, shows a retry alert and skips the
            // update.
            Utils.ShowAlerter(UpdateLocationActivity.this, "Error", "Please try again.");
        }
    }

    private void updateToServer() {
        // A fresh local map shadows the field input, so each request carries only these four keys.
        HashMap<String, Object> input = new HashMap<>();
        input.put("lat", latitude);
        input.put("lng", longitude);
        input.put("country", country);
        input.put("city", city);
        Log.e("inputBody", input.toString());


        pb_bartags.setVisibility(View.VISIBLE);
        updateProfileViewModel.updateUserProfile(input);
        updateProfileViewModel.getUpdateUserProfileData().observe(UpdateLocationActivity.this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {

                // On success the tick appears and ChooseAgesActivity starts 500 ms later. Any
                // other reply hides the progress bar and shows an alert, leaving the user on this
                // screen to tap again.
                if (s.equalsIgnoreCase("success")) {
                    pb_bartags.setVisibility(View.GONE);
                    iv_tick.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> {
                        Intent intent = new Intent(mContext, ChooseAgesActivity.class);
                        startActivity(intent);
                    }, 500);

                } else {
                    pb_bartags.setVisibility(View.GONE);
                    Utils.ShowAlerter(UpdateLocationActivity.this, "Error", "Try again once else reopen the APP.");
                }


            }
        });

    }


}
