/*
 * Finds the about screen's ad container, version text and three entry views once on the inflated
 * root, keeping them in final fields.
 */
package xk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_about: the version, the about/terms/privacy entries and the ad's place. */
public class FragmentAboutBinding extends PlainBinding {
    /**
     * It is a ViewGroup, so an ad view can be added to it as a child.
     */
    public final ViewGroup adViewLayout;
    public final TextView textViewVersion;
    /**
     * The entries are plain Views, so clicks and visibility can be set through these fields, but
     * not text.
     */
    public final View viewAboutUs;
    public final View viewTermsConditions;
    public final View viewPrivacyPolicy;

    public FragmentAboutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        adViewLayout = root.findViewById(R.id.adViewLayout);
        textViewVersion = root.findViewById(R.id.textViewVersion);
        viewAboutUs = root.findViewById(R.id.viewAboutUs);
        viewTermsConditions = root.findViewById(R.id.viewTermsConditions);
        viewPrivacyPolicy = root.findViewById(R.id.viewPrivacyPolicy);
    }
}
