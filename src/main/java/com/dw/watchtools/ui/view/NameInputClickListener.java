/*
 * Click handler for a NameInputDialog: mode 0 dismisses the dialog, and any other mode reads the
 * edit text and trims whitespace from both ends. If nothing is left it sets an error on the field;
 * otherwise it passes the trimmed name to the dialog's onConfirm callback and then dismisses. The
 * dialog's binding must still be set when a click arrives, or checkNotNull throws.
 */
package com.dw.watchtools.ui.view;

import android.text.Editable;
import android.view.View;

import binding.NameInputBinding;

import kotlin.jvm.internal.Intrinsics;

public final class NameInputClickListener implements View.OnClickListener {
    public final int mode;
    public final NameInputDialog dialog;

    public NameInputClickListener(NameInputDialog nameInputDialog, int mode) {
        this.mode = mode;
        this.dialog = nameInputDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                this.dialog.dismissAllowingStateLoss();
                return;
            }
            default: {
                NameInputDialog nameInputDialog = this.dialog;
                NameInputBinding binding = nameInputDialog.binding;
                Intrinsics.checkNotNull(binding);
                Editable text = binding.editText.getText();
                String input;
                String trimmed;
                if (text != null && (input = text.toString()) != null) {
                    // Trim leading and trailing whitespace.
                    int startIndex = 0;
                    int endIndex = input.length() - 1;
                    boolean startFound = false;
                    // The loop first moves startIndex past leading blanks, then, after it finds a
                    // non-blank character, moves endIndex back over trailing blanks; for "  ab "
                    // it stops with startIndex 2 and endIndex 3, giving "ab".
                    while (startIndex <= endIndex) {
                        char ch = input.charAt(startFound ? endIndex : startIndex);
                        // isSpaceChar also catches Unicode spaces such as the no-break space,
                        // which isWhitespace alone does not match.
                        boolean isSpace = Character.isWhitespace(ch) || Character.isSpaceChar(ch);
                        if (startFound) {
                            if (!isSpace) break;
                            --endIndex;
                            continue;
                        }
                        if (!isSpace) {
                            startFound = true;
                            continue;
                        }
                        ++startIndex;
                    }
                    // For empty or all-blank input, startIndex ends one past endIndex, so the
                    // substring is empty rather than an out-of-range error.
                    trimmed = input.subSequence(startIndex, endIndex + 1).toString();
                } else {
                    trimmed = null;
                }
                if (trimmed == null) {
                    trimmed = "";
                }
                if (trimmed.length() == 0) {
                    NameInputBinding binding2 = nameInputDialog.binding;
                    Intrinsics.checkNotNull(binding2);
                    binding2.editText.setError("名称不能为空");
                } else {
                    nameInputDialog.getOnConfirm().invoke(trimmed);
                    nameInputDialog.dismissAllowingStateLoss();
                }
                return;
            }
        }
    }
}
