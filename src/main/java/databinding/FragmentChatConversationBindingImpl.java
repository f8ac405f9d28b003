/*
 * Collects the conversation screen's views in one pass over the root: the title block, two message
 * lists, a scroll-to-bottom group, and the sender sheet's overlay, toolbox and input controls. No
 * listener, adapter or text is set here, so the holder drives every one of them. Each field is
 * final and is assigned from findViewById, whose generic result is cast to the declared type.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralralor.mec.R;

/** Binding of layout fragment_chat_conversation: the conversation's header, messages, and the sender sheet with its input. */
public class FragmentChatConversationBindingImpl extends PlainBinding {
    public final TextView titleText;
    public final TextView badgeText;
    public final TextView subtitleText;
    public final RecyclerView recyclerView;
    public final RecyclerView recyclerViewAlt;
    public final LinearLayout groupScrollToBottom;
    public final ImageButton scrollToBottomButton;
    public final View viewSheetBackgroundOverlay;
    public final LinearLayout linearLayoutBottomSheet;
    public final LinearLayout constraintLayoutSenderToolbox;
    public final ImageButton attachButton;
    public final TextInputLayout textInputLayout;
    public final TextInputEditText textInputEditTextMessage;
    public final ImageButton imageButtonSend;
    public final ImageButton imageButtonSheetArrow;

    public FragmentChatConversationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        titleText = root.findViewById(R.id.titleText);
        badgeText = root.findViewById(R.id.badgeText);
        subtitleText = root.findViewById(R.id.subtitleText);
        recyclerView = root.findViewById(R.id.recyclerView);
        // A second list, looked up apart from recyclerView. The two are independent fields, so
        // each needs its own adapter and layout manager.
        recyclerViewAlt = root.findViewById(R.id.recyclerViewAlt);
        groupScrollToBottom = root.findViewById(R.id.groupScrollToBottom);
        scrollToBottomButton = root.findViewById(R.id.scrollToBottomButton);
        viewSheetBackgroundOverlay = root.findViewById(R.id.viewSheetBackgroundOverlay);
        linearLayoutBottomSheet = root.findViewById(R.id.linearLayoutBottomSheet);
        // Declared as a LinearLayout, so the view with this id must be a LinearLayout or this cast
        // fails with ClassCastException.
        constraintLayoutSenderToolbox = root.findViewById(R.id.constraintLayoutSenderToolbox);
        attachButton = root.findViewById(R.id.attachButton);
        textInputLayout = root.findViewById(R.id.textInputLayout);
        // textInputEditTextMessage is found below by its own id, not through textInputLayout.
        textInputEditTextMessage = root.findViewById(R.id.textInputEditTextMessage);
        imageButtonSend = root.findViewById(R.id.imageButtonSend);
        imageButtonSheetArrow = root.findViewById(R.id.imageButtonSheetArrow);
    }
}
