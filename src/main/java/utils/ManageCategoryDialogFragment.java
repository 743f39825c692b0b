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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import es.brivavia.moneycontrol.R;

import pojos.Settings.EActionTypes;
import pojos.Settings.ECategoryTypes;

/**
 * Fragment que muestra un diálogo para añadir/editar categorías de gastos o ingresos
 */
public class ManageCategoryDialogFragment extends DialogFragment {

    private static final String C_ALERT_MESSAGE = "C_ALERT_MESSAGE";
    private static final String C_ACTION_TYPE = "C_ACTION_TYPE";
    private static final String C_CATEGORY_ID = "C_CATEGORY_ID";
    private static final String C_CATEGORY_NAME = "C_CATEGORY_NAME";
    private static final String C_CATEGORY_TYPE = "C_CATEGORY_TYPE";

    private String alertMessage;
    private EActionTypes actionType;
    /**
     * Restored with getInt, so after a rotation a missing value would come back as 0.
     */
    private int idCategory;
    private ECategoryTypes categoryType;
    private String categoryName;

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

        outState.putInt(C_CATEGORY_ID, idCategory);
        outState.putString(C_CATEGORY_NAME, categoryName);
        // A null categoryType throws NullPointerException in getValue. NULL is saved as -1 and
        // restored as NULL.
        outState.putInt(C_CATEGORY_TYPE, ECategoryTypes.getValue(categoryType));
        outState.putString(C_ALERT_MESSAGE, alertMessage);
        outState.putInt(C_ACTION_TYPE, EActionTypes.getValue(actionType));
    }

    /**
     * Define el mensaje de la alerta con el título del diálogo.
     *
     * @param alertMessage Título del diálogo
     */

    public void setAlertData(String alertMessage){
        this.alertMessage = alertMessage;
    }

    /**
     * Método para definir la acción para el dialog
     *
     * @param action Tipo de acción en el dialog
     * @param idCategory ID de la categoría
     * @param categoryName Nombre de la categoría
     * @param categoryType Tipo de categoría (Ingreso o gasto)
     */
    public void setAlertAction(EActionTypes action, int idCategory, String categoryName, ECategoryTypes categoryType){
        this.actionType = action;
        this.idCategory = idCategory;
        this.categoryName = categoryName;
        this.categoryType = categoryType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Precargamos variables si estamos con fragment recreado anteriormente
        if (savedInstanceState != null){
            idCategory = savedInstanceState.getInt(C_CATEGORY_ID);
            categoryName = savedInstanceState.getString(C_CATEGORY_NAME);
            categoryType = ECategoryTypes.getCategoryType(savedInstanceState.getInt(C_CATEGORY_TYPE));
            actionType = EActionTypes.getActionType(savedInstanceState.getInt(C_ACTION_TYPE));
            alertMessage = savedInstanceState.getString(C_ALERT_MESSAGE);
        }

        // Inflamos el layout con los campos necesarios.
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing null as the root is fine here, because AlertDialog.setView places the view
        // itself.
        final View v = inflater.inflate(R.layout.dialog_manage_category, null);

        TextView tvTitle = (TextView)v.findViewById(R.id.tvTitle);
        final EditText etName = (EditText)v.findViewById(R.id.etName);

        tvTitle.setText(alertMessage);
        etName.setText(categoryName);
        // Puts the cursor at the end of the existing name so the user can keep typing.
        etName.setSelection(etName.getText().length());

        // Incluimos un botón positivo y negativo para comunicar al Activity padre la acción a tomar
        AlertDialog alertDialog =
                new AlertDialog.Builder(getActivity())
                        .setView(v)
                        .setPositiveButton(R.string.action_save, null)
                        .setNegativeButton(R.string.action_cancel, null)
                        .setCancelable(false)
                        .create();

        // Preparar la función para el botón positivo.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button button = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Comprobamos que el nombre no tiene 0 carácteres
                        // Leading and trailing spaces are removed, so a name made only of spaces
                        // is rejected and the dialog stays open.
                        String categoryName = etName.getText().toString().trim();

                        if (categoryName.length() > 0 ){

                            listener.MCDF_onYesClick(actionType, idCategory, categoryName, categoryType);

                            // Closes the dialog by hand, since the overridden handler no longer
                            // closes it on its own.
                            dismiss();
                        }

                    }
                });

            }
        });


        // Diálogo con la información
        return alertDialog;
    }

    public interface CallBacks {
        void MCDF_onYesClick(EActionTypes actionType, int idCategory, String categoryName, ECategoryTypes categoryType);
    }
}
