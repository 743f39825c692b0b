/*
 * Runs one search from start to finish: it seeds cashflows, filters by type, concept and minimum
 * amount, checks the results and their totals, goes back to a form that still holds the filter,
 * then edits a result and lands on the same filtered results again. The three seeded rows are
 * chosen so that each filter excludes exactly one of them.
 */
package es.brivavia.moneycontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.junit.Test;

import pojos.Cashflow;
import pojos.Category;
import pojos.Settings.ECategoryTypes;

import java.util.Date;

public class SearchJobTest extends AppDriver {

    /**
     * Uses entry 0 of the category list for the type, including the empty entry. The date is
     * always the current time.
     */
    private void store(ECategoryTypes type, String concept, float amount) {
        Cashflow cashflow = new Cashflow(activity);
        cashflow.setCategory(new Category(activity).getListWithEmpty(type).get(0));
        cashflow.setDate(new Date());
        cashflow.setConcept(concept);
        cashflow.setAmount(amount);
        cashflow.save();
    }

    @Test
    public void searchesThenEditsAResultAndComesBackToTheSameResults() {
        store(ECategoryTypes.EXPENSE, "Bread", 2.5f);
        // "Breakfast" matches the concept filter but fails the minimum amount of 1, and "Bread
        // sold" matches the concept but is an income.
        store(ECategoryTypes.EXPENSE, "Breakfast", 0.5f);
        store(ECategoryTypes.INCOME, "Bread sold", 7f);
        navigate(R.string.search_title);
        assertEquals(activity.getString(R.string.search_title), toolbar().getTitle().toString());
        assertTrue(saveShown());
        // Defaults: all types, the category spinner INVISIBLE, and the minimum date showing its
        // empty template.
        assertEquals(R.id.radioButtonAll, ((RadioGroup) activity.findViewById(R.id.rgCashflowType)).getCheckedRadioButtonId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.spCategory).getVisibility());
        assertEquals(activity.getString(R.string.fs_empty_date_template), text(R.id.tvMinDate));

        click(R.id.radioButtonExpense);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spCategory).getVisibility());
        // Choosing Expense shows the category spinner, preselected on its "all" value.
        assertTrue(((Category) ((Spinner) activity.findViewById(R.id.spCategory)).getSelectedItem()).isAllValue());
        type(R.id.etConcept, "Brea");
        type(R.id.etMinAmount, "1");
        save();

        assertEquals(activity.getString(R.string.cashflow_results_title), toolbar().getTitle().toString());
        // Trace: "Bread" has 2.5 ≥ 1, "Breakfast" has 0.5 < 1, and "Bread sold" is not an expense.
        // One row is left, so the totals are 2.5 expense and 0.0 income.
        assertEquals(1, list(R.id.cashflowListview).getCount());
        assertEquals("Bread", rowText(R.id.cashflowListview, 0, R.id.tvCashflowConcept));
        assertEquals("2.5", text(R.id.tvResumeExpense));
        assertEquals("0.0", text(R.id.tvResumeIncome));

        back();
        assertEquals(activity.getString(R.string.search_title), toolbar().getTitle().toString());
        assertEquals(R.id.radioButtonExpense, ((RadioGroup) activity.findViewById(R.id.rgCashflowType)).getCheckedRadioButtonId());
        assertEquals("Brea", text(R.id.etConcept));
        // The minimum amount is shown again as "1.0", not as the typed "1", so it is rendered from
        // a number.
        assertEquals("1.0", text(R.id.etMinAmount));

        // Running the search again before tapping a row puts the results screen behind the edit
        // form.
        save();
        tapRow(R.id.cashflowListview, 0);
        assertEquals(activity.getString(R.string.cashflow_manage_title), toolbar().getTitle().toString());
        type(R.id.etCashflowAmount, "3");
        save();

        // Saving the edit returns to the results, not the main list. The row still passes the
        // filter (3 ≥ 1), and the expense total becomes "3.0".
        assertEquals(activity.getString(R.string.cashflow_results_title), toolbar().getTitle().toString());
        assertEquals(1, list(R.id.cashflowListview).getCount());
        assertEquals("3.0", text(R.id.tvResumeExpense));
    }
}
