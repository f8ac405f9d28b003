package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_product_size_chart_sheet. */
public class FragmentProductSizeChartSheetBinding extends PlainBinding {
    public FragmentProductSizeChartSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
