/*
 * Builds each row of a cashflow list: date, category name, concept, and a signed amount with the
 * currency symbol. Expense rows and all other rows get different colours and a different marker
 * background.
 */
package pojos;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.brivavia.moneycontrol.R;

import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class CashflowsArrayAdapter extends ArrayAdapter<Cashflow> {
    private LayoutInflater inflater;
    private int resource;
    private Context context;

    private List<Cashflow> list;

    public CashflowsArrayAdapter(Context context, int resource, List<Cashflow> objects) {
        super(context, resource, objects);

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this.list = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses a recycled row when the list supplies one and inflates the layout only when
            // none is available.
            convertView = inflater.inflate(resource, null);
        }

        Cashflow c = list.get(position);

        String myFormat="dd-MM-yyyy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.getDefault());
        // Requires a non-null date on the cashflow, since SimpleDateFormat.format is called on it
        // directly.
        String date = dateFormat.format(c.getDate());
        ((TextView) convertView.findViewById(R.id.tvCashflowDate)).setText(date);
        ((TextView) convertView.findViewById(R.id.tvCashflowCategory)).setText(c.getCategory().getName());
        ((TextView) convertView.findViewById(R.id.tvCashflowConcept)).setText(c.getConcept());

        // Get the currency symbol
        Currency currency = Currency.getInstance(Locale.getDefault());
        // Only EXPENSE gets a minus sign; every other type shows plus. For example, an expense of
        // 12.5 renders as "- 12.5" followed by the default locale's currency symbol.
        String operator = c.getCategory().getType() ==
                Settings.ECategoryTypes.EXPENSE ? "- " : "+ ";

        ((TextView) convertView.findViewById(R.id.tvCashflowAmount))
                .setText(operator + String.valueOf(c.getAmount()) + currency.getSymbol());

        // Set expense - income characteristics
        if (c.getCategory().getType() == Settings.ECategoryTypes.EXPENSE) {
            ((TextView) convertView.findViewById(R.id.tvCashflowAmount))
                    .setTextColor(ContextCompat.getColor(context, R.color.expense));
            // Both branches set the colour and the background, so a recycled row never keeps the
            // style of the row it showed before.
            convertView.findViewById(R.id.vCashFlowRectangle).setBackgroundResource(R.drawable.rectangle_expense);
        } else {
            ((TextView) convertView.findViewById(R.id.tvCashflowAmount))
                    .setTextColor(ContextCompat.getColor(context, R.color.income));
            convertView.findViewById(R.id.vCashFlowRectangle).setBackgroundResource(R.drawable.rectangle_income);
        }

        // The same view is returned whether it was reused or newly inflated.
        return convertView;
    }
}
