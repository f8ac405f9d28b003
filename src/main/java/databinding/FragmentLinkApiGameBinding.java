/*
 * Keeps typed references to the views of the screen that links a game account, each resolved by id
 * under root in the constructor. Two pairs of fields are aliases, so either name in a pair reaches
 * the same view and sees the same state.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_link_api_game: the in-game name, server and modes of a game with an API, and its link button. */
public class FragmentLinkApiGameBinding extends PlainBinding {
    public final ImageView imageViewIcon;
    public final TextView title1;
    public final TextView title2;
    public final EditText editTextUserName;
    public final EditText inGameUserNameInput;
    public final TextView textViewServer;
    public final View layoutGameModes;
    public final TextView textViewGameModes;
    public final ProgressBar progressBar;
    public final Button buttonLink;
    public final Button submitButton;

    public FragmentLinkApiGameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewIcon = root.findViewById(R.id.imageViewIcon);
        title1 = root.findViewById(R.id.title1);
        title2 = root.findViewById(R.id.title2);
        // Chained assignment: one lookup of editTextUserName fills both fields, so
        // inGameUserNameInput has no id of its own and is the very same EditText.
        editTextUserName = inGameUserNameInput = root.findViewById(R.id.editTextUserName);
        textViewServer = root.findViewById(R.id.textViewServer);
        layoutGameModes = root.findViewById(R.id.layoutGameModes);
        textViewGameModes = root.findViewById(R.id.textViewGameModes);
        progressBar = root.findViewById(R.id.progressBar);
        // Same aliasing: submitButton and buttonLink are one Button, so a click listener set
        // through either name replaces one set through the other.
        buttonLink = submitButton = root.findViewById(R.id.buttonLink);
    }
}
