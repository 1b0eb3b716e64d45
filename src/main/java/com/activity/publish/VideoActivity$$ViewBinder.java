/*
 * Binds VideoActivity's address field, its back and add buttons, and two error strings to an
 * activity instance. bind looks each view up in source, points both buttons' debouncing listeners
 * at the activity's onclick, and reads the strings from source's resources. The returned
 * InnerUnbinder keeps the two button views, so unbind can clear the field and detach both
 * listeners once; a second call throws.
 */
package com.activity.publish;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Resources come from source's context, so the strings resolve for that context's current
    // configuration.
    Resources res = finder.getContext(source).getResources();
    View view;
    view = finder.findRequiredView(source, R.id.activity_video_et_videoaddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.activity_video_et_videoaddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.activity_video_tv_back, "method 'onclick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_video_tv_add, "method 'onclick'");
    unbinder.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The strings are set last, after every view lookup has succeeded.
    target.sErrorAddress = res.getString(R.string.error_erroraddress);
    target.sInputAddress = res.getString(R.string.error_inputaddress);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VideoActivity> implements Unbinder {
    private T target;

    View backView;

    View addView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The strings stay on the activity; only the field and the two listeners are cleared.
     */
    protected void unbind(T target) {
      target.etAddress = null;
      backView.setOnClickListener(null);
      addView.setOnClickListener(null);
    }
  }
}
