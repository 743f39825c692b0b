package es.brivavia.moneycontrol.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import es.brivavia.moneycontrol.R;

import java.util.List;

import pojos.Cashflow;
import pojos.CashflowFilter;
import pojos.CashflowsArrayAdapter;
import pojos.Settings.EActionTypes;
import pojos.Settings.EAppContextMenuOptions;
import pojos.Settings.ECategoryTypes;

import utils.AlertDialogFragment;
import utils.LoadingDialog;
import utils.Utils;

/**
 * Hosts the cashflow list and a totals box; the host activity must implement CallBacks, since item
 * clicks are forwarded to it without a null check.
 */
public class CashflowsFragment extends Fragment implements AdapterView.OnItemClickListener{
    private ListView listView;
    private CashflowFilter filter;
    private TextView tvTotalExpenses, tvTotalIncomes, tvTotalBalance;
    CallBacks listener;

    /**
     * A callback interface that all activities containing this
     * fragment must implement. Through this interface the
     * fragment can deliver messages.
     */
    public interface CallBacks {
        /**
         * Callback for when the cashflow instance is selected.
         */
        void onCashflowSelected(Cashflow selectedCashflow);
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            try{
                // A failed cast is only logged, so listener stays null and a later item click
                // throws in onItemClick.
                listener = (CallBacks) context;
            }catch(ClassCastException e){
                Log.e(getClass().getSimpleName(), context.getClass().getSimpleName() + " debe implementar la interfaz " + CallBacks.class.getSimpleName());
            }
        }
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity; a click after detach
        // would throw.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cashflow, container, false);
        listView = (ListView) view.findViewById(R.id.cashflowListview);
        tvTotalExpenses = (TextView) view.findViewById(R.id.tvResumeExpense);
        tvTotalIncomes = (TextView) view.findViewById(R.id.tvResumeIncome);
        tvTotalBalance = (TextView) view.findViewById(R.id.tvResumeBalance);
        // Registering here makes long presses on the list call onCreateContextMenu with this list
        // view as v.
        registerForContextMenu(listView);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloads on every resume, so changes made while away (such as a deleted cashflow) show
        // when the fragment returns.
        loadCashflowList();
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
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        /** The following options correspond to the Context menu options*/
        int menuItemID = item.getItemId();
        // Maps the menu item id back to the enum; only DELETE_CASHFLOW is acted on, and any other
        // option still returns true, marking the event as consumed.
        EAppContextMenuOptions option = EAppContextMenuOptions.getOption(menuItemID);
        switch (option){
            case DELETE_CASHFLOW:
                // info.position indexes the adapter set by the last load; the list can be replaced
                // between the menu opening and this click.
                Cashflow c = (Cashflow) listView.getAdapter().getItem(info.position);
                confirmDeleteAction(c.getId());
                break;
        }

        return true;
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
        super.onCreateContextMenu(menu, v, menuInfo);

