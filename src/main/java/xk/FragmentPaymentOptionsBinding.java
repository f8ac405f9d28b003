/*
 * Holds the payment options screen's views: a main container, the saved cards RecyclerView, a
 * no-cards text, an add-card button, a progress bar and an ad container. Each is found by id under
 * root. Choosing between showing the list and showing the no-cards text is not done in this class.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_payment_options: the saved cards, the text when there are none, add a card, the ad's place. */
public class FragmentPaymentOptionsBinding extends PlainBinding {

    public final View relativeLayoutMainPaymentOptions;
    public final RecyclerView recyclerViewPaymentOptions;
    public final TextView textViewNoCards;
    public final Button buttonAddNewCard;
    public final ProgressBar progressBar;
    public final FrameLayout adViewLayout;

    public FragmentPaymentOptionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // relativeLayoutMainPaymentOptions is typed as plain View, so only View methods are
        // available on it without a cast.
        relativeLayoutMainPaymentOptions = root.findViewById(R.id.relativeLayoutMainPaymentOptions);
        recyclerViewPaymentOptions = root.findViewById(R.id.recyclerViewPaymentOptions);
        textViewNoCards = root.findViewById(R.id.textViewNoCards);
        buttonAddNewCard = root.findViewById(R.id.buttonAddNewCard);
        progressBar = root.findViewById(R.id.progressBar);
        adViewLayout = root.findViewById(R.id.adViewLayout);
    }
}
