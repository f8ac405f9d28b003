/*
 * Looks up the new group's picture, name input, member list, progress bar and save button, and
 * lets a holder install the member list's adapter through setViewModel. Nothing else is wired
 * here: the holder handles the picture, the name and the save button.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.GroupNameInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_create_group_chat: a new group chat: its picture, name and members, and save. */
public class FragmentCreateGroupChatBindingImpl extends PlainBinding {
    public final ImageView imgChatPicture;
    public final GroupNameInputView inputViewGroupName;
    public final RecyclerView recyclerViewMemberList;
    public final ProgressBar progressBarContent;
    public final Button buttonSave;

    public FragmentCreateGroupChatBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imgChatPicture = root.findViewById(R.id.imgChatPicture);
        inputViewGroupName = root.findViewById(R.id.inputViewGroupName);
        recyclerViewMemberList = root.findViewById(R.id.recyclerViewMemberList);
        progressBarContent = root.findViewById(R.id.progressBarContent);
        buttonSave = root.findViewById(R.id.buttonSave);
    }

    /** The members shown: the list's adapter. */
    public void setViewModel(androidx.recyclerview.widget.RecyclerView.Adapter<?> members) {
        // The adapter is set straight on the list at each call, replacing any earlier one. Passing
        // null leaves the list with no adapter, so it shows no members.
        recyclerViewMemberList.setAdapter(members);
    }
}
