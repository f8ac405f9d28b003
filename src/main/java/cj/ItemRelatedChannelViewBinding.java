package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_related_channel_view. */
public class ItemRelatedChannelViewBinding extends PlainBinding {
    public ItemRelatedChannelViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
