/*
 * Binds three views of the main fragment layout, looked up by resource id, into the target's
 * search field, list and no-data image, and returns an unbinder that clears them again. The
 * unbinder keeps the target only until the first unbind; a second call throws.
 */
package com.quarevex.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first and keeps a reference to the target, so unbind() can later
    // clear exactly the fields assigned below.
    MainFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with an error naming the quoted field if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.fragment_main_et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.fragment_main_et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.fragment_main_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.fragment_main_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.fragment_main_iv_nodata, "field 'ivNoData'");
    target.ivNoData = finder.castView(view, R.id.fragment_main_iv_nodata, "field 'ivNoData'");
    return unbinder;
  }

  /**
   * Clears the bound views of the target.
   */
  protected static class InnerUnbinder<T extends MainFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first unbind, a repeated call fails here instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected hook that subclasses can extend to clear further fields.
     */
    protected void unbind(T target) {
      target.etSearch = null;
      target.lv = null;
      target.ivNoData = null;
    }
  }

  /**
   * Factory kept separate so a subclass can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
}
