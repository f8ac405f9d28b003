/*
 * Finds the address input and its save button once on the inflated root and keeps them in final
 * fields.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_custom_api_endpoint: the API address and its save button. */
public class FragmentBottomSheetCustomApiEndpointBinding extends PlainBinding {

    public final EditText inputUri;
    public final Button setCustomBaseUrlBT;

    public FragmentBottomSheetCustomApiEndpointBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // It is typed as EditText, so its text can be read with getText.
        inputUri = root.findViewById(R.id.inputUri);
        setCustomBaseUrlBT = root.findViewById(R.id.setCustomBaseUrlBT);
    }
}
