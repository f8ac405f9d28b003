/*
 * Gives typed access to a new card form shown in a bottom sheet. The form has a close button,
 * inputs for the holder name, card number, expiry date and CVC, a save card checkable and a next
 * button. The constructor finds each view by id. inflate builds
 * fragment_payment_new_card_bottom_sheet through DataBindingUtil.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_payment_new_card_bottom_sheet: a new card's form. */
public class FragmentPaymentNewCardBottomSheetBinding extends PlainBinding {
    public final android.widget.Button btnClose;
    public final com.ralralor.core.presentation.view.input.CreditCardNameInputView inputViewCreditCardHolder;
    public final com.ralralor.core.presentation.view.input.CreditCardInputView inputViewCreditCardNumber;
    public final com.ralralor.core.presentation.view.input.ExpireDateInputView inputViewCreditCardExpiryDate;
    /**
     * Holds a CvcInputView, the same input type the CVV page binding uses for its CVC.
     */
    public final com.ralralor.core.presentation.view.input.CvcInputView inputViewCreditCardHolderCVVNumber;
    public final com.ralralor.core.presentation.view.input.CheckableInput inputViewCreditCardSaveCard;
    /**
     * The next button is a La3ebButton rather than a plain Button, so its API comes from that
     * class.
     */
    public final com.ralralor.core.presentation.view.button.La3ebButton btnPaymentNextCardForm;

    public FragmentPaymentNewCardBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each lookup runs once here. The fields are final, so the binding keeps the same views
        // for its whole life.
        btnClose = root.findViewById(R.id.btnClose);
        inputViewCreditCardHolder = root.findViewById(R.id.inputViewCreditCardHolder);
        inputViewCreditCardNumber = root.findViewById(R.id.inputViewCreditCardNumber);
        inputViewCreditCardExpiryDate = root.findViewById(R.id.inputViewCreditCardExpiryDate);
        inputViewCreditCardHolderCVVNumber = root.findViewById(R.id.inputViewCreditCardHolderCVVNumber);
        inputViewCreditCardSaveCard = root.findViewById(R.id.inputViewCreditCardSaveCard);
        btnPaymentNextCardForm = root.findViewById(R.id.btnPaymentNextCardForm);
    }

    public static FragmentPaymentNewCardBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_payment_new_card_bottom_sheet, parent, attachToParent);
    }
}
