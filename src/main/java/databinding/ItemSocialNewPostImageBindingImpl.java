package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_social_new_post_image. */
public class ItemSocialNewPostImageBindingImpl extends PlainBinding {
    public ItemSocialNewPostImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
