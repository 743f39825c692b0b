/*
 * Hosts every screen of the app in one container, swapping fragments as the user moves through the
 * drawer, the floating button, the toolbar save action and the back key. The `state` field records
 * which screen is shown, and most handlers change it right after a fragment transaction and then
 * call configActivityStatus to match the FAB, toolbar title and save item to that state. A
 * RetainedFragment holds the CashflowFilter shared by the search form and its result list.
 * Callbacks from child fragments and dialogs come back here and are routed by tag lookup to the
 * fragment that must act on them.
 */
package es.brivavia.moneycontrol;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import es.brivavia.moneycontrol.fragments.CashflowsFragment;
import es.brivavia.moneycontrol.fragments.CategoriesFragment;
import es.brivavia.moneycontrol.fragments.ManageCashflowFragment;
import es.brivavia.moneycontrol.fragments.SearchFragment;

import java.util.Date;

import pojos.Cashflow;
import pojos.CashflowFilter;
import pojos.Settings;

import utils.AlertDialogFragment;
import utils.DatePickerFragment;
import utils.ManageCategoryDialogFragment;
import utils.RetainedFragment;

/**
 * Acts as the listener for drawer items, FAB clicks and the callback interfaces of its fragments
 * and dialogs, so each child reports back here and the activity decides what to show next.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
        ,CashflowsFragment.CallBacks
        , ManageCashflowFragment.CallBacks, AlertDialogFragment.CallBacks, ManageCategoryDialogFragment.CallBacks
        , DatePickerFragment.CallBacks,View.OnClickListener{

    /**
     * Bundle key under which the integer value of `state` is saved in onSaveInstanceState and read
     * back in onCreate.
     */
    private static final String C_ACTIVITY_STATE = "C_ACTIVITY_STATE";
    /**
     * Fragment tags are used both when replacing the container and when finding fragments again; a
     * lookup that finds nothing returns null, and the handlers then either create a new instance
     * or skip the call.
     */
    private static final String TAG_CASHFLOW_FRAGMENT = "TAG_CASHFLOW_FRAGMENT";
    private static final String TAG_CATEGORIES_FRAGMENT = "TAG_CATEGORIES_FRAGMENT";
    private static final String TAG_MANAGE_CASHFLOW_FRAGMENT = "TAG_MANAGE_CASHFLOW_FRAGMENT";
    private static final String TAG_SEARCH_FRAGMENT = "TAG_SEARCH_FRAGMENT";

    /* Declaration of the activity states */

    private Settings.EAppStates state;

    /* Auxiliary global variables */

    private NavigationView navigationView;
    /**
     * Holds the current search filter and is found again by the tag TAG_RETAINED_DATA_FRAGMENT in
     * onCreate, so an existing instance keeps its filter instead of being reset to the default.
     */
    private RetainedFragment dataFragment;

    /********************************************************************
     * ACTIVITY OVERRIDES
     ********************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The toolbar becomes the action bar so the menu inflated in onCreateOptionsMenu,
        // including the save item, appears in it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Initialize the activity components
        container = (FrameLayout) findViewById(R.id.container);
        // The activity itself is the click listener; onClick dispatches on the view id.
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon, and syncState aligns that
        // icon with the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Habrá que leer los filtros que tenga el usuario para la búsqueda
        dataFragment = (RetainedFragment) getSupportFragmentManager().findFragmentByTag("TAG_RETAINED_DATA_FRAGMENT");
        // No fragment with that tag exists on first creation, so one is added with a default
        // CashflowFilter; setData is called on the object directly, so it does not wait for the
        // asynchronous commit.
        if (dataFragment == null) {

            // No hay filtros, establecer los por defecto
            CashflowFilter filter = new CashflowFilter();
            dataFragment = new RetainedFragment();
            getSupportFragmentManager().beginTransaction().add(dataFragment, "TAG_RETAINED_DATA_FRAGMENT").commit();
            dataFragment.setData(filter);

        }

        // Obtain valid saved state data if available.
        if (savedInstanceState != null) {
            // Only the screen state is restored here; the fragment manager restores the shown
            // fragments during super.onCreate, so no transaction is made.
            state = Settings.EAppStates.getState(savedInstanceState.getInt(C_ACTIVITY_STATE));
        }
        else{
            // There is no valid state data, show initial screen
            state = Settings.EAppStates.VIEWING_GENERAL_CASHFLOW_LIST;

            // Show cashflow summary list
            cashflowsFragment = new CashflowsFragment();
            // A null filter is what this code passes for the general, unfiltered list; search
            // results instead receive the filter held by dataFragment.
            cashflowsFragment.setFilter(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Not added to the back stack, so this list is the bottom screen and back does nothing
            // from it.
            transaction.replace(R.id.container, cashflowsFragment, TAG_CASHFLOW_FRAGMENT);
            transaction.commit();

        }

    }

    /**
     * After recreation the fragment fields start null, so the current fragment is fetched by tag
     * and given the stored filter again before the UI is refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (state == Settings.EAppStates.VIEWING_CASHFLOW_SEARCHER) {
            searchCashflowFragment = (SearchFragment)getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_FRAGMENT);
            searchCashflowFragment.setUserFilter(dataFragment.getFilter());
        }
        if (state == Settings.EAppStates.VIEWING_CASHFLOW_SEARCHER_RESULTS){
            cashflowsFragment = (CashflowsFragment)getSupportFragmentManager().findFragmentByTag(TAG_CASHFLOW_FRAGMENT);
            cashflowsFragment.setFilter(dataFragment.getFilter());
        }
        configActivityStatus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The state is saved as an int through EAppStates.getValue and turned back into an enum
        // with getState when the activity is recreated.
        super.onSaveInstanceState(outState);

        // Save the current state
        outState.putInt(C_ACTIVITY_STATE, Settings.EAppStates.getValue(state));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Keeps the menu so configActivityStatus can show or hide the save item; calling it here
        // applies the state now, because earlier calls found actionBarMenu null and skipped the
        // menu.
        actionBarMenu = menu;
        configActivityStatus();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The save action means different things by state: in the two form states it saves the
        // cashflow, and in the searcher it applies the filter and shows the results. In any other
        // state it falls through to super.
        switch (id){
            case (R.id.action_save):
                switch (state){
                    case VIEWING_MANAGE_CASHFLOW_FROM_GENERAL_LIST:
                    case VIEWING_MANAGE_CASHFLOW_FROM_SEARCHER_RESULT:
                            // If the form fragment is not found, nothing is saved, but the click
                            // still counts as handled.
                            manageCashflowFragment = (ManageCashflowFragment) getSupportFragmentManager().findFragmentByTag(TAG_MANAGE_CASHFLOW_FRAGMENT);
                            if (manageCashflowFragment != null) {
                                manageCashflowFragment.saveCashflow();
                            }
                        return true;

                    case VIEWING_CASHFLOW_SEARCHER:
                        // Reuses the list fragment kept by the manager if there is one, otherwise
                        // creates a new one for the results.
                        cashflowsFragment = (CashflowsFragment) getSupportFragmentManager().findFragmentByTag(TAG_CASHFLOW_FRAGMENT);
                        if (cashflowsFragment == null) {
                            cashflowsFragment = new CashflowsFragment();
                        }
                        searchCashflowFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_FRAGMENT);
                        // The form's filter is stored in dataFragment before being applied, so
                        // back navigation, the drawer's search item and onResume can hand the same
                        // filter back later.
                        CashflowFilter filter = searchCashflowFragment.getUserFilter();
                        dataFragment.setData(filter);
                        cashflowsFragment.setFilter(filter);
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.container, cashflowsFragment, TAG_CASHFLOW_FRAGMENT);
                        // Al hacer esto se permite desde la lista de resultados volver a la búsqueda aplicada
                        transaction.addToBackStack(null);
                        transaction.commit();
                        // The state changes as soon as the commit is scheduled, so
                        // configActivityStatus already shows the results title and hides the save
                        // item.
                        state = Settings.EAppStates.VIEWING_CASHFLOW_SEARCHER_RESULTS;
                        configActivityStatus();
                        return true;

                }
                // Reached for states the inner switch does not handle, leaving the item to the
                // default handling.
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The FAB is the only view registered with this listener.
        switch(v.getId()){
            case(R.id.fab):
                // Creation of a new object contingent of the current activity
                switch (state){
                    // Opens an empty form: this path passes (true, null), while onCashflowSelected
                    // passes (false, cashflow) for an existing entry.
                    case VIEWING_GENERAL_CASHFLOW_LIST:
                    manageCashflowFragment = (ManageCashflowFragment) getSupportFragmentManager().findFragmentByTag(TAG_MANAGE_CASHFLOW_FRAGMENT);
                    // Show the fragment for manging cashflows
                    if (manageCashflowFragment == null) {
                        manageCashflowFragment = new ManageCashflowFragment();
                    }
                    manageCashflowFragment.setData(true,null);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, manageCashflowFragment, TAG_MANAGE_CASHFLOW_FRAGMENT);
                    // Allow going back from the form to the cashflow list
                    transaction.addToBackStack(null);
                    transaction.commit();
                    state = Settings.EAppStates.VIEWING_MANAGE_CASHFLOW_FROM_GENERAL_LIST;
                       break;
                    // For categories the fragment shows its own dialog to create one, so the
                    // container and the state stay the same.
                    case VIEWING_CATEGORIES_LIST:
                        categoriesFragment = (CategoriesFragment) getSupportFragmentManager().findFragmentByTag(TAG_CATEGORIES_FRAGMENT);
                        // Show the dialogfragment for adding a category
                        if (categoriesFragment != null) {
                            categoriesFragment.createCategory();
                        }
                        state = Settings.EAppStates.VIEWING_CATEGORIES_LIST;

                        break;
                }
                // The FAB is made invisible in every other state by configActivityStatus, so only
                // these two states have an action.
                configActivityStatus();
                break;
        }

    }

    // If the user has pressed a navigation item in the drawer
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // None of these transactions is added to the back stack, so switching sections replaces
        // the screen rather than stacking it.
        switch(id){
            case(R.id.nav_cashflow):
                // A reused list is reset to no filter and reloaded straight away, because it
                // already exists; a new one only needs the null filter before it is shown.
                cashflowsFragment = (CashflowsFragment) getSupportFragmentManager().findFragmentByTag(TAG_CASHFLOW_FRAGMENT);
                if (cashflowsFragment == null) {
                    cashflowsFragment = new CashflowsFragment();
                    cashflowsFragment.setFilter(null);
                }
                else{
                    cashflowsFragment.setFilter(null);
                    cashflowsFragment.loadCashflowList();
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, cashflowsFragment, TAG_CASHFLOW_FRAGMENT);
                transaction.commit();
                state = Settings.EAppStates.VIEWING_GENERAL_CASHFLOW_LIST;
                break;

            case(R.id.nav_categories):
                categoriesFragment = (CategoriesFragment) getSupportFragmentManager().findFragmentByTag(TAG_CATEGORIES_FRAGMENT);
                if (categoriesFragment == null) {
                    categoriesFragment = new CategoriesFragment();
                }
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, categoriesFragment, TAG_CATEGORIES_FRAGMENT);
                transaction.commit();
                state = Settings.EAppStates.VIEWING_CATEGORIES_LIST;
                break;

            case(R.id.nav_search):
                searchCashflowFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_FRAGMENT);
                if (searchCashflowFragment == null) {
                    searchCashflowFragment = new SearchFragment();
                }
                // The search form is prefilled with the last filter the user applied, or the
                // default one from onCreate.
                searchCashflowFragment.setUserFilter(dataFragment.getFilter());
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, searchCashflowFragment, TAG_SEARCH_FRAGMENT);
                transaction.commit();
                state = Settings.EAppStates.VIEWING_CASHFLOW_SEARCHER;
                break;
        }

        // The drawer closes after any item, including items with no matching case.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        configActivityStatus();
        // Returning true marks the tapped item as the selected one in the drawer.
        return true;
    }

    // If the user has pressed the 'back' button
    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it and leaves the screen as it is.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            // For each state that has a back-stack entry, the screen returned to is given its
            // filter before super.onBackPressed pops the entry, and then the state is updated. The
            // root states never call super, so back does not leave the activity from them.
            switch (state){

                case VIEWING_MANAGE_CASHFLOW_FROM_GENERAL_LIST:
                    // En caso de haber estado visionando el formulario cashflow al regreso lo ponemos sin filtros
                    cashflowsFragment = (CashflowsFragment) getSupportFragmentManager().findFragmentByTag(TAG_CASHFLOW_FRAGMENT);
                    // Returning from the form to the general list restores the unfiltered list.
                    cashflowsFragment.setFilter(null);
                    super.onBackPressed();
                    state = Settings.EAppStates.VIEWING_GENERAL_CASHFLOW_LIST;
                    break;

                case VIEWING_MANAGE_CASHFLOW_FROM_SEARCHER_RESULT:
                    // En caso de haber estado visionando el formulario cashflow al regreso lo ponemos con los filtros de la búsqueda
                    cashflowsFragment = (CashflowsFragment) getSupportFragmentManager().findFragmentByTag(TAG_CASHFLOW_FRAGMENT);
                    cashflowsFragment.setFilter(dataFragment.getFilter());
                    super.onBackPressed();
                    state = Settings.EAppStates.VIEWING_CASHFLOW_SEARCHER_RESULTS;
                    break;

                case VIEWING_CASHFLOW_SEARCHER_RESULTS:
                    // Returning from the results to the searcher refills the form with the stored
                    // filter.
                    searchCashflowFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_FRAGMENT);
                    searchCashflowFragment.setUserFilter(dataFragment.getFilter());
                    super.onBackPressed();
                    state = Settings.EAppStates.VIEWING_CASHFLOW_SEARCHER;
                    break;

                // No hay ninguna vista anterior, no se hace nada
                case VIEWING_GENERAL_CASHFLOW_LIST:
                // Categories and the searcher are reached only from the drawer, which adds no
                // back-stack entry, so they count as roots too.
                case VIEWING_CATEGORIES_LIST:
                case VIEWING_CASHFLOW_SEARCHER:
                    break;
            }
        }

        // Runs even when only the drawer closed, so the keyboard is hidden and the UI matches the
        // state.
        configActivityStatus();
    }

    /********************************************************************
     * ACTIVITY COMPONENTS & AUXILIAR FUNCTIONS
     ********************************************************************/

    private Menu actionBarMenu;
    /**
     * These references are refreshed by tag lookup before use, since they start null whenever the
     * activity is created.
     */
    FrameLayout container;
    FloatingActionButton fab;
    CategoriesFragment categoriesFragment;
    CashflowsFragment cashflowsFragment;
    ManageCashflowFragment manageCashflowFragment;
    SearchFragment searchCashflowFragment;

    // Enable, disable, show or hide activity components depending on the current state
    private void configActivityStatus(){
        // Stays null until the menu exists; every setVisible call below is guarded for that case.
        MenuItem menuItemSave = null;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Obtener las actions del menú, para mostrar u ocultar
        if (actionBarMenu != null){
            menuItemSave = actionBarMenu.findItem(R.id.action_save);
        }

        // Any screen change hides the soft keyboard, using the window token of the view that
        // currently has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // The FAB shows only on the two lists it can add to, and the save item shows only on the
        // form and the searcher. For example, VIEWING_CASHFLOW_SEARCHER hides the FAB but shows
        // save, which there applies the search.
        switch (state){
            case VIEWING_MANAGE_CASHFLOW_FROM_GENERAL_LIST:
            case VIEWING_MANAGE_CASHFLOW_FROM_SEARCHER_RESULT:
                fab.setVisibility(View.INVISIBLE);
                toolbar.setTitle(getString(R.string.cashflow_manage_title));
                if (menuItemSave != null) {menuItemSave.setVisible(true);}
                break;

            case VIEWING_CASHFLOW_SEARCHER:
                fab.setVisibility(View.INVISIBLE);
                toolbar.setTitle(getString(R.string.search_title));
                if (menuItemSave != null) {menuItemSave.setVisible(true);}
                break;

            case VIEWING_GENERAL_CASHFLOW_LIST:
                fab.setVisibility(View.VISIBLE);
                toolbar.setTitle(getString(R.string.cashflow_title));
                if (menuItemSave != null) {menuItemSave.setVisible(false);}
                break;

            case VIEWING_CATEGORIES_LIST:
                fab.setVisibility(View.VISIBLE);
                toolbar.setTitle(getString(R.string.categories_title));
                if (menuItemSave != null) {menuItemSave.setVisible(false);}
                break;

            // Results are read-only here: no FAB and no save item, and back returns to the
            // searcher.
            case VIEWING_CASHFLOW_SEARCHER_RESULTS:
                fab.setVisibility(View.INVISIBLE);
                toolbar.setTitle(getString(R.string.cashflow_results_title));
                if (menuItemSave != null) {menuItemSave.setVisible(false);}
                break;
        }

    }

    /********************************************************************
     * INTERFACE'S FUNCTIONS DESIGNED FOR CALLBACKS
     ********************************************************************/

    @Override
    public void onCashflowSelected(Cashflow cashflow) {
        // Show the fragment for manging cashflows
        manageCashflowFragment = (ManageCashflowFragment) getSupportFragmentManager().findFragmentByTag(TAG_MANAGE_CASHFLOW_FRAGMENT);
        // A form fragment found by tag is reused and only given new data; otherwise a new one is
        // created.
        if (manageCashflowFragment == null) {
            manageCashflowFragment = new ManageCashflowFragment();
        }

        // (false, cashflow) loads the selected entry into the form, as opposed to the (true, null)
        // used by the FAB.
        manageCashflowFragment.setData(false,cashflow);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, manageCashflowFragment, TAG_MANAGE_CASHFLOW_FRAGMENT);
        // Al hacer esto se permite desde el formulario cashflow volver a la lista
        transaction.addToBackStack(null);
        transaction.commit();
        // Actualizar el estado según la lista desde la que se ha abierto el formulario
        switch (state){
            // The state records which list opened the form, so back and onSaveCashflowFinished
            // know whether to restore the unfiltered list or the search results. From any other
            // state it stays unchanged.
            case VIEWING_GENERAL_CASHFLOW_LIST:
                state = Settings.EAppStates.VIEWING_MANAGE_CASHFLOW_FROM_GENERAL_LIST;
                break;

            case VIEWING_CASHFLOW_SEARCHER_RESULTS:
                state = Settings.EAppStates.VIEWING_MANAGE_CASHFLOW_FROM_SEARCHER_RESULT;
                break;
        }
        configActivityStatus();
    }

    /**
     * Called when the form has finished saving; the selectedCashflow argument is not used here.
     */
    @Override
    public void onSaveCashflowFinished(int selectedCashflow) {
        cashflowsFragment = (CashflowsFragment) getSupportFragmentManager().findFragmentByTag(TAG_CASHFLOW_FRAGMENT);
        // Remove the manage cashflow form fragement from the fragments stack of an activity
        getSupportFragmentManager().popBackStack();
        switch (state) {
            case VIEWING_MANAGE_CASHFLOW_FROM_GENERAL_LIST:
                // The list reached from the general list gets no filter; the one reached from
                // search results gets the stored filter again.
                cashflowsFragment.setFilter(null);
                state = Settings.EAppStates.VIEWING_GENERAL_CASHFLOW_LIST;
                break;
            case VIEWING_MANAGE_CASHFLOW_FROM_SEARCHER_RESULT:
                cashflowsFragment.setFilter(dataFragment.getFilter());
                state = Settings.EAppStates.VIEWING_CASHFLOW_SEARCHER_RESULTS;
                break;
        }
        configActivityStatus();

    }


    // If the user has pressed YES button on a Dialog Fragment
    @Override
    public void ADF_onYesClick(Settings.EActionTypes actionType, int idObject) {
        // The dialog reports the kind of action and the id of the item; deletion is passed to the
        // list or categories fragment found by tag, and nothing happens if that fragment is not
        // found.
        switch(actionType){
            case DELETE_CASHFLOW:
                cashflowsFragment = (CashflowsFragment) getSupportFragmentManager().findFragmentByTag(TAG_CASHFLOW_FRAGMENT);

                if (cashflowsFragment != null) {
                    cashflowsFragment.deleteCashflow(idObject);
                }
                break;

            case DELETE_CATEGORY:
                categoriesFragment = (CategoriesFragment) getSupportFragmentManager().findFragmentByTag(TAG_CATEGORIES_FRAGMENT);

                if (categoriesFragment != null) {
                    categoriesFragment.deleteCategory(idObject);
                }
                break;
        }

    }

    // If the user has pressed NO button on a Dialog Fragment
    @Override
    public void ADF_onNoClick() {}

    // If the user has pressed YES button on a ManageCategoryDialogFragment
    @Override
    public void MCDF_onYesClick(Settings.EActionTypes actionType, int idCategory, String categoryName, Settings.ECategoryTypes categoryType) {
        // The category dialog sends the id, name and type it collected; only SAVE_CATEGORY is
        // handled and passed to the categories fragment.
        switch(actionType){
            case SAVE_CATEGORY:
                categoriesFragment = (CategoriesFragment) getSupportFragmentManager().findFragmentByTag(TAG_CATEGORIES_FRAGMENT);

                if (categoriesFragment != null) {
                    categoriesFragment.saveCategory (idCategory, categoryName,categoryType);
                }
                break;

        }
    }

    @Override
    public void DPF_DateSelected(Settings.EActionTypes actionType, Date selectedDate) {
        // Routes the picked date by action type: to the cashflow form's date, or to the searcher's
        // minimum or maximum date.
        switch (actionType){

            case SELECT_DATE_MANAGE_CASHFLOW:
                manageCashflowFragment = (ManageCashflowFragment)getSupportFragmentManager().findFragmentByTag(TAG_MANAGE_CASHFLOW_FRAGMENT);

                if (manageCashflowFragment != null) {
                    manageCashflowFragment.updateSelectDate (selectedDate);
                }
                break;

            case SELECT_MIN_SEARCH_DATE:
                searchCashflowFragment = (SearchFragment)getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_FRAGMENT);

                if (searchCashflowFragment != null) {
                    searchCashflowFragment.updateSelectMinDate(selectedDate);
                }
                break;

            case SELECT_MAX_SEARCH_DATE:
                searchCashflowFragment = (SearchFragment)getSupportFragmentManager().findFragmentByTag(TAG_SEARCH_FRAGMENT);

                if (searchCashflowFragment != null) {
                    searchCashflowFragment.updateSelectMaxDate(selectedDate);
                }
                break;
        }


    }

}
