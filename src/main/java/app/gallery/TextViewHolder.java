/*
 * Caches the text view of a category tab row; construction fails if the inflated view has no view
 * with id text.
 */
package app.gallery;

import com.dw.watchtools.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    public TextViewHolder(View view) {
        super(view);
        View textView = view.findViewById(R.id.text);
        Intrinsics.checkNotNullExpressionValue(textView, "findViewById(...)");
        this.text = (TextView) textView;
    }
}
