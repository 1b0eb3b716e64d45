/*
 * Wires the views of TitleActivity's layout into its annotated fields and sends clicks on thirteen
 * views to its one onclick handler. bind looks up each view by id in the source, stores the field
 * views on the target, keeps every click-bound view in an InnerUnbinder and returns that unbinder.
 * A later unbind clears the five target fields and removes all thirteen listeners. It works only
 * once, because the unbinder drops its target after the first call.
 */
package com.activity.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

/**
 * The type is generic over T so that subclasses of TitleActivity can reuse these bindings, and
 * createUnbinder lets a subclass binder supply its own unbinder.
 */
public class TitleActivity$$ViewBinder<T extends TitleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView checks the found view against the field's declared type, EditText here, and reports
    // the field name if the type does not match.
    view = finder.findRequiredView(source, R.id.activity_txt_et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.activity_txt_et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.layout_richeditor_layout_color, "field 'layoutColor'");
    target.layoutColor = finder.castView(view, R.id.layout_richeditor_layout_color, "field 'layoutColor'");
    view = finder.findRequiredView(source, R.id.activity_txt_layout_richeditor, "field 'layoutRichEditor'");
    target.layoutRichEditor = finder.castView(view, R.id.activity_txt_layout_richeditor, "field 'layoutRichEditor'");
    // This view is both a field and a click target, so it is cast into the field and also kept in
    // the unbinder for listener removal.
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_black, "field 'ivColorBlack' and method 'onclick'");
    target.ivColorBlack = finder.castView(view, R.id.layout_richeditor_iv_color_black, "field 'ivColorBlack'");
    unbinder.ivColorBlackView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. Each listener passes the clicked view on, so onclick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_hidden, "field 'ivHidden' and method 'onclick'");
    target.ivHidden = finder.castView(view, R.id.layout_richeditor_iv_hidden, "field 'ivHidden'");
    unbinder.ivHiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // From here on the views have no field, and only the unbinder's reference lets unbind reach
    // them.
    view = finder.findRequiredView(source, R.id.activity_txt_tv_back, "method 'onclick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_txt_tv_finish, "method 'onclick'");
    unbinder.finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_font, "method 'onclick'");
    unbinder.fontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_position, "method 'onclick'");
    unbinder.positionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color, "method 'onclick'");
    unbinder.colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_gray, "method 'onclick'");
    unbinder.colorGrayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_red, "method 'onclick'");
    unbinder.colorRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_orange, "method 'onclick'");
    unbinder.colorOrangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_green, "method 'onclick'");
    unbinder.colorGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_blue, "method 'onclick'");
    unbinder.colorBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_purple, "method 'onclick'");
    unbinder.colorPurpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The returned unbinder is the caller's only handle for releasing these bindings.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and one reference per click-bound view. After unbind the views are still
   * referenced here, but their listeners are removed.
   */
  protected static class InnerUnbinder<T extends TitleActivity> implements Unbinder {
    private T target;

    /**
     * These fields are package-private so that bind in the outer class can fill them directly.
     */
    View ivColorBlackView;

    View ivHiddenView;

    View backView;

    View finishView;

    View fontView;

    View positionView;

    View colorView;

    View colorGrayView;

    View colorRedView;

    View colorOrangeView;

    View colorGreenView;

    View colorBlueView;

    View colorPurpleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second call throws
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after the hook runs, so an override of unbind(T) still receives
      // it.
      target = null;
    }

    /**
     * Nulls each field that bind assigned and detaches each listener it set, so the activity no
     * longer holds these views or receives their clicks.
     */
    protected void unbind(T target) {
      target.etContent = null;
      target.layoutColor = null;
      target.layoutRichEditor = null;
      ivColorBlackView.setOnClickListener(null);
      target.ivColorBlack = null;
      ivHiddenView.setOnClickListener(null);
      target.ivHidden = null;
      backView.setOnClickListener(null);
      finishView.setOnClickListener(null);
      fontView.setOnClickListener(null);
      positionView.setOnClickListener(null);
      colorView.setOnClickListener(null);
      colorGrayView.setOnClickListener(null);
      colorRedView.setOnClickListener(null);
      colorOrangeView.setOnClickListener(null);
      colorGreenView.setOnClickListener(null);
      colorBlueView.setOnClickListener(null);
      colorPurpleView.setOnClickListener(null);
    }
  }
}
