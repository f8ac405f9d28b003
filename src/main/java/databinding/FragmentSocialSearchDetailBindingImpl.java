package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_social_search_detail. */
public class FragmentSocialSearchDetailBindingImpl extends PlainBinding {
    public FragmentSocialSearchDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
