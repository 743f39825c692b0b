/*
 * Shows the income categories in a list and lets the user create, edit or delete them through
 * dialogs. Each resume starts a background load of INCOME categories, and its result becomes the
 * list's adapter on the UI thread. A tap opens the manage dialog with the tapped category's id and
 * name. A long press offers a delete entry that opens a confirmation dialog carrying
 * DELETE_CATEGORY and the id.
 */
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
import pojos.Settings.ECategoryTypes;

import utils.AlertDialogFragment;
import utils.LoadingDialog;
import utils.ManageCategoryDialogFragment;

public class IncomesCategoriesFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ListView listView;

    public IncomesCategoriesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_incomes_categories, container, false);
        listView = (ListView) rootView.findViewById(R.id.incomesCategoriesListview);
        // Registering the list lets a long press on a row build the context menu below, with the
        // row's position in the menu info.
        registerForContextMenu(listView);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not only on creation, rebuilds the list each time the
        // fragment returns to the foreground.
        loadCategoryList();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // Only the category list gets the delete entry; its item id comes from Settings so that
        // onContextItemSelected can map it back to DELETE_INCOME_CATEGORY.
        switch(v.getId()) {
            case R.id.incomesCategoriesListview:
                menu.add(Menu.NONE,
                        Settings.EAppContextMenuOptions.getID(Settings.EAppContextMenuOptions.DELETE_INCOME_CATEGORY),
                        Menu.NONE, R.string.action_delete);
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean res = false;
        // Context-menu selections are dispatched to every attached fragment, so the visible-hint
        // check keeps a hidden sibling from acting on them; returning false lets another fragment
        // handle the item.
        if(getUserVisibleHint()) {
            AdapterView.AdapterContextMenuInfo info =
                    (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            int menuItemID = item.getItemId();

            switch(Settings.EAppContextMenuOptions.getOption(menuItemID)) {
                case DELETE_INCOME_CATEGORY:
                    // info.position is the long-pressed row, so its adapter item is the category
                    // to delete.
                    Category c = (Category)listView.getAdapter().getItem(info.position);
                    confirmDeleteAction(c.getId());
                    res = true;
                    break;
            }
        }
        return res;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Category c = (Category)adapter.getAdapter().getItem(position);
        // Passing the tapped category's id gives manageCategory an id above zero, which opens the
        // dialog in edit mode.
        manageCategory(c.getId(), c.getName());
    }

    /* AUX PRIVATE METHODS */

    private void confirmDeleteAction(int idCategory) {
        //Create an instance of the dialog fragment and show it
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        alertDialog.setAlertData(
                getString(R.string.empty), getString(R.string.alert_dialog_delete_category_message),
                getString(R.string.alert_dialog_delete_button), getString(R.string.alert_dialog_cancel_button),
                false
        );
        alertDialog.setCancelable(false);
        // Nothing is deleted here; the dialog receives the DELETE_CATEGORY action together with
        // the id to act on.
        alertDialog.setAlertAction(Settings.EActionTypes.DELETE_CATEGORY, idCategory);
        alertDialog.show(getActivity().getSupportFragmentManager(), null);
    }

    private void manageCategory(int id, String categoryName) {
        String message;

        // Ids above zero mean an existing category; zero or negative ids become -1 with an empty
        // name, so manageCategory(0, "x") still opens an empty creation dialog.
        if(id > 0) {
            message = getResources().getString(R.string.mc_edit_income_category);
        }
        else {
            id = -1;
            categoryName = "";
            message = getResources().getString(R.string.mc_new_income_category);
        }

        ManageCategoryDialogFragment alertDialog = new ManageCategoryDialogFragment();
        alertDialog.setAlertData(message);
        // The type is fixed to INCOME so the category being saved belongs to this list.
        alertDialog.setAlertAction(Settings.EActionTypes.SAVE_CATEGORY, id, categoryName, ECategoryTypes.INCOME);
        alertDialog.setCancelable(false);
        alertDialog.show(getActivity().getSupportFragmentManager(), null);
    }

    /* PUBLIC AUX METHODS */
    public void loadCategoryList() {
        // Do the initialization asynchronously
        (new LoadCategoriesListAsyncTask()).execute(ECategoryTypes.getValue(ECategoryTypes.INCOME));
    }

    public void createNewCategory() {
        // -1 and an empty name reach manageCategory's creation branch.
        manageCategory(-1, "");
    }

    /* ASYNCTASK */
    private class LoadCategoriesListAsyncTask extends AsyncTask<Integer, Void, Void> {
        LoadingDialog preload;
        private ECategoryTypes myCategoryType;
        private List<Category> list;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //Create and show a ProgressDialog with preloader during initialization tasks in background task
            preload = new LoadingDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // params[0] is the integer form of the category type, turned back into the enum here;
            // the query runs off the UI thread.
            myCategoryType = ECategoryTypes.getCategoryType(params[0]);
            list = new Category(getContext()).getList(myCategoryType);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is set in onPostExecute because it runs on the UI thread, where the
            // ListView may be touched.
            listView.setAdapter(new CategoriesArrayAdapter(getContext(), R.layout.listview_categories_layout, list));
        }
    }
}
