/*
 * Wires MainActivity's pager and three tab layouts to views found in a source, and hands back an
 * unbinder that later undoes exactly those assignments. bind looks up each view by id through the
 * Finder and casts it into the target's field. For the three tabs it also attaches a debounced
 * click listener that forwards to onclick, and stores the raw view in the unbinder so the listener
 * can be removed later. The unbinder holds the target until unbind, which clears the fields and
 * listeners once; a second call throws.
 */
package com.eltaza.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView is used for every id, so a layout that lacks one of these ids fails here
    // instead of leaving a null field; the quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.activity_main_vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.activity_main_vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.activity_main_layout_mainpage, "field 'layoutMainPage' and method 'onclick'");
    target.layoutMainPage = finder.castView(view, R.id.activity_main_layout_mainpage, "field 'layoutMainPage'");
    // The view is kept in the unbinder so unbind can still reach it to detach the listener after
    // target.layoutMainPage has been nulled.
    unbinder.viewMainPage = view;
    // Repeated taps are debounced before being forwarded, so a quick double tap does not call
    // onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_main_layout_publish, "field 'layoutPublish' and method 'onclick'");
    target.layoutPublish = finder.castView(view, R.id.activity_main_layout_publish, "field 'layoutPublish'");
    unbinder.viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_main_layout_me, "field 'layoutMe' and method 'onclick'");
    target.layoutMe = finder.castView(view, R.id.activity_main_layout_me, "field 'layoutMe'");
    unbinder.viewMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    View viewMainPage;
    View viewPublish;
    View viewMe;
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind throws instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls the four fields that bind assigned and detaches the three tab listeners, so those
     * listeners no longer hold the target.
     */
    protected void unbind(T target) {
      target.vp = null;
      viewMainPage.setOnClickListener(null);
      target.layoutMainPage = null;
      viewPublish.setOnClickListener(null);
      target.layoutPublish = null;
      viewMe.setOnClickListener(null);
      target.layoutMe = null;
    }
  }
}
