/*
 * Exposes the single TextView that shows a PC part's description, found by id in the constructor.
 * Filling in its text is left to the holder of the binding.
 */
package km;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_pc_builder_component_product_description: the part's description. */
public class FragmentPcBuilderComponentProductDescriptionBinding extends PlainBinding {
    public final TextView descriptionText;

    public FragmentPcBuilderComponentProductDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        descriptionText = root.findViewById(R.id.descriptionText);
    }
}
