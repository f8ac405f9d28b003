/*
 * Binds one badge-progress row: a progress bar plus ten badge icons paired by number with ten
 * labels, all looked up once by id in the constructor. A holder gets an instance either by
 * building it around a root that is already inflated, or through inflate, which has
 * DataBindingUtil inflate the layout itself. Nothing here sets progress, images or text. The
 * holder fills the twenty views by their numbers, so icon n and label n go together.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.textview.La3ebTextView;
import com.ralralor.mec.R;

/** Binding of layout earned_badges_progress: a badge group's progress bar, its ten badge icons and their labels. */
public class EarnedBadgesProgressBinding extends PlainBinding {
    public final ProgressBar progressBar;
    /**
     * Badge icons run from 1 to 10 with no zero slot. A caller that counts from zero must add one:
     * the fourth badge, at index 3, is imageViewBadge4.
     */
    public final ImageView imageViewBadge1;
    public final ImageView imageViewBadge2;
    public final ImageView imageViewBadge3;
    public final ImageView imageViewBadge4;
    public final ImageView imageViewBadge5;
    public final ImageView imageViewBadge6;
    public final ImageView imageViewBadge7;
    public final ImageView imageViewBadge8;
    public final ImageView imageViewBadge9;
    public final ImageView imageViewBadge10;
    /**
     * textViewN goes with imageViewBadgeN, so changing how many of one set there are without
     * changing the other breaks that pairing.
     */
    public final La3ebTextView textView1;
    public final La3ebTextView textView2;
    public final La3ebTextView textView3;
    public final La3ebTextView textView4;
    public final La3ebTextView textView5;
    public final La3ebTextView textView6;
    public final La3ebTextView textView7;
    public final La3ebTextView textView8;
    public final La3ebTextView textView9;
    public final La3ebTextView textView10;

    public EarnedBadgesProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        imageViewBadge1 = root.findViewById(R.id.imageViewBadge1);
        imageViewBadge2 = root.findViewById(R.id.imageViewBadge2);
        imageViewBadge3 = root.findViewById(R.id.imageViewBadge3);
        imageViewBadge4 = root.findViewById(R.id.imageViewBadge4);
        imageViewBadge5 = root.findViewById(R.id.imageViewBadge5);
        imageViewBadge6 = root.findViewById(R.id.imageViewBadge6);
        imageViewBadge7 = root.findViewById(R.id.imageViewBadge7);
        imageViewBadge8 = root.findViewById(R.id.imageViewBadge8);
        imageViewBadge9 = root.findViewById(R.id.imageViewBadge9);
        imageViewBadge10 = root.findViewById(R.id.imageViewBadge10);
        textView1 = root.findViewById(R.id.textView1);
        textView2 = root.findViewById(R.id.textView2);
        textView3 = root.findViewById(R.id.textView3);
        textView4 = root.findViewById(R.id.textView4);
        textView5 = root.findViewById(R.id.textView5);
        textView6 = root.findViewById(R.id.textView6);
        textView7 = root.findViewById(R.id.textView7);
        textView8 = root.findViewById(R.id.textView8);
        textView9 = root.findViewById(R.id.textView9);
        textView10 = root.findViewById(R.id.textView10);
    }

    /**
     * Inflates earned_badges_progress and adds it to parent only when attachToParent is true. The
     * binding type returned comes from the generic result of DataBindingUtil.inflate.
     */
    public static EarnedBadgesProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.earned_badges_progress, parent, attachToParent);
    }
}
