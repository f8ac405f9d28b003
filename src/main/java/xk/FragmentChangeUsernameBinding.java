/*
 * Wraps the change-username screen's root and keeps three of its children: a username input of
 * type LiveUserNameInputView, a save button and a progress bar. Each is found by id once, in the
 * constructor.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.LiveUserNameInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_change_username: the new username and its save button. */
public class FragmentChangeUsernameBinding extends PlainBinding {

    public final LiveUserNameInputView editTextUserName;
    public final Button buttonSave;
    public final ProgressBar progressBar;

    public FragmentChangeUsernameBinding(DataBindingComponent bindingComponent, View root) {
        // super runs first, as Java requires, so both arguments reach PlainBinding before any
        // child lookup.
        super(bindingComponent, root);
        editTextUserName = root.findViewById(R.id.editTextUserName);
        buttonSave = root.findViewById(R.id.buttonSave);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
