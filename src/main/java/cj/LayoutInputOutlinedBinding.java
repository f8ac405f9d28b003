/*
 * Keeps references to the three views of an inflated outlined text input, looked up once in the
 * constructor under the given root.
 */
package cj;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralralor.mec.R;

/** Binding of layout layout_input_outlined: an outlined text field, its layout and its saved-state icon. */
public class LayoutInputOutlinedBinding extends PlainBinding {
    /**
     * Field names and view ids match LayoutInputBinding's, so code that handles one variant's
     * views reads the same on the other.
     */
    public final TextInputLayout textInputLayout;
    public final TextInputEditText editTextInput;
    public final ImageView saveTextIconInput;

    public LayoutInputOutlinedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textInputLayout = root.findViewById(R.id.textInputLayout);
        editTextInput = root.findViewById(R.id.editTextInput);
        saveTextIconInput = root.findViewById(R.id.saveTextIconInput);
    }
}
