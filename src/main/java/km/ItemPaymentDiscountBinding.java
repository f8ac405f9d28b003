/*
 * Finds a discount row's title, amount, promo code field and apply and remove buttons by id in the
 * constructor. A static inflate builds the row through DataBindingUtil. Whoever holds the binding
 * decides which button is shown and what applying a code does.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_payment_discount: a discount of the payment step: its title and amount, the promo code field, apply and remove. */
public class ItemPaymentDiscountBinding extends PlainBinding {
    public final android.widget.TextView textViewDiscountTitle;
    public final android.widget.TextView textViewDiscountAmount;
    public final android.widget.EditText editTextPromoCode;
    public final android.widget.Button buttonApply;
    public final android.widget.Button buttonRemove;

    public ItemPaymentDiscountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewDiscountTitle = root.findViewById(R.id.textViewDiscountTitle);
        textViewDiscountAmount = root.findViewById(R.id.textViewDiscountAmount);
        editTextPromoCode = root.findViewById(R.id.editTextPromoCode);
        buttonApply = root.findViewById(R.id.buttonApply);
        buttonRemove = root.findViewById(R.id.buttonRemove);
    }

    /**
     * Inside a RecyclerView pass false: the list adds the row itself, and adding it twice throws
     * IllegalStateException.
     */
    public static ItemPaymentDiscountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_payment_discount, parent, attachToParent);
    }
}
