package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_item_comment (bound from its first root view). */
public class LayoutItemCommentBindingImpl extends PlainBinding {
    public LayoutItemCommentBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0]);
    }
}
