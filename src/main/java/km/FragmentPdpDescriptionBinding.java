/*
 * Gives final references to the four views of the description section, each found by id under the
 * root when the binding is built. The gradient, the frame and the button are separate fields, so
 * each can be shown, hidden or given a click listener on its own.
 */
package km;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_pdp_description: the product's description with its show more / less toggle. */
public class FragmentPdpDescriptionBinding extends PlainBinding {
    public final TextView description;
    public final View viewShowMoreGradient;
    public final View frameShowMore;
    public final TextView showMoreButton;

    public FragmentPdpDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        description = root.findViewById(R.id.description);
        viewShowMoreGradient = root.findViewById(R.id.viewShowMoreGradient);
        frameShowMore = root.findViewById(R.id.frameShowMore);
        showMoreButton = root.findViewById(R.id.showMoreButton);
    }
}
