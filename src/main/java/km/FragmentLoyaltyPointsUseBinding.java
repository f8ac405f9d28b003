/*
 * Gives typed access to a page for spending loyalty points: an explanation text, one OTP input per
 * program, an amount input and a submit button. Each field is found by id in the constructor.
 * inflate builds the fragment_loyalty_points_use layout through DataBindingUtil.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_loyalty_points_use: the Meza or Qitaf code and the points to use. */
public class FragmentLoyaltyPointsUseBinding extends PlainBinding {
    public final android.widget.TextView textViewRewardPointExplanationUse;
    /**
     * Both OTP fields are looked up every time. Choosing which one the user fills is left to code
     * outside this class.
     */
    public final com.ralralor.core.presentation.view.input.MezaOTPInputView inputViewMezaOTP;
    public final com.ralralor.core.presentation.view.input.QitafOTPInputView inputViewQitafOTP;
    public final com.ralralor.core.presentation.view.input.AmountInputView inputViewAmountToUse;
    public final android.widget.Button buttonSubmit;

    public FragmentLoyaltyPointsUseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewRewardPointExplanationUse = root.findViewById(R.id.textViewRewardPointExplanationUse);
        inputViewMezaOTP = root.findViewById(R.id.inputViewMezaOTP);
        inputViewQitafOTP = root.findViewById(R.id.inputViewQitafOTP);
        inputViewAmountToUse = root.findViewById(R.id.inputViewAmountToUse);
        buttonSubmit = root.findViewById(R.id.buttonSubmit);
    }

    /**
     * attachToParent true adds the root to parent at once; false leaves adding it to the caller,
     * which is what a fragment's onCreateView expects.
     */
    public static FragmentLoyaltyPointsUseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_loyalty_points_use, parent, attachToParent);
    }
}
