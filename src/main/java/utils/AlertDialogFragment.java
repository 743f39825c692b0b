package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import pojos.Settings.EActionTypes;

/**
 * Fragment para construir distintas AlertDialog que muestren las características necesarias
 */
public class AlertDialogFragment extends DialogFragment {

    private static final String C_ALERT_TITLE = "C_ALERT_TITLE";
    private static final String C_ALERT_MESSAGE = "C_ALERT_MESSAGE";
    private static final String C_ALERT_POSITIVE_BUTTON = "C_ALERT_POSITIVE_BUTTON";
    private static final String C_ALERT_NEGATIVE_BUTTON = "C_ALERT_NEGATIVE_BUTTON";
    private static final String C_ALERT_IS_CANCELABLE = "C_ALERT_IS_CANCELABLE";
    private static final String C_ACTION_TYPE = "C_ACTION_TYPE";
    private static final String C_ID_OBJECT = "C_ID_OBJECT";
    private String alertTitle;
    private String alertMessage;
    private String alertPositiveButton;
    private String alertNegativeButton;
    private boolean isCancelable;
    private EActionTypes actionType;
    private int idObject;

    /**
     * Stays null if the host Activity does not implement CallBacks; the button handlers below call
     * it without a check and would throw.
     */
    CallBacks listener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity host is cast. If the cast fails, the error is logged and attachment
        // goes on.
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
        outState.putString(C_ALERT_TITLE, alertTitle);
        outState.putString(C_ALERT_MESSAGE, alertMessage);
        outState.putString(C_ALERT_POSITIVE_BUTTON, alertPositiveButton);
        outState.putString(C_ALERT_NEGATIVE_BUTTON, alertNegativeButton);
        outState.putBoolean(C_ALERT_IS_CANCELABLE, isCancelable);
        // A null actionType makes getValue throw here, so setAlertAction must be called before the
        // dialog can be saved.
        outState.putInt(C_ACTION_TYPE, EActionTypes.getValue(actionType));
        outState.putInt(C_ID_OBJECT, idObject);
    }

    /**
     * Métodos para definir los datos de la alerta
     *
     * @param title Título de la alerta
     * @param message Mensaje
     * @param positiveButtonText Texto del botón OK
     * @param negativeButtonText Texto del botón NO
     * @param isCancelable Indica si la alerta es cancelable
     */
    public void setAlertData(String title, String message, String positiveButtonText, String negativeButtonText, boolean isCancelable){
        alertTitle = title;
        alertMessage = message;
        alertPositiveButton = positiveButtonText;
        alertNegativeButton = negativeButtonText;
        this.isCancelable = isCancelable;
    }

    /**
     * Método para definir la acción para el dialog
     *
     * @param action Tipo de acción en el dialog
     * @param idObject ID del objeto sobre el que actua
     *
     * <p><b>Importante:</b> Utilizar los campos definidos en el enum EActionTypes. Además, si deseamos borrar
     *                          un registro, debemos indicar el ID del registro que queremos borrar. Sino, debemos
     *                          indicar -1 en el campo ID.</p>
     *
     */
    public void setAlertAction(EActionTypes action, int idObject){
        // idObject must be -1 when the action does not refer to a stored record.
        this.actionType = action;
        this.idObject = idObject;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Precargamos estados si estamos recreando el dialog asociado a este fragment
        if (savedInstanceState != null){
            alertTitle = savedInstanceState.getString(C_ALERT_TITLE);
            alertMessage = savedInstanceState.getString(C_ALERT_MESSAGE);
            alertPositiveButton = savedInstanceState.getString(C_ALERT_POSITIVE_BUTTON);
            alertNegativeButton = savedInstanceState.getString(C_ALERT_NEGATIVE_BUTTON);
            isCancelable = savedInstanceState.getBoolean(C_ALERT_IS_CANCELABLE);
            actionType = EActionTypes.getActionType(savedInstanceState.getInt(C_ACTION_TYPE));
            idObject = savedInstanceState.getInt(C_ID_OBJECT);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(alertTitle);
        builder.setMessage(alertMessage);
        // Cancelability on the builder is always false; the real setting, isCancelable, is given to
        // this fragment below, which applies it to the dialog.
        builder.setCancelable(false);

        // Función de retorno para el botón OK en el dialog
        if (alertPositiveButton != null)
            builder.setPositiveButton(alertPositiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    listener.ADF_onYesClick(actionType, idObject);
                }
            });

        if (alertNegativeButton != null)
            builder.setNegativeButton(alertNegativeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    listener.ADF_onNoClick();
                }
            });

        AlertDialog alert = builder.create();
        setCancelable(isCancelable);
        alert.show();

        // Cancelling with back or a touch outside is reported as a No, so the host sees the same
        // outcome as pressing the negative button.
        if (isCancelable){
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.ADF_onNoClick();
                }
            });
        }

        return alert;
    }

    public interface CallBacks{
        void ADF_onYesClick(EActionTypes actionType, int idObject);
        void ADF_onNoClick();
    }

}
