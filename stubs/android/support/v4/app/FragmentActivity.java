/*
 * Stand-in for the Android Support Library's android.support.v4.app.FragmentActivity: its
 * support FragmentManager wraps the platform one, and Back pops its back stack first.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().isStateSaved() || !getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
