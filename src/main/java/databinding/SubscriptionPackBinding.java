/*
 * Caches the paywall's views in final fields during construction. The three plans each have the
 * same seven views, namely card, container, offer row, title, price, period text and overlay, so a
 * caller can drive weekly, monthly and yearly with the same code given the matching set. Views are
 * only looked up here; state changes happen through the fields in caller code.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/**
 * Binding of layout fragment_subscription_pack: the paywall's states (loading, retry, content), the
 * three plans, the trial button and its hint, the terms and privacy links.
 */
public class SubscriptionPackBinding extends PlainBinding {

    public final View backgroundImageView;
    /**
     * Typed as ProgressBar and Button so callers can set progress or the retry label without
     * casting.
     */
    public final ProgressBar loadingProgressbar;
    public final Button retryButton;
    public final View closeImageView;
    public final ImageView profileImageView;
    public final View premiumFrameImageView;
    public final ImageView planImageView;
    public final View enabledPlanView;
    public final View subscribedPlanView;
    public final View scrollableImagesView;
    public final View trialHeaderView;
    public final View pulseTrialView;
    /**
     * Typed Button so callers can set its text and enabled state without casting.
     */
    public final Button trialButton;
    public final View trialFooterView;
    /**
     * A TextView so callers can rewrite the trial cancellation note.
     */
    public final TextView cancelFreeTrialInfo;
    public final View termsView;
    public final View privacyView;
    /**
     * The three group views are plain View, so callers switch between the content, enabled and
     * subscribed states with setVisibility on these fields.
     */
    public final View contentGroup;
    public final View enabledSubscribeGroup;
    public final View subscribedGroup;
    /**
     * Weekly views: card, container, offer row, title, price, period and overlay; the monthly and
     * yearly sets below follow the same order and types.
     */
    public final View weeklyCardView;
    public final View weeklyCl;
    /**
     * Offer rows are LinearLayouts, which lets callers add child views to them or change their
     * orientation.
     */
    public final LinearLayout weeklyOfferLinearLayout;
    public final TextView weeklyTextView;
    public final TextView weeklyPriceTextView;
    public final TextView weeklyPeriodTextView;
    /**
     * Each overlay is a plain View, usable for visibility and clicks only.
     */
    public final View weeklyOverylayView;
    public final View monthlyCardView;
    public final View monthlyCl;
    public final LinearLayout monthlyOfferLinearLayout;
    public final TextView monthlyTextView;
    public final TextView monthlyPriceTextView;
    public final TextView monthlyPeriodTextView;
    public final View monthlyOverylayView;
    public final View yearlyCardView;
    public final View yearlyCl;
    public final LinearLayout yearlyOfferLinearLayout;
    public final TextView yearlyTextView;
    public final TextView yearlyPriceTextView;
    public final TextView yearlyPeriodTextView;
    public final View yearlyOverylayView;

    /**
     * Forty-one lookups, each into a distinct field; any id the inflated layout lacks leaves that
     * field null, and the base class gets the root before lookups begin.
     */
    public SubscriptionPackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        backgroundImageView = root.findViewById(R.id.backgroundImageView);
        loadingProgressbar = root.findViewById(R.id.loadingProgressbar);
        retryButton = root.findViewById(R.id.retryButton);
        closeImageView = root.findViewById(R.id.closeImageView);
        profileImageView = root.findViewById(R.id.profileImageView);
        premiumFrameImageView = root.findViewById(R.id.premiumFrameImageView);
        planImageView = root.findViewById(R.id.planImageView);
        enabledPlanView = root.findViewById(R.id.enabledPlanView);
        subscribedPlanView = root.findViewById(R.id.subscribedPlanView);
        scrollableImagesView = root.findViewById(R.id.scrollableImagesView);
        trialHeaderView = root.findViewById(R.id.trialHeaderView);
        pulseTrialView = root.findViewById(R.id.pulseTrialView);
        trialButton = root.findViewById(R.id.trialButton);
        trialFooterView = root.findViewById(R.id.trialFooterView);
        cancelFreeTrialInfo = root.findViewById(R.id.cancelFreeTrialInfo);
        termsView = root.findViewById(R.id.termsView);
        privacyView = root.findViewById(R.id.privacyView);
        contentGroup = root.findViewById(R.id.contentGroup);
        enabledSubscribeGroup = root.findViewById(R.id.enabledSubscribeGroup);
        subscribedGroup = root.findViewById(R.id.subscribedGroup);
        weeklyCardView = root.findViewById(R.id.weeklyCardView);
        weeklyCl = root.findViewById(R.id.weeklyCl);
        weeklyOfferLinearLayout = root.findViewById(R.id.weeklyOfferLinearLayout);
        weeklyTextView = root.findViewById(R.id.weeklyTextView);
        weeklyPriceTextView = root.findViewById(R.id.weeklyPriceTextView);
        weeklyPeriodTextView = root.findViewById(R.id.weeklyPeriodTextView);
        weeklyOverylayView = root.findViewById(R.id.weeklyOverylayView);
        monthlyCardView = root.findViewById(R.id.monthlyCardView);
        monthlyCl = root.findViewById(R.id.monthlyCl);
        monthlyOfferLinearLayout = root.findViewById(R.id.monthlyOfferLinearLayout);
        monthlyTextView = root.findViewById(R.id.monthlyTextView);
        monthlyPriceTextView = root.findViewById(R.id.monthlyPriceTextView);
        monthlyPeriodTextView = root.findViewById(R.id.monthlyPeriodTextView);
        monthlyOverylayView = root.findViewById(R.id.monthlyOverylayView);
        yearlyCardView = root.findViewById(R.id.yearlyCardView);
        yearlyCl = root.findViewById(R.id.yearlyCl);
        yearlyOfferLinearLayout = root.findViewById(R.id.yearlyOfferLinearLayout);
        yearlyTextView = root.findViewById(R.id.yearlyTextView);
        yearlyPriceTextView = root.findViewById(R.id.yearlyPriceTextView);
        yearlyPeriodTextView = root.findViewById(R.id.yearlyPeriodTextView);
        yearlyOverylayView = root.findViewById(R.id.yearlyOverylayView);
    }
}
