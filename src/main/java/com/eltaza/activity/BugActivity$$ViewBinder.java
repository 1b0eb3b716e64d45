/*
 * Wires BugActivity's views to the activity. bind finds the copy, share and close views in the
 * source, stores the copy and share text views into the activity's fields, and sends clicks on all
 * three to the activity's single onclick. The returned InnerUnbinder keeps the three views so that
 * unbind can later detach the listeners and clear the fields. It can be used only once.
 */
package com.eltaza.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class BugActivity$$ViewBinder<T extends BugActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the id is absent; the quoted text
    // only names the field and method in that error.
    view = finder.findRequiredView(source, R.id.activity_bug_tv_copy, "field 'tvCopy' and method 'onclick'");
    target.tvCopy = finder.castView(view, R.id.activity_bug_tv_copy, "field 'tvCopy'");
    unbinder.viewCopy = view;
    // DebouncingOnClickListener turns a burst of taps into one onclick call, and the three views
    // share that one method, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_bug_tv_share, "field 'tvShare' and method 'onclick'");
    target.tvShare = finder.castView(view, R.id.activity_bug_tv_share, "field 'tvShare'");
    unbinder.viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The close view has no field on the activity, so the unbinder holds the only reference to it.
    view = finder.findRequiredView(source, R.id.activity_bug_tv_close, "method 'onclick'");
    unbinder.viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.eltaza.activity.BugActivity> implements Unbinder {
    private T target;

    View viewCopy;
    View viewShare;
    View viewClose;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target acts as the bound flag: it is null after the first unbind, so a repeat call throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removes every listener that bind set and nulls the two fields bind filled; the close view
     * has no field, so only its listener is cleared.
     */
    protected void unbind(T target) {
      viewCopy.setOnClickListener(null);
      target.tvCopy = null;
      viewShare.setOnClickListener(null);
      target.tvShare = null;
      viewClose.setOnClickListener(null);
    }
  }
}
