/*
 * Finds a reward item's picture and title views once, when the binding is created.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_reward_item: a reward's picture and name. */
public class RewardItemBinding extends PlainBinding {
    public final ImageView imageViewProduct;
    public final TextView titleView;

    /**
     * Both lookups search the given root's subtree; an absent id yields a null field.
     */
    public RewardItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewProduct = root.findViewById(R.id.imageViewProduct);
        titleView = root.findViewById(R.id.titleView);
    }
}
