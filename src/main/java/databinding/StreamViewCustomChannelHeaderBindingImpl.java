/*
 * Wraps the root of the custom channel header layout with no view lookups, so only what the base
 * class keeps is reachable.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout stream_view_custom_channel_header. */
public class StreamViewCustomChannelHeaderBindingImpl extends PlainBinding {
    public StreamViewCustomChannelHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
