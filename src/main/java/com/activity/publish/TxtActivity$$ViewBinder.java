/*
 * Binds TxtActivity's editor views and click targets to an activity instance, and undoes that
 * binding later. bind finds each view id inside source through the Finder and stores four fields
 * on the target: the content field, the colour panel, the black swatch and the hide-keyboard
 * button. It also attaches a debouncing click listener to thirteen views, and every one of them
 * forwards to the target's single onclick method. Each view that gets a listener is also kept in
 * the returned InnerUnbinder. Calling unbind on that object once nulls the four target fields and
 * detaches all thirteen listeners; a second call throws.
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

public class TxtActivity$$ViewBinder<T extends TxtActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when an id is missing
   * from source, so the layout must contain every id listed here before binding. castView likewise
   * names the field when the view has the wrong type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each view with a listener can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Views that only need a field reference, like this one and layoutColor, are not stored on the
    // unbinder, because no listener has to be removed from them later.
    view = finder.findRequiredView(source, R.id.activity_txt_et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.activity_txt_et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.layout_richeditor_layout_color, "field 'layoutColor'");
    target.layoutColor = finder.castView(view, R.id.layout_richeditor_layout_color, "field 'layoutColor'");
    // This view is both a field and a click target, so the description names both, and the raw
    // view is also kept for listener removal.
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_black, "field 'ivColorBlack' and method 'onclick'");
    target.ivColorBlack = finder.castView(view, R.id.layout_richeditor_iv_color_black, "field 'ivColorBlack'");
    unbinder.ivColorBlackView = view;
    // DebouncingOnClickListener collapses a burst of clicks into one call. Every listener here
    // passes the clicked view to onclick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_hidden, "field 'ivHidden' and method 'onclick'");
    target.ivHidden = finder.castView(view, R.id.layout_richeditor_iv_hidden, "field 'ivHidden'");
    unbinder.ivHiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // From here on the views are click targets only: they are not assigned to the activity, just
    // remembered on the unbinder.
    view = finder.findRequiredView(source, R.id.activity_txt_tv_back, "method 'onclick'");
    unbinder.tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_txt_tv_finish, "method 'onclick'");
    unbinder.tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_font, "method 'onclick'");
    unbinder.ivFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_position, "method 'onclick'");
    unbinder.ivPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color, "method 'onclick'");
    unbinder.ivColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_gray, "method 'onclick'");
    unbinder.ivColorGrayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_red, "method 'onclick'");
    unbinder.ivColorRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_orange, "method 'onclick'");
    unbinder.ivColorOrangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_green, "method 'onclick'");
    unbinder.ivColorGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_blue, "method 'onclick'");
    unbinder.ivColorBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_richeditor_iv_color_purple, "method 'onclick'");
    unbinder.ivColorPurpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The returned object is the only handle for clearing these bindings.
    return unbinder;
  }

  /**
   * Overriding this lets a subclass of this binder return its own InnerUnbinder subclass while
   * reusing bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a click listener, so unbinding can reach them
   * without looking them up again.
   */
  protected static class InnerUnbinder<T extends TxtActivity> implements Unbinder {
    /**
     * Set to null by the first unbind, which is what marks the bindings as cleared.
     */
    private T target;

    View ivColorBlackView;

    View ivHiddenView;

    View tvBackView;

    View tvFinishView;

    View ivFontView;

    View ivPositionView;

    View ivColorView;

    View ivColorGrayView;

    View ivColorRedView;

    View ivColorOrangeView;

    View ivColorGreenView;

    View ivColorBlueView;

    View ivColorPurpleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the already-cleared check and the clearing of target always wrap the per-field
     * unbind(T).
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after unbind(target) means a second call fails at the check instead of
      // touching the views again.
      target = null;
    }

    /**
     * Drops the activity's view references and removes the listeners from the same thirteen views
     * that bind set them on. This needs bind to have run to completion on this unbinder, since
     * every stored view is dereferenced.
     */
    protected void unbind(T target) {
      target.etContent = null;
      target.layoutColor = null;
      ivColorBlackView.setOnClickListener(null);
      target.ivColorBlack = null;
      ivHiddenView.setOnClickListener(null);
      target.ivHidden = null;
      tvBackView.setOnClickListener(null);
      tvFinishView.setOnClickListener(null);
      ivFontView.setOnClickListener(null);
      ivPositionView.setOnClickListener(null);
      ivColorView.setOnClickListener(null);
      ivColorGrayView.setOnClickListener(null);
      ivColorRedView.setOnClickListener(null);
      ivColorOrangeView.setOnClickListener(null);
      ivColorGreenView.setOnClickListener(null);
      ivColorBlueView.setOnClickListener(null);
      ivColorPurpleView.setOnClickListener(null);
    }
  }
}
