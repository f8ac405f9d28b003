/*
 * Looks up the six buttons of the play time sheet once and exposes them as fields typed Button, so
 * callers can set labels, enabled or selected state and click listeners directly.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_playtime: the play time sheet's four ranges, apply and cancel. */
public class PlaytimeBinding extends PlainBinding {
    public final Button anytimeButton;
    public final Button earlyButton;
    public final Button daytimeButton;
    public final Button nightButton;
    public final Button applyButton;
    public final Button cancelButton;

    /**
     * A missing id leaves its field null; the base class is given the root before the lookups.
     */
    public PlaytimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        anytimeButton = root.findViewById(R.id.anytimeButton);
        earlyButton = root.findViewById(R.id.earlyButton);
        daytimeButton = root.findViewById(R.id.daytimeButton);
        nightButton = root.findViewById(R.id.nightButton);
        applyButton = root.findViewById(R.id.applyButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }
}