        // Only the cashflow list gets a menu entry; its id must match what onContextItemSelected
        // resolves through EAppContextMenuOptions.
        switch (v.getId()) {
            case R.id.cashflowListview:
                menu.add(Menu.NONE, EAppContextMenuOptions.getID(EAppContextMenuOptions.DELETE_CASHFLOW), Menu.NONE, R.string.action_delete);
                break;
            default:
                // do nothing
        }
    }

    /**
     * This is a listener for the listview where the list of cashflows is loaded.
     * If the user select anyone then the cashflow's activity detail should be loaded.
     * @param parent
     * @param v
     * @param pos
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Adapter items are Cashflow objects, since the adapter is always built from a
        // List<Cashflow> in LoadCashflowListAsyncTask.
        Cashflow c  = (Cashflow) parent.getAdapter().getItem(pos);
        listener.onCashflowSelected(c);
    }

    /**
     *
     * This method updates the balance box including the total of expenses, incomes and
     * the difference between incomes and expenses.
     *
     * @param list
     */
    private void updateBalanceBox(List<Cashflow> list){
        // Sums by category type: a cashflow whose type is neither EXPENSE nor INCOME counts toward
        // no total. An empty list shows 0.0 in all three boxes.
        float totalExpenses = 0, totalIncomes = 0, totalBalance;
        for (Cashflow c : list){
            if (c.getCategory().getType() == ECategoryTypes.EXPENSE){
                totalExpenses = totalExpenses + c.getAmount();
            }else if (c.getCategory().getType() == ECategoryTypes.INCOME){
                totalIncomes = totalIncomes + c.getAmount();
            }
        }
        // Only the balance is rounded to two decimals; float sums can carry error, e.g. 0.1f +
        // 0.2f gives 0.3 only after rounding, so the two totals may show extra digits.
        totalBalance = Utils.round(totalIncomes - totalExpenses, 2);

        tvTotalExpenses.setText(String.valueOf(totalExpenses));
        tvTotalIncomes.setText(String.valueOf(totalIncomes));
        tvTotalBalance.setText(String.valueOf(totalBalance));
    }

    /**
     *
     * This method is used to show confirmation message to proceed or skip the delete action
     * of a cashflow instance.
     *
     * @param idCashflow
     */
    private void confirmDeleteAction(int idCashflow){
        AlertDialogFragment alertDialog = new AlertDialogFragment();
        // The delete runs later, through the DELETE_CASHFLOW action and the id handed to the
        // dialog, not here.
        alertDialog.setAlertData(getString(R.string.empty),
                getString(R.string.alert_dialog_delete_cashflow_message),
                getString(R.string.alert_dialog_delete_button), getString(R.string.alert_dialog_cancel_button),false);
        // Not cancelable, so the user must pick delete or cancel.
        alertDialog.setCancelable(false);
        alertDialog.setAlertAction(EActionTypes.DELETE_CASHFLOW,idCashflow);
        alertDialog.show(getActivity().getSupportFragmentManager(),null);
    }

    /**
     *
     * Set the current filter to be used as search option.
     *
     * @param filter
     */
    public void setFilter(CashflowFilter filter){
        // Used on the next load only; it is read when a load task starts, so set it before calling
        // loadCashflowList.
        this.filter = filter;
    }

    /**
     *
     * Get the current filter used to be used as search option.
     *
     * @return CashflowFilter
     */
    public CashflowFilter getFilter(){
        return this.filter;
    }

    //******************************************************************************************************************
    //** ASYNC TASKS *********************************************************
    //******************************************************************************************************************
    /**
     *
     * The class AsybnTask below has been created for background process related to the loading of cashflow
     * list. The main purpose is to avoid the view blocking.
     *
     */
    private class LoadCashflowListAsyncTask extends AsyncTask<Void, Void, Void>
    {
        LoadingDialog preload;
        private CashflowFilter myFilter;
        private List<Cashflow> list; /** List with contain all the available records.*/

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preload = new LoadingDialog(getActivity());
            // The filter is captured on the UI thread before the background step, so a setFilter
            // call during loading does not change this query.
            myFilter = filter;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread; getContext() can be null if the fragment detaches mid-load.
            Cashflow c = new Cashflow(getContext());
            list = c.getList(myFilter);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Replaces the whole adapter on each load, which drops the list's scroll position.
            listView.setAdapter(new CashflowsArrayAdapter(getContext(), R.layout.listview_cashflow_layout, list));
            updateBalanceBox(list);
        }
    }

    /**
     *
     * Loads the list of cashflows
     */
    public void loadCashflowList(){
        LoadCashflowListAsyncTask task = new LoadCashflowListAsyncTask();
        task.execute();
    }

    /****************************************************************************************************************
     * CASHFLOW INSTANCE DELETION WORKER
     */
    private class DeleteCashflowAsyncTask extends AsyncTask<Integer, Void, Integer>
    {
        LoadingDialog preload;
        /**
         * The result code picks the toast that onPostExecute shows.
         */
        private int RESULT_CODE_OK = 1, RESULT_CODE_ERROR = -1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            preload = new LoadingDialog(getActivity());
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int res, idCashflow = params[0];

            Cashflow c = new Cashflow(getActivity());
            res = c.delete(idCashflow);
            // Any positive row count counts as success; zero or negative becomes
            // RESULT_CODE_ERROR.
            return ((res > 0)? RESULT_CODE_OK : RESULT_CODE_ERROR);

        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            Toast.makeText(getActivity(), getString((integer == RESULT_CODE_OK) ? R.string.toast_cashflow_deleted : R.string.toast_cashflow_not_deleted), Toast.LENGTH_SHORT).show();
            // Reloads so the list and the totals match the stored data after the delete.
            loadCashflowList();
        }
    }

    /**
     *
     * Deletes an existing and selected cashflow instance.
     *
     * @param {idCashflow}
     */
    public void deleteCashflow(int idCashflow) {
        DeleteCashflowAsyncTask task = new DeleteCashflowAsyncTask();
        task.execute(idCashflow);
    }
}
