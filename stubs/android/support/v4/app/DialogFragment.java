/*
 * Stand-in for the Android Support Library's android.support.v4.app.DialogFragment: its peer
 * (Fragment.Host, a platform DialogFragment) builds the dialog through onCreateDialog and shows it.
 */
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    public void show(FragmentManager manager, String tag) {
        host().show(manager.platform, tag);
    }

    public void setCancelable(boolean cancelable) {
        host().setCancelable(cancelable);
    }

    public void dismiss() {
        host().dismiss();
    }
}
