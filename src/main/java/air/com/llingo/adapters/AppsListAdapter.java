/*
 * Builds one Product from the code and the name at each index of two parallel string arrays. Each
 * row shows the product's toString in the given text view of the apps_item layout.
 */
package air.com.llingo.adapters;

import air.com.llingo.R;
import air.com.llingo.entities.Product;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The maker's other language courses, each shown by its name.
 */
public class AppsListAdapter extends ArrayAdapter<Product> {

    public AppsListAdapter(Context context, int textViewResourceId) {
        super(context, R.layout.apps_item, textViewResourceId);
        String[] isos = context.getResources().getStringArray(R.array.app_isos);
        String[] names = context.getResources().getStringArray(R.array.app_names);
        for (int i = 0; i < isos.length; i++) {
            add(new Product(isos[i], names[i]));
        }
    }
}
