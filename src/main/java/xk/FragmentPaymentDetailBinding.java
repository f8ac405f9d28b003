/*
 * Holds the payment detail screen's views for one order: amount texts for products, wallet,
 * cash-on-delivery fee, shipment, discount and total; title texts for the wallet, fee, shipment
 * and discount rows; the card icon and digits text; a payment method block with its icon and
 * message; and a print button and a progress bar. All eighteen are resolved by id under root in
 * the constructor.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_payment_detail: an order's amounts (products, wallet, cash-on-delivery fee, shipment, discount, total), how it was paid, the invoice to share. */
public class FragmentPaymentDetailBinding extends PlainBinding {

    public final TextView productAmount;
    public final TextView productWalletTitle;
    public final View walletTextWrapper;
    public final TextView walletAmount;
    public final TextView codFeeTitle;
    public final TextView codFeeAmount;
    public final TextView productShipmentTitle;
    public final TextView shipmentAmount;
    public final TextView productDiscountTitle;
    public final TextView discountAmount;
    public final TextView totalAmount;
    public final ImageView cardIcon;
    public final TextView las4Digits;
    public final View linearPaymentMethod;
    public final ImageView methodIcon;
    public final TextView paymentMethodMessage;
    public final Button printButton;
    public final ProgressBar progressBarContent;

    public FragmentPaymentDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        productAmount = root.findViewById(R.id.productAmount);
        productWalletTitle = root.findViewById(R.id.productWalletTitle);
        // walletTextWrapper and linearPaymentMethod are typed as plain View, so only View methods
        // are available on them without a cast.
        walletTextWrapper = root.findViewById(R.id.walletTextWrapper);
        walletAmount = root.findViewById(R.id.walletAmount);
        codFeeTitle = root.findViewById(R.id.codFeeTitle);
        codFeeAmount = root.findViewById(R.id.codFeeAmount);
        productShipmentTitle = root.findViewById(R.id.productShipmentTitle);
        shipmentAmount = root.findViewById(R.id.shipmentAmount);
        productDiscountTitle = root.findViewById(R.id.productDiscountTitle);
        discountAmount = root.findViewById(R.id.discountAmount);
        totalAmount = root.findViewById(R.id.totalAmount);
        cardIcon = root.findViewById(R.id.cardIcon);
        // The field name follows the layout id R.id.las4Digits, so a change to that id in the
        // layout must be matched here or this line stops compiling.
        las4Digits = root.findViewById(R.id.las4Digits);
        linearPaymentMethod = root.findViewById(R.id.linearPaymentMethod);
        methodIcon = root.findViewById(R.id.methodIcon);
        paymentMethodMessage = root.findViewById(R.id.paymentMethodMessage);
        // printButton is only looked up; the invoice sharing it leads to is not wired in this
        // class.
        printButton = root.findViewById(R.id.printButton);
        progressBarContent = root.findViewById(R.id.progressBarContent);
    }
}
