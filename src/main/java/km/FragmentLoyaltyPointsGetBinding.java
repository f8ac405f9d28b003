package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_loyalty_points_get. */
public class FragmentLoyaltyPointsGetBinding extends PlainBinding {
    public FragmentLoyaltyPointsGetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
