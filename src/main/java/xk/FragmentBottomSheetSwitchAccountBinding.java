/*
 * Holds direct references to the three views of the switch-account bottom sheet: a description
 * text, a button to switch to the found account and a button to cancel. Each one is looked up
 * once, in the constructor.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_switch_account: the account found, log in with it or stay. */
public class FragmentBottomSheetSwitchAccountBinding extends PlainBinding {
    public final TextView textViewDescription;
    public final Button buttonSwitchAccount;
    public final Button buttonCancel;

    public FragmentBottomSheetSwitchAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewDescription = root.findViewById(R.id.textViewDescription);
        buttonSwitchAccount = root.findViewById(R.id.buttonSwitchAccount);
        buttonCancel = root.findViewById(R.id.buttonCancel);
    }
}
