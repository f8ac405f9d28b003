/*
 * Collects the cart summary's views by id from a given root, without the data binding base class.
 * It gathers the subtotal, three discount rows each with its value text, the subtotal excluding
 * shipping, and a nested totals block. Nothing is bound or formatted here; callers fill the texts
 * and show or hide the rows.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import com.ralralor.mec.R;

/** The cart's summary inside fragment_shopping_cart: its totals rows and the checkout button. */
public class LayoutCartSummaryBinding {
    /**
     * The view the lookups ran against, kept so callers can reach the whole summary.
     */
    public final View root;
    public final Totals layoutCartTotals;
    public final View subtotalRelative;
    public final TextView subtotalValue;
    public final View rlSummaryPromoCodeDiscount;
    public final TextView discountValue0;
    public final View rlSummaryMezaProgramDiscount;
    public final TextView mezaDiscountValue0;
    public final View rlSummaryQitafProgramDiscount;
    public final TextView qitafDiscountValue0;
    public final TextView subtotalExclShippingValue;
    public final View virtualItemView;

    /**
     * Takes no DataBindingComponent, unlike the other bindings here, and searches only below root.
     */
    public LayoutCartSummaryBinding(View root) {
        this.root = root;
        layoutCartTotals = new Totals(root.findViewById(R.id.layoutCartTotals));
        subtotalRelative = root.findViewById(R.id.subtotalRelative);
        subtotalValue = root.findViewById(R.id.subtotalValue);
        rlSummaryPromoCodeDiscount = root.findViewById(R.id.rlSummaryPromoCodeDiscount);
        discountValue0 = root.findViewById(R.id.discountValue0);
        rlSummaryMezaProgramDiscount = root.findViewById(R.id.rlSummaryMezaProgramDiscount);
        mezaDiscountValue0 = root.findViewById(R.id.mezaDiscountValue0);
        rlSummaryQitafProgramDiscount = root.findViewById(R.id.rlSummaryQitafProgramDiscount);
        qitafDiscountValue0 = root.findViewById(R.id.qitafDiscountValue0);
        subtotalExclShippingValue = root.findViewById(R.id.subtotalExclShippingValue);
        virtualItemView = root.findViewById(R.id.virtualItemView);
    }

    /** The totals block. */
    public static final class Totals {
        public final View root;

        /**
         * Package-private, so only code in this package builds one; it keeps whatever view it
         * gets, including null.
         */
        Totals(View root) {
            this.root = root;
        }
    }
}
