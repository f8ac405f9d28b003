/*
 * Holds the contact verification error sheet's message text and its two buttons, found by id under
 * the root, and offers a static inflate for the sheet's layout.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_verification_error: the contact check's error, retry and verify later. */
public class FragmentBottomSheetVerificationErrorBinding extends PlainBinding {
    /**
     * Shows the error message; nothing in this binding fills it.
     */
    public final android.widget.TextView tvError;
    public final android.widget.Button btnVerifyLater;
    public final android.widget.Button btnRetry;

    public FragmentBottomSheetVerificationErrorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvError = root.findViewById(R.id.tvError);
        btnVerifyLater = root.findViewById(R.id.btnVerifyLater);
        btnRetry = root.findViewById(R.id.btnRetry);
    }

    /**
     * A convenience over DataBindingUtil.inflate with fragment_bottom_sheet_verification_error;
     * parent may be null when attachToParent is false.
     */
    public static FragmentBottomSheetVerificationErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_sheet_verification_error, parent, attachToParent);
    }
}
