/*
 * Checks the stored data through the Category and Cashflow objects under Robolectric. Before each
 * test, storeCashflows adds three user categories and four cashflows on different days, one of
 * them in the seeded expense 'Empty' row. Each test then searches or lists and compares names or
 * concepts in the order returned, which is newest first for cashflows.
 */
package database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pojos.Cashflow;
import pojos.CashflowFilter;
import pojos.Category;
import pojos.Settings.ECategoryTypes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The rules that the cashflow list, the search and the category screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    /**
     * Minute precision is enough here; the stored seconds are 00.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private Context context;

    @Before
    public void storeCashflows() throws Exception {
        context = RuntimeEnvironment.getApplication();
        category("Food", ECategoryTypes.EXPENSE);
        category("Rent", ECategoryTypes.EXPENSE);
        category("Job", ECategoryTypes.INCOME);
        cashflow("Food", "2024-03-05 10:00", "Bread", 2.5f);
        cashflow("Rent", "2024-03-06 23:59", "Flat rent", 500f);
        cashflow("Job", "2024-03-07 00:00", "Salary", 1000f);
        // Tip has the earliest day, so it sorts last; its 0.1f amount exercises the two-decimal
        // rounding.
        cashflow("Empty", "2024-03-04 12:00", "Tip", 0.1f);
    }

    private void category(String name, ECategoryTypes type) {
        Category category = new Category(context);
        category.setName(name);
        category.setType(type);
        category.save();
    }

    private Category named(String name, List<Category> categories) {
        for (Category category : categories) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        throw new AssertionError(name);
    }

    private void cashflow(String category, String date, String concept, float amount) throws Exception {
        Cashflow cashflow = new Cashflow(context);
        // Only Job is an income; 'Empty' is looked up among expense categories, so Tip goes into
        // the expense Empty row.
        ECategoryTypes type = category.equals("Job") ? ECategoryTypes.INCOME : ECategoryTypes.EXPENSE;
        cashflow.setCategory(named(category, new Category(context).getListWithEmpty(type)));
        cashflow.setDate(format.parse(date));
        cashflow.setConcept(concept);
        cashflow.setAmount(amount);
        cashflow.save();
    }

    private List<String> search(CashflowFilter filter) {
        List<String> concepts = new ArrayList<>();
        for (Cashflow cashflow : new Cashflow(context).getList(filter)) {
            concepts.add(cashflow.getConcept());
        }
        return concepts;
    }

    @Test
    public void unsetValuesLimitNothing() {
        // Newest first: Salary on 03-07, Flat rent on 03-06, Bread on 03-05, Tip on 03-04.
        assertEquals(List.of("Salary", "Flat rent", "Bread", "Tip"), search(null));
        assertEquals(List.of("Salary", "Flat rent", "Bread", "Tip"), search(new CashflowFilter()));
    }

    @Test
    public void aTypeAndACategoryLimitTheSearchButTheAllRowDoesNot() {
        CashflowFilter filter = new CashflowFilter();
        filter.setType(ECategoryTypes.INCOME);
        assertEquals(List.of("Salary"), search(filter));

        filter.setType(ECategoryTypes.EXPENSE);
        List<Category> expenses = new Category(context).getListWithAll(ECategoryTypes.EXPENSE);
        filter.setCategoryID(named("All", expenses).getId());
        // With the All row's id the subquery is true for every row, while the type condition still
        // leaves out the income Salary.
        assertEquals(List.of("Flat rent", "Bread", "Tip"), search(filter));
        filter.setCategoryID(named("Food", expenses).getId());
        assertEquals(List.of("Bread"), search(filter));
        filter.setCategoryID(named("Empty", new Category(context).getListWithEmpty(ECategoryTypes.EXPENSE)).getId());
        // The Empty row is a normal category for the search and matches by id only.
        assertEquals(List.of("Tip"), search(filter));
    }

    @Test
    public void daysConceptAndAmountsBoundTheSearchWithBothEndsIncluded() throws Exception {
        CashflowFilter filter = new CashflowFilter();
        filter.setMinDate(format.parse("2024-03-05 23:00"));
        filter.setMaxDate(format.parse("2024-03-06 00:00"));
        // Dates compare by day: 2024-03-05 23:00 becomes 2024-03-05, so Bread at 10:00 is kept,
        // and 2024-03-06 00:00 becomes 2024-03-06, so Flat rent at 23:59 is kept.
        assertEquals(List.of("Flat rent", "Bread"), search(filter));

        filter = new CashflowFilter();
        filter.setConcept("rent");
        // Only the concept is searched, so the Rent category name adds nothing.
        assertEquals(List.of("Flat rent"), search(filter));

        filter = new CashflowFilter();
        filter.setMinAmount(2.5f);
        filter.setMaxAmount(500f);
        assertEquals(List.of("Flat rent", "Bread"), search(filter));
        filter.setMinAmount(0);
        filter.setMaxAmount(0.1f);
        // 0.1f is stored as about 0.1000000015; rounding both sides to 2 decimals gives 0.1 = 0.1,
        // so Tip matches the upper bound.
        assertEquals(List.of("Tip"), search(filter));
    }

    @Test
    public void theAllAndEmptyRowsStayOutOfThePlainCategoryLists() {
        List<String> names = new ArrayList<>();
        for (Category category : new Category(context).getList(ECategoryTypes.EXPENSE)) {
            names.add(category.getName());
        }
        assertEquals(List.of("Food", "Rent"), names);
        List<Category> withEmpty = new Category(context).getListWithEmpty(ECategoryTypes.EXPENSE);
        // Empty, Food and Rent.
        assertEquals(3, withEmpty.size());
        assertEquals(true, named("Empty", withEmpty).isEmptyValue());
        List<Category> withAll = new Category(context).getListWithAll(ECategoryTypes.INCOME);
        // All and Job.
        assertEquals(2, withAll.size());
        assertEquals(true, named("All", withAll).isAllValue());
    }
}
