/*
 * Checks that recreating the activity, as happens on rotation, keeps three kinds of state: values
 * typed into the cashflow form, a search's results together with the filter that produced them,
 * and an open search date picker that has no date chosen yet. Each test sets the state up through
 * the UI, calls recreate(), then checks it on the new activity.
 */
package es.brivavia.moneycontrol;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import org.junit.Test;

import pojos.Cashflow;
import pojos.Category;
import pojos.Settings.ECategoryTypes;

import java.util.Date;

public class RotationTest extends AppDriver {

    @Test
    public void theFormKeepsItsEnteredValues() {
        click(R.id.fab);
        type(R.id.etCashflowConcept, "Taxi");
        type(R.id.etCashflowAmount, "15.5");
        // The concept and amount were typed but never saved, so they must survive recreation on
        // their own.
        recreate();

        assertEquals(activity.getString(R.string.cashflow_manage_title), toolbar().getTitle().toString());
        assertEquals("Taxi", text(R.id.etCashflowConcept));
        assertEquals("15.5", text(R.id.etCashflowAmount));
        // Saving after recreation still works and puts the new cashflow at row 0 of the list.
        save();
        assertEquals("Taxi", rowText(R.id.cashflowListview, 0, R.id.tvCashflowConcept));
    }

    @Test
    public void theSearchResultsKeepTheirFilter() {
        for (String concept : new String[]{"Taxi", "Bus"}) {
            Cashflow cashflow = new Cashflow(activity);
            // Both cashflows take entry 0 of the expense list that includes the empty entry. Only
            // their concepts differ.
            cashflow.setCategory(new Category(activity).getListWithEmpty(ECategoryTypes.EXPENSE).get(0));
            cashflow.setDate(new Date());
            cashflow.setConcept(concept);
            cashflow.setAmount(4);
            cashflow.save();
        }
        navigate(R.string.search_title);
        type(R.id.etConcept, "Bus");
        save();
        // Recreation happens on the results screen, after the "Bus" search has run.
        recreate();

        assertEquals(activity.getString(R.string.cashflow_results_title), toolbar().getTitle().toString());
        // Only the "Bus" row remains, so the filter was kept and not reset to show every cashflow.
        assertEquals(1, list(R.id.cashflowListview).getCount());
        assertEquals("Bus", rowText(R.id.cashflowListview, 0, R.id.tvCashflowConcept));
        // Back after recreation returns to the search form with its concept still filled in.
        back();
        assertEquals("Bus", text(R.id.etConcept));
    }

    @Test
    public void anOpenSearchDatePickerWithoutADateIsKept() {
        navigate(R.string.search_title);
        // The picker is opened while the minimum date still has no value, then the activity is
        // recreated with it open.
        click(R.id.tvMinDate);
        recreate();

        DatePickerDialog picker = (DatePickerDialog) dialog();
        // updateDate takes a zero-based month. The text checked below therefore shows month index
        // 2 as 03, in day-month-year order.
        picker.updateDate(2024, 2, 5);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("05-03-2024", text(R.id.tvMinDate));
    }
}
