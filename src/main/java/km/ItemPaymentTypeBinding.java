/*
 * Finds a payment-method row's method text and its add-new-card text by id, and builds the row
 * through DataBindingUtil in the static inflate.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_payment_type: a way to pay. */
public class ItemPaymentTypeBinding extends PlainBinding {
    public final android.widget.TextView textViewPaymentMethod;
    public final android.widget.TextView textViewAddNewCard;

    public ItemPaymentTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewPaymentMethod = root.findViewById(R.id.textViewPaymentMethod);
        textViewAddNewCard = root.findViewById(R.id.textViewAddNewCard);
    }

    /**
     * Returns the binding DataBindingUtil creates for item_payment_type; parent may be null when
     * attachToParent is false.
     */
    public static ItemPaymentTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_payment_type, parent, attachToParent);
    }
}
