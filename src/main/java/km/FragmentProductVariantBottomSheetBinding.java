/*
 * Holds the variant sheet's single list, found by id under the root at construction. No layout
 * manager or adapter is attached here.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_product_variant_bottom_sheet: the product's variants to pick from. */
public class FragmentProductVariantBottomSheetBinding extends PlainBinding {
    public final RecyclerView variantList;

    public FragmentProductVariantBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        variantList = root.findViewById(R.id.variantList);
    }
}
