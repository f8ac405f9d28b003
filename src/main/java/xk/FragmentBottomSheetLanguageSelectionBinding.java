/*
 * Binds the language sheet's root only, with no child view fields, so its content is reached
 * through the root.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_language_selection. */
public class FragmentBottomSheetLanguageSelectionBinding extends PlainBinding {
    public FragmentBottomSheetLanguageSelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
