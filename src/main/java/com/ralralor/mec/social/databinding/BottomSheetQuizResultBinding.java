package com.ralralor.mec.social.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.ralralor.mec.social.presentation.channels.detail.quizresult.QuizResultViewModel;

/**
 * Binding of layout bottom_sheet_quiz_result: the winner, the rewards' frame, the share options and the action.
 * The view model's winner is applied when it is set: the winner's name, or, for the winner, the share options and
 * a close button; else the action opens the rewards' bundle where there is one.
 */
public class BottomSheetQuizResultBinding extends PlainBinding {
    public final View buttonClose;
    public final TextView textViewWinner;
    public final ViewGroup frameLayoutProducts;
    public final View layoutShareOptions;
    public final View shareOptionPrimary;
    public final View shareOptionSecondary;
    public final View shareOptionTertiary;
    public final Button buttonAction;
    private QuizResultViewModel viewModel;

    public BottomSheetQuizResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        buttonClose = root.findViewById(R.id.buttonClose);
        textViewWinner = root.findViewById(R.id.textViewWinner);
        frameLayoutProducts = root.findViewById(R.id.frameLayoutProducts);
        layoutShareOptions = root.findViewById(R.id.layoutShareOptions);
        shareOptionPrimary = root.findViewById(R.id.shareOptionPrimary);
        shareOptionSecondary = root.findViewById(R.id.shareOptionSecondary);
        shareOptionTertiary = root.findViewById(R.id.shareOptionTertiary);
        buttonAction = root.findViewById(R.id.buttonAction);
    }

    public void setViewModel(QuizResultViewModel viewModel) {
        this.viewModel = viewModel;
        boolean ownWin = viewModel.isOwnWin();
        textViewWinner.setText(ownWin ? getRoot().getContext().getString(R.string.quiz_result_own_win)
                : getRoot().getContext().getString(R.string.quiz_result_winner, String.valueOf(viewModel.getWinnerName())));
        layoutShareOptions.setVisibility(ownWin ? View.VISIBLE : View.GONE);
        buttonAction.setText(ownWin ? R.string.close : R.string.quiz_result_action);
        buttonAction.setVisibility(ownWin || viewModel.getSocialContentType() != null ? View.VISIBLE : View.GONE);
    }
}
