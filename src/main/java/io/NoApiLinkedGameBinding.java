/*
 * Finds the eighteen views of a linked game's card once under the given root and keeps them in
 * final fields. Most detail rows pair a container with a TextView holding the amount, so a caller
 * can hide a whole row or just change its number.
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

/** Binding of layout fragment_no_api_linked_game: a linked no-API game's card (the player, age, language, modes, server, rank) and "connect with player". */
public class NoApiLinkedGameBinding extends PlainBinding {
    /**
     * imageView3 is an image view found by that id; nothing here sets its content.
     */
    public final ImageView imageView3;
    /**
     * vAgeRestriction is the row container and tvAgeRestrictionAmount its value; hiding the
     * container is enough to drop the row.
     */
    public final View vAgeRestriction;
    public final TextView tvAgeRestrictionAmount;
    /**
     * llLanguage pairs with tvLanguageAmount the same way.
     */
    public final View llLanguage;
    public final TextView tvLanguageAmount;
    public final ImageView userImage;
    public final TextView tvIngameName;
    public final TextView tvIngameId;
    /**
     * A separate plain View, so it can be hidden on its own when a neighbouring row is.
     */
    public final View vRegionSeparator1;
    public final TextView tvGameMode;
    public final TextView tvChosenGameModesAmount;
    /**
     * llRegion pairs with tvChosenServerAmount, and clGameRanks with tvRanksAmount, each container
     * held as plain View.
     */
    public final View llRegion;
    public final TextView tvChosenServerAmount;
    public final View clGameRanks;
    public final TextView tvRanksAmount;
    public final ProgressBar progressBar;
    /**
     * actionContainer and actionButton are distinct lookups; hiding the container and disabling
     * the button are separate steps.
     */
    public final View actionContainer;
    public final Button actionButton;

    /**
     * Any id absent under root leaves its field null rather than failing construction.
     */
    public NoApiLinkedGameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageView3 = root.findViewById(R.id.imageView3);
        vAgeRestriction = root.findViewById(R.id.vAgeRestriction);
        tvAgeRestrictionAmount = root.findViewById(R.id.tvAgeRestrictionAmount);
        llLanguage = root.findViewById(R.id.llLanguage);
        tvLanguageAmount = root.findViewById(R.id.tvLanguageAmount);
        userImage = root.findViewById(R.id.userImage);
        tvIngameName = root.findViewById(R.id.tvIngameName);
        tvIngameId = root.findViewById(R.id.tvIngameId);
        vRegionSeparator1 = root.findViewById(R.id.vRegionSeparator1);
        tvGameMode = root.findViewById(R.id.tvGameMode);
        tvChosenGameModesAmount = root.findViewById(R.id.tvChosenGameModesAmount);
        llRegion = root.findViewById(R.id.llRegion);
        tvChosenServerAmount = root.findViewById(R.id.tvChosenServerAmount);
        clGameRanks = root.findViewById(R.id.clGameRanks);
        tvRanksAmount = root.findViewById(R.id.tvRanksAmount);
        progressBar = root.findViewById(R.id.progressBar);
        actionContainer = root.findViewById(R.id.actionContainer);
        actionButton = root.findViewById(R.id.actionButton);
    }
}
