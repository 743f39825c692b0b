/*
 * Checks the start screen: the cashflow list with its totals, the floating button visible and no
 * save action. An empty store shows zero totals, and after one expense and one income are saved
 * directly through the model and the activity is recreated, the totals show them.
 */
package es.brivavia.moneycontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;

import pojos.Cashflow;
import pojos.Category;
import pojos.Settings.ECategoryTypes;

import java.util.Date;

public class StartTest extends AppDriver {

    @Test
    public void opensOnTheCashflowListWithItsTotals() {
        assertEquals(activity.getString(R.string.cashflow_title), toolbar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        assertFalse(saveShown());
        assertEquals("0.0", text(R.id.tvResumeExpense));
        assertEquals("0.0", text(R.id.tvResumeIncome));
        assertEquals("0.0", text(R.id.tvResumeBalance));

        store(ECategoryTypes.EXPENSE, 10.1f);
        store(ECategoryTypes.INCOME, 20.3f);
        // The rows are saved outside the UI, and the totals are checked only after recreate().
        recreate();

        assertEquals("10.1", text(R.id.tvResumeExpense));
        assertEquals("20.3", text(R.id.tvResumeIncome));
        // The balance is income minus expense: 20.3 − 10.1 = 10.2.
        assertEquals("10.2", text(R.id.tvResumeBalance));
    }

    /**
     * Saves a cashflow without a concept, using entry 0 of the type's category list that includes
     * the empty entry.
     */
    private void store(ECategoryTypes type, float amount) {
        Cashflow cashflow = new Cashflow(activity);
        cashflow.setCategory(new Category(activity).getListWithEmpty(type).get(0));
        cashflow.setDate(new Date());
        cashflow.setAmount(amount);
        cashflow.save();
    }
}
