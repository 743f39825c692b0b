/*
 * Opens moneycontrol.db through SQLiteOpenHelper and creates its schema. onCreate runs only when
 * the file does not yet exist: it makes the categories and cashflows tables and seeds four special
 * categories, an 'All' and an 'Empty' row for EXPENSE and for INCOME. getInstance hands every
 * caller the same helper for as long as the application context stays the same.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import pojos.Settings.ECategoryTypes;

/**
 * The app's SQLite database: the categories, with an 'All' and an 'Empty' row for each type from
 * its creation, and the cashflows, each one of a category.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "moneycontrol.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for existing databases instead of
     * onCreate.
     */
    private static final int DB_VERSION = 1;

    private static DbHelper instance;
    private final Context context;

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * The one helper of the application, so that every manager shares one open database.
     */
    public static synchronized DbHelper getInstance(Context context) {
        // Comparing with the application context lets activities pass their own contexts and still
        // share one helper; a new application context gets a new helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL,"
                + " type INTEGER NOT NULL, allValue INTEGER NOT NULL DEFAULT 0, emptyValue INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE cashflows (id INTEGER PRIMARY KEY AUTOINCREMENT, amount REAL NOT NULL,"
                + " date TEXT NOT NULL, concept TEXT, categoryId INTEGER NOT NULL REFERENCES categories(id))");
        // On a new table AUTOINCREMENT gives ids in insertion order: expense All 1, expense Empty
        // 2, income All 3, income Empty 4.
        for (ECategoryTypes type : new ECategoryTypes[]{ECategoryTypes.EXPENSE, ECategoryTypes.INCOME}) {
            insertSpecialCategory(db, "All", type, 1, 0);
            insertSpecialCategory(db, "Empty", type, 0, 1);
        }
    }

    private void insertSpecialCategory(SQLiteDatabase db, String name, ECategoryTypes type, int allValue, int emptyValue) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("type", ECategoryTypes.getValue(type));
        values.put("allValue", allValue);
        values.put("emptyValue", emptyValue);
        db.insert("categories", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
