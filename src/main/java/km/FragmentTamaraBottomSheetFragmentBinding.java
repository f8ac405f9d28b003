/*
 * Looks up the Tamara bottom sheet's close button and its price and terms texts once, in the
 * constructor. Each field stays null if its id is absent from the layout, and nothing here sets
 * their text.
 */
package km;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_tamara_bottom_sheet_fragment: Tamara's monthly payment and its terms. */
public class FragmentTamaraBottomSheetFragmentBinding extends PlainBinding {
    public final View buttonClose;
    public final TextView textPrice;
    public final TextView textTerms;

    public FragmentTamaraBottomSheetFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        buttonClose = root.findViewById(R.id.buttonClose);
        textPrice = root.findViewById(R.id.textPrice);
        textTerms = root.findViewById(R.id.textTerms);
    }
}
