/*
 * Caches the wallet screen's views and wires three of its buttons to a WalletFragment when data
 * binding sets the fragment variable. setVariable accepts only res.BR.fragment and forwards to
 * setFragment, which attaches click listeners that call the fragment's redeem, top-up and back
 * methods. The other fields, such as the balance texts and the code input, are left for callers to
 * fill.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.BaseInputView;
import com.ralralor.mec.R;
import com.ralralor.mec.wallet.presentation.wallet.WalletFragment;

/**
 * Binding of layout fragment_wallet: the balance card, the Meza points, the gift code form, the spend
 * summary; the buttons lead to the fragment's redeem, top-up and back.
 */
public class WalletBinding extends PlainBinding {

    public final SwipeRefreshLayout srlWalletRefresh;
    public final View wallet;
    public final TextView txtBalance;
    public final TextView txtWdMezaPoints;
    public final TextView txtWdMezaPointsGwd;
    public final BaseInputView inputViewWalletCodeRedeem;
    public final Button btnRedeemCode;
    public final Button btnTopUp;
    public final View btnBack;
    public final View opWalletProgress;
    public final View relativeLayoutWalletSpendMain;
    public final View lySpentView;
    public final TextView txtHistorySpend;

    public WalletBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        srlWalletRefresh = root.findViewById(R.id.srlWalletRefresh);
        wallet = root.findViewById(R.id.wallet);
        txtBalance = root.findViewById(R.id.txtBalance);
        txtWdMezaPoints = root.findViewById(R.id.txtWdMezaPoints);
        txtWdMezaPointsGwd = root.findViewById(R.id.txtWdMezaPointsGwd);
        inputViewWalletCodeRedeem = root.findViewById(R.id.inputViewWalletCodeRedeem);
        btnRedeemCode = root.findViewById(R.id.btnRedeemCode);
        btnTopUp = root.findViewById(R.id.btnTopUp);
        btnBack = root.findViewById(R.id.btnBack);
        opWalletProgress = root.findViewById(R.id.opWalletProgress);
        relativeLayoutWalletSpendMain = root.findViewById(R.id.relativeLayoutWalletSpendMain);
        lySpentView = root.findViewById(R.id.lySpentView);
        txtHistorySpend = root.findViewById(R.id.txtHistorySpend);
    }

    /**
     * Returns false for any other variable id, so the caller can tell it was not handled; a value
     * that is not a WalletFragment throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != res.BR.fragment) return false;
        setFragment((WalletFragment) variable);
        return true;
    }

    /**
     * Each call replaces the three listeners. They capture fragment, so a null one makes a later
     * click throw NullPointerException, and the buttons hold the fragment until the listeners are
     * replaced.
     */
    public void setFragment(WalletFragment fragment) {
        btnRedeemCode.setOnClickListener(v -> fragment.onRedeemClicked());
        btnTopUp.setOnClickListener(v -> fragment.onTopUpClicked());
        btnBack.setOnClickListener(v -> fragment.goBack());
    }
}
