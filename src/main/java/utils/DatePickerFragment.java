package utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pojos.Settings.EActionTypes;

public class DatePickerFragment extends DialogFragment {

    private static final String C_SELECTED_DATE = "C_SELECTED_DATE";
    private static final String C_ACTION_TYPE = "C_ACTION_TYPE";

    /**
     * Null when no date was given; it is then saved as null and the picker starts at the current
     * date.
     */
    private Date selectedDate;
    private Calendar calendar;
    private DatePickerDialog.OnDateSetListener dateManager;

    private EActionTypes actionType;
    CallBacks listener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity){
            try{
                listener = (CallBacks) context;
            }catch (ClassCastException e){
                Log.e(getClass().getSimpleName(), (context.getClass().getSimpleName() + " debe implementar la interfaz " + CallBacks.class.getSimpleName()));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // This pattern must stay identical to the one in onCreateDialog, or the saved date cannot
        // be parsed back.
        String myFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());
        String stringDate = (selectedDate != null) ? dateFormat.format(selectedDate) : null;

        outState.putString(C_SELECTED_DATE, stringDate);
        outState.putInt(C_ACTION_TYPE, EActionTypes.getValue(actionType));
    }

    /**
     * Establece los datos de la alerta
     *
     * @param date Fecha inical seleccionada
     */
    public void setAlertData(Date date){
        selectedDate = date;
    }

    /**
     * Método para definir la acción para el dialog
     *
     * @param action Tipo de acción en el dialog
     *
     * <p><b>Importante:</b> Utilizar los campos definidos en el enum EActionTypes</p>
     *
     */
    public void setAlertAction(EActionTypes action){
        this.actionType = action;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String stringDate;
        SimpleDateFormat format;

        // Precargamos estados si estamos recreando el dialog asociado a este fragment
        if (savedInstanceState != null){
            actionType = EActionTypes.getActionType(savedInstanceState.getInt(C_ACTION_TYPE));
            stringDate = savedInstanceState.getString(C_SELECTED_DATE);

            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            // If parsing fails, the exception is printed and selectedDate keeps its earlier value.
            // A null value makes the picker start at the current date.
            try{
                selectedDate = format.parse(stringDate);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Partimos de la fecha actual o de la fecha seleccionada, si la hay
        calendar = Calendar.getInstance();
        if (selectedDate != null)
            calendar.setTime(selectedDate);

        // Calendar.MONTH is zero-based (January is 0), the same as the month DatePickerDialog
        // expects, so no offset is added.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), prepareListener(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

        return datePickerDialog;
    }

    /**
     * Método para preparar el listener del DatePickerDialog
     */
    private DatePickerDialog.OnDateSetListener prepareListener(){
        return new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Asignamos el año, mes y día seleccionados
                calendar.set(Calendar.YEAR, year);
                // monthOfYear is zero-based, like Calendar.MONTH. The time of day from the
                // starting date, or from the current moment, is kept.
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Acción tras pulsar el botón OK
                listener.DPF_DateSelected(actionType, calendar.getTime());
            }
        };
    }

    public interface CallBacks{
        void DPF_DateSelected(EActionTypes actionType, Date selectedDate);
    }
}
