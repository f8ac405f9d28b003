package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_social_hash_tag. */
public class FragmentSocialHashTagBindingImpl extends PlainBinding {
    public FragmentSocialHashTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
