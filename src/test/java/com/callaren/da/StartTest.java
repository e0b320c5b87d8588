/*
 * Checks that the first launch opens RegistrationActivity with the bt_facebook and bt_email
 * buttons visible, and that once the server's show_facebook switch is "0" a new launch hides
 * bt_facebook and shows bt_phonenumber.
 */
package com.callaren.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.callaren.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void startShowsSignInButtonsThatTheSwitchesAllow() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity activity = launch();
        assertEquals("RegistrationActivity", activity.getClass().getSimpleName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_facebook).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_email).getVisibility());

        server.setSwitch("show_facebook", "0");
        // Launches again so the checks below read an activity started after the switch changed,
        // not the one launched above.
        activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.bt_facebook).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_phonenumber).getVisibility());
    }
}
