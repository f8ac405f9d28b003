package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_invite_referral. */
public class FragmentInviteReferralBinding extends PlainBinding {
    public FragmentInviteReferralBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
