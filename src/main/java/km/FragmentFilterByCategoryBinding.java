package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_filter_by_category. */
public class FragmentFilterByCategoryBinding extends PlainBinding {
    public FragmentFilterByCategoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
