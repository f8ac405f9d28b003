/*
 * Binds the offer sheet's views in one pass: the header and close controls, the upgrade title
 * block, three plan rows (weekly, monthly, yearly), the trial and retry buttons, the terms and
 * privacy links, and a nested countdown wrapped in Counter. Nothing is bound or formatted here;
 * callers set texts, visibility and listeners on the exposed fields. Counter searches only inside
 * the view found under counterLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout offer_sheet: the offer's header, its feature text, the countdown, the discounted plans and the buttons. */
public class OfferSheetBinding extends PlainBinding {

    /** The offer's countdown. */
    public static class Counter {
        public final View counterContainer;
        public final TextView counterTitleTextView;
        public final ProgressBar progressBar;
        public final TextView daysCounterTextView;
        /**
         * Typed as plain View, so only View methods such as setVisibility apply without a cast.
         */
        public final View daysHintTextView;
        public final View hoursColonTextView;
        public final TextView hoursCounterTextView;
        public final TextView minutesCounterTextView;
        public final TextView secondsCounterTextView;

        /**
         * Package-private, so only this package creates one; a null root, when counterLayout is
         * absent, throws NullPointerException on the first lookup.
         */
        Counter(View root) {
            counterContainer = root.findViewById(R.id.counterContainer);
            counterTitleTextView = root.findViewById(R.id.counterTitleTextView);
            // The field is named progressBar, but the id it looks up is offerProgressBar.
            progressBar = root.findViewById(R.id.offerProgressBar);
            daysCounterTextView = root.findViewById(R.id.daysCounterTextView);
            daysHintTextView = root.findViewById(R.id.daysHintTextView);
            hoursColonTextView = root.findViewById(R.id.hoursColonTextView);
            hoursCounterTextView = root.findViewById(R.id.hoursCounterTextView);
            minutesCounterTextView = root.findViewById(R.id.minutesCounterTextView);
            secondsCounterTextView = root.findViewById(R.id.secondsCounterTextView);
        }
    }

    /**
     * Fields typed View get no cast at lookup, so any widget may sit under those ids; the
     * TextView, ImageView and LinearLayout fields throw ClassCastException if the layout's widget
     * is of another type.
     */
    public final View closeImageView;
    public final View loadingProgressBar;
    public final ImageView headerImageView;
    public final View upgradeBackground;
    public final View upgradeYellowTitle;
    public final TextView upgradeTitle;
    public final TextView upgradeSubtitle;
    public final View viewUnderUpgrade;
    public final View offerContainer;
    public final View pulseTrialView;
    /**
     * A TextView, so its label is set with setText; a Button also fits, because Button extends
     * TextView.
     */
    public final TextView trialButton;
    public final View retryButton;
    public final View termsDivider;
    public final View termsContainer;
    public final View termsTextView;
    public final View privacyPolicyTextView;
    /**
     * Container fields exist for the monthly and yearly plans only; the weekly plan has no
     * matching field.
     */
    public final View monthlyCl;
    public final View yearlyCl;
    /**
     * Each plan row is a LinearLayout with a name text, a price text and two offer views; the
     * monthly and yearly rows add a third save view.
     */
    public final LinearLayout weeklyOfferLinearLayout;
    public final TextView weeklyTextView;
    public final TextView weeklyPriceTextView;
    public final View weeklyOfferTextView;
    public final View saveWeeklyOfferTextView;
    public final LinearLayout monthlyOfferLinearLayout;
    public final TextView monthlyTextView;
    public final TextView monthlyPriceTextView;
    public final View monthlyOfferTextView;
    public final View saveMonthlyOfferTextView;
    public final View saveMonthlyTextView;
    public final LinearLayout yearlyOfferLinearLayout;
    public final TextView yearlyTextView;
    public final TextView yearlyPriceTextView;
    public final View yearlyOfferTextView;
    public final View saveYearlyOfferTextView;
    public final View saveYearlyTextView;
    /**
     * Holds the countdown's views rather than being a view itself, and is the last field the
     * constructor fills.
     */
    public final Counter counterLayout;

    /**
     * Every lookup except Counter's searches the whole sheet from root; Counter's lookups are
     * confined to the countdown view.
     */
    public OfferSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeImageView = root.findViewById(R.id.closeImageView);
        loadingProgressBar = root.findViewById(R.id.loadingProgressBar);
        headerImageView = root.findViewById(R.id.headerImageView);
        upgradeBackground = root.findViewById(R.id.upgradeBackground);
        upgradeYellowTitle = root.findViewById(R.id.upgradeYellowTitle);
        upgradeTitle = root.findViewById(R.id.upgradeTitle);
        upgradeSubtitle = root.findViewById(R.id.upgradeSubtitle);
        viewUnderUpgrade = root.findViewById(R.id.viewUnderUpgrade);
        offerContainer = root.findViewById(R.id.offerContainer);
        pulseTrialView = root.findViewById(R.id.pulseTrialView);
        trialButton = root.findViewById(R.id.trialButton);
        retryButton = root.findViewById(R.id.retryButton);
        termsDivider = root.findViewById(R.id.termsDivider);
        termsContainer = root.findViewById(R.id.termsContainer);
        termsTextView = root.findViewById(R.id.termsTextView);
        privacyPolicyTextView = root.findViewById(R.id.privacyPolicyTextView);
        monthlyCl = root.findViewById(R.id.monthlyCl);
        yearlyCl = root.findViewById(R.id.yearlyCl);
        weeklyOfferLinearLayout = root.findViewById(R.id.weeklyOfferLinearLayout);
        weeklyTextView = root.findViewById(R.id.weeklyTextView);
        weeklyPriceTextView = root.findViewById(R.id.weeklyPriceTextView);
        weeklyOfferTextView = root.findViewById(R.id.weeklyOfferTextView);
        saveWeeklyOfferTextView = root.findViewById(R.id.saveWeeklyOfferTextView);
        monthlyOfferLinearLayout = root.findViewById(R.id.monthlyOfferLinearLayout);
        monthlyTextView = root.findViewById(R.id.monthlyTextView);
        monthlyPriceTextView = root.findViewById(R.id.monthlyPriceTextView);
        monthlyOfferTextView = root.findViewById(R.id.monthlyOfferTextView);
        saveMonthlyOfferTextView = root.findViewById(R.id.saveMonthlyOfferTextView);
        saveMonthlyTextView = root.findViewById(R.id.saveMonthlyTextView);
        yearlyOfferLinearLayout = root.findViewById(R.id.yearlyOfferLinearLayout);
        yearlyTextView = root.findViewById(R.id.yearlyTextView);
        yearlyPriceTextView = root.findViewById(R.id.yearlyPriceTextView);
        yearlyOfferTextView = root.findViewById(R.id.yearlyOfferTextView);
        saveYearlyOfferTextView = root.findViewById(R.id.saveYearlyOfferTextView);
        saveYearlyTextView = root.findViewById(R.id.saveYearlyTextView);
        counterLayout = new Counter(root.findViewById(R.id.counterLayout));
    }
}
