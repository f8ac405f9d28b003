/*
 * Wraps the feed ad item's root for the base binding and declares nothing of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_social_feed_ads. */
public class ItemSocialFeedAdsBindingImpl extends PlainBinding {
    public ItemSocialFeedAdsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
