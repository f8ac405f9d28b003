package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_category_filter_by_facet. */
public class FragmentCategoryFilterByFacetBinding extends PlainBinding {
    public FragmentCategoryFilterByFacetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
