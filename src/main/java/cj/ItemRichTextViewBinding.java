/*
 * Keeps the TextView of item_rich_text_view, found by id once, into which a formatted text is set.
 */
package cj;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_rich_text_view: a formatted text. */
public class ItemRichTextViewBinding extends PlainBinding {
    public final TextView richText;

    public ItemRichTextViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        richText = root.findViewById(R.id.richText);
    }
}
