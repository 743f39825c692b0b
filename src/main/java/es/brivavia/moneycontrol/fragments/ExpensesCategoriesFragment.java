package es.brivavia.moneycontrol.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import es.brivavia.moneycontrol.R;

import java.util.List;

import pojos.CategoriesArrayAdapter;
import pojos.Category;
import pojos.Settings;
import pojos.Settings.EActionTypes;
import pojos.Settings.EAppContextMenuOptions;
import pojos.Settings.ECategoryTypes;

import utils.AlertDialogFragment;
import utils.LoadingDialog;
import utils.ManageCategoryDialogFragment;

/**
 * Lists only EXPENSE categories; clicks edit a category and long presses offer deletion.
 */
public class ExpensesCategoriesFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expenses_categories, container, false);
        listView = (ListView) view.findViewById(R.id.expensesCategoriesListview);
        registerForContextMenu(listView);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        loadCategoryList();
    }

    /**
     *
     * This method will be invoked when a listview context menu option is clicked.
     *
     * @param item
     * @return
     */
    @Override
    public boolean onContextItemSelected(MenuItem item){
        boolean res = false;
        // Context menu clicks go to every fragment in the activity, so only the visible tab
        // handles them; returning false lets the other tab act on its own item.
        if(getUserVisibleHint()) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

            /** The following options correspond to the Context menu options*/
            int menuItemID = item.getItemId();

            EAppContextMenuOptions option = EAppContextMenuOptions.getOption(menuItemID);
            switch (option) {
                case DELETE_EXPENSE_CATEGORY:
                    // info.position indexes the current adapter, which each load replaces.
                    Category c = (Category) listView.getAdapter().getItem(info.position);
                    confirmDeleteAction(c.getId());
                    res = true;
                    break;
            }
        }

        return res;
    }

    /**
     *
     * This method will be invoked when it is necessary to fill the Context Menu.
     *
     * @param menu
     * @param v
     * @param menuInfo
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        switch (v.getId()) {
            case R.id.expensesCategoriesListview:
                menu.add(Menu.NONE, EAppContextMenuOptions.getID(EAppContextMenuOptions.DELETE_EXPENSE_CATEGORY), Menu.NONE, R.string.action_delete);
                break;
            default:
                // do nothing
        }
    }

    /**
     * This is a listener for the listview where the list of categories is loaded.
     * If the user selects one then the dialog to edit that category is shown.
     * @param parent
     * @param v
     * @param pos
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        Category c  = (Category) parent.getAdapter().getItem(pos);
        // Existing categories have a positive id, so this opens the edit dialog.
        manageCategory(c.getId(), c.getName());
    }

    /**
     *
     * This method is used to show confirmation message to proceed or skip the delete action
     * of a category instance.
     *
     * @param idCategory
     */
    private void confirmDeleteAction(int idCategory){
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        alertDialog.setAlertData(getString(R.string.empty),
                getString(R.string.alert_dialog_delete_category_message),
                getString(R.string.alert_dialog_delete_button), getString(R.string.alert_dialog_cancel_button),false);
        alertDialog.setCancelable(false);
        // The deletion itself happens later, once the dialog's DELETE_CATEGORY action is confirmed
        // with this id.
        alertDialog.setAlertAction(EActionTypes.DELETE_CATEGORY,idCategory);
        alertDialog.show(getActivity().getSupportFragmentManager(),null);
    }

    /**
     *
     * Allows to create a new category instance or update an existing one.
     *
     * @param idCategory, categoryName
     */
    private void manageCategory(int idCategory, String categoryName){
        String alertDialogTitleMessage;

        // A positive id means edit; anything else becomes a new category with the name cleared and
        // id -1, which saveCategory treats as a create.
        if (idCategory > 0){
            // Edit an existing category.
            alertDialogTitleMessage = this.getResources().getString(R.string.mc_edit_expense_category);
        }else {
            // New category.
            alertDialogTitleMessage = this.getResources().getString(R.string.mc_new_expense_category);
            categoryName = "";
            idCategory = -1;
        }

        ManageCategoryDialogFragment alertDialog = new ManageCategoryDialogFragment();
        alertDialog.setAlertData(alertDialogTitleMessage);
        // The type is fixed to EXPENSE because this dialog is reached only from the expenses tab.
        alertDialog.setAlertAction(EActionTypes.SAVE_CATEGORY,idCategory, categoryName, ECategoryTypes.EXPENSE);
        alertDialog.setCancelable(false);
        alertDialog.show(getActivity().getSupportFragmentManager(),null);
    }

    //******************************************************************************************************************
    //** ASYNC TASKS *********************************************************
    //******************************************************************************************************************
    /**
     *
     * The class AsybnTask below has been created for background processes related to the loading of category
     * list. The main purpose is to avoid the view blocking.
     *
     */
    private class LoadCategoriesListAsyncTask extends AsyncTask<Integer, Void, Void>
    {
        LoadingDialog preload;
        private Settings.ECategoryTypes myCategoryType;
        private List<Category> list; /** List with contain all the available records.*/

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preload = new LoadingDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // The type is sent as an int and mapped back here through ECategoryTypes.
            myCategoryType = Settings.ECategoryTypes.getCategoryType(params[0]);
            Category c = new Category(getContext());
            list = c.getList(myCategoryType);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listView.setAdapter(new CategoriesArrayAdapter(getContext(), R.layout.listview_categories_layout, list));
        }
    }

    /**
     *
     * Loads the list of categories of type Expense.
     *
     */
    public void loadCategoryList(){
        LoadCategoriesListAsyncTask task = new LoadCategoriesListAsyncTask();
        // Always loads EXPENSE; the incomes tab has its own fragment.
        task.execute(Settings.ECategoryTypes.getValue(Settings.ECategoryTypes.EXPENSE));
    }

    //******************************************************************************************************************
    //** END ASYNC TASKS *********************************************************
    //******************************************************************************************************************

    /**
     *
     * Creates an new empty category instance.
     *
     */
    public void createNewCategory(){
        // -1 makes manageCategory show the new-category title and an empty name.
        manageCategory(-1,"");
    }
}
