package pojos;

import android.content.Context;
import android.database.Cursor;

import database.CashflowDbManager;

import es.brivavia.moneycontrol.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A cashflow entry that can also run database operations through its CashflowDbManager.
 */
public class Cashflow {

    // Cashflow fields
    private int id = -1;
    private float amount = 0;
    private Date date = null;
    private String concept = "";

    // Category associated
    private Category category = null;

    // DB Manager
    private Context context;
    private CashflowDbManager manager;


    /**
     * The no-arg constructor leaves manager null, so it is used only through this() chaining from
     * the other constructors.
     */
    private Cashflow(){
        super();
    }

    /**
     * Constructor used to create a new Cashflow element
     * @param context - The activity context
     */
    public Cashflow(Context context){
        this();
        this.context = context;
        manager = new CashflowDbManager(context);
    }

    /**
     * Constructor used to work over the content of the database
     * @param manager   - The cashflow DB manager
     */
    private Cashflow(CashflowDbManager manager){
        this();
        this.context = manager.getContext();
        this.manager = manager;
    }

    public int getId() {
        return id;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Save the current cashflow data in the database
     * @return  1 if the data was successfully saved
     *          -1 if was a problem saving the data
     */
    public int save(){
        return manager.insert(this) > 0 ? 1 : -1;
    }

    /**
     * Update the current cashflow data in the database
     * @return  1 if the data was successfully updated
     *          -1 if was a problem updating the data
     */
    public int update(){
        return manager.update(this) > 0 ? 1 : -1;
    }

    /**
     * Remove the cashflow with the received id from the database
     * @param idCashflow    - The Cashflow id
     * @return  1 if the data was successfully deleted
     *          -1 if was a problem deleting the data
     */
    public int delete(int idCashflow){
        return manager.delete(idCashflow) > 0 ? 1 : -1;
    }

    /**
     * Get the cashflow with the received id
     * @param idCashflow    - The cashflow id
     * @return  The cashflow with the received id, or null if the query returned no cursor
     */
    public Cashflow getCashflow(int idCashflow){
        // Returns an unfilled Cashflow with id -1 when the cursor has no rows. Null is returned
        // only when there is no cursor.
        Cursor cursor = manager.getCashflows(idCashflow);
        Cashflow c = new Cashflow(manager);
        if(cursor == null){
            c = null;
        } else {
            // Retrieve from DB
            cursor.moveToFirst();
            if(!cursor.isAfterLast()){
                c.id = cursor.getInt(0);
                c.amount = cursor.getFloat(1);
                try {
                    // Dates are stored as text in yyyy-MM-dd HH:mm:ss format. If parsing fails,
                    // date stays null, and CashflowsArrayAdapter would then try to format a null
                    // date.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    c.date = dateFormat.parse(cursor.getString(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.concept = cursor.getString(3);

                /***  Category of the cashflow data ***/

                int idCategory = cursor.getInt(4);
                String categoryName = cursor.getString(5);
                Settings.ECategoryTypes categoryType = Settings.ECategoryTypes.getCategoryType(cursor.getInt(6));
                // The flag columns are read as text and count as true only when equal to "1".
                boolean categoryAllValue = cursor.getString(7).equals("1");
                boolean categoryEmptyValue = cursor.getString(8).equals("1");

                // set traduced string
                if (categoryAllValue) {
                    categoryName = c.context.getString(R.string.all_category);
                }
                // This check runs after the 'All' check, so a row flagged as both is named
                // 'Empty'. Category.processCursor uses the opposite order.
                if (categoryEmptyValue) {
                    categoryName = c.context.getString(R.string.empty_category);
                }

                c.category = new Category(idCategory, categoryAllValue, categoryEmptyValue);
                c.category.setName(categoryName);
                c.category.setType(categoryType);
            }
            cursor.close();
        }

        return c;
    }

    /**
     * Get the list of all cashflows in the database. This list can be filtered witch the Filter
     * @param filter    - Filter with the data allowed
     * @return  The list on cashflow elements with the correct filter
     */
    public List<Cashflow> getList(CashflowFilter filter){
        Cursor cursor = manager.getCashflows(filter);
        List<Cashflow> list = new ArrayList<>();
        if(cursor == null){
            list = null;
        } else {
            // Retrieve from DB
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                Cashflow c = new Cashflow(manager);
                c.id = cursor.getInt(0);
                c.amount = cursor.getFloat(1);
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    c.date = dateFormat.parse(cursor.getString(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.concept = cursor.getString(3);

                /***  Category of the cashflow data ***/

                int idCategory = cursor.getInt(4);
                String categoryName = cursor.getString(5);
                Settings.ECategoryTypes categoryType = Settings.ECategoryTypes.getCategoryType(cursor.getInt(6));
                boolean categoryAllValue = cursor.getString(7).equals("1");
                boolean categoryEmptyValue = cursor.getString(8).equals("1");

                // set traduced string
                if (categoryAllValue) {
                    categoryName = c.context.getString(R.string.all_category);
                }
                if (categoryEmptyValue) {
                    categoryName = c.context.getString(R.string.empty_category);
                }

                c.category = new Category(idCategory, categoryAllValue, categoryEmptyValue);
                c.category.setName(categoryName);
                c.category.setType(categoryType);

                list.add(c);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return list;
    }
}
