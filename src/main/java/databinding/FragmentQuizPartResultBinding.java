/*
 * Holds the result text and two buttons of a quiz post's result section, all found by id under
 * root when the binding is constructed.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_quiz_part_result: a quiz post's result time, its rewards and share buttons. */
public class FragmentQuizPartResultBinding extends PlainBinding {
    public final TextView resultText;
    /**
     * Both buttons are plain View references, so any clickable view type may sit at these ids.
     */
    public final View firstButton;
    public final View secondButton;

    public FragmentQuizPartResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        resultText = root.findViewById(R.id.resultText);
        firstButton = root.findViewById(R.id.firstButton);
        secondButton = root.findViewById(R.id.secondButton);
    }
}
