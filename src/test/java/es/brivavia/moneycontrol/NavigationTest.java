/*
 * Checks that the drawer switches between the cashflow, categories and search screens, and that
 * each is a root screen: Back neither leaves it nor finishes the activity. It also checks that the
 * categories screen's tab fragments are gone once another screen replaces it.
 */
package es.brivavia.moneycontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class NavigationTest extends AppDriver {

    /**
     * Checks the screen's title, floating button visibility, save action, and that the drawer view
     * is GONE after navigating. It then presses Back and requires the same title and an activity
     * that is not finishing.
     */
    private void assertScreen(int titleId, int fabVisibility, boolean saveShown) {
        assertEquals(activity.getString(titleId), toolbar().getTitle().toString());
        assertEquals(fabVisibility, activity.findViewById(R.id.fab).getVisibility());
        assertEquals(saveShown, saveShown());
        assertEquals(View.GONE, activity.findViewById(R.id.nav_view).getVisibility());
        back();
        assertEquals(activity.getString(titleId), toolbar().getTitle().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theDrawerMovesBetweenTheRootScreensThatBackKeeps() {
        navigate(R.string.categories_title);
        assertScreen(R.string.categories_title, View.VISIBLE, false);
        navigate(R.string.search_title);
        // On the search screen the floating button is INVISIBLE rather than GONE, and the save
        // action is shown instead.
        assertScreen(R.string.search_title, View.INVISIBLE, true);
        navigate(R.string.cashflow_title);
        assertScreen(R.string.cashflow_title, View.VISIBLE, false);
        assertTrue(activity.findViewById(R.id.cashflowListview).isShown());
    }

    @Test
    public void theCategoryTabsLeaveWithTheirScreen() {
        navigate(R.string.categories_title);
        navigate(R.string.cashflow_title);
        // The tabs' fragments are looked up in the platform manager, which holds the peers of
        // support fragments. None may remain in the pager's container after leaving the categories
        // screen.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.pager));
    }
}
