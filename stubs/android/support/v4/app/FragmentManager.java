/*
 * Stand-in for the Android Support Library's android.support.v4.app.FragmentManager: it wraps a
 * platform android.app.FragmentManager, which holds the support fragments' peers.
 */
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment found = platform.findFragmentByTag(tag);
        return (found instanceof Fragment.Host) ? ((Fragment.Host) found).fragment : null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(platform.beginTransaction());
    }

    public void popBackStack() {
        platform.popBackStack();
    }
}
