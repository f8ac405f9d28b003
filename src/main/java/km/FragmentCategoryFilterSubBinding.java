package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_category_filter_sub. */
public class FragmentCategoryFilterSubBinding extends PlainBinding {
    public FragmentCategoryFilterSubBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
