package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_payment_discount. */
public class ItemPaymentDiscountBinding extends PlainBinding {
    public ItemPaymentDiscountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
