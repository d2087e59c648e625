/*
 * Dialog built from an ad's DislikeInfo. The constructor takes the filter words and the optional
 * personalization prompt. onCreate fills a ListView with the word names and wires up the prompt
 * row. Callers register listeners through the two setters, and each tap dismisses the dialog
 * before calling the matching listener if one is set.
 */
package com.elmelix.gushi.ui.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.elmelix.gushi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义不感兴趣弹窗
 * Lists the filter words of an ad's DislikeInfo; a tap on one closes the dialog and reports that
 * word. The personalization row shows only when the DislikeInfo carries a prompt.
 */
public class DislikeDialog extends Dialog {
    private final List<FilterWord> mFilterWords;
    private final PersonalizationPrompt mPersonalizationPrompt;
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        mFilterWords = dislikeInfo.getFilterWords();
        mPersonalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("不感兴趣");
        setContentView(R.layout.dislike_dialog);

        // names is built in the same order as mFilterWords, so a row position maps straight to its
        // FilterWord; for example, row 1 reports mFilterWords.get(1).
        List<String> names = new ArrayList<>();
        for (FilterWord filterWord : mFilterWords) {
            names.add(filterWord.getName());
        }
        ListView lvDislike = findViewById(R.id.lv_dislike);
        lvDislike.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        lvDislike.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissing before the callback means the dialog closes even when no listener is set.
            dismiss();
            if (mOnDislikeItemClick != null) {
                mOnDislikeItemClick.onItemClick(mFilterWords.get(position));
            }
        });

        TextView tvPrompt = findViewById(R.id.tv_personalization_prompt);
        if (mPersonalizationPrompt == null) {
            // GONE hides the prompt row and also removes its space from the layout.
            tvPrompt.setVisibility(View.GONE);
        } else {
            tvPrompt.setOnClickListener(v -> {
                dismiss();
                if (mOnPersonalizationPromptClick != null) {
                    mOnPersonalizationPromptClick.onClick(mPersonalizationPrompt);
                }
            });
        }
    }

    /**
     * Listeners are read at the moment of the tap, so they take effect whether they are set before
     * or after show().
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    /**
     * Receives the FilterWord of the row that was tapped.
     */
    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
