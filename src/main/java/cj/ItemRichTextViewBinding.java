package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_rich_text_view. */
public class ItemRichTextViewBinding extends PlainBinding {
    public ItemRichTextViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
