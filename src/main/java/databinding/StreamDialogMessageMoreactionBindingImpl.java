/*
 * Wraps the root of the message more-actions dialog layout with no view lookups, so only what the
 * base class keeps is reachable.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout stream_dialog_message_moreaction. */
public class StreamDialogMessageMoreactionBindingImpl extends PlainBinding {
    public StreamDialogMessageMoreactionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
