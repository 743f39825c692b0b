/*
 * Drives the cashflow screens end to end: the floating button opens the form, the type radio and
 * the fields are filled, the toolbar's save item stores it, and the tests check the toast, the
 * list rows and the summary totals. Each test starts with an empty list.
 */
package es.brivavia.moneycontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;

import pojos.Cashflow;
import pojos.Category;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CashflowJobsTest extends AppDriver {

    /**
     * The type is chosen before the fields are filled, as on the form.
     */
    private void addCashflow(int typeButton, String concept, String amount) {
        click(R.id.fab);
        click(typeButton);
        type(R.id.etCashflowConcept, concept);
        type(R.id.etCashflowAmount, amount);
        save();
    }

    @Test
    public void addsACashflowFromTheForm() {
        click(R.id.fab);
        assertEquals(activity.getString(R.string.cashflow_manage_title), toolbar().getTitle().toString());
        assertTrue(saveShown());
        // The floating button is hidden while the form is open.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fab).getVisibility());
        // A new form shows today's date as dd-MM-yyyy.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()), text(R.id.tvCashflowDate));
        Category selected = (Category) ((Spinner) activity.findViewById(R.id.spCashflowCategory)).getSelectedItem();
        assertTrue(selected.isEmptyValue());
        assertEquals(activity.getString(R.string.empty_category), selected.getName());

        type(R.id.etCashflowConcept, "Bread");
        type(R.id.etCashflowAmount, "123456789.999");
        // Keystroke by keystroke: 8 and 9 would make eight and nine digits before the dot and are
        // refused, the dot and two 9s are kept, and the third decimal is refused, leaving
        // 1234567.99.
        assertEquals("1234567.99", text(R.id.etCashflowAmount));
        type(R.id.etCashflowAmount, ".");
        // A lone dot gets a leading zero.
        assertEquals("0.", text(R.id.etCashflowAmount));
        type(R.id.etCashflowAmount, "12.5");
        save();

        assertEquals(activity.getString(R.string.toast_cashflow_saved), toast());
        assertEquals(activity.getString(R.string.cashflow_title), toolbar().getTitle().toString());
        assertEquals(1, list(R.id.cashflowListview).getCount());
        assertEquals("Bread", rowText(R.id.cashflowListview, 0, R.id.tvCashflowConcept));
        assertEquals("Empty", rowText(R.id.cashflowListview, 0, R.id.tvCashflowCategory));
        // Expenses show with a "- " prefix, incomes with "+ ".
        assertTrue(rowText(R.id.cashflowListview, 0, R.id.tvCashflowAmount).startsWith("- 12.5"));
        assertEquals("12.5", text(R.id.tvResumeExpense));
        // Balance is income minus expense: 0 - 12.5.
        assertEquals("-12.5", text(R.id.tvResumeBalance));
    }

    @Test
    public void refusesAFormWithoutAmount() {
        click(R.id.fab);
        type(R.id.etCashflowConcept, "Bread");
        save();

        // After the alert is dismissed and back is pressed, nothing has been stored.
        assertEquals(activity.getString(R.string.alert_dialog_complete_form), shadowMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        back();
        assertEquals(0, list(R.id.cashflowListview).getCount());
    }

    @Test
    public void saysWhenAnEditIsNotSaved() {
        addCashflow(R.id.radioButtonIncome, "Salary", "1000");
        int id = ((Cashflow) list(R.id.cashflowListview).getItemAtPosition(0)).getId();
        tapRow(R.id.cashflowListview, 0);
        // The row is deleted while the form is open, so saving updates no row and the not-saved
        // toast is shown.
        new Cashflow(activity).delete(id);
        save();

        assertEquals(activity.getString(R.string.toast_cashflow_not_saved), toast());
        assertEquals(0, list(R.id.cashflowListview).getCount());
    }

    @Test
    public void editsATappedCashflow() {
        addCashflow(R.id.radioButtonIncome, "Salary", "1000");
        tapRow(R.id.cashflowListview, 0);
        assertEquals("Salary", text(R.id.etCashflowConcept));
        // The stored float is shown as "1000.0".
        assertEquals("1000.0", text(R.id.etCashflowAmount));

        type(R.id.etCashflowConcept, "Bonus");
        type(R.id.etCashflowAmount, "250.75");
        save();

        assertEquals(1, list(R.id.cashflowListview).getCount());
        assertEquals("Bonus", rowText(R.id.cashflowListview, 0, R.id.tvCashflowConcept));
        assertTrue(rowText(R.id.cashflowListview, 0, R.id.tvCashflowAmount).startsWith("+ 250.75"));
        assertEquals("250.75", text(R.id.tvResumeIncome));
    }

    @Test
    public void deletesALongPressedCashflowOnlyWhenConfirmed() {
        addCashflow(R.id.radioButtonExpense, "Rent", "500");
        addCashflow(R.id.radioButtonIncome, "Salary", "1000");

        // Salary was saved after Rent, so, with date and then id descending, Rent is at position
        // 1.
        contextMenuFirstItem(R.id.cashflowListview, 1);
        assertEquals(activity.getString(R.string.alert_dialog_delete_cashflow_message), shadowMessage());
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list(R.id.cashflowListview).getCount());

        contextMenuFirstItem(R.id.cashflowListview, 1);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.toast_cashflow_deleted), toast());
        assertEquals(1, list(R.id.cashflowListview).getCount());
        assertEquals("Salary", rowText(R.id.cashflowListview, 0, R.id.tvCashflowConcept));
        // The totals are recomputed after the delete: no expense remains, so the balance is the
        // 1000.0 income.
        assertEquals("0.0", text(R.id.tvResumeExpense));
        assertEquals("1000.0", text(R.id.tvResumeBalance));
    }

    @Test
    public void savesThePickedDate() {
        click(R.id.fab);
        click(R.id.tvCashflowDate);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // Months are zero-based: 2 is March, shown as 05-03-2024.
        picker.updateDate(2024, 2, 5);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("05-03-2024", text(R.id.tvCashflowDate));

        type(R.id.etCashflowAmount, "3");
        save();
        assertEquals("05-03-2024", rowText(R.id.cashflowListview, 0, R.id.tvCashflowDate));
    }

    private String shadowMessage() {
        return org.robolectric.Shadows.shadowOf(dialog()).getMessage().toString();
    }
}
