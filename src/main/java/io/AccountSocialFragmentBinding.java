/*
 * Looks up the social section's title, view-all link, empty-state text, navigation button and
 * container once under the given root and stores them in final fields.
 */
package io;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout account_social_fragment. */
public class AccountSocialFragmentBinding extends PlainBinding {
    public final TextView textViewSocialTitle;
    public final TextView textViewViewAll;
    public final TextView textViewFeedEmptyStateExplanation;
    public final Button buttonNavigateToSocial;
    /**
     * Typed FrameLayout, so the view with this id must be a FrameLayout or a subclass; any other
     * type makes the generic findViewById cast throw ClassCastException here in the constructor.
     */
    public final FrameLayout linearLayoutSocial;

    public AccountSocialFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewSocialTitle = root.findViewById(R.id.textViewSocialTitle);
        textViewViewAll = root.findViewById(R.id.textViewViewAll);
        textViewFeedEmptyStateExplanation = root.findViewById(R.id.textViewFeedEmptyStateExplanation);
        buttonNavigateToSocial = root.findViewById(R.id.buttonNavigateToSocial);
        linearLayoutSocial = root.findViewById(R.id.linearLayoutSocial);
    }
}
