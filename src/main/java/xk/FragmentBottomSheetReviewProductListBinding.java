package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_review_product_list. */
public class FragmentBottomSheetReviewProductListBinding extends PlainBinding {
    public FragmentBottomSheetReviewProductListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
