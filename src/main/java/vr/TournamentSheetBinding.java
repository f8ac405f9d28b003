/*
 * Finds the tournament sheet's title text, action button and close button once, when built on the
 * inflated root, and keeps them in final fields for the screen to use.
 */
package vr;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout tournament_bottom_sheet: the tournament's title, its action and close. */
public class TournamentSheetBinding extends PlainBinding {

    public final TextView textViewTitle;
    public final View buttonAction;
    public final View buttonClose;

    public TournamentSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById leaves a field null if root holds no view with that id.
        textViewTitle = root.findViewById(R.id.text_view_title);
        buttonAction = root.findViewById(R.id.button_action);
        buttonClose = root.findViewById(R.id.button_close);
    }
}
