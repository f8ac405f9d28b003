/*
 * Finds the transaction history's container, its RecyclerView and the progress bar once on the
 * inflated root and keeps them in final fields.
 */
package walletbinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_transactions: the wallet's transactions and the progress while they load. */
public class FragmentTransactionsBinding extends PlainBinding {

    public final View linearLayoutWalletSpendHistoryContent;
    /**
     * The list shows nothing until an adapter and a layout manager are set on it.
     */
    public final RecyclerView recyclerViewWalletSpendHistory;
    public final ProgressBar progressBar;

    public FragmentTransactionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        linearLayoutWalletSpendHistoryContent = root.findViewById(R.id.linearLayoutWalletSpendHistoryContent);
        recyclerViewWalletSpendHistory = root.findViewById(R.id.recyclerViewWalletSpendHistory);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
