package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_category_shop. */
public class ItemCategoryShopBinding extends PlainBinding {
    public ItemCategoryShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
