/*
 * Holds direct references to the views of a group chat's settings screen. Each view is looked up
 * once by id under the given root while the binding is built. The base PlainBinding receives the
 * component and root first. Every field is final, so these lookups happen only in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.GroupNameInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_group_chat_settings: a group chat's settings: picture, name, members, and the leave and delete buttons. */
public class FragmentGroupChatSettingsBindingImpl extends PlainBinding {
    public final ImageView btnBack;
    public final ImageView imgChatPicture;
    public final GroupNameInputView groupNameInput;
    public final Button imgUpdateName;
    public final Button buttonAddMember;
    public final RecyclerView rvChatMembers;
    public final ProgressBar progressBar;
    public final Button btnLeave;
    /**
     * Declared as LinearLayout, so the view with id clEndChat must be a LinearLayout or a
     * subclass; findViewById's generic result is cast on assignment, and any other type throws
     * ClassCastException.
     */
    public final LinearLayout clEndChat;
    public final Button btnDelete;

    /**
     * A field whose id is absent from the inflated layout gets null from findViewById, and because
     * it is final it stays null for the binding's life.
     */
    public FragmentGroupChatSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnBack = root.findViewById(R.id.btnBack);
        imgChatPicture = root.findViewById(R.id.imgChatPicture);
        groupNameInput = root.findViewById(R.id.groupNameInput);
        imgUpdateName = root.findViewById(R.id.imgUpdateName);
        buttonAddMember = root.findViewById(R.id.buttonAddMember);
        rvChatMembers = root.findViewById(R.id.rvChatMembers);
        progressBar = root.findViewById(R.id.progressBar);
        btnLeave = root.findViewById(R.id.btnLeave);
        clEndChat = root.findViewById(R.id.clEndChat);
        btnDelete = root.findViewById(R.id.btnDelete);
    }
}
