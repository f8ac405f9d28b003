/*
 * Exposes the edit-profile form views: a content container, first and last name inputs, a birth
 * date input, three gender radio buttons, a save button and a progress bar. All are found by id
 * under root in the constructor and stored in final fields. Reading the values and handling the
 * save are left to whoever holds the binding.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.outlined.OutlinedBirthDateInputView;
import com.ralralor.core.presentation.view.input.outlined.OutlinedSingleNameInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_profile: the edit profile form (name, birthday, gender) and its save button. */
public class FragmentProfileBinding extends PlainBinding {

    public final View relativeLayoutEditProfileContent;
    public final OutlinedSingleNameInputView inputViewFirstName;
    public final OutlinedSingleNameInputView inputViewLastName;
    public final OutlinedBirthDateInputView inputViewBirthday;
    /**
     * The three radio buttons are separate fields; whether checking one unchecks the others
     * depends on their sharing one RadioGroup in the layout, which this binding neither checks nor
     * enforces.
     */
    public final RadioButton radioButtonMale;
    public final RadioButton radioButtonFemale;
    public final RadioButton radioButtonNa;
    public final Button buttonSave;
    public final ProgressBar progressBar;

    /**
     * Each input field must be of its declared custom input class at its id, since the
     * findViewById result is cast on assignment and a mismatch throws ClassCastException.
     */
    public FragmentProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        relativeLayoutEditProfileContent = root.findViewById(R.id.relativeLayoutEditProfileContent);
        inputViewFirstName = root.findViewById(R.id.inputViewFirstName);
        inputViewLastName = root.findViewById(R.id.inputViewLastName);
        inputViewBirthday = root.findViewById(R.id.inputViewBirthday);
        radioButtonMale = root.findViewById(R.id.radioButtonMale);
        radioButtonFemale = root.findViewById(R.id.radioButtonFemale);
        radioButtonNa = root.findViewById(R.id.radioButtonNa);
        buttonSave = root.findViewById(R.id.buttonSave);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
