/*
 * Finds the icon and the text of each of the checkout wizard's three steps by id, in step order.
 * The static inflate builds the layout through DataBindingUtil. The fields come in icon-and-text
 * pairs, first to third, and the caller marks the current step by changing them.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_wizard: the checkout's three steps. */
public class LayoutWizardBinding extends PlainBinding {
    public final android.widget.ImageView firstStepIcon;
    public final android.widget.TextView firstStepText;
    public final android.widget.ImageView secondStepIcon;
    public final android.widget.TextView secondStepText;
    public final android.widget.ImageView thirdStepIcon;
    public final android.widget.TextView thirdStepText;

    public LayoutWizardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        firstStepIcon = root.findViewById(R.id.firstStepIcon);
        firstStepText = root.findViewById(R.id.firstStepText);
        secondStepIcon = root.findViewById(R.id.secondStepIcon);
        secondStepText = root.findViewById(R.id.secondStepText);
        thirdStepIcon = root.findViewById(R.id.thirdStepIcon);
        thirdStepText = root.findViewById(R.id.thirdStepText);
    }

    /**
     * Returns the binding for layout_wizard, attached to parent only when attachToParent is true.
     */
    public static LayoutWizardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_wizard, parent, attachToParent);
    }
}
