/*
 * Hosts a two-tab pager of expense and income category lists and runs category saves and deletes
 * on background tasks. onCreateView builds the adapter and pager, which getActiveTab,
 * createCategory and the task callbacks later depend on, so those calls only work after the view
 * exists. Each task turns the database result into an OK or error code, then shows a toast or
 * alert and reloads the list of whichever tab is visible. That reload reaches the tab fragment
 * through the adapter and casts it to the class registered for that position.
 */
package es.brivavia.moneycontrol.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import es.brivavia.moneycontrol.R;

import google.sliding.tabs.FragmentPageDefinition;
import google.sliding.tabs.SlidingTabLayout;
import google.sliding.tabs.ViewPagerAdapterFixed;

import java.util.ArrayList;

import pojos.Category;
import pojos.Settings.EActionTypes;
import pojos.Settings.ECategoryTabs;
import pojos.Settings.ECategoryTypes;

import utils.AlertDialogFragment;
import utils.LoadingDialog;

public class CategoriesFragment extends Fragment {
    /**
     * Kept as a field so the tab fragments can be fetched later by position for reloads and
     * new-category dialogs.
     */
    private ViewPagerAdapterFixed adapter;
    /**
     * Its current page index is what decides which tab counts as active.
     */
    private ViewPager pager;
    private SlidingTabLayout tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        // Creating The ViewPagerAdapter and Passing Fragment Manager.
        adapter =  generateViewPageAdapter();
        // Assigning ViewPager View and setting the adapter
        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Assigning the Sliding Tab Layout View
        tabs = (SlidingTabLayout) view.findViewById(R.id.categoriesTabs);
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The indicator colour is looked up from the activity on every call, so it needs
                // an attached fragment whenever tabs are drawn.
                return ContextCompat.getColor(getActivity(), R.color.tabsScrollColor);
            }
        });
        // Setting the ViewPager For the SlidingTabsLayout
        tabs.setViewPager(pager);
        return view;
    }

    /** Generates the ViewPageAdapter and provides page instances.*/
    private ViewPagerAdapterFixed generateViewPageAdapter(){
        // Uses the child manager, so the tab fragments leave with this fragment.
        return new ViewPagerAdapterFixed(getChildFragmentManager(),
                new ArrayList<FragmentPageDefinition>() {
                    {
                        // The order of these adds fixes the page positions;
                        // reloadActiveCategoryList and createCategory cast the fragment found at
                        // ECategoryTabs.getPosition to these classes, so a mismatched order would
                        // throw ClassCastException.
                        add(new FragmentPageDefinition(getString(R.string.expenses_categories_tab_title), ExpensesCategoriesFragment.class));
                        add(new FragmentPageDefinition(getString(R.string.incomes_categories_tab_title), IncomesCategoriesFragment.class));
                    }
                });
    }

    /**
     * Gets the currently active tab. This method may be used in order to know what tab is currently active.
     * @return
     */
    public ECategoryTabs getActiveTab() {
        // Maps the pager's page index to a tab value; pager is only set in onCreateView, so
        // calling this earlier throws NullPointerException.
        return ECategoryTabs.getCategoryTab(pager.getCurrentItem());
    }

    private void reloadActiveCategoryList(){
        Fragment fragment;
        // There is no default branch, so any tab value other than EXPENSE or INCOME reloads
        // nothing.
        switch (getActiveTab()) {
            case EXPENSE:
                fragment = adapter.getFragment(ECategoryTabs.getPosition(ECategoryTabs.EXPENSE));
                ((ExpensesCategoriesFragment)fragment).loadCategoryList();
                break;
            case INCOME:
                fragment = adapter.getFragment(ECategoryTabs.getPosition(ECategoryTabs.INCOME));
                ((IncomesCategoriesFragment)fragment).loadCategoryList();
                break;
        }
    }

    /**
     *
     * Creates a new category.
     *
     */
    public void createCategory(){
        Fragment fragment;
        // Same lookup as reloadActiveCategoryList, but it opens the new-category dialog in the
        // visible tab, so the new category takes that tab's type.
        switch (getActiveTab()) {
            case EXPENSE:
                fragment = adapter.getFragment(ECategoryTabs.getPosition(ECategoryTabs.EXPENSE));
                ((ExpensesCategoriesFragment)fragment).createNewCategory();
                break;
            case INCOME:
                fragment = adapter.getFragment(ECategoryTabs.getPosition(ECategoryTabs.INCOME));
                ((IncomesCategoriesFragment)fragment).createNewCategory();
                break;
        }
    }

    /****************************************************************************************************************
     * CATEGORY INSTANCE DELETION WORKER
     */
    private class DeleteCategoryAsyncTask extends AsyncTask<Integer, Void, Integer>
    {
        LoadingDialog preload;
        /**
         * A row count above zero maps to OK, and zero or negative maps to ERROR; for example, a
         * delete reporting 1 gives OK.
         */
        private int RESULT_CODE_OK = 1, RESULT_CODE_ERROR = -1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preload = new LoadingDialog(getActivity());
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int res, idCategory = params[0];

            Category c = new Category(getActivity());
            res = c.delete(idCategory);

            return ((res > 0)? RESULT_CODE_OK : RESULT_CODE_ERROR);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Both branches reload the active list, so the screen shows the stored data whether or
            // not the delete succeeded.
            if(integer == RESULT_CODE_ERROR){
                //Show the error message
                AlertDialogFragment alertDialog = new AlertDialogFragment();
                // A null negative button text leaves a single accept button, and the dialog cannot
                // be dismissed by back or an outside tap.
                alertDialog.setAlertData(
                        getString(R.string.empty),
                        getString(R.string.alert_dialog_unsuccessfully_category_deleted),
                        getString(R.string.alert_dialog_accept_button),null,false);
                alertDialog.setCancelable(false);
                alertDialog.setAlertAction(EActionTypes.DUMMY_ACTION,-1);
                alertDialog.show(getActivity().getSupportFragmentManager(),null);
                reloadActiveCategoryList();
            }else{
                Toast.makeText(getActivity(), getString(R.string.toast_category_deleted), Toast.LENGTH_SHORT).show();
                reloadActiveCategoryList();
            }
        }
    }

    /**
     *
     * Deletes an existing and selected category instance.
     *
     * @param {idCategory}
     */
    public void deleteCategory(int idCategory) {
        DeleteCategoryAsyncTask task = new DeleteCategoryAsyncTask();
        task.execute(idCategory);
    }

    /****************************************************************************************************************
     * SAVE CATEGORY INSTANCE WORKER
     */
    private class SaveCategoryAsyncTask extends AsyncTask<String, Void, Integer>
    {
        LoadingDialog preload;
        private int RESULT_CODE_OK = 1, RESULT_CODE_ERROR = -1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preload = new LoadingDialog(getActivity());
        }

        @Override
        protected Integer doInBackground(String... params) {
            // The arguments arrive as strings in the order id, name, type value, as packed by
            // saveCategory, so the Integer.valueOf calls parse values that String.valueOf
            // produced.
            int res, idCategory = Integer.valueOf(params[0]);
            String categoryName = params[1];
            ECategoryTypes categoryType = ECategoryTypes.getCategoryType(Integer.valueOf(params[2]));

            // ExpensesCategoriesFragment passes -1 for a new category, which takes the create
            // branch; any positive id is treated as an existing record.
            if(idCategory > 0){
                // Update an existing category.
                Category c = new Category(getActivity()).getCategory(idCategory);
                c.setName(categoryName);
                res = c.update();
            }else{
                // Create a new category.
                Category c = new Category(getActivity());
                c.setName(categoryName);
                c.setType(categoryType);
                res = c.save();
            }
            // For example, a save or update reporting 0 affected rows returns ERROR, and
            // onPostExecute then shows the failure alert.
            return ((res > 0)? RESULT_CODE_OK : RESULT_CODE_ERROR);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Save failures are reported with a blocking alert, while successes only get a short
            // toast; both then refresh the visible tab.
            if(integer == RESULT_CODE_ERROR){
                //Show the error message
                AlertDialogFragment alertDialog = new AlertDialogFragment();
                alertDialog.setAlertData(
                        getString(R.string.empty),
                        getString(R.string.alert_dialog_unsuccessfully_category_saved),
                        getString(R.string.alert_dialog_accept_button),null,false);
                alertDialog.setCancelable(false);
                alertDialog.setAlertAction(EActionTypes.DUMMY_ACTION,-1);
                alertDialog.show(getActivity().getSupportFragmentManager(),null);
                reloadActiveCategoryList();
            }else{
                Toast.makeText(getActivity(), getString(R.string.toast_category_saved), Toast.LENGTH_SHORT).show();
                reloadActiveCategoryList();
            }
        }
    }

    /**
     * Performs the category save action. If the idCategory param is not greater than 0 then a new record
     * will be created, otherwise the system will try to find the related record in order to be updated.
     *
     * @param {idCategory, categoryName}
     */
    public void saveCategory(int idCategory, String categoryName, ECategoryTypes categoryType) {
        // AsyncTask takes a single varargs type, so the id and the type are turned into strings
        // here; the type travels as its integer value and is rebuilt with getCategoryType in the
        // background.
        SaveCategoryAsyncTask task = new SaveCategoryAsyncTask();
        task.execute(
                String.valueOf(idCategory),
                categoryName,
                String.valueOf(ECategoryTypes.getValue(categoryType)));
    }
}
