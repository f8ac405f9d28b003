package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_text_checkable. */
public class LayoutTextCheckableBinding extends PlainBinding {
    public LayoutTextCheckableBinding(DataBindingComponent bindingComponent, View[] views) {
        super(bindingComponent, views[0]);
    }
}
