/*
 * Stand-in for the Android Support Library's android.support.v7.app.AppCompatActivity: the
 * support action bar is the platform's, set from the Toolbar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        // Sets the platform action bar here, unlike AppCompat's support one.
        setActionBar(toolbar);
    }
}
