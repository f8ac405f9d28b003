/*
 * Looks up thirty-one views of the tracking layout under the root, once, in the constructor, and
 * keeps them in final fields, while a static inflate builds the binding through DataBindingUtil.
 * Levels are numbered 0 to 7, each with an icon, a title text and a detail text, and the progress
 * images are numbered 0 to 6, one fewer than the levels. Nothing here sets images, text or
 * visibility.
 */
package xk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_tracking_progress_view: eight levels of a shipment, each an icon, a title and a date, and the links between them. */
public class LayoutTrackingProgressViewBinding extends PlainBinding {

    /**
     * Level icons run from imageViewLevel0 to imageViewLevel7, so code that picks an icon by level
     * number must keep that number within 0..7.
     */
    public final ImageView imageViewLevel0;
    public final ImageView imageViewLevel1;
    public final ImageView imageViewLevel2;
    public final ImageView imageViewLevel3;
    public final ImageView imageViewLevel4;
    public final ImageView imageViewLevel5;
    public final ImageView imageViewLevel6;
    public final ImageView imageViewLevel7;
    /**
     * Only seven progress images exist, indexed 0..6: for the 8 levels there is no
     * imageViewProgressLevel7, so a loop over all levels that also touches progress images must
     * stop one short for them.
     */
    public final ImageView imageViewProgressLevel0;
    public final ImageView imageViewProgressLevel1;
    public final ImageView imageViewProgressLevel2;
    public final ImageView imageViewProgressLevel3;
    public final ImageView imageViewProgressLevel4;
    public final ImageView imageViewProgressLevel5;
    public final ImageView imageViewProgressLevel6;
    /**
     * Title and detail texts come in pairs, one pair for each of the eight levels 0 through 7,
     * matching the icon indices.
     */
    public final TextView textViewLevel0Title;
    public final TextView textViewLevel0Detail;
    public final TextView textViewLevel1Title;
    public final TextView textViewLevel1Detail;
    public final TextView textViewLevel2Title;
    public final TextView textViewLevel2Detail;
    public final TextView textViewLevel3Title;
    public final TextView textViewLevel3Detail;
    public final TextView textViewLevel4Title;
    public final TextView textViewLevel4Detail;
    public final TextView textViewLevel5Title;
    public final TextView textViewLevel5Detail;
    public final TextView textViewLevel6Title;
    public final TextView textViewLevel6Detail;
    public final TextView textViewLevel7Title;
    public final TextView textViewLevel7Detail;

    /**
     * Each field is found separately by id under root; a level whose ids are missing from the
     * layout leaves its fields null, and a view of a different class under an ImageView or
     * TextView id throws ClassCastException here.
     */
    public LayoutTrackingProgressViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewLevel0 = root.findViewById(R.id.imageViewLevel0);
        imageViewLevel1 = root.findViewById(R.id.imageViewLevel1);
        imageViewLevel2 = root.findViewById(R.id.imageViewLevel2);
        imageViewLevel3 = root.findViewById(R.id.imageViewLevel3);
        imageViewLevel4 = root.findViewById(R.id.imageViewLevel4);
        imageViewLevel5 = root.findViewById(R.id.imageViewLevel5);
        imageViewLevel6 = root.findViewById(R.id.imageViewLevel6);
        imageViewLevel7 = root.findViewById(R.id.imageViewLevel7);
        imageViewProgressLevel0 = root.findViewById(R.id.imageViewProgressLevel0);
        imageViewProgressLevel1 = root.findViewById(R.id.imageViewProgressLevel1);
        imageViewProgressLevel2 = root.findViewById(R.id.imageViewProgressLevel2);
        imageViewProgressLevel3 = root.findViewById(R.id.imageViewProgressLevel3);
        imageViewProgressLevel4 = root.findViewById(R.id.imageViewProgressLevel4);
        imageViewProgressLevel5 = root.findViewById(R.id.imageViewProgressLevel5);
        imageViewProgressLevel6 = root.findViewById(R.id.imageViewProgressLevel6);
        textViewLevel0Title = root.findViewById(R.id.textViewLevel0Title);
        textViewLevel0Detail = root.findViewById(R.id.textViewLevel0Detail);
        textViewLevel1Title = root.findViewById(R.id.textViewLevel1Title);
        textViewLevel1Detail = root.findViewById(R.id.textViewLevel1Detail);
        textViewLevel2Title = root.findViewById(R.id.textViewLevel2Title);
        textViewLevel2Detail = root.findViewById(R.id.textViewLevel2Detail);
        textViewLevel3Title = root.findViewById(R.id.textViewLevel3Title);
        textViewLevel3Detail = root.findViewById(R.id.textViewLevel3Detail);
        textViewLevel4Title = root.findViewById(R.id.textViewLevel4Title);
        textViewLevel4Detail = root.findViewById(R.id.textViewLevel4Detail);
        textViewLevel5Title = root.findViewById(R.id.textViewLevel5Title);
        textViewLevel5Detail = root.findViewById(R.id.textViewLevel5Detail);
        textViewLevel6Title = root.findViewById(R.id.textViewLevel6Title);
        textViewLevel6Detail = root.findViewById(R.id.textViewLevel6Detail);
        textViewLevel7Title = root.findViewById(R.id.textViewLevel7Title);
        textViewLevel7Detail = root.findViewById(R.id.textViewLevel7Detail);
    }

    /**
     * Inflates R.layout.layout_tracking_progress_view through DataBindingUtil, which creates the
     * binding for that layout; the result is returned as this type, so it must be this class. With
     * attachToParent true the new view is added to parent; with false, parent only supplies layout
     * parameters.
     */
    public static LayoutTrackingProgressViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_tracking_progress_view, parent, attachToParent);
    }
}
