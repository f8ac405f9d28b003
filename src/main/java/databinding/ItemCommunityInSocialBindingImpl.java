/*
 * Wraps the social community item's root in a binding that declares no views or variables of its
 * own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_community_in_social. */
public class ItemCommunityInSocialBindingImpl extends PlainBinding {
    public ItemCommunityInSocialBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
