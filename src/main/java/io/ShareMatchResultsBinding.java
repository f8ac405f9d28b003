/*
 * Holds the share and close controls, each found once under the root.
 */
package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout share_match_results: share and close. */
public class ShareMatchResultsBinding extends PlainBinding {
    /**
     * These are views found by ids, not handlers; a caller attaches clicks.
     */
    public final View onShareClick;
    public final View onCloseClick;

    public ShareMatchResultsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        onShareClick = root.findViewById(R.id.onShareClick);
        onCloseClick = root.findViewById(R.id.onCloseClick);
    }
}
