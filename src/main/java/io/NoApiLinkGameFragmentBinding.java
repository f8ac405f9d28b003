/*
 * Looks up the manual game-link form's views once under the root. Four of its fields are aliases:
 * chained assignments store a single lookup in two fields, so the rank, server, mode and
 * link-button pairs each point to one view.
 */
package io;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout no_api_link_game_fragment: a game linked by hand (in-game name, rank, server, modes) and its link button. */
public class NoApiLinkGameFragmentBinding extends PlainBinding {
    public final ImageView imageViewIcon;
    public final EditText editTextUserName;
    public final View constraintLayoutRank;
    public final TextView selectedRank;
    public final TextView textViewRank;
    public final View gameServerConstraintLayout;
    public final TextView serverList;
    public final TextView textViewServer;
    public final View constraintLayoutGameMode;
    public final TextView gameMode;
    public final TextView textViewOptions;
    public final ProgressBar progress;
    public final Button linkGameBtn;
    public final Button buttonLink;

    public NoApiLinkGameFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewIcon = root.findViewById(R.id.imageViewIcon);
        editTextUserName = root.findViewById(R.id.editTextUserName);
        constraintLayoutRank = root.findViewById(R.id.constraintLayoutRank);
        // selectedRank and textViewRank are the same TextView; setting text through either changes
        // what both return, and no separate textViewRank id is looked up.
        selectedRank = textViewRank = root.findViewById(R.id.selectedRank);
        gameServerConstraintLayout = root.findViewById(R.id.gameServerConstraintLayout);
        // serverList and textViewServer hold the one view found by id serverList.
        serverList = textViewServer = root.findViewById(R.id.serverList);
        constraintLayoutGameMode = root.findViewById(R.id.constraintLayoutGameMode);
        // gameMode and textViewOptions hold the one view found by id gameMode.
        gameMode = textViewOptions = root.findViewById(R.id.gameMode);
        progress = root.findViewById(R.id.progress);
        // linkGameBtn and buttonLink both hold the view with id linkGameBtn, so disabling one
        // disables the other.
        linkGameBtn = buttonLink = root.findViewById(R.id.linkGameBtn);
    }
}
