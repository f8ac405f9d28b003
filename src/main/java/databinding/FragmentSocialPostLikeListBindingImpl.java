package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_social_post_like_list. */
public class FragmentSocialPostLikeListBindingImpl extends PlainBinding {
    public FragmentSocialPostLikeListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
