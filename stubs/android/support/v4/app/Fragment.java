/*
 * Stand-in for the Android Support Library's android.support.v4.app.Fragment (not served by any
 * registry here). It is a plain class: each instance has a peer, Host, a platform
 * android.app.DialogFragment that the platform's fragment machinery runs (transactions, back
 * stack, saved state, retained instances, dialogs); Host forwards the lifecycle to this fragment.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private static final String C_FRAGMENT_CLASS = "C_FRAGMENT_CLASS";

    private Host host;
    private boolean userVisibleHint = true;

    /** The platform fragment that stands for this one in a platform FragmentManager. */
    Host host() {
        if (host == null) {
            host = new Host();
            host.fragment = this;
            Bundle args = new Bundle();
            args.putString(C_FRAGMENT_CLASS, getClass().getName());
            host.setArguments(args);
        }
        return host;
    }

    public void onAttach(Context context) {}

    public void onCreate(Bundle savedInstanceState) {}

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onDetach() {}

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {}

    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) host().getActivity();
    }

    public Context getContext() {
        return host().getContext();
    }

    /**
     * Each call gives a new wrapper, so two results are never ==; the library returns the same
     * manager.
     */
    public final FragmentManager getFragmentManager() {
        return new FragmentManager(host().getFragmentManager());
    }

    public final FragmentManager getChildFragmentManager() {
        return new FragmentManager(host().getChildFragmentManager());
    }

    public final Resources getResources() {
        return host().getResources();
    }

    public final String getString(int resId) {
        return host().getString(resId);
    }

    /** No fragment here is given arguments: those of its peer name the fragment's class. */
    public final Bundle getArguments() {
        return null;
    }

    public View getView() {
        return host().getView();
    }

    public void registerForContextMenu(View view) {
        host().registerForContextMenu(view);
    }

    public void setRetainInstance(boolean retain) {
        host().setRetainInstance(retain);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    /** The platform peer, which runs this fragment's lifecycle. */
    public static class Host extends android.app.DialogFragment {
        Fragment fragment;

        /** The platform re-creates a peer by name with its arguments; the peer re-creates its fragment. */
        @Override
        public void setArguments(Bundle args) {
            super.setArguments(args);
            if (fragment == null) {
                try {
                    // A fragment class with no public no-argument constructor fails with
                    // IllegalStateException here; the library throws
                    // Fragment.InstantiationException.
                    fragment = (Fragment) Class.forName(args.getString(C_FRAGMENT_CLASS)).getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                fragment.host = this;
            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            fragment.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setShowsDialog(fragment instanceof DialogFragment);
            fragment.onCreate(savedInstanceState);
        }

        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            return ((DialogFragment) fragment).onCreateDialog(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment.onResume();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            fragment.onSaveInstanceState(outState);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            fragment.onDetach();
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            fragment.onCreateContextMenu(menu, v, menuInfo);
        }

        @Override
        public boolean onContextItemSelected(MenuItem item) {
            return fragment.onContextItemSelected(item);
        }
    }
}
