/*
 * Finds every control of the sign-in sheet once on the inflated root and keeps each in a final
 * field: the title texts, the exit button, the two login inputs, the progress bar, the login and
 * sign-in service buttons, and the guest and register choices. Each lookup leaves its field null
 * if root has no view with that id.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.LoginEmailOrUsernameInputView;
import com.ralralor.core.presentation.view.input.LoginPasswordInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_guest: the login form, the sign-in services and the guest and sign-up choices. */
public class FragmentBottomSheetGuestBinding extends PlainBinding {
    public final TextView textViewLoginFirst;
    public final TextView loginFirstSubtitle;
    public final ImageButton imageButtonExit;
    /**
     * The two inputs use the core library's own view classes, so their fields are typed to those
     * and not to EditText.
     */
    public final LoginEmailOrUsernameInputView inputViewEmailOrUserName;
    public final LoginPasswordInputView inputViewPassword;
    /**
     * It is typed as ProgressBar, so its visibility and progress can be set directly.
     */
    public final ProgressBar progressBar;
    public final Button buttonLogin;
    /**
     * Four sign-in service controls follow; the first is a Button and the other three are
     * ImageButtons, so only the first takes text.
     */
    public final Button buttonFacebook;
    public final ImageButton imageButtonGoogle;
    public final ImageButton imageButtonTwitter;
    public final ImageButton imageButtonSteam;
    public final Button buttonContinueGuest;
    public final Button buttonGuest;
    public final TextView textViewGuestRegister;

    public FragmentBottomSheetGuestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewLoginFirst = root.findViewById(R.id.textViewLoginFirst);
        loginFirstSubtitle = root.findViewById(R.id.loginFirstSubtitle);
        imageButtonExit = root.findViewById(R.id.imageButtonExit);
        inputViewEmailOrUserName = root.findViewById(R.id.inputViewEmailOrUserName);
        inputViewPassword = root.findViewById(R.id.inputViewPassword);
        progressBar = root.findViewById(R.id.progressBar);
        buttonLogin = root.findViewById(R.id.buttonLogin);
        buttonFacebook = root.findViewById(R.id.buttonFacebook);
        imageButtonGoogle = root.findViewById(R.id.imageButtonGoogle);
        imageButtonTwitter = root.findViewById(R.id.imageButtonTwitter);
        imageButtonSteam = root.findViewById(R.id.imageButtonSteam);
        buttonContinueGuest = root.findViewById(R.id.buttonContinueGuest);
        buttonGuest = root.findViewById(R.id.buttonGuest);
        textViewGuestRegister = root.findViewById(R.id.textViewGuestRegister);
    }
}
