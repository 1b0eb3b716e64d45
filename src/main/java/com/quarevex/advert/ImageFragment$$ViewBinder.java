/*
 * Binds ImageFragment's single image view. bind finds it by id, stores it in ivAdvert and forwards
 * its clicks, debounced, to the fragment's onClick. The unbinder keeps the view so unbind can
 * remove the listener before clearing the field; a second unbind throws.
 */
package com.quarevex.advert;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class ImageFragment$$ViewBinder<T extends ImageFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_image_iv, "field 'ivAdvert' and method 'onClick'");
    target.ivAdvert = finder.castView(view, R.id.fragment_image_iv, "field 'ivAdvert'");
    // Held separately because target.ivAdvert is nulled during unbind while the listener still has
    // to be removed through the view.
    unbinder.ivAdvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ImageFragment> implements Unbinder {
    private T target;

    View ivAdvertView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivAdvertView.setOnClickListener(null);
      target.ivAdvert = null;
    }
  }
}
