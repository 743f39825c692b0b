/*
 * Builds an indeterminate spinner dialog that shows the app's loading message and cannot be closed
 * by the user.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;

import es.brivavia.moneycontrol.R;

/**
 *  Utilizamos un ProgressDialog para la simulación de carga
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        this.setProgressStyle( ProgressDialog.STYLE_SPINNER);
        this.setMessage(context.getResources().getString(R.string.loading_message));
        this.setIndeterminate(true);
        // Blocks both outside touches and the back key, so only the caller can dismiss it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }
}
