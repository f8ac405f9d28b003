/*
 * Holds the views of the playmate search screen: header images, an upgrade button, rewind and
 * boost controls with a large boost timer, the card deck with decline and accept buttons, two
 * status texts, an animation and the no-result and background views. Each of the sixteen views is
 * found by id under root once in the constructor and kept in a final field. The binding sets no
 * listeners and keeps no state of its own.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.ralralor.mec.R;
import com.yuyakaido.android.cardstackview.CardStackView;

/** Binding of layout fragment_playmate_search: the card deck, its buttons, the search animation and the empty state. */
public class FragmentPlaymateSearchBinding extends PlainBinding {
    public final ImageView gameLogo;
    public final ImageView imageViewUserPhoto;
    public final Button upgradeButton;
    public final ImageView rewindImageView;
    public final ImageView boostIcon;
    public final ImageView largeBoostIcon;
    public final View largeBoostTimeCounter;
    public final TextView largeBoostTimerText;
    /**
     * The card deck is a CardStackView; neither its adapter nor its layout manager is set here, so
     * it shows nothing until the holder of the binding sets them.
     */
    public final CardStackView recyclerViewPlaymateMatches;
    public final ImageView imageViewPlaymateDecline;
    public final ImageView imageViewPlaymateAccept;
    public final TextView textViewSearchStatus;
    public final TextView textViewSearchStatus2;
    /**
     * Typed LottieAnimationView, so the view at this id must be of that class; playback calls such
     * as playAnimation and cancelAnimation go through this field.
     */
    public final LottieAnimationView searchAnimationGif;
    public final View noResultView;
    public final View searchBackground;

    /**
     * The lookups run in declaration order, and an id missing from the layout leaves its final
     * field null for good.
     */
    public FragmentPlaymateSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        gameLogo = root.findViewById(R.id.gameLogo);
        imageViewUserPhoto = root.findViewById(R.id.imageViewUserPhoto);
        upgradeButton = root.findViewById(R.id.upgradeButton);
        rewindImageView = root.findViewById(R.id.rewindImageView);
        boostIcon = root.findViewById(R.id.boostIcon);
        largeBoostIcon = root.findViewById(R.id.largeBoostIcon);
        largeBoostTimeCounter = root.findViewById(R.id.largeBoostTimeCounter);
        largeBoostTimerText = root.findViewById(R.id.largeBoostTimerText);
        recyclerViewPlaymateMatches = root.findViewById(R.id.recyclerViewPlaymateMatches);
        imageViewPlaymateDecline = root.findViewById(R.id.imageViewPlaymateDecline);
        imageViewPlaymateAccept = root.findViewById(R.id.imageViewPlaymateAccept);
        textViewSearchStatus = root.findViewById(R.id.textViewSearchStatus);
        textViewSearchStatus2 = root.findViewById(R.id.textViewSearchStatus2);
        searchAnimationGif = root.findViewById(R.id.searchAnimationGif);
        noResultView = root.findViewById(R.id.noResultView);
        searchBackground = root.findViewById(R.id.searchBackground);
    }
}
