/*
 * Supplier tied to a FontBlockView: modes 0 to 2 look up one of its child ImageViews by id, and
 * any other mode refreshes the block, reapplies its layout and redraws it. Each lookup returns
 * whatever findViewById gives, which is null when the id is not in the view's hierarchy.
 */
package com.dw.watchtools.ui.view;

import android.widget.ImageView;

import com.dw.watchtools.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FontBlockImageSupplier implements Function0 {
    public final int mode;
    public final FontBlockView fontBlockView;

    public FontBlockImageSupplier(FontBlockView fontBlockView, int mode) {
        this.mode = mode;
        this.fontBlockView = fontBlockView;
    }


    @Override
    public final Object invoke() {
        FontBlockView block = this.fontBlockView;
        switch (this.mode) {
            case 0: {
                return (ImageView) block.findViewById(R.id.v_begin);
            }
             
            case 1: {
                return (ImageView) block.findViewById(R.id.ib_rotate);
            }
           
            case 2: {
                return (ImageView) block.findViewById(R.id.ib_delete);
            }
            
            default: {
                block.refresh();
                block.applyLayout();
                block.invalidate();
                // Unit is returned because Function0 must yield a value even in this
                // side-effect-only mode.
                return Unit.INSTANCE;
            }
        }
    }
}
