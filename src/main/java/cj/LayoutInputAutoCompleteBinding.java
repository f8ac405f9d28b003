/*
 * Keeps references to the two views of an inflated auto-complete input, each found once in the
 * constructor under the given root, so callers skip their own lookups.
 */
package cj;

import android.view.View;
import android.widget.AutoCompleteTextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.ralralor.mec.R;

/** Binding of layout layout_input_auto_complete: a drop-down field and its layout. */
public class LayoutInputAutoCompleteBinding extends PlainBinding {
    public final TextInputLayout textInputLayout;
    public final AutoCompleteTextView autoCompleteInput;

    public LayoutInputAutoCompleteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // An id absent from the inflated layout leaves its field null.
        textInputLayout = root.findViewById(R.id.textInputLayout);
        autoCompleteInput = root.findViewById(R.id.autoCompleteInput);
    }
}
