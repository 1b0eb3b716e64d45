/*
 * Binds the 19 view fields of PublishAdapter.ViewHolder from a row view for Butter Knife. bind
 * looks up each view by its id in the source, casts it to the field's type and stores it on the
 * holder. It then returns an InnerUnbinder that holds the same holder. Calling unbind on that
 * object sets every field back to null. The bind and unbind lists name the same fields, so any
 * view added to the holder has to be added to both.
 */
package com.eltaza.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

/**
 * Butter Knife's ViewBinder for the adapter's row holder; ButterKnife.bind(this, view) in the
 * holder's constructor ends up here.
 */
public final class PublishAdapter$ViewHolder$$ViewBinder<T extends PublishAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and keeps the target, so unbinding can later clear
    // exactly the fields set below.
    InnerUnbinder<T> unbinder = new InnerUnbinder<T>(target);
    View view;
    // A required lookup fails rather than returning null when the id is missing; the quoted field
    // name goes into that error message to show which binding broke.
    view = finder.findRequiredView(source, R.id.item_publish_iv_delete, "field 'ivDelete'");
    // The cast is checked against the field's type, so an id whose view is of another widget class
    // also fails here with the same field name.
    target.ivDelete = finder.castView(view, R.id.item_publish_iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.item_publish_iv_up, "field 'ivUp'");
    target.ivUp = finder.castView(view, R.id.item_publish_iv_up, "field 'ivUp'");
    view = finder.findRequiredView(source, R.id.item_publish_iv_down, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.item_publish_iv_down, "field 'ivDown'");
    view = finder.findRequiredView(source, R.id.item_publish_layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.item_publish_layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.item_publish_et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.item_publish_et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.item_publish_tv_txt, "field 'tvShowTxt'");
    target.tvShowTxt = finder.castView(view, R.id.item_publish_tv_txt, "field 'tvShowTxt'");
    view = finder.findRequiredView(source, R.id.item_publish_iv_image, "field 'ivShowImg'");
    target.ivShowImg = finder.castView(view, R.id.item_publish_iv_image, "field 'ivShowImg'");
    view = finder.findRequiredView(source, R.id.item_publish_layout_video, "field 'layoutShowVideo'");
    target.layoutShowVideo = finder.castView(view, R.id.item_publish_layout_video, "field 'layoutShowVideo'");
    view = finder.findRequiredView(source, R.id.item_publish_iv_video, "field 'ivShowVideo'");
    target.ivShowVideo = finder.castView(view, R.id.item_publish_iv_video, "field 'ivShowVideo'");
    view = finder.findRequiredView(source, R.id.item_publish_tv_time, "field 'tvShowVideoTime'");
    target.tvShowVideoTime = finder.castView(view, R.id.item_publish_tv_time, "field 'tvShowVideoTime'");
    view = finder.findRequiredView(source, R.id.item_publish_tv_link, "field 'tvShowLink'");
    target.tvShowLink = finder.castView(view, R.id.item_publish_tv_link, "field 'tvShowLink'");
    view = finder.findRequiredView(source, R.id.item_publish_iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.item_publish_iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.item_publish_layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.item_publish_layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.item_publish_layout_tools_parent, "field 'layoutToolsParent'");
    target.layoutToolsParent = finder.castView(view, R.id.item_publish_layout_tools_parent, "field 'layoutToolsParent'");
    view = finder.findRequiredView(source, R.id.item_publish_layout_tools, "field 'layoutTools'");
    target.layoutTools = finder.castView(view, R.id.item_publish_layout_tools, "field 'layoutTools'");
    view = finder.findRequiredView(source, R.id.item_publish_iv_publish_txt, "field 'ivToolsTxt'");
    target.ivToolsTxt = finder.castView(view, R.id.item_publish_iv_publish_txt, "field 'ivToolsTxt'");
    view = finder.findRequiredView(source, R.id.item_publish_iv_publish_image, "field 'ivToolsImage'");
    target.ivToolsImage = finder.castView(view, R.id.item_publish_iv_publish_image, "field 'ivToolsImage'");
    view = finder.findRequiredView(source, R.id.item_publish_iv_publish_video, "field 'ivToolsVideo'");
    target.ivToolsVideo = finder.castView(view, R.id.item_publish_iv_publish_video, "field 'ivToolsVideo'");
    view = finder.findRequiredView(source, R.id.item_publish_iv_publish_link, "field 'ivToolsLink'");
    target.ivToolsLink = finder.castView(view, R.id.item_publish_iv_publish_link, "field 'ivToolsLink'");
    // The holder now has all 19 fields set; the caller may keep the returned unbinder to release
    // them.
    return unbinder;
  }

  /**
   * Releases the view references that bind put on one holder.
   */
  protected static final class InnerUnbinder<T extends PublishAdapter.ViewHolder> implements Unbinder {
    /**
     * Set to null by unbind, so this field also records whether the bindings are still live.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder can be used only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.ivDelete = null;
      target.ivUp = null;
      target.ivDown = null;
      target.layoutTitle = null;
      target.etTitle = null;
      target.tvShowTxt = null;
      target.ivShowImg = null;
      target.layoutShowVideo = null;
      target.ivShowVideo = null;
      target.tvShowVideoTime = null;
      target.tvShowLink = null;
      target.ivAdd = null;
      target.layoutContent = null;
      target.layoutToolsParent = null;
      target.layoutTools = null;
      target.ivToolsTxt = null;
      target.ivToolsImage = null;
      target.ivToolsVideo = null;
      target.ivToolsLink = null;
      // Dropping the holder last both frees it and arms the guard above against repeated calls.
      target = null;
    }
  }
}
