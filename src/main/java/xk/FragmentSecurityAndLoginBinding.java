/*
 * Collects the security-and-login screen's row containers, their text views and a progress bar
 * from the inflated root into final fields when constructed.
 */
package xk;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_security_and_login: the username, e-mail, mobile and password rows. */
public class FragmentSecurityAndLoginBinding extends PlainBinding {

    /**
     * Held as a plain View, so any view class works under this id; only View methods are reachable
     * without a cast.
     */
    public final View usernameContainer;
    public final TextView usernameText;
    public final TextView emailText;
    public final View mobileContainer;
    public final TextView mobileText;
    public final View passwordContainer;
    public final ProgressBar progressBar;

    /**
     * A failed lookup yields null rather than an exception, so a field stays null if its id is not
     * under root.
     */
    public FragmentSecurityAndLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        usernameContainer = root.findViewById(R.id.usernameContainer);
        usernameText = root.findViewById(R.id.usernameText);
        emailText = root.findViewById(R.id.emailText);
        mobileContainer = root.findViewById(R.id.mobileContainer);
        mobileText = root.findViewById(R.id.mobileText);
        passwordContainer = root.findViewById(R.id.passwordContainer);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
