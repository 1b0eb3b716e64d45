/*
 * Wires the publish screen's layout into a PublishActivity instance. bind looks up each required
 * view by ID, casts it into the matching activity field, and gives the five clickable views a
 * debouncing listener that forwards to the activity's single onClick. It then fills ten string
 * fields from resources. The returned InnerUnbinder keeps the clickable views so that unbind can
 * later remove their listeners and null the view fields, and it works only once per bind.
 */
package com.eltaza.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found, before its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names the field and method so that a view missing from the layout can be
    // reported by name during binding.
    view = finder.findRequiredView(source, R.id.activity_publish_tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.activity_publish_tv_back, "field 'tvBack'");
    unbinder.viewBack = view;
    // Every handler goes through DebouncingOnClickListener, which drops rapid repeat clicks, and
    // all of them call the same target.onClick, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_publish_layout_tools, "field 'layoutTools'");
    target.layoutTools = finder.castView(view, R.id.activity_publish_layout_tools, "field 'layoutTools'");
    view = finder.findRequiredView(source, R.id.activity_publish_tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = finder.castView(view, R.id.activity_publish_tv_publish, "field 'tvPublish'");
    unbinder.viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_publish_iv_temp, "field 'ivTemp'");
    target.ivTemp = finder.castView(view, R.id.activity_publish_iv_temp, "field 'ivTemp'");
    view = finder.findRequiredView(source, R.id.activity_publish_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.activity_publish_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.activity_publish_wb_review, "field 'wbReview'");
    target.wbReview = finder.castView(view, R.id.activity_publish_wb_review, "field 'wbReview'");
    view = finder.findRequiredView(source, R.id.activity_publish_layout_edit, "field 'layoutEdit'");
    target.layoutEdit = finder.castView(view, R.id.activity_publish_layout_edit, "field 'layoutEdit'");
    view = finder.findRequiredView(source, R.id.activity_publish_cb_recommend, "field 'ckAd'");
    target.ckAd = finder.castView(view, R.id.activity_publish_cb_recommend, "field 'ckAd'");
    // The preview, advert and join views have click handlers but no activity field, so only the
    // unbinder holds a reference to them.
    view = finder.findRequiredView(source, R.id.activity_publish_tv_preview, "method 'onClick'");
    unbinder.viewPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_publish_layout_advert, "method 'onClick'");
    unbinder.viewAdvert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_publish_layout_join, "method 'onClick'");
    unbinder.viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Strings are read through the source's context after all views are bound and fill the
    // activity's label and toast texts.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.sCancel = res.getString(R.string.cancel);
    target.sBack = res.getString(R.string.back);
    target.sPreview = res.getString(R.string.preview);
    target.sEdit = res.getString(R.string.edit);
    target.sPublishNow = res.getString(R.string.publishnow);
    target.sPublishSuccesss = res.getString(R.string.publishsuccesss);
    target.sPublishFail = res.getString(R.string.publishfail);
    target.sContentLittle = res.getString(R.string.contentlittle);
    target.sNeedTitle = res.getString(R.string.needtitle);
    target.sDoItFail = res.getString(R.string.doitfail);
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PublishActivity> implements Unbinder {
    private T target;

    View viewBack;

    View viewPublish;

    View viewPreview;

    View viewAdvert;

    View viewJoin;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target doubles as a bound flag: it is cleared after the first unbind, so a second call
     * throws instead of touching released views.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the saved views as well as the fields nulled, so views that
     * outlive the activity no longer call back into it.
     */
    protected void unbind(T target) {
      viewBack.setOnClickListener(null);
      target.tvBack = null;
      target.layoutTools = null;
      viewPublish.setOnClickListener(null);
      target.tvPublish = null;
      target.ivTemp = null;
      target.lv = null;
      target.wbReview = null;
      target.layoutEdit = null;
      target.ckAd = null;
      viewPreview.setOnClickListener(null);
      viewAdvert.setOnClickListener(null);
      viewJoin.setOnClickListener(null);
    }
  }
}
