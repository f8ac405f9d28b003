/*
 * Resolves the nineteen views of the profile header once from a single root and holds them in
 * final fields. The callers fill in photo, names, bio, counts and the action rows; nothing here
 * sets text, images or visibility. When FragmentAccountMainBinding builds it, root is the included
 * header view, so all lookups stay inside that subtree.
 */
package io;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** The profile header of layout fragment_account: photo, names, bio, voice intro, counts and actions. */
public class FragmentAccountBinding extends PlainBinding {
    /**
     * imageViewUserPhoto and imageViewAddPhoto are separate image views with separate ids;
     * changing one does not touch the other.
     */
    public final ImageView imageViewUserPhoto;
    public final ImageView imageViewAddPhoto;
    public final ImageView premiumBadgeImageView;
    /**
     * Held next to the photo views so a caller can show progress while a photo upload runs; this
     * class never changes its visibility.
     */
    public final ProgressBar progressBarUpload;
    public final TextView firstAndLastNames;
    public final TextView textViewUsername;
    public final TextView textViewUserBio;
    public final ImageView recordImageView;
    public final TextView recordTextView;
    /**
     * Each count and its label are distinct TextViews, so updating a number leaves its label text
     * unchanged.
     */
    public final TextView textViewFollowersCount;
    public final TextView textViewFollowersLabel;
    public final TextView textViewFollowingCount;
    public final TextView textViewFollowingLabel;
    /**
     * followUserAction, followUserIcon and followUserText are three independent lookups; a caller
     * that changes the follow state must update icon and text itself, as nothing here ties them
     * together.
     */
    public final View followUserAction;
    public final ImageView followUserIcon;
    public final TextView followUserText;
    public final View messageAction;
    /**
     * Both action rows are plain Views held side by side; nothing here decides which one is shown.
     */
    public final View layoutActionEditProfileButtons;
    public final View layoutActionUnblockUser;

    /**
     * Any of the nineteen ids absent under root leaves its field null instead of failing at
     * construction.
     */
    public FragmentAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewUserPhoto = root.findViewById(R.id.imageViewUserPhoto);
        imageViewAddPhoto = root.findViewById(R.id.imageViewAddPhoto);
        premiumBadgeImageView = root.findViewById(R.id.premiumBadgeImageView);
        progressBarUpload = root.findViewById(R.id.progressBarUpload);
        firstAndLastNames = root.findViewById(R.id.firstAndLastNames);
        textViewUsername = root.findViewById(R.id.textViewUsername);
        textViewUserBio = root.findViewById(R.id.textViewUserBio);
        recordImageView = root.findViewById(R.id.recordImageView);
        recordTextView = root.findViewById(R.id.recordTextView);
        textViewFollowersCount = root.findViewById(R.id.textViewFollowersCount);
        textViewFollowersLabel = root.findViewById(R.id.textViewFollowersLabel);
        textViewFollowingCount = root.findViewById(R.id.textViewFollowingCount);
        textViewFollowingLabel = root.findViewById(R.id.textViewFollowingLabel);
        followUserAction = root.findViewById(R.id.followUserAction);
        followUserIcon = root.findViewById(R.id.followUserIcon);
        followUserText = root.findViewById(R.id.followUserText);
        messageAction = root.findViewById(R.id.messageAction);
        layoutActionEditProfileButtons = root.findViewById(R.id.layoutActionEditProfileButtons);
        layoutActionUnblockUser = root.findViewById(R.id.layoutActionUnblockUser);
    }
}
