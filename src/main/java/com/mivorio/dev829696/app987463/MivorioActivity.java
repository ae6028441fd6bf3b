/*
 * Subclasses answer the abstract questions, and onCreate asks them in a fixed order: detail style,
 * content view, action bar, then the theme colours handed to onToolbarSwatchReady. The Up button's
 * visibility and its handling in onOptionsItemSelected both come from getParentClassName, so Up
 * shows only when pressing it has somewhere to go. The remaining hooks have empty or default
 * bodies for subclasses to override.
 */
package com.mivorio.dev829696.app987463;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of every screen: applies the detail style, sets the content view, sets up the action bar
 * and its Up button, and records each screen view in the log.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract void setContentView();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isToolbarEnabled();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // The style is applied before super.onCreate and setContentView so that the inflated
            // views already see the overrides.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(getParentClassName() != null);
        }
        // There is no header image to take a palette from, so the swatch is the theme's colours.
        TypedArray colors = obtainStyledAttributes(new int[]{R.attr.colorAccent, R.attr.colorPrimaryDark});
        // 0 is the fallback colour when the theme lacks the attribute.
        int vibrantColor = colors.getColor(0, 0);
        int colorDark = colors.getColor(1, 0);
        colors.recycle();
        onToolbarSwatchReady(vibrantColor, colorDark);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("MivorioActivity", "Screen view: " + getActivityTypeForAnalytics() + " - " + getActivityTitleForAnalytics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String parentClassName = getParentClassName();
        if (item.getItemId() == android.R.id.home && parentClassName != null) {
            Intent intent = new Intent();
            intent.setClassName(this, parentClassName);
            // CLEAR_TOP reuses a running parent and drops the screens above it; finish() also
            // covers the case where no parent was running and a new one is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityStarter.start(this, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // The parent screen that Up leads to, or null when there is none or it is this screen.
    private String getParentClassName() {
        // Only the first entry is read; the array must hold at least one non-null entry or this
        // throws.
        String parent = getParentClassNamesArray()[0];
        // A parent naming this screen's own class counts as none, so a screen never offers Up to
        // itself.
        return isParentReachable() && !parent.equals(getClass().getName()) ? parent : null;
    }

    protected void onToolbarSwatchReady(int vibrantColor, int colorDark) {
    }

    public void onDelayedAdLoad() {
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    public static class NavigationHelper {
        public NavigationHelper() {
        }

        // Whether the app's theme, named by a string resource, is the one given.
        public boolean matchesTheme(Activity activity, String theme) {
            // Throws on a null theme, since equals is called on it.
            return theme.equals(activity.getString(R.string.theme_name));
        }
    }
}
