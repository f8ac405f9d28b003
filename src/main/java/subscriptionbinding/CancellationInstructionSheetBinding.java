package subscriptionbinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout cancellation_instruction_sheet: the steps to cancel the pass and close. */
public class CancellationInstructionSheetBinding extends PlainBinding {

    public final View closeButton;

    public CancellationInstructionSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeButton = root.findViewById(R.id.closeButton);
    }
}
