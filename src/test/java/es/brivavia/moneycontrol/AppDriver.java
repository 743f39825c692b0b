/*
 * Base class for screen tests: before each test it starts MainActivity through the full
 * Robolectric lifecycle, and its helpers act as a user would by typing, tapping, long-pressing,
 * using the drawer and the toolbar menu, and answering dialogs. Each helper that sets work off
 * drains the main looper afterwards so that the following assertions see the result.
 */
package es.brivavia.moneycontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Starts MainActivity as its host does and drives it the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // AsyncTask work runs at once on the calling thread, so it has finished before idle
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void recreate() {
        controller.recreate();
        // The controller now holds a new instance; later lookups must use it, not the destroyed
        // one.
        activity = controller.get();
        idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void type(int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText("");
        // Appending one character at a time runs the field's input filters on each keystroke, so a
        // refused character is dropped and typing goes on with the next.
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected Toolbar toolbar() {
        return activity.findViewById(R.id.toolbar);
    }

    protected boolean saveShown() {
        return toolbar().getMenu().findItem(R.id.action_save).isVisible();
    }

    protected void save() {
        toolbar().getMenu().performIdentifierAction(R.id.action_save, 0);
        idle();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    /** Opens the drawer with the toolbar's button and taps the row with that title. */
    protected void navigate(int titleId) {
        for (int i = 0; i < toolbar().getChildCount(); i++) {
            // The drawer toggle is the toolbar's ImageButton child.
            if (toolbar().getChildAt(i) instanceof ImageButton) {
                toolbar().getChildAt(i).performClick();
            }
        }
        ViewGroup rows = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows of nav_view must be TextViews, matched by the text of the string resource.
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(activity.getString(titleId))) {
                rows.getChildAt(i).performClick();
            }
        }
        idle();
    }

    protected ListView list(int id) {
        ListView list = activity.findViewById(id);
        // A ListView creates its row views only after measure and layout; the 1000x2000 size
        // leaves room for the rows the tests use, so getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    protected View row(int listId, int position) {
        return list(listId).getChildAt(position);
    }

    protected String rowText(int listId, int position, int textId) {
        return ((TextView) row(listId, position).findViewById(textId)).getText().toString();
    }

    protected void tapRow(int listId, int position) {
        ListView list = list(listId);
        // Passes the adapter's item id, as a real tap does.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Long-presses a row and picks the first entry of its context menu. */
    protected void contextMenuFirstItem(int listId, int position) {
        row(listId, position).performLongClick();
        // Robolectric shows the context menu as an alert dialog, so its first entry is clicked
        // there.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
    }

    protected AlertDialog dialog() {
        // A DatePickerDialog is an AlertDialog too, so this cast also serves the date picker.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected void clickDialog(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
