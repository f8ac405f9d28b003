/*
 * Binds a channel header's logo, count line, error text and follow button. Each setter stores its
 * value and calls executeBindings, which rebuilds the whole count line and reloads the logo
 * through Glide from the stored fields. Because of that, the setters may be called in any order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.bumptech.glide.Glide;
import com.ralralor.mec.R;
import com.ralralor.mec.social.presentation.view.channel.SocialChannelDetailHeaderView;

/** Binding of layout layout_social_channel_detail_header: a channel's logo, counts, follow button and error. */
public class LayoutSocialChannelDetailHeaderBindingImpl extends PlainBinding {
    public final ImageView imageViewChannelLogo;
    public final TextView textViewMemberCount;
    public final TextView textViewError;
    public final TextView followButton;
    /**
     * These stay null until their setters run, and executeBindings treats null as absent.
     */
    private String channelLogo;
    private String memberCount;
    private String postCount;

    public LayoutSocialChannelDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewChannelLogo = root.findViewById(R.id.imageViewChannelLogo);
        textViewMemberCount = root.findViewById(R.id.textViewMemberCount);
        textViewError = root.findViewById(R.id.textViewError);
        followButton = root.findViewById(R.id.followButton);
    }

    /**
     * DataBindingUtil returns the binding its mapper creates for this layout, cast to this type.
     */
    public static LayoutSocialChannelDetailHeaderBindingImpl inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_social_channel_detail_header, parent, attach);
    }

    /** The cover photo is the page's background, which this header does not draw. */
    public void setCoverPhoto(String coverPhoto) {
    }

    public void setChannelLogo(String logo) {
        channelLogo = logo;
        executeBindings();
    }

    public void setMemberCount(String count) {
        memberCount = count;
        executeBindings();
    }

    public void setPostCount(String count) {
        postCount = count;
        executeBindings();
    }

    /**
     * The header argument is not read; the call only reruns executeBindings on the stored values.
     */
    public void setChannelHeader(SocialChannelDetailHeaderView.ChannelHeader header) {
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        // Example: memberCount "12" and postCount "5" give "12 · 5"; with memberCount null the
        // line is " · 5", and with both null it is an empty string.
        String counts = (memberCount == null ? "" : memberCount) + (postCount == null ? "" : " · " + postCount);
        textViewMemberCount.setText(counts);
        // With no logo set, the image view keeps whatever it already shows.
        if (channelLogo != null) Glide.with(imageViewChannelLogo).load(channelLogo).into(imageViewChannelLogo);
    }
}
