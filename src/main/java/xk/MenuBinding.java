/*
 * Keeps six row views of the menu layout, each found under the root once in the constructor.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout menu (the More tab's rows for a guest). */
public class MenuBinding extends PlainBinding {
    /**
     * Rows are plain Views numbered one to six; any view class may sit under these ids, and only
     * View methods are usable without a cast.
     */
    public final View rowOne;
    public final View rowTwo;
    public final View rowThree;
    public final View rowFour;
    public final View rowFive;
    public final View rowSix;

    public MenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rowOne = root.findViewById(R.id.rowOne);
        rowTwo = root.findViewById(R.id.rowTwo);
        rowThree = root.findViewById(R.id.rowThree);
        rowFour = root.findViewById(R.id.rowFour);
        rowFive = root.findViewById(R.id.rowFive);
        rowSix = root.findViewById(R.id.rowSix);
    }
}
