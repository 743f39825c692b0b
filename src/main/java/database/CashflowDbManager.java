package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pojos.Cashflow;
import pojos.CashflowFilter;
import pojos.Settings.ECategoryTypes;

/**
 * Stores the cashflows. Cursors hold the columns id, amount, date (yyyy-MM-dd HH:mm:ss), concept,
 * and the category's id, name, type, allValue and emptyValue, in this order, newest first.
 */
public class CashflowDbManager {

    /**
     * WHERE 1 = 1 lets every filter condition be added as " AND ..." without checking whether it
     * is the first one. The inner join leaves out any cashflow whose categoryId has no row in
     * categories.
     */
    private static final String SELECT = "SELECT c.id, c.amount, c.date, c.concept, cat.id, cat.name, cat.type,"
            + " cat.allValue, cat.emptyValue FROM cashflows c JOIN categories cat ON cat.id = c.categoryId WHERE 1 = 1";
    /**
     * c.id orders cashflows saved in the same second, so the one inserted later comes first and
     * the order stays the same between queries.
     */
    private static final String ORDER = " ORDER BY c.date DESC, c.id DESC";

    private Context context;
    private DbHelper helper;

    public CashflowDbManager(Context context) {
        this.context = context;
        this.helper = DbHelper.getInstance(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long insert(Cashflow cashflow) {
        return helper.getWritableDatabase().insert("cashflows", null, toValues(cashflow));
    }

    /**
     * Returns the rows changed: 0 when no cashflow has that id any more.
     */
    public int update(Cashflow cashflow) {
        return helper.getWritableDatabase().update("cashflows", toValues(cashflow), "id = ?",
                new String[]{String.valueOf(cashflow.getId())});
    }

    public int delete(int idCashflow) {
        return helper.getWritableDatabase().delete("cashflows", "id = ?", new String[]{String.valueOf(idCashflow)});
    }

    /**
     * A cursor of at most one row, and an empty one for an unknown id.
     */
    public Cursor getCashflows(int idCashflow) {
        return helper.getReadableDatabase().rawQuery(SELECT + " AND c.id = ?" + ORDER,
                new String[]{String.valueOf(idCashflow)});
    }

    /**
     * The cashflows that match every set value of the filter; all of them for a null filter. A
     * category limits the search unless it is its type's 'All' row, dates compare by day with both
     * ends included, the concept matches as contained text and an amount below 0 is unset.
     */
    public Cursor getCashflows(CashflowFilter filter) {
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (filter != null) {
            // Days are compared as yyyy-MM-dd text, the form SQLite's date() returns.
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // ALL, null or any other type adds no condition.
            if (filter.getType() == ECategoryTypes.EXPENSE || filter.getType() == ECategoryTypes.INCOME) {
                where.append(" AND cat.type = ?");
                args.add(String.valueOf(ECategoryTypes.getValue(filter.getType())));
            }
            if (filter.getCategoryID() > 0) {
                where.append(" AND (cat.id = ? OR (SELECT allValue FROM categories WHERE id = ?) = 1)");
                args.add(String.valueOf(filter.getCategoryID()));
                args.add(String.valueOf(filter.getCategoryID()));
            }
            if (filter.getMinDate() != null) {
                where.append(" AND date(c.date) >= ?");
                args.add(day.format(filter.getMinDate()));
            }
            if (filter.getMaxDate() != null) {
                where.append(" AND date(c.date) <= ?");
                args.add(day.format(filter.getMaxDate()));
            }
            if (filter.getConcept() != null && filter.getConcept().length() > 0) {
                where.append(" AND c.concept LIKE ?");
                // SQLite's LIKE ignores ASCII case, so 'rent' also finds 'Flat Rent'.
                args.add("%" + filter.getConcept() + "%");
            }
            // Amounts are stored from floats: both sides compare at the two decimals they hold
            if (filter.getMinAmount() >= 0) {
                where.append(" AND round(c.amount, 2) >= round(?, 2)");
                args.add(String.valueOf(filter.getMinAmount()));
            }
            if (filter.getMaxAmount() >= 0) {
                where.append(" AND round(c.amount, 2) <= round(?, 2)");
                // Example: 0.1f is stored as about 0.1000000015 and passed as "0.1". Only after
                // rounding does a max of 0.1 keep it.
                args.add(String.valueOf(filter.getMaxAmount()));
            }
        }
        return helper.getReadableDatabase().rawQuery(SELECT + where + ORDER, args.toArray(new String[0]));
    }

    private ContentValues toValues(Cashflow cashflow) {
        ContentValues values = new ContentValues();
        values.put("amount", cashflow.getAmount());
        // The text runs from year down to second, so ordering by the column sorts by time.
        values.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(cashflow.getDate()));
        values.put("concept", cashflow.getConcept());
        values.put("categoryId", cashflow.getCategory().getId());
        return values;
    }
}
