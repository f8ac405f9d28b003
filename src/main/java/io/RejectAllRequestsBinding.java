/*
 * Keeps the two answers of the reject-all sheet, each found once under the root.
 */
package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout reject_all_requests: the reject-all question's two answers. */
public class RejectAllRequestsBinding extends PlainBinding {
    /**
     * Both fields hold views, not listeners; a caller must still set a click listener on each.
     */
    public final View onCancelClick;
    public final View onConfirmClick;

    public RejectAllRequestsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        onCancelClick = root.findViewById(R.id.onCancelClick);
        onConfirmClick = root.findViewById(R.id.onConfirmClick);
    }
}
