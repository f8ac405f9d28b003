package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_card_dynamic_content. */
public class ItemCardDynamicContentBinding extends PlainBinding {
    public ItemCardDynamicContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
