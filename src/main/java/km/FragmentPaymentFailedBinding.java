/*
 * Gives typed access to a payment failure page: a message text and two buttons, one to try another
 * card and one to continue shopping, all found by id in the constructor. inflate builds
 * fragment_payment_failed through DataBindingUtil and returns it as this binding.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_payment_failed: the payment's failure, try again or continue shopping. */
public class FragmentPaymentFailedBinding extends PlainBinding {
    public final android.widget.TextView textMessage;
    public final android.widget.Button buttonTryAnotherCard;
    public final android.widget.Button buttonContinueShopping;

    public FragmentPaymentFailedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textMessage = root.findViewById(R.id.textMessage);
        buttonTryAnotherCard = root.findViewById(R.id.buttonTryAnotherCard);
        buttonContinueShopping = root.findViewById(R.id.buttonContinueShopping);
    }

    /**
     * Fragments usually pass false here and return the root from onCreateView.
     */
    public static FragmentPaymentFailedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_payment_failed, parent, attachToParent);
    }
}
