/*
 * Gathers the three views of a delete-game confirmation from the root in the constructor. Nothing
 * here loads the icon or sets click listeners, so the holder of this binding must do both.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout delete_connected_game: the game's icon, confirm and cancel. */
public class DeleteConnectedGameBinding extends PlainBinding {
    public final ImageView gameIcon;
    public final View confirmButton;
    public final View cancelButton;

    public DeleteConnectedGameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        gameIcon = root.findViewById(R.id.gameIcon);
        confirmButton = root.findViewById(R.id.confirmButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }
}
