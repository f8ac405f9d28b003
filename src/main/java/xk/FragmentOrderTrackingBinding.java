/*
 * Holds the order tracking screen's views: a loading indicator, a content wrapper, carrier and
 * shipment number texts with a copy button, an OrderTrackingProgressView timeline, and name and
 * date texts. All eight are found by id under root. The copy button gets no listener here.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ralralor.mec.account.presentation.orders.detail.OrderTrackingProgressView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_order_tracking: the carrier, the shipment number to copy, the timeline, who and when. */
public class FragmentOrderTrackingBinding extends PlainBinding {

    public final ProgressBar loadingProgress;
    public final View contentWrapper;
    public final TextView carrierText;
    public final TextView shipmentNumberText;
    public final Button copyButton;
    public final OrderTrackingProgressView progressView;
    public final TextView nameText;
    public final TextView dateText;

    public FragmentOrderTrackingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        loadingProgress = root.findViewById(R.id.loadingProgress);
        // contentWrapper and loadingProgress are separate views, and this class sets the
        // visibility of neither.
        contentWrapper = root.findViewById(R.id.contentWrapper);
        carrierText = root.findViewById(R.id.carrierText);
        shipmentNumberText = root.findViewById(R.id.shipmentNumberText);
        copyButton = root.findViewById(R.id.copyButton);
        progressView = root.findViewById(R.id.progressView);
        nameText = root.findViewById(R.id.nameText);
        dateText = root.findViewById(R.id.dateText);
    }
}
