/*
 * Holds the onboarding screen's views: a ViewPager of slides with a dots indicator, a content
 * layout, an error holder, a login button, and three text views for guest, skip and language. All
 * eight are found by id under root in the constructor. Nothing here attaches the dots to the pager
 * or any action to a click.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** Binding of layout fragment_onboarding: the slides, their dots, and the login, guest, skip and language actions. */
public class FragmentOnboardingBinding extends PlainBinding {
    public final ViewPager viewPagerOnboarding;
    /**
     * DotsIndicator comes from a third-party indicator library. It is only looked up here and is
     * not attached to viewPagerOnboarding.
     */
    public final DotsIndicator indicatorView;
    public final View linearLayoutOnboardingContent;
    public final View errorHolder;
    public final Button loginButton;
    public final TextView guestTextView;
    public final TextView skipTextView;
    public final TextView languageTextView;

    public FragmentOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        viewPagerOnboarding = root.findViewById(R.id.viewPagerOnboarding);
        indicatorView = root.findViewById(R.id.indicatorView);
        linearLayoutOnboardingContent = root.findViewById(R.id.linearLayoutOnboardingContent);
        errorHolder = root.findViewById(R.id.errorHolder);
        loginButton = root.findViewById(R.id.loginButton);
        guestTextView = root.findViewById(R.id.guestTextView);
        skipTextView = root.findViewById(R.id.skipTextView);
        languageTextView = root.findViewById(R.id.languageTextView);
    }
}
