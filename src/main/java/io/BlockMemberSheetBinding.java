/*
 * Keeps the block sheet's user name text and its three buttons, found once under the given root.
 */
package io;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout block_member_sheet. */
public class BlockMemberSheetBinding extends PlainBinding {
    public final TextView userNameText;
    public final Button blockButton;
    /**
     * cancelButton and closeButton are distinct fields with distinct ids, so a caller has to wire
     * each one on its own.
     */
    public final Button cancelButton;
    public final Button closeButton;

    public BlockMemberSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        userNameText = root.findViewById(R.id.userNameText);
        blockButton = root.findViewById(R.id.blockButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        closeButton = root.findViewById(R.id.closeButton);
    }
}
