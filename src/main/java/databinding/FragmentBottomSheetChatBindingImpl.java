/*
 * Finds only the close button of the chat bottom sheet. No click listener is set here, so the
 * holder must handle dismissing the sheet.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_chat. */
public class FragmentBottomSheetChatBindingImpl extends PlainBinding {
    public final View closeButton;

    public FragmentBottomSheetChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeButton = root.findViewById(R.id.closeButton);
    }
}
