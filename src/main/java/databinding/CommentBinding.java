/*
 * Keeps a direct reference to each view of the comment layout, so a comment's views can be filled
 * without searching the tree again. The fields fall into groups: the author header (avatar, name,
 * time, follow, chat, sheet button, quiz-winner label), the comment text, the image views with
 * their more button, a link-preview card, and the reply row. The constructor resolves them all,
 * and inflate creates the layout itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout comment: a comment's author, text with its links, images, link preview and reply row (CommentView). */
public class CommentBinding extends PlainBinding {
    /**
     * Field types follow the views in the comment layout; a field declared as the wrong type would
     * fail with a ClassCastException when the constructor assigns it.
     */
    public final android.view.View viewBackground;
    public final android.widget.ImageView imageViewProfile;
    public final android.widget.TextView textViewUserName;
    public final android.widget.TextView textViewCommentTime;
    public final android.widget.ImageView imageViewFollow;
    public final android.widget.ImageView imageViewChat;
    public final android.widget.ImageView buttonShowCommentSheet;
    public final android.widget.TextView tvQuizWinner;
    /**
     * An AutoLinkTextView rather than a plain TextView, so links in the comment text, such as
     * mentions, are detected by the view itself.
     */
    public final io.github.armcha.autolink.AutoLinkTextView textViewCommentText;
    /**
     * Three image views and a Button, each looked up separately, so any of them can be shown or
     * hidden on its own.
     */
    public final android.widget.ImageView imageViewCommentDetailFirstImageFullSize;
    public final android.widget.ImageView imageViewCommentDetailFirstImage;
    public final android.widget.ImageView imageViewCommentDetailSecondImage;
    public final android.widget.Button buttonThreeMore;
    /**
     * The link preview's views, from the card down to the description; the thumbnail views and the
     * YouTube player are separate children inside it.
     */
    public final androidx.cardview.widget.CardView cardViewLinkPreview;
    public final android.widget.LinearLayout linkPreviewHeader;
    public final android.widget.ImageView imageViewPreviewFavicon;
    public final android.widget.TextView textViewPreviewName;
    public final android.widget.RelativeLayout relativeLayoutThumbnail;
    public final android.widget.ImageView imageViewPreviewThumbnail;
    public final android.widget.ImageView imageViewPreviewThumbnailIcon;
    public final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayerView;
    public final android.widget.LinearLayout linearLayoutPreviewInfo;
    public final android.widget.TextView textViewPreviewTitle;
    public final android.widget.TextView textViewPreviewDesc;
    /**
     * The reply row: its container, icon and label.
     */
    public final android.widget.LinearLayout llReply;
    public final android.widget.ImageView imageViewReply;
    public final android.widget.TextView textViewReply;

    /**
     * Each field is read once from root by id; findViewById returns null for an id missing from
     * root's tree, so such a field stays null.
     */
    public CommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        viewBackground = root.findViewById(R.id.viewBackground);
        imageViewProfile = root.findViewById(R.id.imageViewProfile);
        textViewUserName = root.findViewById(R.id.textViewUserName);
        textViewCommentTime = root.findViewById(R.id.textViewCommentTime);
        imageViewFollow = root.findViewById(R.id.imageViewFollow);
        imageViewChat = root.findViewById(R.id.imageViewChat);
        buttonShowCommentSheet = root.findViewById(R.id.buttonShowCommentSheet);
        tvQuizWinner = root.findViewById(R.id.tvQuizWinner);
        textViewCommentText = root.findViewById(R.id.textViewCommentText);
        imageViewCommentDetailFirstImageFullSize = root.findViewById(R.id.imageViewCommentDetailFirstImageFullSize);
        imageViewCommentDetailFirstImage = root.findViewById(R.id.imageViewCommentDetailFirstImage);
        imageViewCommentDetailSecondImage = root.findViewById(R.id.imageViewCommentDetailSecondImage);
        buttonThreeMore = root.findViewById(R.id.buttonThreeMore);
        cardViewLinkPreview = root.findViewById(R.id.cardViewLinkPreview);
        linkPreviewHeader = root.findViewById(R.id.linkPreviewHeader);
        imageViewPreviewFavicon = root.findViewById(R.id.imageViewPreviewFavicon);
        textViewPreviewName = root.findViewById(R.id.textViewPreviewName);
        relativeLayoutThumbnail = root.findViewById(R.id.relativeLayoutThumbnail);
        imageViewPreviewThumbnail = root.findViewById(R.id.imageViewPreviewThumbnail);
        imageViewPreviewThumbnailIcon = root.findViewById(R.id.imageViewPreviewThumbnailIcon);
        youtubePlayerView = root.findViewById(R.id.youtubePlayerView);
        linearLayoutPreviewInfo = root.findViewById(R.id.linearLayoutPreviewInfo);
        textViewPreviewTitle = root.findViewById(R.id.textViewPreviewTitle);
        textViewPreviewDesc = root.findViewById(R.id.textViewPreviewDesc);
        llReply = root.findViewById(R.id.llReply);
        imageViewReply = root.findViewById(R.id.imageViewReply);
        textViewReply = root.findViewById(R.id.textViewReply);
    }

    /**
     * The binding returned is the one DataBindingUtil builds for R.layout.comment, cast to
     * CommentBinding. With attachToParent false, parent only supplies the layout params.
     */
    public static CommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.comment, parent, attachToParent);
    }
}
