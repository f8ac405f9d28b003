/*
 * Holds every view of the playmate filter screen as a final field, resolved by id under root in
 * the constructor in declaration order. The filter has rows for language, server, game mode and
 * rank, each with a container View and a TextView for its shown value. It also has three RangeBar
 * controls, a SwitchCompat and an apply button. Containers and titles are typed only as View, so
 * the layout may use any view class at those ids.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.appyvet.materialrangebar.RangeBar;
import com.ralralor.mec.R;

/** Binding of layout fragment_playmate_filter: the playmate filter's rows, range bars, switch and apply. */
public class FragmentPlaymateFilterBinding extends PlainBinding {
    /**
     * These two are plain View references; the binding attaches no touch or click listener, so any
     * behaviour on them is set by the code holding this binding.
     */
    public final View clickableView;
    public final View invisibleBackButton;
    public final View layoutLanguage;
    public final TextView textViewLanguage;
    public final View layoutServer;
    public final View layoutServerLabel;
    public final TextView textViewServers;
    public final View layoutGameMode;
    public final TextView textViewGameModes;
    public final View layoutGameRank;
    public final TextView textViewGameRanks;
    public final View textViewTitleRank;
    public final View layoutDescRank;
    public final TextView textViewDescRank;
    public final View layoutRangeBarRank;
    /**
     * There are three RangeBar controls, for rank, win rate and user age; rank and win rate each
     * also have a wrapping layout field, while rangeBarUserAge has none in this binding.
     */
    public final RangeBar rangeBarRank;
    public final View textViewTitleWinRate;
    public final View layoutRangeBarWinRate;
    public final RangeBar rangeBarWinRate;
    public final RangeBar rangeBarUserAge;
    /**
     * The switch's checked state is read or set through this field; the binding attaches no
     * listener and holds no filter values itself.
     */
    public final SwitchCompat switchMatchBasedOn;
    public final Button buttonApply;

    /**
     * Lookups run only here; a field whose id is absent from the layout stays null, since a final
     * field can't be reassigned after construction.
     */
    public FragmentPlaymateFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        clickableView = root.findViewById(R.id.clickableView);
        invisibleBackButton = root.findViewById(R.id.invisibleBackButton);
        layoutLanguage = root.findViewById(R.id.layoutLanguage);
        textViewLanguage = root.findViewById(R.id.textViewLanguage);
        layoutServer = root.findViewById(R.id.layoutServer);
        layoutServerLabel = root.findViewById(R.id.layoutServerLabel);
        textViewServers = root.findViewById(R.id.textViewServers);
        layoutGameMode = root.findViewById(R.id.layoutGameMode);
        textViewGameModes = root.findViewById(R.id.textViewGameModes);
        layoutGameRank = root.findViewById(R.id.layoutGameRank);
        textViewGameRanks = root.findViewById(R.id.textViewGameRanks);
        textViewTitleRank = root.findViewById(R.id.textViewTitleRank);
        layoutDescRank = root.findViewById(R.id.layoutDescRank);
        textViewDescRank = root.findViewById(R.id.textViewDescRank);
        layoutRangeBarRank = root.findViewById(R.id.layoutRangeBarRank);
        rangeBarRank = root.findViewById(R.id.rangeBarRank);
        textViewTitleWinRate = root.findViewById(R.id.textViewTitleWinRate);
        layoutRangeBarWinRate = root.findViewById(R.id.layoutRangeBarWinRate);
        rangeBarWinRate = root.findViewById(R.id.rangeBarWinRate);
        rangeBarUserAge = root.findViewById(R.id.rangeBarUserAge);
        switchMatchBasedOn = root.findViewById(R.id.switchMatchBasedOn);
        buttonApply = root.findViewById(R.id.buttonApply);
    }
}
