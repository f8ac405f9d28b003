package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_single_banner_view. */
public class ItemSingleBannerViewBinding extends PlainBinding {
    public ItemSingleBannerViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
