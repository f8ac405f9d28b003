package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout activity_shop. */
public class ActivityShopBinding extends PlainBinding {
    public ActivityShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
