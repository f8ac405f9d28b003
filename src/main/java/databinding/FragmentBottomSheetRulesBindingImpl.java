/*
 * Shows a rule's text and lets agree hand that rule to the fragment. setFragment and setRule each
 * store their value and re-run executeBindings, so they can be called in either order.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.ralralor.mec.social.presentation.view.ruleview.Rule;
import com.ralralor.mec.social.presentation.view.ruleview.RulesBottomSheetDialogFragment;

/** Binding of layout fragment_bottom_sheet_rules: a channel's rules, agreed to or closed; variables fragment and rule. */
public class FragmentBottomSheetRulesBindingImpl extends PlainBinding {
    public final TextView textViewRules;
    public final Button buttonAgree;
    public final View closeButton;
    private RulesBottomSheetDialogFragment fragment;
    private Rule rule;

    public FragmentBottomSheetRulesBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewRules = root.findViewById(R.id.textViewRules);
        buttonAgree = root.findViewById(R.id.buttonAgree);
        closeButton = root.findViewById(R.id.closeButton);
    }

    public void setFragment(RulesBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
        executeBindings();
    }

    public void setRule(Rule rule) {
        this.rule = rule;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        // With no rule set, the text view keeps whatever it showed before.
        if (rule != null) textViewRules.setText(rule.getTextRes());
        // Agree does nothing until both values are set. After setRule(r) alone the listener is
        // null; a later setFragment(f) installs one that calls f.deleteRule(r). closeButton is not
        // wired here.
        buttonAgree.setOnClickListener(fragment == null || rule == null ? null : v -> fragment.deleteRule(rule));
    }
}
