/*
 * Edits a CashflowFilter through a search form with a type radio group, a category spinner, a date
 * range, an amount range and a concept field. The host must pass the filter to setUserFilter
 * before the fragment resumes, because onResume copies its values into the widgets. The radio
 * group and the spinner write type and category back into that same filter object as soon as they
 * change, and dates go through updateSelectMinDate and updateSelectMaxDate. Amounts and concept
 * are read from the fields only when getUserFilter is called. The inner task loads category lists
 * off the UI thread, then refills the spinner and selects a category.
 */
package es.brivavia.moneycontrol.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import es.brivavia.moneycontrol.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pojos.CashflowFilter;
import pojos.CategoriesArrayAdapter;
import pojos.Category;
import pojos.Settings;

import utils.DatePickerFragment;
import utils.DecimalDigitsInputFilter;
import utils.LoadingDialog;

/**
 * Serves as its own listener for the radio group, the category spinner and both date views;
 * onResume registers it on all of them.
 */
public class SearchFragment extends Fragment implements  AdapterView.OnItemSelectedListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    // UserFilter filter
    private CashflowFilter filter;

    // Layout Fields
    private RadioGroup  rgCategory;
    private TextView    tvMinDate;
    private TextView    tvMaxDate;
    private EditText    etMinAmount;
    private EditText    etMaxAmount;
    private TextView    etConcept;
    private Spinner spCategory;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);


        // Get the all fields
        rgCategory = (RadioGroup) view.findViewById(R.id.rgCashflowType);
        tvMinDate = (TextView) view.findViewById(R.id.tvMinDate);
        tvMaxDate = (TextView) view.findViewById(R.id.tvMaxDate);
        etMinAmount = (EditText) view.findViewById(R.id.etMinAmount);
        etMaxAmount = (EditText) view.findViewById(R.id.etMaxAmount);
        etConcept = (EditText) view.findViewById(R.id.etConcept);
        spCategory = (Spinner) view.findViewById(R.id.spCategory);

        // Put Decimal filters in Amount fields
        etMinAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
        etMaxAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set listeners
        rgCategory.setOnCheckedChangeListener(this);
        spCategory.setOnItemSelectedListener(this);
        tvMinDate.setOnClickListener(this);
        tvMaxDate.setOnClickListener(this);

        // Show the values of the current filter
        if (filter.getType() == Settings.ECategoryTypes.EXPENSE) {
            rgCategory.check(R.id.radioButtonExpense);
            // The varargs order matters: doInBackground reads params[0] as the type value and
            // params[1] as the category id to reselect once the list has loaded.
            new LoadCategoriesListAsyncTask().execute(Settings.ECategoryTypes.getValue(filter.getType()), filter.getCategoryID());
            spCategory.setVisibility(View.VISIBLE);
        } else if (filter.getType() == Settings.ECategoryTypes.INCOME) {
            rgCategory.check(R.id.radioButtonIncome);
            new LoadCategoriesListAsyncTask().execute(Settings.ECategoryTypes.getValue(filter.getType()), filter.getCategoryID());
            spCategory.setVisibility(View.VISIBLE);
        } else {
            rgCategory.check(R.id.radioButtonAll);
            // INVISIBLE, not GONE, keeps the spinner's space in the layout, so the form does not
            // shift when the type changes.
            spCategory.setVisibility(View.INVISIBLE);
        }
        updateSelectMinDate(filter.getMinDate());
        updateSelectMaxDate(filter.getMaxDate());
        etConcept.setText(filter.getConcept());
        // Zero or negative amounts show as an empty field, which mirrors getUserFilter storing -1
        // for an empty field; a stored -1 therefore comes back as blank.
        etMinAmount.setText(filter.getMinAmount() > 0 ? String.valueOf(filter.getMinAmount()) : getString(R.string.empty));
        etMaxAmount.setText(filter.getMaxAmount() > 0 ? String.valueOf(filter.getMaxAmount()) : getString(R.string.empty));
    }

    @Override
    public void onClick(View v) {
        DatePickerFragment alertDialog;

        // Each date view opens a non-cancelable DatePickerFragment preset with the current filter
        // date and tagged with an action that tells minimum and maximum apart.
        switch (v.getId()) {
            case R.id.tvMinDate:
                alertDialog = new DatePickerFragment();
                alertDialog.setAlertData(filter.getMinDate());
                alertDialog.setAlertAction(Settings.EActionTypes.SELECT_MIN_SEARCH_DATE);
                alertDialog.setCancelable(false);
                alertDialog.show(getActivity().getSupportFragmentManager(), null);
                break;
            case R.id.tvMaxDate:
                alertDialog = new DatePickerFragment();
                alertDialog.setAlertData(filter.getMaxDate());
                alertDialog.setAlertAction(Settings.EActionTypes.SELECT_MAX_SEARCH_DATE);
                alertDialog.setCancelable(false);
                alertDialog.show(getActivity().getSupportFragmentManager(), null);
                break;
        }
    }

    /**
     * Select the spinnerCategories selection element that has the specified id
     * @param id - The spinnerCategories selection element id
     */
    private void setSpinnerSelectionById(int id) {
        // Linear scan over the adapter items; the first category whose id matches is selected, and
        // if none matches the current selection stays as it is.
        for (int i = 0; i < spCategory.getCount(); i++) {
            Category c = (Category) spCategory.getItemAtPosition(i);
            if(c.getId() == id){
                spCategory.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.rgCashflowType:
                switch (checkedId) {
                    case R.id.radioButtonExpense:
                        // An id of -1 makes the task select the list's 'All' entry; the filter's
                        // type and category change only when the task finishes or the spinner
                        // reports a selection.
                        new LoadCategoriesListAsyncTask().execute(Settings.ECategoryTypes.getValue(Settings.ECategoryTypes.EXPENSE), -1);
                        spCategory.setVisibility(View.VISIBLE);
                        break;

                    case R.id.radioButtonIncome:
                        new LoadCategoriesListAsyncTask().execute(Settings.ECategoryTypes.getValue(Settings.ECategoryTypes.INCOME), -1);
                        spCategory.setVisibility(View.VISIBLE);
                        break;

                    case R.id.radioButtonAll:
                        // 'All' loads no list, so the filter is reset here directly: type ALL,
                        // category -1.
                        filter.setType(Settings.ECategoryTypes.ALL);
                        filter.setCategoryID(-1);
                        spCategory.setVisibility(View.INVISIBLE);
                        break;
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The chosen Category supplies both the id and the type, so picking a category also fixes
        // the filter's cashflow type.
        Category c = (Category) parent.getAdapter().getItem(position);
        filter.setCategoryID(c.getId());
        filter.setType(c.getType());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Load the last user filter introduced in filter field
     * @param filter - The CashflowFilter user filter to load
     */
    public void setUserFilter(CashflowFilter filter){
        // Keeps the caller's reference, so every later change the fragment makes is visible
        // through the caller's own object.
        this.filter = filter;
    }

    /**
     * Save in filter the user filter set in filter fields and return it
     * @return  The user filter
     */
    public CashflowFilter getUserFilter(){
        String textMinAmount, textMaxAmount;

        // When the view has not been created yet, the field is treated as empty, which yields -1
        // below.
        if (etMinAmount != null) {
            textMinAmount = etMinAmount.getText().toString().trim();
        } else {
            textMinAmount = getString(R.string.empty);
        }

        if (etMaxAmount != null) {
            textMaxAmount = etMaxAmount.getText().toString().trim();
        } else {
            textMaxAmount = getString(R.string.empty);
        }

        // An empty field stores -1, meaning no bound; text such as "12.5" becomes 12.5f, and text
        // that is not a number makes Float.valueOf throw NumberFormatException.
        filter.setMinAmount(textMinAmount.length() > 0 ? Float.valueOf(textMinAmount) : -1);
        filter.setMaxAmount(textMaxAmount.length() > 0 ? Float.valueOf(textMaxAmount) : -1);
        filter.setConcept(etConcept.getText().toString());

        return filter;
    }

    /**
     * Set the minimum search date in the filter and show it
     * @param date - Minimum date
     */
    public void updateSelectMinDate(Date date) {
        // The date is stored even when it is null; a null date clears that bound and shows the
        // empty-date template instead.
        filter.setMinDate(date);
        if (date != null) {
            String myFormat="dd-MM-yyyy";
            // Shown as day-month-four-digit year separated by dashes, in the device's default
            // locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());
            tvMinDate.setText(dateFormat.format(date));
        }else{
            tvMinDate.setText(getResources().getString(R.string.fs_empty_date_template));
        }
    }

    /**
     * Set the maximum search date in the filter and show it
     * @param date - Maximum date
     */
    public void updateSelectMaxDate(Date date) {
        filter.setMaxDate(date);
        if (date != null) {
            String myFormat="dd-MM-yyyy";
            SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());
            tvMaxDate.setText(dateFormat.format(date));
        }else{
            tvMaxDate.setText(getResources().getString(R.string.fs_empty_date_template));
        }
    }

    /**
     * Class that loads the categories of a type into the category spinner
     */
    private class LoadCategoriesListAsyncTask extends AsyncTask<Integer, Void, Void> {
        LoadingDialog preload;

        private Settings.ECategoryTypes type;

        private int id;

        private List<Category> list;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Create loading dialog
            preload = new LoadingDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Runs on a background thread; getListWithAll only queries for EXPENSE or INCOME and
            // returns null for any other type.
            type = Settings.ECategoryTypes.getCategoryType(params[0]);
            id = params[1];

            list = new Category(getContext()).getListWithAll(type);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A new adapter replaces the spinner's whole previous list each time a load completes.
            spCategory.setAdapter(new CategoriesArrayAdapter(getContext(), R.layout.spinner_categories_layout, list));
            // A positive id reselects the stored category and writes it into the filter even if no
            // item matched; otherwise the first item flagged as 'All' is chosen.
            if(id > 0) {
                setSpinnerSelectionById(id);
                filter.setCategoryID(id);
                filter.setType(type);
            } else {
                // Without a given id, select the 'All' category
                for (Category c : list) {
                    if(c.isAllValue()){
                        setSpinnerSelectionById(c.getId());
                        filter.setCategoryID(c.getId());
                        filter.setType(c.getType());
                        break;
                    }
                }
            }

        }
    }
}
