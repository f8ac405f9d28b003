/*
 * Binds one order row's four text views, found under the row root once in the constructor, as
 * final fields.
 */
package xk;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_list_order: an order's number, status, date and total. */
public class ItemListOrderBinding extends PlainBinding {

    public final TextView orderNumberText;
    public final TextView statusText;
    public final TextView dateText;
    public final TextView totalText;

    /**
     * Lookups run within this row's root only, so the same ids in other rows never collide.
     */
    public ItemListOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        orderNumberText = root.findViewById(R.id.orderNumberText);
        statusText = root.findViewById(R.id.statusText);
        dateText = root.findViewById(R.id.dateText);
        totalText = root.findViewById(R.id.totalText);
    }
}
