package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_onboarding_item. */
public class FragmentOnboardingItemBinding extends PlainBinding {
    public FragmentOnboardingItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
