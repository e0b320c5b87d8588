package com.callaren.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.callaren.MyApplication;
import com.callaren.da.repositories.ModelManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class StartTest extends AppTest {

    /** The activity the manifest marks MAIN/LAUNCHER, started after the profile attributes arrive. */
    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        ModelManager.getInstance().getCacheManager().setCustomSwitchGlobal(null);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        waitFor(() -> ModelManager.getInstance().getCacheManager().customSwitchGlobal != null);
        return activity;
    }

    @Test
    public void startShowsSignInButtonsThatTheSwitchesAllow() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity activity = launch();
        assertEquals("RegistrationActivity", activity.getClass().getSimpleName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_facebook).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_email).getVisibility());

        server.setSwitch("show_facebook", "0");
        activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.bt_facebook).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_phonenumber).getVisibility());
    }
}
