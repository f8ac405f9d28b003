/*
 * Looks up the tournament detail screen's views in the constructor and keeps them as typed fields.
 * The layout ids are snake_case while the fields are camelCase, so button_apply_now becomes
 * buttonApplyNow. The pager and the tab layout are kept as separate fields; this class does not
 * link them.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** Binding of layout tournament_channel_detail: a tournament's cover, dates, status, actions, tabs and the tournaments strip. */
public class TournamentChannelDetailBinding extends PlainBinding {

    /**
     * Follow and apply are TextViews so callers can change their labels; share is a plain View,
     * without text setters.
     */
    public final TextView buttonFollow;
    public final TextView buttonApplyNow;
    public final View buttonShare;
    /**
     * The strip of followed channels; no adapter or layout manager is set on it here.
     */
    public final RecyclerView recyclerViewFollowingChannels;
    public final View progressBar;
    public final ViewPager viewPagerTournament;
    public final ImageView imageViewTournamentCover;
    public final TextView textViewTournamentDate;
    public final TextView textViewRegistrationDate;
    public final TextView textViewParticipantsCount;
    public final TextView textViewParticipantType;
    public final ImageView imageViewParticipantType;
    public final TextView textViewStatus;
    /**
     * A LinearLayout, so callers can add child views to it.
     */
    public final LinearLayout linearLayoutPlatformsDetail;
    public final TabLayout tabsTournamentDetail;
    public final ImageView imageViewUserProfile;

    /**
     * Each id is looked up from root; if the layout lacks one, its field is null.
     */
    public TournamentChannelDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        buttonFollow = root.findViewById(R.id.button_follow);
        buttonApplyNow = root.findViewById(R.id.button_apply_now);
        buttonShare = root.findViewById(R.id.button_share);
        recyclerViewFollowingChannels = root.findViewById(R.id.recycler_view_following_channels);
        progressBar = root.findViewById(R.id.progress_bar);
        viewPagerTournament = root.findViewById(R.id.view_pager_tournament);
        imageViewTournamentCover = root.findViewById(R.id.image_view_tournament_cover);
        textViewTournamentDate = root.findViewById(R.id.text_view_tournament_date);
        textViewRegistrationDate = root.findViewById(R.id.text_view_registration_date);
        textViewParticipantsCount = root.findViewById(R.id.text_view_participants_count);
        textViewParticipantType = root.findViewById(R.id.text_view_participant_type);
        imageViewParticipantType = root.findViewById(R.id.image_view_participant_type);
        textViewStatus = root.findViewById(R.id.text_view_status);
        linearLayoutPlatformsDetail = root.findViewById(R.id.linear_layout_platforms_detail);
        tabsTournamentDetail = root.findViewById(R.id.tabs_tournament_detail);
        imageViewUserProfile = root.findViewById(R.id.image_view_user_profile);
    }
}
