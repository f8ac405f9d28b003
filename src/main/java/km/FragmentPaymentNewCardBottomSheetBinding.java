package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_payment_new_card_bottom_sheet. */
public class FragmentPaymentNewCardBottomSheetBinding extends PlainBinding {
    public FragmentPaymentNewCardBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
