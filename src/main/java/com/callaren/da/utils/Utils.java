package com.callaren.da.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tapadoo.alerter.Alerter;
import com.callaren.da.R;
import com.callaren.da.models.Profile;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.profileattributes.CustomSwitch;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.views.activities.RegistrationActivity;
import com.callaren.da.views.activities.SelfieVerificationActivity;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Utils {
    private static final String TAG = "Utils";
    public static Dialog alertDialog;
    public static ArrayList<String> listOfrestrictedWords;
    static String show_blur_likes="0";
    static Dialog mDialogRewind;
    static Dialog mDialogPay;


    /**
     * Upper-cases the first character and lower-cases the rest: "hELLO" becomes "Hello". An empty
     * string throws StringIndexOutOfBoundsException.
     */
    public static String capsOn(String _input) {
        return _input.substring(0, 1).toUpperCase() + _input.substring(1).toLowerCase();
    }



    /**
     * Parses each array element separately into a Profile. Returns null on any failure, including
     * a missing asset.
     */
    public static List<Profile> loadProfiles(Context context) {
        try {
            Gson gson = new GsonBuilder().create();
            JSONArray jArray = new JSONArray(loadJSONFromAsset(context, "profiles.json"));
            List<Profile> profiles = new ArrayList<>();

            for (int i = 0; i < jArray.length(); i++) {
                Profile match = gson.fromJson(jArray.getString(i), Profile.class);
                profiles.add(match);
            }
            return profiles;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the body for the purchase upload: package_id and transaction_id at the top level,
     * with the purchase fields nested under "receipt". purchaseState is always sent as 1 and type
     * as "INAPP".
     */
    public static HashMap<String, Object> inputBody(Purchase purchase, int packageid) {
        Log.e("responseFromGoogle",String.valueOf(purchase.getOrderId()));
        HashMap<String, Object> input = new HashMap<>();
        HashMap<String, Object> inputReceiptUpgrade = new HashMap<>();
        try {

            input.put("package_id", packageid);
            input.put("transaction_id", purchase.getOrderId());


            inputReceiptUpgrade.put("productId", purchase.getSku());
            inputReceiptUpgrade.put("packageName", purchase.getPackageName());
            inputReceiptUpgrade.put("signature", purchase.getSignature());
            inputReceiptUpgrade.put("token", purchase.getPurchaseToken());
            inputReceiptUpgrade.put("purchaseTime", purchase.getPurchaseTime());
            inputReceiptUpgrade.put("orderId", purchase.getOrderId());
            inputReceiptUpgrade.put("purchaseState", 1);
            inputReceiptUpgrade.put("type", "INAPP");

            input.put("receipt", inputReceiptUpgrade);
            // Logs only the receipt keys, not its values.
            Log.e("inputReceiptUpgrade",inputReceiptUpgrade.keySet().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return input;
    }
    /**
     * Result lies in 0 to maximum - 1; a maximum of 0 always gives 0.
     */
    public static int getRandom(int maximum){
        return (int) (Math.random() * maximum);
    }
    public static HashMap<String, Object> inputBodyN(int packageid) {
        HashMap<String, Object> input = new HashMap<>();
        HashMap<String, Object> inputReceiptUpgrade = new HashMap<>();
        try {

            input.put("package_id", 14);
            input.put("transaction_id", "GPA.test");


            inputReceiptUpgrade.put("productId", "com.mpenatwe_30dayspremium");
            inputReceiptUpgrade.put("packageName", "com.mpenatwe_30dayspremium");
            inputReceiptUpgrade.put("signature", "vhjcghjwjegqwegewjgjhdqwgjdw");
            inputReceiptUpgrade.put("token", "dhjggjweqgjegjegjhghewghjewghjdgjh");
            inputReceiptUpgrade.put("purchaseTime", "purchase.getPurchaseTime()");
            inputReceiptUpgrade.put("orderId", "GPA.test");
            inputReceiptUpgrade.put("purchaseState", 1);
            inputReceiptUpgrade.put("type", "INAPP");

            input.put("receipt", inputReceiptUpgrade);
            Log.e("inputReceiptUpgrade",input.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return input;
    }


    public static void ShowAlerter(Activity activity, String title, String text) {
        Alerter.create(activity)
                .setTitle(title)
                .setText(text)
                .setBackgroundColorRes(R.color.colorPrimaryDark)
                .show();
    }

    /**
     * Only resets the login and onboarding flags before opening registration; no other stored data
     * is cleared here.
     */
    public static void clearLogoutData(Context context) {
        MTPreferences.putInteger(context,"is_logged",0);
        MTPreferences.putBoolean(context,"first_time",false);
        MTPreferences.putBoolean(context,"tutorial_show",false);


        context.startActivity(new Intent(context, RegistrationActivity.class));
    }

    /**
     * The chosen value is kept in the static show_blur_likes, so when no matching switch exists
     * the result is whatever the last call stored, initially "0". With likes true it reads the
     * switch named show_blur_visitors, otherwise show_blur_likes; any exception is swallowed and
     * the stored value returned.
     */
    public static String getBlurLikesVisitors(boolean likes) {
        try {
            ArrayList<CustomSwitch> listing = ModelManager.getInstance().getCacheManager().customSwitchGlobal;
            if (listing!=null&&!listing.isEmpty()){

                for (CustomSwitch ckecking:listing) {

                    if(likes){
                        if(ckecking.getName().equalsIgnoreCase("show_blur_visitors")){
                            Log.e("show_blur_visitors",show_blur_likes=ckecking.getValue());
                        }
                    }else {
                        if(ckecking.getName().equalsIgnoreCase("show_blur_likes")){
                            Log.e("show_blur_likes",show_blur_likes=ckecking.getValue());
                        }
                    }


                }
            }

        }catch (Exception e){

        }
        return show_blur_likes;
    }

    /**
     * Forces the message text to white; any failure is logged, and the snackbar is not shown.
     */
    public static void showSnackBar(View view,String message){
       try {

           Snackbar snackbar = Snackbar.make(view,message , Snackbar.LENGTH_LONG);

           View snackBarView = snackbar.getView();
           TextView tv = snackBarView.findViewById(R.id.snackbar_text);
           tv.setTextColor(Color.WHITE);

           snackbar.show();
       }catch (Exception e){
           e.printStackTrace();
       }

    }


    public static void loadAd(AdView mAdView) {
        mAdView.setVisibility(View.GONE);
    }
    /**
     * The dialog cannot be cancelled; only the OK button closes it.
     */
    public static void showalert(Context mContext, String title,
                                 String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
        builder1.setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();


    }
    /**
     * Same as showalert, with an icon resource added.
     */
    public static void showalert(Context mContext, String title,
                                 String message, int iconId) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
        builder1.setTitle(title).setMessage(message).setIcon(iconId)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }
    /**
     * Returns false and opens SelfieVerificationActivity with request code 20 only when the cached
     * selfie status is "-1" or "2". With no cached metadata, or on any exception, it returns true.
     */
    public static boolean checkSelfie(Activity activity) {

        try {
            UserMetaData user =  ModelManager.getInstance().getCacheManager().getUserMetaData();
            if (user != null) {
                if (!user.getSelfie_status().equalsIgnoreCase("-1")&& !user.getSelfie_status().equalsIgnoreCase("2")) {
                    return true;
                } else {
                    activity.startActivityForResult(new Intent(activity, SelfieVerificationActivity.class), 20);

                    return false;
                }
            }
        }catch (Exception e){

        }

        return  true;
    }


    public static void hideSoftKeyboard(Context mContext, View et) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);

    }

    /**
     * Literal "null" and "<null>" strings, trimmed and in any case, count as empty. A
     * whitespace-only string does not, because only the untrimmed value is compared with "".
     */
    public static boolean isEmpty(String Input) {
        boolean isEmptyString = false;

        if (Input == null || Input.equals("") || Input.trim().equalsIgnoreCase("<null>") || Input.trim().equalsIgnoreCase("null")) {
            isEmptyString = true;
        }

        return isEmptyString;
    }

    /**
     * Underlines the whole current text and makes any links in it clickable.
     */
    public static void setSpan(TextView textView) {
        SpannableString content = new SpannableString(textView.getText().toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(content);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each call replaces the static reference, so dismissLoader closes only the most recent
     * loader.
     */
    public static void showLoader(Context context) {
        mDialogRewind = new Dialog(context, R.style.DialogThemeFullScreen);
        mDialogRewind.getWindow().setBackgroundDrawableResource(R.color.translucent);
        mDialogRewind.setCanceledOnTouchOutside(true);
        mDialogRewind.setCancelable(true);
        mDialogRewind.setContentView(R.layout.dialog_loader);
        mDialogRewind.show();

    }

    public static void dismissLoader(Context context) {
        if(mDialogRewind!=null)
            mDialogRewind.dismiss();
    }
    /**
     * Same single-reference rule as showLoader, tracked separately in mDialogPay.
     */
    public static void showLoaderPay(Context context) {
        mDialogPay = new Dialog(context, R.style.DialogThemeFullScreen);
        mDialogPay.getWindow().setBackgroundDrawableResource(R.color.translucent);
        mDialogPay.setCanceledOnTouchOutside(true);
        mDialogPay.setCancelable(true);
        mDialogPay.setContentView(R.layout.dialog_loader_pay);
        mDialogPay.show();

    }
    /**
     * With a null context the previous dialog in alertDialog is reused; with none yet, the call
     * fails and the exception is swallowed.
     */
    public static void showProgressDialog(Context mContext, boolean isText, String text) {

        try {
            if (mContext != null)
                alertDialog = new Dialog(mContext);

            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(true);

            alertDialog.setContentView(R.layout.alert_lay);
            ProgressBar pbar = alertDialog.findViewById(R.id.pbar);
            TextView tView = alertDialog.findViewById(R.id.tv_verifyingtext);
            tView.setText(text);

            // The text view keeps its layout visibility unless isText is true.
            if (isText)
                tView.setVisibility(View.VISIBLE);

            pbar.setIndeterminate(true);

            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            alertDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            alertDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Returns "" when the package cannot be found.
     */
    public static String appVersion(Context mContext) {
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return  pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
         return  "";
        }

    }

    public static boolean checkLink(String input) {
        boolean isvalidInput = false;
        listOfrestrictedWords = new ArrayList<>();
        listOfrestrictedWords.add("http:");
        listOfrestrictedWords.add("http://");
        listOfrestrictedWords.add("https:");
        listOfrestrictedWords.add("https://");
        listOfrestrictedWords.add("www.");
        listOfrestrictedWords.add(".co");
        listOfrestrictedWords.add(".gh");
        listOfrestrictedWords.add(".com");
        for (int i = 0; i < listOfrestrictedWords.size(); i++) {

            if (input.contains(listOfrestrictedWords.get(i))) {
                isvalidInput = true;
                break;
            }
        }
        return isvalidInput;
    }
    /**
     * All digit runs are joined before counting, so "12 34 5" gives "12345" and returns true; four
     * digits in total are allowed. Otherwise true only when an email-shaped substring is present.
     */
    public static boolean extractDigits(String in) {
        Pattern p = Pattern.compile("([0-9]+)");
        Matcher m = p.matcher(in);
        StringBuilder builder = new StringBuilder();
        while (m.find()) {
            builder.append(m.group());

        }
        if (builder.length()>4) {
            return true;
        }

        Pattern pattern = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+");
        Matcher matcher = pattern.matcher(in);
        StringBuilder builder2 = new StringBuilder();
        while (matcher.find()) {
            builder2.append(matcher.group());

        }
        return builder2.length()>0;
    }

    /**
     * Only dismisses a dialog that is still showing, so repeated calls are harmless.
     */
    public static void dismissProgressDialog() {
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();

    }



    public static void dismissLoaderPay(Context context) {
        if(mDialogPay!=null)
            mDialogPay.dismiss();
    }

    public static HashMap<String, String> makeHeaders() {

        HashMap<String, String> input = new HashMap<>();
        input.put("access_key", Constant.ACCESS_KEY);
        input.put("platform", Constant.PLATFORM);
        // Logs only the header names, not their values.
        Log.e("inputHeaders",input.keySet().toString());
        return input;
    }

    /**
     * True when either the GPS or the network provider is enabled.
     */
    public static boolean getLocation(Context context) {
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if(!gps_enabled && !network_enabled){
            Log.e("noLoc","noLoc");
            return false;

        }else {
            Log.e("noLoc","haveLoc");
            return true;
        }
    }





    /**
     * The error body is round-tripped through JSONObject, so a body that is not a JSON object, or
     * any read failure, yields "".
     */
    public static String convertErrorBodyToString(Response<String> response) {

        String stringResponse = "";
        try {
            stringResponse = new JSONObject(response.errorBody().string()).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringResponse;
    }





    /**
     * Reads as many bytes as available() reports in one read and decodes them as UTF-8. Returns
     * null on IOException.
     */
    private static String loadJSONFromAsset(Context context, String fileName) {
        String json = null;
        try {
            AssetManager asset = context.getAssets();
            Log.d(TAG, "path " + fileName);

            InputStream is = asset.open(fileName);


            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


   /**
    * Only API 17 and above are measured; older versions and any failure give (0, 0).
    */
   public static Point getDisplaySize(final WindowManager windowManager) {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                return getDisplaySizeGE17(windowManager);
            } else {
                return new Point(0,0);
            }
        } catch(Exception e) {
            e.printStackTrace();
            return new Point(0,0);
        }
    }

    private static Point getDisplaySizeGE17(final WindowManager windowManager) {
          Display display = windowManager.getDefaultDisplay();
          DisplayMetrics realDisplayMetrics = new DisplayMetrics();
          display.getMetrics(realDisplayMetrics);
          int realWidth =    realDisplayMetrics.widthPixels;
          int realHeight =    realDisplayMetrics.heightPixels;
        return new Point(realWidth,realHeight);
    }

    /**
     * Uses the system density and truncates: 10 dp at density 2.75 gives 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
    public static String time(Context context, String date) {
        Log.e("date from server",date);
        long timestamp = 0;
        SimpleDateFormat dateFormat = new
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // If the text does not parse, timestamp stays 0, the difference is measured from the epoch
        // and the result falls into the years branch.
        try {
            Date futureDate = dateFormat.parse(date);
            timestamp = futureDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //get current date time with Calendar()
        Calendar cal = Calendar.getInstance();
        long currentTime = cal.getTimeInMillis();
        //Get difference between two dates
        long difference = currentTime - timestamp;

        Resources r = context.getResources();

        // Integer division runs before widening to double, so seconds is always whole; 1999 ms
        // counts as 1 second. Math.abs makes a future date read the same as a past one.
        double seconds = Math.abs(difference) / 1000;
        double minutes = seconds / 60;
        double hours = minutes / 60;
        double days = hours / 24;
        double years = days / 365;

        String time;
        // Each branch is reached only when every earlier test failed, so the bounds chain: 100
        // minutes gives hours 1.67, rounded to 2 hours; 30 hours gives 1 day; 45 hours gives days
        // 1.875, rounded to 2 days.
        if (seconds < 2) {
            time = r.getString(R.string.time_ago_seconds);
        } else if (seconds >= 2 && seconds < 60) {
            time = Math.round(seconds) + " " + r.getString(R.string.time_ago_seconds_only);
        } else if (seconds >= 60 && seconds < 90) {
            time = r.getString(R.string.time_ago_minute, 1);
        } else if(minutes < 45) {
            time = r.getString(R.string.time_ago_minutes,Math.round(minutes));
        } else if(minutes < 90) {
            time = r.getString(R.string.time_ago_hour, 1);
        } else if(hours < 24) {
            time = r.getString(R.string.time_ago_hours, Math.round(hours));
        } else if(hours < 42) {
            time = r.getString(R.string.time_ago_day, 1);
        } else if(days < 7) {
            time = r.getString(R.string.time_ago_days, Math.round(days));
        } else if(days <= 13) {
            time = r.getString(R.string.time_ago_week, 1);
        } else if(days > 7&&days<30) {
            time = r.getString(R.string.time_ago_weeks, Math.round(days/7));
        } else if(days < 45) {
            time = r.getString(R.string.time_ago_month, 1);
        } else if(days < 365) {
            time = r.getString(R.string.time_ago_months, Math.round(days / 30));
        } else if(years < 1.5){
            time = r.getString(R.string.time_ago_year, 1);
        }else{
            time = r.getString(R.string.time_ago_years, Math.round(years));
        }


        Log.e("time ago ",time);
        return time.trim();


    }
   /**
    * Expects "yyyy-MM-dd HH:mm:ss" in GMT, without the 'T' that time() requires, and returns whole
    * days as text: 36 hours gives 1.5, rounded to "2". An unparsable date measures from the epoch.
    */
   public static String timeDays(Context context, String date) {
       Log.e("date from server",date);
       long timestamp = 0;
       SimpleDateFormat dateFormat = new
               SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
       try {
           Date futureDate = dateFormat.parse(date);
           timestamp = futureDate.getTime();
       } catch (ParseException e) {
           e.printStackTrace();
       }

       //get current date time with Calendar()
       Calendar cal = Calendar.getInstance();
       long currentTime = cal.getTimeInMillis();
       //Get difference between two dates
       long difference = currentTime - timestamp;

       context.getResources();
       double seconds = Math.abs(difference) / 1000;
       double minutes = seconds / 60;
       double hours = minutes / 60;
       double days = hours / 24;

    return  String.valueOf(Math.round(days));




}

    /**
     * Blocks all touches on the activity window until enableTouch clears the same flag.
     */
    public static void disableTouch(Activity activity) {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    public static void enableTouch(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Any exception, including a missing service, reports no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                available = true;
            }
        } catch (Exception e) {
        }
        return available;
    }

    /**
     * Same buckets as time(), but for dates sent as "yyyy-MM-dd HH:mm:ss" in GMT.
     */
    public static String timeInternal(Context context, String date) {
        Log.e("date from server",date);
        long timestamp = 0;
        SimpleDateFormat dateFormat = new
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date futureDate = dateFormat.parse(date);
            timestamp = futureDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //get current date time with Calendar()
        Calendar cal = Calendar.getInstance();
        long currentTime = cal.getTimeInMillis();
        //Get difference between two dates
        long difference = currentTime - timestamp;

        Resources r = context.getResources();

        double seconds = Math.abs(difference) / 1000;
        double minutes = seconds / 60;
        double hours = minutes / 60;
        double days = hours / 24;
        double years = days / 365;

        String time;
        if (seconds < 2) {
            time = r.getString(R.string.time_ago_seconds);
        } else if (seconds >= 2 && seconds < 60) {
            time = Math.round(seconds) + " " + r.getString(R.string.time_ago_seconds_only);
        } else if (seconds >= 60 && seconds < 90) {
            time = r.getString(R.string.time_ago_minute, 1);
        } else if(minutes < 45) {
            time = r.getString(R.string.time_ago_minutes,Math.round(minutes));
        } else if(minutes < 90) {
            time = r.getString(R.string.time_ago_hour, 1);
        } else if(hours < 24) {
            time = r.getString(R.string.time_ago_hours, Math.round(hours));
        } else if(hours < 42) {
            time = r.getString(R.string.time_ago_day, 1);
        } else if(days < 7) {
            time = r.getString(R.string.time_ago_days, Math.round(days));
        } else if(days <= 13) {
            time = r.getString(R.string.time_ago_week, 1);
        } else if(days > 7&&days<30) {
            time = r.getString(R.string.time_ago_weeks, Math.round(days/7));
        } else if(days < 45) {
            time = r.getString(R.string.time_ago_month, 1);
        } else if(days < 365) {
            time = r.getString(R.string.time_ago_months, Math.round(days / 30));
        } else if(years < 1.5){
            time = r.getString(R.string.time_ago_year, 1);
        }else{
            time = r.getString(R.string.time_ago_years, Math.round(years));
        }


        Log.e("time ago ",time);
        return time.trim();


    }

    /**
     * Takes epoch milliseconds, so there is no parse step and no epoch fallback; the buckets match
     * time().
     */
    public static String timemillis(Context context, long date) {
        Log.e("date from server",""+date);

        //get current date time with Calendar()
        Calendar cal = Calendar.getInstance();
        long currentTime = cal.getTimeInMillis();
        //Get difference between two dates
        long difference = currentTime - date;

        Resources r = context.getResources();
        double seconds = Math.abs(difference) / 1000;
        double minutes = seconds / 60;
        double hours = minutes / 60;
        double days = hours / 24;
        double years = days / 365;

        String time;
        if (seconds < 2) {
            time = r.getString(R.string.time_ago_seconds);
        } else if (seconds >= 2 && seconds < 60) {
            time = Math.round(seconds) + " " + r.getString(R.string.time_ago_seconds_only);
        } else if (seconds >= 60 && seconds < 90) {
            time = r.getString(R.string.time_ago_minute, 1);
        } else if(seconds < 90) {
            time = r.getString(R.string.time_ago_minute, 1);
        } else if(minutes < 45) {
            time = r.getString(R.string.time_ago_minutes,Math.round(minutes));
        } else if(minutes < 90) {
            time = r.getString(R.string.time_ago_hour, 1);
        } else if(hours < 24) {
            time = r.getString(R.string.time_ago_hours, Math.round(hours));
        } else if(hours < 42) {
            time = r.getString(R.string.time_ago_day, 1);
        } else if(days < 7) {
            time = r.getString(R.string.time_ago_days, Math.round(days));
        } else if(days <= 13) {
            time = r.getString(R.string.time_ago_week, 1);
        } else if(days > 7&&days<30) {
            time = r.getString(R.string.time_ago_weeks, Math.round(days/7));
        } else if(days < 45) {
            time = r.getString(R.string.time_ago_month, 1);
        } else if(days < 365) {
            time = r.getString(R.string.time_ago_months, Math.round(days / 30));
        } else if(years < 1.5){
            time = r.getString(R.string.time_ago_year, 1);
        }else{
            time = r.getString(R.string.time_ago_years, Math.round(years));
        }


        Log.e("time ago ",time);
        return time.trim();


    }

    /**
     * Truncates: 1080 px at density 2.75 gives 392 dp.
     */
    public static int getWidthDp() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

}
