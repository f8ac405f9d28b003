/*
 * Finds the edit screen's icon, hint, in-game name, server and mode rows, progress bar and submit
 * button once under the root and keeps them in final fields.
 */
package io;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_edit_connected_game: a linked game's in-game name, server and mode, and its save button. */
public class FragmentEditConnectedGameBinding extends PlainBinding {
    public final ImageView imageViewIcon;
    public final TextView textViewHint;
    public final TextView textViewIngameUsername;
    /**
     * The server and game mode rows each have a container field typed plain View and a separate
     * TextView field, looked up independently; a caller sets text on the TextView and handles taps
     * or visibility on the container.
     */
    public final View constraintLayoutServer;
    public final TextView textViewServer;
    public final View constraintLayoutGameMode;
    public final TextView textViewGameMode;
    /**
     * progressBar and buttonSubmit are independent; this class never toggles one against the
     * other.
     */
    public final ProgressBar progressBar;
    public final Button buttonSubmit;

    public FragmentEditConnectedGameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewIcon = root.findViewById(R.id.imageViewIcon);
        textViewHint = root.findViewById(R.id.textViewHint);
        textViewIngameUsername = root.findViewById(R.id.textViewIngameUsername);
        constraintLayoutServer = root.findViewById(R.id.constraintLayoutServer);
        textViewServer = root.findViewById(R.id.textViewServer);
        constraintLayoutGameMode = root.findViewById(R.id.constraintLayoutGameMode);
        textViewGameMode = root.findViewById(R.id.textViewGameMode);
        progressBar = root.findViewById(R.id.progressBar);
        buttonSubmit = root.findViewById(R.id.buttonSubmit);
    }
}
