/*
 * Every item gets the same inset on all four sides, so two neighbours end up a full spacing apart
 * while the grid's outer edges get half.
 */
package com.mivorio.dev829696.app987463;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

// Spaces the grid items by the given number of dp, half of it on each side of an item.
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // The cast applies before the division: 3dp at density 1.5 is 4.5px, cast to 4, halved to
        // 2px per side.
        halfSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
