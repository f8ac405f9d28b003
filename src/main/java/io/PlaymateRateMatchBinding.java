/*
 * Looks up the rating screen's texts, four images, the two questions' answer options and the
 * submit and back controls once under the root. Each question has exactly two option TextViews,
 * which a caller must select and deselect itself, as nothing here tracks the chosen answer.
 */
package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralralor.mec.R;

/** Binding of layout fragment_playmate_rate_match: the match, the survey's two questions' options, submit and back. */
public class PlaymateRateMatchBinding extends PlainBinding {
    public final TextView titleTextView;
    public final TextView subtitleTextView;
    /**
     * gameHeaderImageView, userImageView, gameLogoImageView and frameImageView are four
     * independent image views.
     */
    public final ImageView gameHeaderImageView;
    public final ImageView userImageView;
    public final ImageView gameLogoImageView;
    public final ImageView frameImageView;
    /**
     * The two answers to the won question; choosing one does not clear the other here.
     */
    public final TextView matchWonFirstOption;
    public final TextView matchWonSecondOption;
    /**
     * The two answers to the recommend question, kept apart from the won options.
     */
    public final TextView recommendFirstOption;
    public final TextView recommendSecondOption;
    /**
     * submitButton and backButton are plain Views, so any clickable view type may carry these ids.
     */
    public final View submitButton;
    public final View backButton;

    public PlaymateRateMatchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        titleTextView = root.findViewById(R.id.titleTextView);
        subtitleTextView = root.findViewById(R.id.subtitleTextView);
        gameHeaderImageView = root.findViewById(R.id.gameHeaderImageView);
        userImageView = root.findViewById(R.id.userImageView);
        gameLogoImageView = root.findViewById(R.id.gameLogoImageView);
        frameImageView = root.findViewById(R.id.frameImageView);
        matchWonFirstOption = root.findViewById(R.id.matchWonFirstOption);
        matchWonSecondOption = root.findViewById(R.id.matchWonSecondOption);
        recommendFirstOption = root.findViewById(R.id.recommendFirstOption);
        recommendSecondOption = root.findViewById(R.id.recommendSecondOption);
        submitButton = root.findViewById(R.id.submitButton);
        backButton = root.findViewById(R.id.backButton);
    }
}
