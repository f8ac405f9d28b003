/*
 * Pulls four views from the root once, at construction, into final fields; it attaches no adapter
 * or ad and sets no visibility.
 */
package xk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_security_and_privacy: the blocked accounts, the no-blocked text and the ad slot. */
public class FragmentSecurityAndPrivacyBinding extends PlainBinding {

    public final RecyclerView recyclerViewBlockedUsers;
    public final TextView textViewNoBlockedUser;
    public final ProgressBar progressBar;
    /**
     * Typed FrameLayout, so whatever view the layout gives this id must be a FrameLayout or
     * subclass, or the constructor throws ClassCastException.
     */
    public final FrameLayout adViewLayout;

    public FragmentSecurityAndPrivacyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerViewBlockedUsers = root.findViewById(R.id.recyclerViewBlockedUsers);
        textViewNoBlockedUser = root.findViewById(R.id.textViewNoBlockedUser);
        progressBar = root.findViewById(R.id.progressBar);
        adViewLayout = root.findViewById(R.id.adViewLayout);
    }
}
