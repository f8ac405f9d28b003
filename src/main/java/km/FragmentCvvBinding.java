/*
 * Gives typed access to a CVV page: the page container, the card digits label, the CVC input and
 * the pay button, each found by id in the root. The static inflate builds the fragment_cvv layout
 * through DataBindingUtil, so callers get the typed binding from the layout resource in one call.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_cvv: a saved card's CVV. */
public class FragmentCvvBinding extends PlainBinding {
    public final android.widget.LinearLayout layoutCvvPage;
    public final android.widget.TextView textCardDigits;
    public final com.ralralor.core.presentation.view.input.CvcInputView inputViewCvc;
    public final android.widget.Button buttonPay;

    public FragmentCvvBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        layoutCvvPage = root.findViewById(R.id.layoutCvvPage);
        textCardDigits = root.findViewById(R.id.textCardDigits);
        inputViewCvc = root.findViewById(R.id.inputViewCvc);
        buttonPay = root.findViewById(R.id.buttonPay);
    }

    /**
     * With attachToParent false, the new root is not added to parent, though parent can still
     * supply its layout parameters. The generic result is taken as this type, so the layout has to
     * map to this class.
     */
    public static FragmentCvvBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_cvv, parent, attachToParent);
    }
}
