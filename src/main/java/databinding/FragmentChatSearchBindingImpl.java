/*
 * Gathers the user-search screen's views: a search button and field, a group for the picked
 * members with its count and list, the next button, an image and text pair, a progress bar and the
 * results list. The constructor only performs the lookups. The holder fills both lists, updates
 * the count, and handles search and next.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_chat_search: the search of users to chat with, the picked ones and the next button. */
public class FragmentChatSearchBindingImpl extends PlainBinding {
    public final ImageView searchButton;
    public final SearchView searchViewChat;
    /**
     * The picked members have their own group, count text and list, apart from the results in
     * recyclerViewConversations, so two adapters are needed.
     */
    public final LinearLayout selectedMembersGroup;
    public final TextView selectedCountText;
    public final RecyclerView selectedMembersRecycler;
    public final Button nextButton;
    public final ImageView appCompatImageView;
    public final TextView appCompatTextView;
    /**
     * The progress bar is separate from both lists, so the holder must show and hide it.
     */
    public final ProgressBar loadingProgressBar;
    public final RecyclerView recyclerViewConversations;

    public FragmentChatSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        searchButton = root.findViewById(R.id.searchButton);
        searchViewChat = root.findViewById(R.id.searchViewChat);
        selectedMembersGroup = root.findViewById(R.id.selectedMembersGroup);
        selectedCountText = root.findViewById(R.id.selectedCountText);
        selectedMembersRecycler = root.findViewById(R.id.selectedMembersRecycler);
        nextButton = root.findViewById(R.id.nextButton);
        appCompatImageView = root.findViewById(R.id.appCompatImageView);
        appCompatTextView = root.findViewById(R.id.appCompatTextView);
        loadingProgressBar = root.findViewById(R.id.loadingProgressBar);
        recyclerViewConversations = root.findViewById(R.id.recyclerViewConversations);
    }
}
