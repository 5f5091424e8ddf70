/*
 * Connects LanguageSettingsActivity's annotated fields to views found in its layout and forwards
 * clicks on the back toolbar to onClick(); unbind() undoes both and may run only once.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LanguageSettingsActivity_ViewBinding implements Unbinder {
  private LanguageSettingsActivity target;

  private View toolbarbackView;

  @UiThread
  public LanguageSettingsActivity_ViewBinding(LanguageSettingsActivity target) {
    // The window's decor view is the search root, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSettingsActivity_ViewBinding(final LanguageSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw instead of returning null when the id is missing or the view has the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbarback, "field 'toolbarback' and method 'onClick'");
    target.toolbarback = Utils.castView(view, R.id.toolbarback, "field 'toolbarback'", Toolbar.class);
    toolbarbackView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tittle = Utils.findRequiredViewAsType(source, R.id.tittle, "field 'tittle'", TextView.class);
    target.relContent = Utils.findRequiredViewAsType(source, R.id.relContent, "field 'relContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSettingsActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbarback = null;
    target.tittle = null;
    target.relContent = null;

    toolbarbackView.setOnClickListener(null);
    toolbarbackView = null;
  }
}
