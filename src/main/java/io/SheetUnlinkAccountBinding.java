/*
 * Keeps the unlink sheet's confirm and dismiss buttons, each found once under the root.
 */
package io;

import android.view.View;
import android.widget.*;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout sheet_unlink_account: the unlink confirmation. */
public class SheetUnlinkAccountBinding extends PlainBinding {
    /**
     * A missing id leaves its field null instead of failing construction.
     */
    public final Button confirmButton;
    public final Button dismissButton;

    public SheetUnlinkAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        confirmButton = root.findViewById(R.id.confirmButton);
        dismissButton = root.findViewById(R.id.dismissButton);
    }
}
