/*
 * Binds the whole account screen: five fields are nested bindings built on include views, the rest
 * direct lookups. The constructor passes the same DataBindingComponent and each include's view to
 * a nested binding, so each section resolves its ids inside its own subtree. One piece of state,
 * playTimeState, is written by its setter, which at once refreshes the play-time text through
 * executeBindings.
 */
package io;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_account. */
public class FragmentAccountMainBinding extends PlainBinding {
    public final FragmentAccountBinding includeAccountProfile;
    public final AccountPagerTabsBinding includeAccountPager;
    public final AccountGamesBinding includeConnectedGames;
    public final AccountBadgesBinding includeEarnedBadges;
    public final AccountFriendsBinding includePlatforms;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ProgressBar progressBarContent;
    public final TextView textViewBlockedDesc;
    public final View playTimeHolder;
    public final ImageView playTimeArrow;
    public final TextView playTimeText;

    public FragmentAccountMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The include's view is found first and becomes the nested root; a missing include id
        // hands the nested constructor null, and its own findViewById calls on that root then
        // throw during construction.
        includeAccountProfile = new FragmentAccountBinding(bindingComponent, root.findViewById(R.id.includeAccountProfile));
        includeAccountPager = new AccountPagerTabsBinding(bindingComponent, root.findViewById(R.id.includeAccountPager));
        includeConnectedGames = new AccountGamesBinding(bindingComponent, root.findViewById(R.id.includeConnectedGames));
        includeEarnedBadges = new AccountBadgesBinding(bindingComponent, root.findViewById(R.id.includeEarnedBadges));
        includePlatforms = new AccountFriendsBinding(bindingComponent, root.findViewById(R.id.includePlatforms));
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        progressBarContent = root.findViewById(R.id.progressBarContent);
        textViewBlockedDesc = root.findViewById(R.id.textViewBlockedDesc);
        playTimeHolder = root.findViewById(R.id.playTimeHolder);
        playTimeArrow = root.findViewById(R.id.playTimeArrow);
        playTimeText = root.findViewById(R.id.playTimeText);
    }

    /**
     * Null until setPlayTimeState is first called.
     */
    private model.PlayTimeState playTimeState;

    /** The time of day the user plays, shown in the play-time row. */
    public void setPlayTimeState(model.PlayTimeState playTimeState) {
        this.playTimeState = playTimeState;
        // Refreshes right after storing, so playTimeText shows the new state's label without a
        // separate call.
        executeBindings();
    }

    public model.PlayTimeState getPlayTimeState() {
        return playTimeState;
    }

    @Override
    protected void executeBindings() {
        // A null state leaves the text as it was: after setPlayTimeState(a) then
        // setPlayTimeState(null), playTimeText still shows a's label while getPlayTimeState
        // returns null.
        if (playTimeState != null) playTimeText.setText(playTimeState.getLabel());
    }
}
