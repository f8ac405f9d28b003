/*
 * Keeps the single text view of a flavor row, found under the row's root when the binding is
 * constructed.
 */
package xk;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_flavor: a flavor's name. */
public class ItemFlavorBinding extends PlainBinding {

    public final TextView textViewFlavor;

    /**
     * A missing id leaves the field null.
     */
    public ItemFlavorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewFlavor = root.findViewById(R.id.textViewFlavor);
    }
}
