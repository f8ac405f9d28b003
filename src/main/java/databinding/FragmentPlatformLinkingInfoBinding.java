/*
 * Keeps references to the views that show a platform's link state, the linked account's user name,
 * one action button and a progress bar. Each is looked up by id under root in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_platform_linking_info: the platform's link state, the signed-in account and the action. */
public class FragmentPlatformLinkingInfoBinding extends PlainBinding {
    public final TextView textViewLinkPlatform;
    /**
     * Typed only as View, so any container at this id is accepted; only View members, such as
     * visibility, can be used on it without a cast.
     */
    public final View clConnectedPlatformInfo;
    public final TextView textViewUsername;
    public final Button buttonAction;
    public final ProgressBar progressBar;

    public FragmentPlatformLinkingInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewLinkPlatform = root.findViewById(R.id.textViewLinkPlatform);
        clConnectedPlatformInfo = root.findViewById(R.id.clConnectedPlatformInfo);
        textViewUsername = root.findViewById(R.id.textViewUsername);
        buttonAction = root.findViewById(R.id.buttonAction);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
