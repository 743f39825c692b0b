/*
 * Reads and writes the categories table through the shared DbHelper. Every read goes through
 * query, which joins one WHERE condition with one bound argument to the fixed column list and
 * ordering, and ofType narrows that by stored type and by which special rows to leave out. Writes
 * map a Category to its name and type only, so an insert leaves allValue and emptyValue at their
 * column defaults of 0 and an update never changes them.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import pojos.Category;
import pojos.Settings.ECategoryTypes;

/**
 * Stores the categories. Cursors hold the columns id, name, type, allValue and emptyValue, in this
 * order; the plain lists hold the normal categories of a type, the others add its 'Empty' or 'All'
 * row first.
 */
public class CategoriesDbManager {

    private static final String SELECT = "SELECT id, name, type, allValue, emptyValue FROM categories WHERE ";
    /**
     * allValue DESC puts the 'All' row (1) before the normal rows (0), then emptyValue DESC does
     * the same for 'Empty'; names sort ignoring case, so "bank" comes before "Food".
     */
    private static final String ORDER = " ORDER BY allValue DESC, emptyValue DESC, name COLLATE NOCASE";

    private Context context;
    private DbHelper helper;

    public CategoriesDbManager(Context context) {
        this.context = context;
        this.helper = DbHelper.getInstance(context);
    }

    public Context getContext() {
        return context;
    }

    public long insert(Category category) {
        return helper.getWritableDatabase().insert("categories", null, toValues(category));
    }

    public int update(Category category) {
        return helper.getWritableDatabase().update("categories", toValues(category), "id = ?",
                new String[]{String.valueOf(category.getId())});
    }

    /**
     * Deletes the category unless cashflows use it.
     * @return  the number of deleted rows: 0 for a category in use
     */
    public int delete(int idCategory) {
        String id = String.valueOf(idCategory);
        // The NOT EXISTS subquery makes the check and the delete one statement: if any cashflow
        // has categoryId 7, deleting 7 matches no row and returns 0. Both placeholders take the
        // same id.
        return helper.getWritableDatabase().delete("categories",
                "id = ? AND NOT EXISTS (SELECT 1 FROM cashflows WHERE categoryId = ?)", new String[]{id, id});
    }

    public Cursor getCategories(int idCategory) {
        return query("id = ?", String.valueOf(idCategory));
    }

    public Cursor getExpenseCategories() {
        // Leaving out both flagged rows keeps only user categories, for example Food and Rent.
        return ofType(ECategoryTypes.EXPENSE, "allValue = 0 AND emptyValue = 0");
    }

    public Cursor getIncomeCategories() {
        return ofType(ECategoryTypes.INCOME, "allValue = 0 AND emptyValue = 0");
    }

    public Cursor getExpenseCategoriesWithEmpty() {
        // allValue = 0 drops 'All' but keeps 'Empty', which ORDER puts first.
        return ofType(ECategoryTypes.EXPENSE, "allValue = 0");
    }

    public Cursor getIncomeCategoriesWithEmpty() {
        return ofType(ECategoryTypes.INCOME, "allValue = 0");
    }

    public Cursor getExpenseCategoriesWithAll() {
        // emptyValue = 0 drops 'Empty' but keeps 'All', which ORDER puts first.
        return ofType(ECategoryTypes.EXPENSE, "emptyValue = 0");
    }

    public Cursor getIncomeCategoriesWithAll() {
        return ofType(ECategoryTypes.INCOME, "emptyValue = 0");
    }

    private Cursor ofType(ECategoryTypes type, String rows) {
        // The type is bound as text; the column's INTEGER affinity makes SQLite compare it as a
        // number.
        return query("type = ? AND " + rows, String.valueOf(ECategoryTypes.getValue(type)));
    }

    private Cursor query(String where, String arg) {
        // The where text must hold exactly one placeholder, since exactly one argument is bound.
        return helper.getReadableDatabase().rawQuery(SELECT + where + ORDER, new String[]{arg});
    }

    private ContentValues toValues(Category category) {
        ContentValues values = new ContentValues();
        values.put("name", category.getName());
        values.put("type", ECategoryTypes.getValue(category.getType()));
        return values;
    }
}
