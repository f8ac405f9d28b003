/*
 * Wraps the social tournament item's root for the base binding, with no views or variables of its
 * own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_tournament_in_social. */
public class ItemTournamentInSocialBindingImpl extends PlainBinding {
    public ItemTournamentInSocialBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
