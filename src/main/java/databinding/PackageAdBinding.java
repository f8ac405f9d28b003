/*
 * Looks up each named view of the upsell sheet once, in the constructor, and keeps it in a public
 * final field, so callers reach views as fields instead of searching the tree themselves. The base
 * class receives the binding component and root before any lookup. Nothing here sets text,
 * listeners or visibility; callers do that through these fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout package_ad_sheet: the upsell's header, its feature text, the plans and the buttons. */
public class PackageAdBinding extends PlainBinding {

    /**
     * Several controls here are typed as plain View, which gives visibility and click listeners
     * but no text or image setters.
     */
    public final View closeImageView;
    public final ImageView headerImageView;
    public final View loadingProgressBar;
    public final View retryButton;
    /**
     * Typed as TextView, unlike the other buttons, so its label can be changed through this field
     * without a cast.
     */
    public final TextView trialButton;
    public final View pulseTrialView;
    public final View unlimitedButton;
    public final View matchWithoutBoost;
    public final View upgradeBackground;
    public final View viewUnderUpgrade;
    public final TextView upgradeTitle;
    public final TextView upgradeSubtitle;
    public final View monthlyCl;
    public final View yearlyCl;
    /**
     * The offer rows are LinearLayouts, so callers can add child views to them or change their
     * orientation.
     */
    public final LinearLayout weeklyOfferLinearLayout;
    public final LinearLayout monthlyOfferLinearLayout;
    public final LinearLayout yearlyOfferLinearLayout;
    public final TextView weeklyTextView;
    public final TextView weeklyPriceTextView;
    public final TextView monthlyTextView;
    public final TextView monthlyPriceTextView;
    public final TextView yearlyTextView;
    public final TextView yearlyPriceTextView;
    /**
     * Savings labels exist only for the monthly and yearly plans.
     */
    public final TextView saveMonthlyTextView;
    public final TextView saveYearlyTextView;

    /**
     * Each findViewById searches root and its descendants and yields null when the inflated layout
     * has no view with that id, so a field can be null; the lookups are independent, so their
     * order does not matter.
     */
    public PackageAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeImageView = root.findViewById(R.id.closeImageView);
        headerImageView = root.findViewById(R.id.headerImageView);
        loadingProgressBar = root.findViewById(R.id.loadingProgressBar);
        retryButton = root.findViewById(R.id.retryButton);
        trialButton = root.findViewById(R.id.trialButton);
        pulseTrialView = root.findViewById(R.id.pulseTrialView);
        unlimitedButton = root.findViewById(R.id.unlimitedButton);
        matchWithoutBoost = root.findViewById(R.id.matchWithoutBoost);
        upgradeBackground = root.findViewById(R.id.upgradeBackground);
        viewUnderUpgrade = root.findViewById(R.id.viewUnderUpgrade);
        upgradeTitle = root.findViewById(R.id.upgradeTitle);
        upgradeSubtitle = root.findViewById(R.id.upgradeSubtitle);
        monthlyCl = root.findViewById(R.id.monthlyCl);
        yearlyCl = root.findViewById(R.id.yearlyCl);
        weeklyOfferLinearLayout = root.findViewById(R.id.weeklyOfferLinearLayout);
        monthlyOfferLinearLayout = root.findViewById(R.id.monthlyOfferLinearLayout);
        yearlyOfferLinearLayout = root.findViewById(R.id.yearlyOfferLinearLayout);
        weeklyTextView = root.findViewById(R.id.weeklyTextView);
        weeklyPriceTextView = root.findViewById(R.id.weeklyPriceTextView);
        monthlyTextView = root.findViewById(R.id.monthlyTextView);
        monthlyPriceTextView = root.findViewById(R.id.monthlyPriceTextView);
        yearlyTextView = root.findViewById(R.id.yearlyTextView);
        yearlyPriceTextView = root.findViewById(R.id.yearlyPriceTextView);
        saveMonthlyTextView = root.findViewById(R.id.saveMonthlyTextView);
        saveYearlyTextView = root.findViewById(R.id.saveYearlyTextView);
    }
}
