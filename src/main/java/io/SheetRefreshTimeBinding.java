/*
 * Holds the refresh-time sheet's message text and its dismiss button, found once under the root.
 */
package io;

import android.view.View;
import android.widget.*;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout sheet_refresh_time: when the stats may be refreshed again. */
public class SheetRefreshTimeBinding extends PlainBinding {
    /**
     * A caller sets the message text; nothing here fills it.
     */
    public final TextView messageText;
    public final Button dismissButton;

    public SheetRefreshTimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        messageText = root.findViewById(R.id.messageText);
        dismissButton = root.findViewById(R.id.dismissButton);
    }
}
