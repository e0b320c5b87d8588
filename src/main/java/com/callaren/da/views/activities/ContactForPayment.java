/*
 * Collects a support category, a name and an issue description, then opens a WhatsApp chat to the
 * support line with a prefilled message. On create it builds the category spinner and scans the
 * cached custom switches. The value of any switch named "mobile_hotline" is stored in the cache as
 * the phone number, which openWhatsApp prefers over its built-in default. The spinner's selection
 * is mirrored into packageName, which submitToApp checks along with the two text fields. If no app
 * can open the chat link, the user is sent to the store page for WhatsApp instead.
 */
package com.callaren.da.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.callaren.da.R;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.profileattributes.CustomSwitch;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.Utils;

import java.util.ArrayList;

public class ContactForPayment extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private EditText et_number;
    private EditText et_name;
    private Spinner sp_package;
    private ImageView close;
    private Button submit;
    /**
     * Starts at the placeholder entry, so submitting before picking a category is rejected, and
     * onItemSelected overwrites it.
     */
    String packageName="Choose Category";
    /**
     * Order matters, because onItemSelected indexes this array by spinner position and entry 0 is
     * the placeholder that submitToApp rejects.
     */
    String[] arraySpinner = new String[]{
            "Choose Category","Payment Enquiry","Messaging / Chat Enquiry",
            "Profile Approval Enquiry","Fraud / Scamming Enquiry",
            "App Technical Issue Enquiry","Other Enquiry"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_pay_contact);
        init();
        switchNumber();
    }

    private void switchNumber(){
        // Any exception here, including a switch with a null name, is swallowed, so the cached
        // number keeps its earlier value and the screen still opens.
        try {
            ArrayList<CustomSwitch> re = ModelManager.getInstance().getCacheManager().customSwitchGlobal;
            if (re != null && !re.isEmpty()) {
                for (CustomSwitch r : re) {
                    // If several entries match, the last one wins, since each match overwrites the
                    // cached number.
                    if (r.getName().equalsIgnoreCase("mobile_hotline")) {
                        String status = r.getValue();
                        ModelManager.getInstance().getCacheManager().setPhoneNumber(status);
                        Log.e("switchNumber", status);
                    }
                }
            }
        }catch (Exception e){

        }

    }

    private void init() {
        sp_package =  findViewById(R.id.sp_package);
        et_name =  findViewById(R.id.et_name);
        et_number=  findViewById(R.id.et_number);
        close=  findViewById(R.id.close);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        close.setOnClickListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_package.setAdapter(adapter);
        sp_package.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.submit:
                submitToApp();
                break;
        }
    }

    private void submitToApp() {
        String name = et_name.getEditableText().toString();
        // Despite its name, et_number holds the issue description, and its text becomes the "Issue
        // Description" line of the message.
        String phone = et_number.getEditableText().toString();
        if (!name.isEmpty()&& !packageName.isEmpty()
                && !packageName.equalsIgnoreCase("Choose Category")
                && !phone.isEmpty()){
            openWhatsApp(name,packageName,phone);
        }else{
            // Checks run in a fixed order, so with several problems only the first is reported:
            // category, then name, then description.
            if (packageName.isEmpty()){
                Utils.showalert(this,"Select Category","Select your issue category");
            }else if (packageName.equalsIgnoreCase("Choose Category")){
                Utils.showalert(this,"Select Category","Select your issue category");
            }else if (name.isEmpty()){
                Utils.showalert(this,"Name is empty","Please enter you full name.");
            }else if (phone.isEmpty()){
                Utils.showalert(this,"Description is empty","Write brief about your Issue, Enquiry or Help.");
            }
        }
    }

    public void openWhatsApp(String name, String selectedMobPg, String phone) {
        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        // On the path from submitToApp the name is never empty, so the cached updated username is
        // only a fallback for other callers.
        String userName = Utils.isEmpty(name)?userMetaData.getUpdatedUsername():name;
        // Default target number, used when the cache holds no hotline number.
        String smsNumber = "5550100123";
        try {
            String formmessage = "Hello Lovebook Team\n" +"I have "+selectedMobPg;
            String message = "\nIssue Description - "+phone+".\nPlease help me with this issue!"+
                    "\n\nRegards\n"+userName+ "\nUsername - "+userMetaData.getUsername()+".\nUserId - "+
                    userMetaData.getId();
            // The number read here is whatever switchNumber stored at create time, if any.
            String number = ModelManager.getInstance().getCacheManager().getPhoneNumber();
            if (!Utils.isEmpty(number)){
                smsNumber = number;
            }
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            // Uri.encode percent-escapes the joined text so its newlines and spaces travel as one
            // query value. The phone number is inserted without encoding.
            sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + smsNumber +
                    "&text=" + Uri.encode(formmessage
                    + message)));
            startActivity(sendIntent);
        } catch(ActivityNotFoundException e) {
            redirectToGooglePlay();
        }catch (Exception e){
            redirectToGooglePlay();
        }
    }

    private void redirectToGooglePlay() {
        try {
            // Check if Google Play is installed
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
        } catch (ActivityNotFoundException e2) {
            // Browser link used when no app handles the market scheme, and an exception from this
            // call is not caught here.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes arraySpinner, which is also the adapter's data, so the two stay in
        // step.
        packageName = arraySpinner[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
