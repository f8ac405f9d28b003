/*
 * Keeps the notification center's views: an ad container and three checkboxes for the e-mail, push
 * and SMS preferences. The constructor finds them by id and sets no check listeners or initial
 * states.
 */
package xk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_notification_center: the notification preferences (e-mail, push, SMS) and the ad slot. */
public class FragmentNotificationCenterBinding extends PlainBinding {

    public final FrameLayout adViewLayout;
    public final CheckBox emailCheckbox;
    public final CheckBox pushCheckbox;
    public final CheckBox smsCheckbox;

    /**
     * The fields are final, so the four references found here stay fixed for the binding's life.
     */
    public FragmentNotificationCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        adViewLayout = root.findViewById(R.id.adViewLayout);
        emailCheckbox = root.findViewById(R.id.emailCheckbox);
        pushCheckbox = root.findViewById(R.id.pushCheckbox);
        smsCheckbox = root.findViewById(R.id.smsCheckbox);
    }
}
