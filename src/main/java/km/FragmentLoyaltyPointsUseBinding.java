package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_loyalty_points_use. */
public class FragmentLoyaltyPointsUseBinding extends PlainBinding {
    public FragmentLoyaltyPointsUseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
