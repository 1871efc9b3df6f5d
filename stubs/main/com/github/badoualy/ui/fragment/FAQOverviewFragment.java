/*
 * Stand-in for com.github.badoualy.ui.fragment.FAQOverviewFragment of the badoualy UI kit, which
 * no registry serves: only the members the app calls, written from its callers. Its views are
 * built in code, as the kit's own layouts are not here.
 */
package com.github.badoualy.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists each question of the given string arrays with its answer below it.
 */
public class FAQOverviewFragment extends BaseFragment {

    private static final String ARG_QUESTIONS = "questions";
    private static final String ARG_ANSWERS = "answers";
    private static final String ARG_COLOR = "color";
    private static final String ARG_BACK_ARROW = "backArrow";

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public CharSequence getTitle() {
        return "FAQ";
    }

    @Override
    protected int getDisplayFlags() {
        return getArguments() != null && getArguments().getBoolean(ARG_BACK_ARROW)
                ? DISPLAY_UP | DISPLAY_TITLE : DISPLAY_TITLE | DISPLAY_DRAWER_TOGGLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        final Bundle args = getArguments();
        final int padding = dp(16);

        final LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);

        final ArrayList<Integer> questionArrays = args.getIntegerArrayList(ARG_QUESTIONS);
        final ArrayList<Integer> answerArrays = args.getIntegerArrayList(ARG_ANSWERS);
        for (int i = 0; i < questionArrays.size(); i++) {
            final String[] questions = getResources().getStringArray(questionArrays.get(i));
            final String[] answers = getResources().getStringArray(answerArrays.get(i));
            for (int j = 0; j < questions.length; j++) {
                final TextView question = new TextView(context);
                question.setText(questions[j]);
                question.setTypeface(Typeface.DEFAULT_BOLD);
                question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                question.setTextColor(args.getInt(ARG_COLOR));
                question.setPadding(0, padding, 0, dp(4));
                list.addView(question);

                final TextView answer = new TextView(context);
                answer.setText(j < answers.length ? answers[j] : "");
                answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                list.addView(answer);
            }
        }

        final ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        return scrollView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public static final class Builder {

        private final ArrayList<Integer> questions = new ArrayList<>();
        private final ArrayList<Integer> answers = new ArrayList<>();
        private int color = 0xFF000000;
        private boolean backArrow;

        private Builder(Context context) {
        }

        public Builder withColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Adds the questions of one string array, each answered by the same index of the other.
         */
        public Builder addFAQ(int questionsArray, int answersArray) {
            questions.add(questionsArray);
            answers.add(answersArray);
            return this;
        }

        public Builder withBackArrow(boolean backArrow) {
            this.backArrow = backArrow;
            return this;
        }

        public FAQOverviewFragment build() {
            final Bundle args = new Bundle();
            args.putIntegerArrayList(ARG_QUESTIONS, questions);
            args.putIntegerArrayList(ARG_ANSWERS, answers);
            args.putInt(ARG_COLOR, color);
            args.putBoolean(ARG_BACK_ARROW, backArrow);
            final FAQOverviewFragment fragment = new FAQOverviewFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
