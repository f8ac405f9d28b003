package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_product_variant_bottom_sheet. */
public class FragmentProductVariantBottomSheetBinding extends PlainBinding {
    public FragmentProductVariantBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
