/*
 * Holds the three buttons of the game options sheet, each found once under the root.
 */
package io;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout api_games_options_sheet. */
public class ApiGamesOptionsSheetBinding extends PlainBinding {
    public final Button removeGameButton;
    public final Button hideGameButton;
    public final Button cancelButton;

    /**
     * Each button has its own id; one missing from the layout leaves its field null.
     */
    public ApiGamesOptionsSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        removeGameButton = root.findViewById(R.id.removeGameButton);
        hideGameButton = root.findViewById(R.id.hideGameButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }
}
