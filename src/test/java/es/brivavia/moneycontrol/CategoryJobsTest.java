/*
 * Robolectric tests of the categories screen: how categories are split between the Expenses and
 * Incomes tabs, adding one from the floating button, renaming one by tapping its row, and deleting
 * one from its context menu. Each test first saves categories straight through the Category model,
 * then opens the screen, so the lists show those rows. The helper openCategories seeds "Food" as
 * an expense and "Salary" as an income, and every expected list in the tests is built on those two
 * names. Row contents are read back from the list adapters through names.
 */
package es.brivavia.moneycontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import pojos.Cashflow;
import pojos.Category;
import pojos.Settings.ECategoryTypes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CategoryJobsTest extends AppDriver {

    /**
     * The category is saved before the screen opens, which is why it shows up in the lists.
     * Callers that need a category used by a cashflow store it first, as
     * deletesACategoryUnlessCashflowsUseIt does with "Rent".
     */
    private Category store(String name, ECategoryTypes type) {
        Category category = new Category(activity);
        category.setName(name);
        category.setType(type);
        category.save();
        return category;
    }

    /**
     * Seeds exactly one category of each type and only then navigates. Every test's expected lists
     * start from "Food" in expenses and "Salary" in incomes.
     */
    private void openCategories() {
        store("Food", ECategoryTypes.EXPENSE);
        store("Salary", ECategoryTypes.INCOME);
        navigate(R.string.categories_title);
    }

    /**
     * Reads each row's Category from the list in position order, so the assertions check ordering
     * too. For example, "Salary" is saved before "Bonus", yet the expected incomes list is
     * ["Bonus", "Salary"].
     */
    private List<String> names(int listId) {
        ListView list = list(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Every item must be a Category; any other item type makes this cast throw
            // ClassCastException.
            names.add(((Category) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /**
     * The tests treat child 0 of this container as the Expenses tab and child 1 as the Incomes
     * tab.
     */
    private ViewGroup tabs() {
        return activity.findViewById(R.id.categoriesTabs);
    }

    /** Types a name into the category dialog and taps its Save. */
    private void saveInDialog(String name) {
        ((EditText) dialog().findViewById(R.id.etName)).setText(name);
        // Taps the dialog's positive button. Whether the dialog then closes depends on the name,
        // as addsACategoryOfTheVisibleTabsType shows.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void showsEachTypesCategoriesInItsTab() {
        openCategories();
        assertEquals(activity.getString(R.string.categories_title), toolbar().getTitle().toString());
        assertEquals("Expenses", ((TextView) tabs().getChildAt(0)).getText().toString());
        assertEquals("Incomes", ((TextView) tabs().getChildAt(1)).getText().toString());
        assertEquals(List.of("Food"), names(R.id.expensesCategoriesListview));
        assertEquals(List.of("Salary"), names(R.id.incomesCategoriesListview));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.expensesCategoriesListview).getVisibility());

        // Switching to the Incomes tab hides the expenses list (GONE) and shows the incomes one.
        // The visibility checks run only after idle() returns.
        tabs().getChildAt(1).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.expensesCategoriesListview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.incomesCategoriesListview).getVisibility());
        assertTrue(tabs().getChildAt(1).isSelected());
        // The selected tab's background must be a ColorDrawable in tabsScrollColor; any other
        // drawable type fails this cast.
        assertEquals(activity.getColor(R.color.tabsScrollColor), ((ColorDrawable) tabs().getChildAt(1).getBackground()).getColor());
        assertFalse(tabs().getChildAt(0).isSelected());
    }

    @Test
    public void addsACategoryOfTheVisibleTabsType() {
        openCategories();
        tabs().getChildAt(1).performClick();
        // The Incomes tab is showing, so the dialog's title is the new income category one: the
        // new category's type follows the visible tab.
        click(R.id.fab);
        assertEquals(activity.getString(R.string.mc_new_income_category),
                ((TextView) dialog().findViewById(R.id.tvTitle)).getText().toString());

        // A name made only of spaces counts as empty. The dialog stays open and nothing is added.
        saveInDialog("   ");
        assertTrue(dialog().isShowing());
        assertEquals(List.of("Salary"), names(R.id.incomesCategoriesListview));

        // A real name closes the dialog, shows the saved toast, and adds the category to the
        // incomes list only; the expenses list still holds just "Food".
        saveInDialog("Bonus");
        assertFalse(dialog().isShowing());
        assertEquals(activity.getString(R.string.toast_category_saved), toast());
        assertEquals(List.of("Bonus", "Salary"), names(R.id.incomesCategoriesListview));
        assertEquals(List.of("Food"), names(R.id.expensesCategoriesListview));
    }

    @Test
    public void renamesATappedCategory() {
        openCategories();
        // Tapping row 0 of the expenses list ("Food") opens the edit dialog with the current name
        // filled in.
        tapRow(R.id.expensesCategoriesListview, 0);
        assertEquals(activity.getString(R.string.mc_edit_expense_category),
                ((TextView) dialog().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Food", ((EditText) dialog().findViewById(R.id.etName)).getText().toString());

        // Saving a renamed category replaces the row instead of adding one, so the list still
        // holds a single entry.
        saveInDialog("Groceries");
        assertEquals(List.of("Groceries"), names(R.id.expensesCategoriesListview));
    }

    @Test
    public void deletesACategoryUnlessCashflowsUseIt() {
        // At this point "Rent" is the only expense category, so get(0) below picks it and the
        // cashflow belongs to "Rent". "Food" is saved later by openCategories.
        store("Rent", ECategoryTypes.EXPENSE);
        Cashflow cashflow = new Cashflow(activity);
        cashflow.setCategory(new Category(activity).getList(ECategoryTypes.EXPENSE).get(0));
        cashflow.setDate(new Date());
        cashflow.setAmount(500);
        cashflow.save();
        openCategories();
        assertEquals(List.of("Food", "Rent"), names(R.id.expensesCategoriesListview));

        // Row 1 is "Rent", which the cashflow uses. After the delete is confirmed, a second dialog
        // reports the failure, and dismissing it leaves both rows in place.
        contextMenuFirstItem(R.id.expensesCategoriesListview, 1);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.alert_dialog_unsuccessfully_category_deleted),
                shadowOf(dialog()).getMessage().toString());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Food", "Rent"), names(R.id.expensesCategoriesListview));

        // Row 0 is "Food", which no cashflow uses. It gets the normal confirmation message, and
        // confirming deletes it with a toast.
        contextMenuFirstItem(R.id.expensesCategoriesListview, 0);
        assertEquals(activity.getString(R.string.alert_dialog_delete_category_message),
                shadowOf(dialog()).getMessage().toString());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.toast_category_deleted), toast());
        assertEquals(List.of("Rent"), names(R.id.expensesCategoriesListview));
    }
}
