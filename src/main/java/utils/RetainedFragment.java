package utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import pojos.CashflowFilter;

/**
 * Fragment destinado a mantener el estado de los objetos en un cambio de orientación por ejemplo.
 * Se trata de un fragment sin interfaz que se encarga de implementar un Retained Fragment.
 */
public class RetainedFragment extends Fragment {

    /**
     * Lives only as long as the retained instance; it is not written to a Bundle, so it is lost
     * when the process is killed.
     */
    private CashflowFilter filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and the filter it holds, across Activity recreation such as a
        // rotation, instead of building a new one.
        setRetainInstance(true);
    }

    public void setData(CashflowFilter filter){
        this.filter = filter;
    }

    /**
     * Obtiene el filtrado de cashflows almacenado en el fragment
     *
     * @return Retorna el filtrado de cashflows
     */
    public CashflowFilter getFilter(){
        return filter;
    }
}
