/*
 * Holds the invite-referral screen's views: a YouTubePlayerView for the campaign's video, eight
 * numbered text views for the referral steps, a linear container and an invite button. All eleven
 * are resolved by id under root in the constructor, and none is reassigned.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_invite_referral: the campaign's video, the steps of a referral, invite. */
public class FragmentInviteReferralBinding extends PlainBinding {

    public final YouTubePlayerView youtubePlayerView;
    /**
     * text1 through text8 are bound one-to-one to the ids of the same names, and this class sets
     * no text on any of them.
     */
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;
    public final LinearLayout linearView;
    public final Button inviteButton;

    public FragmentInviteReferralBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The player view is only looked up here; this class neither loads a video into it nor
        // attaches it to a lifecycle.
        youtubePlayerView = root.findViewById(R.id.youtubePlayerView);
        text1 = root.findViewById(R.id.text1);
        text2 = root.findViewById(R.id.text2);
        text3 = root.findViewById(R.id.text3);
        text4 = root.findViewById(R.id.text4);
        text5 = root.findViewById(R.id.text5);
        text6 = root.findViewById(R.id.text6);
        text7 = root.findViewById(R.id.text7);
        text8 = root.findViewById(R.id.text8);
        linearView = root.findViewById(R.id.linearView);
        inviteButton = root.findViewById(R.id.inviteButton);
    }
}
