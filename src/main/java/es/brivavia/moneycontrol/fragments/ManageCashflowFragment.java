/*
 * Shows a form to create or edit one cashflow (date, category, concept, amount, expense or income)
 * and saves it in the background, reporting the result to the host activity through CallBacks.
 * onCreate takes the initial values from the arguments or from defaults. onCreateView then
 * replaces them: with defaults when setData marked a creation, with setData's Cashflow when one
 * was given, or else with saved state. onResume pushes the values into the views and loads the
 * category spinner for the checked type, and the spinner listener keeps the chosen category id and
 * type current. The host calls saveCashflow, which checks the amount and runs
 * SaveCashflowAsyncTask; updateSelectDate stores and shows a new date.
 */
package es.brivavia.moneycontrol.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import es.brivavia.moneycontrol.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pojos.Cashflow;
import pojos.CategoriesArrayAdapter;
import pojos.Category;
import pojos.Settings;
import pojos.Settings.ECategoryTypes;

import utils.AlertDialogFragment;
import utils.DatePickerFragment;
import utils.DecimalDigitsInputFilter;
import utils.LoadingDialog;

public class ManageCashflowFragment extends Fragment
        implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /* CALLBACKS */
    // Container Activity must implement this interface
    public interface CallBacks {
        /**
         * resultCode is 1 when save or update returned a positive value and -1 otherwise, as
         * produced by SaveCashflowAsyncTask.
         */
        void onSaveCashflowFinished(int resultCode);
    }
    /* FIELDS */
    CallBacks listener;
    private TextView tvDate;
    private Spinner spCategory;
    private EditText etConcept;
    private EditText etAmount;
    private RadioGroup radioGroup;

    // Argument and saved state keys
    private final static String C_CASHFLOW_ID = "C_CASHFLOW_ID";
    private final static String C_CASHFLOW_CATEGORY_ID = "C_CASHFLOW_CATEGORY_ID";
    private final static String C_CASHFLOW_CATEGORY_TYPE = "C_CASHFLOW_CATEGORY_TYPE";
    private final static String C_CASHFLOW_DATE = "C_CASHFLOW_DATE";
    private final static String C_CASHFLOW_CONCEPT = "C_CASHFLOW_CONCEPT";
    private final static String C_CASHFLOW_AMOUNT = "C_CASHFLOW_AMOUNT";

    // Instance fields
    private int cashflowID;
    private int cashflowCategoryID;
    private Settings.ECategoryTypes cashflowCategoryType;
    private Date cashflowDate;
    private String cashflowConcept;
    private float cashflowAmount;
    /**
     * isCreation and myCashflow are set only by setData, and they only take effect if it is called
     * before onCreateView.
     */
    private boolean isCreation;
    private Cashflow myCashflow;

    /* CONSTRUCTORS */
    public ManageCashflowFragment() {
        // Required empty public constructor
    }

    /* LIFECYCLE */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement CallBacks only produces a log entry, and listener then
        // stays null.
        if (context instanceof Activity){
            // The host activity must implement the callbacks
            try {
                listener = (CallBacks) context;
            } catch (ClassCastException e) {
                Log.e(getClass().getSimpleName(), context.getClass().getSimpleName() +
                        " debe implementar la interfaz " + CallBacks.class.getSimpleName());
            }
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from calling back into an activity it is no
        // longer attached to.
        listener = null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Get data from fragment arguments
            cashflowID = getArguments().getInt(C_CASHFLOW_ID);
            cashflowCategoryID = getArguments().getInt(C_CASHFLOW_CATEGORY_ID);
            cashflowCategoryType = Settings.ECategoryTypes.getCategoryType(getArguments().getInt(C_CASHFLOW_CATEGORY_TYPE));

            String stringDate = getArguments().getString(C_CASHFLOW_DATE);
            // The argument date must use the same pattern that onSaveInstanceState writes; if
            // parsing fails the stack trace is printed and cashflowDate keeps its previous value.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                cashflowDate = format.parse(stringDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            cashflowConcept = getArguments().getString(C_CASHFLOW_CONCEPT);
            cashflowAmount = getArguments().getFloat(C_CASHFLOW_AMOUNT);
        }
        else {
            // Defaults values to new cashflow
            cashflowID = -1;
            cashflowCategoryID = -1;
            cashflowCategoryType = Settings.ECategoryTypes.EXPENSE;
            cashflowDate = Calendar.getInstance().getTime();
            cashflowConcept = getString(R.string.empty);
            cashflowAmount = 0;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_manage_cashflow, container, false);
        tvDate = (TextView) view.findViewById(R.id.tvCashflowDate);
        spCategory = (Spinner) view.findViewById(R.id.spCashflowCategory);
        etConcept = (EditText) view.findViewById(R.id.etCashflowConcept);
        etAmount = (EditText) view.findViewById(R.id.etCashflowAmount);
        radioGroup = (RadioGroup) view.findViewById(R.id.rgCashflowType);

        etAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7,2)});

        // isCreation overrides the values read in onCreate and resets the form to defaults even
        // when arguments were given. A Cashflow from setData comes next, and saved state is read
        // only when neither applies.
        if(isCreation) {
            // Defaults values to new cashflow
            cashflowID = -1;
            cashflowCategoryID = -1;
            cashflowCategoryType = Settings.ECategoryTypes.EXPENSE;
            cashflowDate = Calendar.getInstance().getTime();
            cashflowConcept = getString(R.string.empty);
            cashflowAmount = 0;
        }
        else {
            if(myCashflow != null) {
                // Get data from the cashflow passed through setData
                cashflowID = myCashflow.getId();
                // The cashflow's category supplies both the id to preselect and the type that
                // decides which radio button onResume checks.
                cashflowCategoryID = myCashflow.getCategory().getId();
                cashflowCategoryType = myCashflow.getCategory().getType();
                cashflowDate = myCashflow.getDate();
                cashflowConcept = myCashflow.getConcept();
                cashflowAmount = myCashflow.getAmount();
            }
            else {
                if (savedInstanceState != null) {
                    cashflowID = savedInstanceState.getInt(C_CASHFLOW_ID);
                    cashflowCategoryID = savedInstanceState.getInt(C_CASHFLOW_CATEGORY_ID);
                    cashflowCategoryType = Settings.ECategoryTypes.getCategoryType(savedInstanceState.getInt(C_CASHFLOW_CATEGORY_TYPE));

                    String stringDate = savedInstanceState.getString(C_CASHFLOW_DATE);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    try {
                        cashflowDate = format.parse(stringDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    cashflowConcept = savedInstanceState.getString(C_CASHFLOW_CONCEPT);
                    cashflowAmount = savedInstanceState.getFloat(C_CASHFLOW_AMOUNT);
                }
            }
        }
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        radioGroup.setOnCheckedChangeListener(this);
        spCategory.setOnItemSelectedListener(this);
        tvDate.setOnClickListener(this);

        // Listeners are attached before check(), so a change of radio fires onCheckedChanged,
        // which queues a load with no selection. Because execute runs tasks one after another, the
        // load queued next, carrying cashflowCategoryID, finishes later and sets the final spinner
        // selection.
        radioGroup.check((cashflowCategoryType == ECategoryTypes.EXPENSE) ? R.id.radioButtonExpense : R.id.radioButtonIncome);
        (new LoadCategoriesListAsyncTask()).execute(ECategoryTypes.getValue(cashflowCategoryType), cashflowCategoryID);
        updateSelectDate(cashflowDate);
        etConcept.setText(cashflowConcept);
        // A zero amount shows an empty field rather than "0.0"; 12.5f shows as "12.5".
        etAmount.setText(cashflowAmount > 0 ? String.valueOf(cashflowAmount) : getString(R.string.empty));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(C_CASHFLOW_ID, cashflowID);
        outState.putInt(C_CASHFLOW_CATEGORY_ID, cashflowCategoryID);
        outState.putInt(C_CASHFLOW_CATEGORY_TYPE, Settings.ECategoryTypes.getValue(cashflowCategoryType));

        String myFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());
        String stringDate = dateFormat.format(cashflowDate);
        outState.putString(C_CASHFLOW_DATE, stringDate);

        // The concept and amount are read from the views, not from the fields, because typing does
        // not update cashflowConcept or cashflowAmount; before the views exist, the empty string
        // is stored.
        outState.putString(C_CASHFLOW_CONCEPT, (etConcept != null) ? etConcept.getText().toString() : getString(R.string.empty));

        String textAmount = ((etAmount != null) ? etAmount.getText().toString().trim() : getString(R.string.empty));
        // Empty text stores 0, which onResume later shows as an empty field; "3.50" stores 3.5f.
        outState.putFloat(C_CASHFLOW_AMOUNT, (textAmount.length() > 0) ? Float.valueOf(textAmount) : 0);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.tvCashflowDate:
                DatePickerFragment alertDialog_Date = new DatePickerFragment();
                // The picker starts at cashflowDate; the chosen date is not written here, only
                // through updateSelectDate.
                alertDialog_Date.setAlertData(cashflowDate);
                alertDialog_Date.setAlertAction(Settings.EActionTypes.SELECT_DATE_MANAGE_CASHFLOW);
                alertDialog_Date.setCancelable(false);
                alertDialog_Date.show(getActivity().getSupportFragmentManager(), null);
                break;
        }
    }

    /* EXTENDED IMPLEMENTATIONS */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Category c = (Category) parent.getAdapter().getItem(position);
        // Every selection, including the ones setSpinnerSelectionById makes, updates the category
        // that SaveCashflowAsyncTask will read.
        cashflowCategoryID = c.getId();
        cashflowCategoryType = c.getType();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching type reloads with id -1, so the new list starts on its empty entry instead of
        // keeping a category of the other type.
        switch(group.getId()) {
            case R.id.rgCashflowType:
                switch(checkedId) {
                    case R.id.radioButtonExpense:
                        new LoadCategoriesListAsyncTask().execute(ECategoryTypes.getValue(ECategoryTypes.EXPENSE), -1);
                        break;
                    case R.id.radioButtonIncome:
                        new LoadCategoriesListAsyncTask().execute(ECategoryTypes.getValue(ECategoryTypes.INCOME), -1);
                        break;
                }
                break;
        }
    }

    /* PRIVATE METHODS */
    private void setSpinnerSelectionById(int id) {
        // Linear scan for the first category with a matching id; if none matches, the spinner's
        // selection is left unchanged.
        for(int i = 0; i < spCategory.getCount(); i++) {
            Category c = (Category)spCategory.getItemAtPosition(i);
            if(c.getId() == id) {
                spCategory.setSelection(i);
                break;
            }
        }
    }

    /* PUBLIC AUX METHODS */
    public void setData(boolean isCreation, Cashflow c) {
        this.isCreation = isCreation;
        this.myCashflow = c;
    }

    /**
     * Only the amount is validated. A blank amount shows a one-button alert carrying DUMMY_ACTION
     * with -1, and nothing is saved.
     */
    public void saveCashflow() {
        // Validate form data
        if(etAmount.getText().toString().trim().length() > 0) {
            // Execute async task to save cashflow and show message on finish
            (new SaveCashflowAsyncTask()).execute();
        }
        else {
            //Create an instance of the dialog fragment and show it
            AlertDialogFragment alertDialog = new AlertDialogFragment();
            alertDialog.setAlertData(
                    getString(R.string.empty), getString(R.string.alert_dialog_complete_form),
                    getString(R.string.alert_dialog_accept_button), null,
                    false
            );
            alertDialog.setCancelable(false);
            alertDialog.setAlertAction(Settings.EActionTypes.DUMMY_ACTION, -1);
            alertDialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }
    public void updateSelectDate(Date date) {
        cashflowDate = date;
        // The pattern is used only for display (day, month and four-digit year separated by
        // dashes); the stored Date keeps its time, and saved state uses yyyy-MM-dd HH:mm:ss.
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());
        tvDate.setText(dateFormat.format(date));
    }

    /* ASYNCTASK */
    private class LoadCategoriesListAsyncTask extends AsyncTask<Integer, Void, Void> {
        LoadingDialog preload;
        private Settings.ECategoryTypes type;
        private int id;
        private List<Category> list;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //Create and show a ProgressDialog with preloader during initialization tasks in background task
            preload = new LoadingDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // params[0] is the category type value and params[1] the category id to select after
            // loading, so every execute call must pass both.
            type = Settings.ECategoryTypes.getCategoryType(params[0]);
            id = params[1];
            // The loaded list includes the entry flagged by isEmptyValue, which onPostExecute
            // selects when no id is given.
            list = new Category(getContext()).getListWithEmpty(type);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            spCategory.setAdapter(new CategoriesArrayAdapter(getContext(), R.layout.spinner_categories_layout, list));
            // An id of zero or below selects the first entry flagged isEmptyValue and records its
            // id and type. A positive id is selected directly and recorded with the loaded type,
            // even if the list does not contain it.
            if(id <= 0) {
                // Select empty category
                for (Category c : list) {
                    if(c.isEmptyValue()) {
                        setSpinnerSelectionById(c.getId());
                        cashflowCategoryID = c.getId();
                        cashflowCategoryType = c.getType();
                        break;
                    }
                }
            }
            else {
                setSpinnerSelectionById(id);
                cashflowCategoryID = id;
                cashflowCategoryType = type;
            }
        }
    }

    private class SaveCashflowAsyncTask extends AsyncTask<Void, Void, Integer> {
        LoadingDialog preload;
        private int id;
        private int categoryId;
        private Date date;
        private String concept;
        private float amount;

        private int RESULT_CODE_OK = 1;
        private int RESULT_CODE_ERROR = -1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //Create and show a ProgressDialog with preloader during initialization tasks in background task
            preload = new LoadingDialog(getActivity());

            // Field values and view text are copied here on the UI thread, so doInBackground reads
            // neither views nor fields that the UI may change meanwhile.
            id = ManageCashflowFragment.this.cashflowID;
            categoryId = ManageCashflowFragment.this.cashflowCategoryID;
            date = ManageCashflowFragment.this.cashflowDate;
            concept = etConcept.getText().toString();
            // The amount filter keeps the text a number that Float can parse.
            amount = Float.valueOf(etAmount.getText().toString());
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int res = -1;
            Cashflow c;
            Category category;

            // A positive id loads and updates the existing cashflow; -1 creates a new one. Both
            // paths look up the category by categoryId and set the same four values.
            if (id > 0) {
                // Edit cashflow
                c = (new Cashflow(getActivity())).getCashflow(id);
                category = (new Category(getActivity())).getCategory(categoryId);
                c.setDate(date);
                c.setCategory(category);
                c.setConcept(concept);
                c.setAmount(amount);
                res = c.update();
            } else {
                // Create new cashflow
                c = (new Cashflow(getActivity()));
                category = (new Category(getActivity())).getCategory(categoryId);
                c.setDate(date);
                c.setCategory(category);
                c.setConcept(concept);
                c.setAmount(amount);
                res = c.save();
            }
            // Any positive result from update or save maps to RESULT_CODE_OK (1), and anything
            // else maps to RESULT_CODE_ERROR (-1).
            return ((res > 0) ? RESULT_CODE_OK : RESULT_CODE_ERROR);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);

            // Show message
            Toast.makeText(getActivity(), getString((integer == RESULT_CODE_OK) ? R.string.toast_cashflow_saved : R.string.toast_cashflow_not_saved), Toast.LENGTH_SHORT).show();
            // The host gets the result code after the toast; listener is the activity stored in
            // onAttach.
            listener.onSaveCashflowFinished(integer);
        }
    }
}
