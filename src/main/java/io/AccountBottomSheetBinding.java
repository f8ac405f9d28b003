/*
 * Holds the account sheet's block, report and cancel buttons. The superclass gets the binding
 * component and the root first, then each button is found by id under that root once, at
 * construction.
 */
package io;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout account_bottom_sheet_dialog. */
public class AccountBottomSheetBinding extends PlainBinding {
    public final Button buttonBlock;
    public final Button buttonReport;
    public final Button buttonCancel;

    public AccountBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        buttonBlock = root.findViewById(R.id.buttonBlock);
        buttonReport = root.findViewById(R.id.buttonReport);
        buttonCancel = root.findViewById(R.id.buttonCancel);
    }
}
