package pojos;

import android.content.Context;
import android.database.Cursor;

import database.CategoriesDbManager;

import es.brivavia.moneycontrol.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A category row that can also query its database. Special rows are flagged as 'All' or 'Empty',
 * and they get localized names when loaded.
 */
public class Category {

    private Category(){
        super();
    }

    /**
     * Constructor used to create a new Category element
     * @param context - Activity context
     */
    public Category(Context context){
        this();
        this.context = context;
        manager = new CategoriesDbManager(context);
    }

    /**
     * Constructor used to create a special category
     * @param idCategory    - The category id
     * @param allValue      - Flag to indicate if this category is an 'All' category
     * @param emptyValue    - Flag to indicate if this category is an 'Empty' category
     */
    public Category(int idCategory, boolean allValue, boolean emptyValue){
        this();
        this.id = idCategory;
        this.allValue = allValue;
        this.emptyValue = emptyValue;
    }

    /**
     * Constructor to work over the content of the database
     * @param manager   - The Category DB Manager
     */
    private Category(CategoriesDbManager manager){
        this();
        this.context = manager.getContext();
        this.manager = manager;
    }

    // Category fields
    private int id = -1;
    private String name = null;
    private Settings.ECategoryTypes type = Settings.ECategoryTypes.NULL;
    private boolean allValue = false;
    private boolean emptyValue = false;

    // DB Manager
    private Context context;
    private CategoriesDbManager manager;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Settings.ECategoryTypes getType() {
        return type;
    }

    public void setType(Settings.ECategoryTypes type) {
        this.type = type;
    }

    public boolean isAllValue(){
        return allValue;
    }

    public boolean isEmptyValue(){
        return emptyValue;
    }

    /**
     * Save the current category data in the database
     * @return  1 if the data was successfully saved
     *          -1 if was a problem saving the data
     */
    public int save(){
        return manager.insert(this) > 0 ? 1 : -1;
    }

    /**
     * Update the current category data in the database
     * @return  1 if the data was successfully updated
     *          -1 if was a problem updating the data
     */
    public int update(){
        return manager.update(this) > 0 ? 1 : -1;
    }

    /**
     * Remove the category with the received id from the database
     * @param idCategory    - The Category id
     * @return  1 if the data was successfully deleted
     *          -1 if was a problem deleting the data
     */
    public int delete(int idCategory){
        return manager.delete(idCategory) > 0 ? 1 : -1;
    }

    /**
     * Get the category with the received id
     * @param idCategory    - The category id
     * @return  The category with the received id, or null if the query returned no cursor
     */
    public Category getCategory(int idCategory){
        // Returns an unfilled Category with id -1 when there are no rows. Unlike processCursor,
        // this does not replace the names of special rows.
        Cursor cursor = manager.getCategories(idCategory);
        Category c = new Category(manager);
        if(cursor == null){
            c = null;
        } else {
            // Retrieve from DB
            cursor.moveToFirst();
            if(!cursor.isAfterLast()){
                c.id = cursor.getInt(0);
                c.name = cursor.getString(1);
                c.type = Settings.ECategoryTypes.getCategoryType(cursor.getInt(2));
                c.allValue = cursor.getString(3).equals("1");
                c.emptyValue = cursor.getString(4).equals("1");
            }
            cursor.close();
        }

        return c;
    }

    /**
     * Get the list of all categories in the database
     * @param type  - Type of categories to return in the list
     * @return  The list of all categories of the type
     */
    public List<Category> getList(Settings.ECategoryTypes type){
        Cursor cursor;

        switch (type){
            case EXPENSE:
                cursor = manager.getExpenseCategories();
                break;

            case INCOME:
                cursor = manager.getIncomeCategories();
                break;

            // Types other than EXPENSE or INCOME give null, not an empty list.
            default:
                cursor = null;
                break;
        }

        return processCursor(cursor);
    }

    /**
     * Get the list of all categories in the database, including the 'Empty' category
     * @param type  - Type of categories to return in the list
     * @return  The list of all categories of the type
     */
    public List<Category> getListWithEmpty(Settings.ECategoryTypes type){
        Cursor cursor;

        switch (type){
            case EXPENSE:
                cursor = manager.getExpenseCategoriesWithEmpty();
                break;

            case INCOME:
                cursor = manager.getIncomeCategoriesWithEmpty();
                break;

            default:
                cursor = null;
                break;

        }
        return processCursor(cursor);
    }

    /**
     * Get the list of all categories in the database, including the 'All' category
     * @param type  - Type of categories to return in the list
     * @return  The list of all categories of the type
     */
    public List<Category> getListWithAll(Settings.ECategoryTypes type){
        Cursor cursor;

        switch (type){
            case EXPENSE:
                cursor = manager.getExpenseCategoriesWithAll();
                break;

            case INCOME:
                cursor = manager.getIncomeCategoriesWithAll();
                break;

            default:
                cursor = null;
                break;

        }
        return processCursor(cursor);
    }

    /**
     * Turns every row into a Category that shares this manager. Returns null when the cursor is
     * null.
     */
    private List<Category> processCursor(Cursor cursor) {

        List<Category> list = new ArrayList<>();
        if(cursor == null){
            list = null;
        } else {
            // Retrieve from DB
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                Category c = new Category(manager);
                c.id = cursor.getInt(0);
                c.name = cursor.getString(1);
                c.type = Settings.ECategoryTypes.getCategoryType(cursor.getInt(2));
                c.allValue = cursor.getString(3).equals("1");
                c.emptyValue = cursor.getString(4).equals("1");

                if (c.emptyValue) {
                    c.name = c.context.getString(R.string.empty_category);
                }

                // This check runs after the 'Empty' check, so a row flagged as both is named
                // 'All'.
                if (c.allValue) {
                    c.name = c.context.getString(R.string.all_category);
                }

                list.add(c);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return list;
    }
}
