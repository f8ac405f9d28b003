/*
 * Gathers the group-details screen's views: the photo and photo picker, the name and member count,
 * a members list with a show-more row, and an options list. The constructor only looks them up;
 * the holder sets the lists, the text and the clicks.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_chat_group_details: a group's photo, name, members (with show more) and options. */
public class FragmentChatGroupDetailsBindingImpl extends PlainBinding {
    public final ImageView imageViewUserPhoto;
    public final ImageView imageViewPickPhoto;
    public final TextView textViewGroupName;
    public final TextView textViewMembersCount;
    public final RecyclerView recyclerViewGroupMembers;
    /**
     * The show-more row is held as a layout, with its own text and arrow as separate fields, so a
     * holder can change the row, its label and its arrow one at a time.
     */
    public final LinearLayout linearLayoutShowMoreUsers;
    public final TextView textViewShowMoreUsers;
    public final ImageView imageViewShowMoreArrow;
    public final RecyclerView recyclerViewOptions;

    public FragmentChatGroupDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewUserPhoto = root.findViewById(R.id.imageViewUserPhoto);
        imageViewPickPhoto = root.findViewById(R.id.imageViewPickPhoto);
        textViewGroupName = root.findViewById(R.id.textViewGroupName);
        textViewMembersCount = root.findViewById(R.id.textViewMembersCount);
        // Members and options are two separate lists, and each needs its own adapter.
        recyclerViewGroupMembers = root.findViewById(R.id.recyclerViewGroupMembers);
        linearLayoutShowMoreUsers = root.findViewById(R.id.linearLayoutShowMoreUsers);
        textViewShowMoreUsers = root.findViewById(R.id.textViewShowMoreUsers);
        imageViewShowMoreArrow = root.findViewById(R.id.imageViewShowMoreArrow);
        recyclerViewOptions = root.findViewById(R.id.recyclerViewOptions);
    }
}
