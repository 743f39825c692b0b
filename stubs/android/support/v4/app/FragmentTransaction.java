/*
 * Stand-in for the Android Support Library's android.support.v4.app.FragmentTransaction: it
 * wraps a platform transaction and hands it the fragments' peers.
 */
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction platform;

    FragmentTransaction(android.app.FragmentTransaction platform) {
        this.platform = platform;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        // The platform manager receives the peer rather than the support fragment itself, unlike
        // the support library's own manager.
        platform.add(fragment.host(), tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        platform.add(containerViewId, fragment.host());
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        platform.replace(containerViewId, fragment.host(), tag);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        platform.addToBackStack(name);
        return this;
    }

    public int commit() {
        return platform.commit();
    }
}
