/*
 * Binds a post detail screen: the comments list and its loading bar, the new-comment row, an
 * empty-comments label, the user's picture, a nested quiz reply row and the quiz result part. The
 * quiz reply row is wrapped in a small holder class that looks up its own text field and send
 * button under its own root. One bindable value, the user image URL, is kept in a field and pushed
 * into imageViewUser through Glide when it is set.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.bumptech.glide.Glide;
import com.ralralor.mec.R;

/** Binding of layout fragment_post_detail: a post's page (the post and its comments, the new-comment field, the quiz reply, the quiz part); variable userImage. */
public class FragmentPostDetailBindingImpl extends PlainBinding {
    public final RecyclerView recyclerView;
    public final ProgressBar progressBarContent;
    public final View constraintNewComment;
    public final TextView textViewNoComments;
    public final ImageView imageViewUser;
    public final QuizReply layoutQuizReply;
    public final View quizPartResult;

    /** The quiz reply row (layout_quiz_reply). */
    public static final class QuizReply {
        public final View root;
        public final EditText editTextComment;
        public final View buttonSend;

        /**
         * Package-private, so only code in this package builds it; its lookups search only the
         * row's own hierarchy.
         */
        QuizReply(View root) {
            this.root = root;
            editTextComment = root.findViewById(R.id.editTextComment);
            buttonSend = root.findViewById(R.id.buttonSend);
        }
    }

    public FragmentPostDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = root.findViewById(R.id.recyclerView);
        progressBarContent = root.findViewById(R.id.progressBarContent);
        constraintNewComment = root.findViewById(R.id.constraintNewComment);
        textViewNoComments = root.findViewById(R.id.textViewNoComments);
        imageViewUser = root.findViewById(R.id.imageViewUser);
        // QuizReply calls findViewById on the view it receives, so if layoutQuizReply were absent,
        // construction would throw NullPointerException here.
        layoutQuizReply = new QuizReply(root.findViewById(R.id.layoutQuizReply));
        quizPartResult = root.findViewById(R.id.quizPartResult);
    }

    private String userImage;

    /**
     * Returns the last value passed to setUserImage, or null before any call.
     */
    public String getUserImage() {
        return userImage;
    }

    /**
     * Stores the URL, then, only if it is non-null, starts a Glide load into imageViewUser tied to
     * that view's host; a null is stored, but no load starts, so the view keeps its current image.
     */
    public void setUserImage(String userImage) {
        this.userImage = userImage;
        if (userImage != null) Glide.with(imageViewUser).load(userImage).into(imageViewUser);
    }
}
