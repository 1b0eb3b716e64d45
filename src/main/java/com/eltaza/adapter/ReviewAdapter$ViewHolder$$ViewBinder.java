/*
 * Fills each view field of a ReviewAdapter.ViewHolder with the view of the matching id found under
 * a source, and returns an object that can later clear those fields. For each field, bind looks up
 * the id through the Finder with findRequiredView, converts the result to the field's declared
 * type with castView, and assigns it on the target. The quoted field name goes along with each
 * call so the Finder can name the field if the lookup or the cast fails. The InnerUnbinder
 * returned by bind keeps the same target and, on unbind, sets every bound field back to null. A
 * second unbind on the same unbinder throws.
 */
package com.eltaza.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;

/**
 * The type bound on T lets this binder serve ViewHolder or any subtype, since only the fields
 * declared on ViewHolder are touched.
 */
public final class ReviewAdapter$ViewHolder$$ViewBinder<T extends ReviewAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first so it holds the target. If a required view is missing, the
    // exception leaves bind before any unbinder is returned, and the fields already assigned stay
    // set.
    InnerUnbinder<T> unbinder = new InnerUnbinder<T>(target);
    // One local is reused for every lookup; each value is only needed until the cast on the next
    // line.
    View view;
    // First group, for the text-article row: its scroll container, the clickable content area, the
    // title, state, alert and delete views.
    view = finder.findRequiredView(source, R.id.item_reviewarticle_txt, "field 'layoutTxt'");
    target.layoutTxt = finder.castView(view, R.id.item_reviewarticle_txt, "field 'layoutTxt'");
    view = finder.findRequiredView(source, R.id.item_review_txt_content, "field 'layoutTxtContent'");
    target.layoutTxtContent = finder.castView(view, R.id.item_review_txt_content, "field 'layoutTxtContent'");
    view = finder.findRequiredView(source, R.id.item_review_txt_tv_title, "field 'tvTxtTitle'");
    target.tvTxtTitle = finder.castView(view, R.id.item_review_txt_tv_title, "field 'tvTxtTitle'");
    view = finder.findRequiredView(source, R.id.item_review_txt_tv_state, "field 'tvTxtState'");
    target.tvTxtState = finder.castView(view, R.id.item_review_txt_tv_state, "field 'tvTxtState'");
    view = finder.findRequiredView(source, R.id.item_review_txt_tv_alert, "field 'tvTxtAlert'");
    target.tvTxtAlert = finder.castView(view, R.id.item_review_txt_tv_alert, "field 'tvTxtAlert'");
    view = finder.findRequiredView(source, R.id.item_review_txt_tv_delete, "field 'tvTxtDelete'");
    target.tvTxtDelete = finder.castView(view, R.id.item_review_txt_tv_delete, "field 'tvTxtDelete'");
    // Second group, for the single-image row, in the same pattern as the text group plus the one
    // image view.
    view = finder.findRequiredView(source, R.id.item_reviewarticle_image, "field 'layoutImage'");
    target.layoutImage = finder.castView(view, R.id.item_reviewarticle_image, "field 'layoutImage'");
    view = finder.findRequiredView(source, R.id.item_review_image_content, "field 'layoutImgContent'");
    target.layoutImgContent = finder.castView(view, R.id.item_review_image_content, "field 'layoutImgContent'");
    view = finder.findRequiredView(source, R.id.item_review_image_tv_title, "field 'tvImgTitle'");
    target.tvImgTitle = finder.castView(view, R.id.item_review_image_tv_title, "field 'tvImgTitle'");
    view = finder.findRequiredView(source, R.id.item_review_image_fv_image, "field 'fvImgAdvert'");
    target.fvImgAdvert = finder.castView(view, R.id.item_review_image_fv_image, "field 'fvImgAdvert'");
    view = finder.findRequiredView(source, R.id.item_review_image_tv_alert, "field 'tvImgAlert'");
    target.tvImgAlert = finder.castView(view, R.id.item_review_image_tv_alert, "field 'tvImgAlert'");
    view = finder.findRequiredView(source, R.id.item_review_image_tv_delete, "field 'tvImgDelete'");
    target.tvImgDelete = finder.castView(view, R.id.item_review_image_tv_delete, "field 'tvImgDelete'");
    view = finder.findRequiredView(source, R.id.item_review_image_tv_state, "field 'tvImgState'");
    target.tvImgState = finder.castView(view, R.id.item_review_image_tv_state, "field 'tvImgState'");
    // Third group, for the row with three images. It has three image slots, numbered 0 to 2.
    view = finder.findRequiredView(source, R.id.item_reviewarticle_manyimage, "field 'layoutManyImage'");
    target.layoutManyImage = finder.castView(view, R.id.item_reviewarticle_manyimage, "field 'layoutManyImage'");
    view = finder.findRequiredView(source, R.id.item_review_manyimage_content, "field 'layoutManyImgContent'");
    target.layoutManyImgContent = finder.castView(view, R.id.item_review_manyimage_content, "field 'layoutManyImgContent'");
    view = finder.findRequiredView(source, R.id.item_review_manyimage_tv_title, "field 'tvManyImgTitle'");
    target.tvManyImgTitle = finder.castView(view, R.id.item_review_manyimage_tv_title, "field 'tvManyImgTitle'");
    // The slot fields are typed differently on ViewHolder (FullView for slot 0, ImageView for 1
    // and 2), and castView produces whichever type the assignment needs.
    view = finder.findRequiredView(source, R.id.item_review_manyimage_fv_image_0, "field 'fvManyImgAdvert0'");
    target.fvManyImgAdvert0 = finder.castView(view, R.id.item_review_manyimage_fv_image_0, "field 'fvManyImgAdvert0'");
    view = finder.findRequiredView(source, R.id.item_review_manyimage_fv_image_1, "field 'fvManyImgAdvert1'");
    target.fvManyImgAdvert1 = finder.castView(view, R.id.item_review_manyimage_fv_image_1, "field 'fvManyImgAdvert1'");
    view = finder.findRequiredView(source, R.id.item_review_manyimage_fv_image_2, "field 'fvManyImgAdvert2'");
    target.fvManyImgAdvert2 = finder.castView(view, R.id.item_review_manyimage_fv_image_2, "field 'fvManyImgAdvert2'");
    view = finder.findRequiredView(source, R.id.item_review_manyimage_tv_alert, "field 'tvManyImgAlert'");
    target.tvManyImgAlert = finder.castView(view, R.id.item_review_manyimage_tv_alert, "field 'tvManyImgAlert'");
    view = finder.findRequiredView(source, R.id.item_review_manyimage_tv_delete, "field 'tvManyImgDelete'");
    target.tvManyImgDelete = finder.castView(view, R.id.item_review_manyimage_tv_delete, "field 'tvManyImgDelete'");
    view = finder.findRequiredView(source, R.id.item_review_manyimage_tv_state, "field 'tvManyImgState'");
    target.tvManyImgState = finder.castView(view, R.id.item_review_manyimage_tv_state, "field 'tvManyImgState'");
    // Last group, for the video row, which has a cover image view in place of the image slots.
    view = finder.findRequiredView(source, R.id.item_reviewarticle_video, "field 'layoutVideo'");
    target.layoutVideo = finder.castView(view, R.id.item_reviewarticle_video, "field 'layoutVideo'");
    view = finder.findRequiredView(source, R.id.item_review_video_content, "field 'layoutVideoContent'");
    target.layoutVideoContent = finder.castView(view, R.id.item_review_video_content, "field 'layoutVideoContent'");
    view = finder.findRequiredView(source, R.id.item_review_video_fv_advert, "field 'fvVideoAdvert'");
    target.fvVideoAdvert = finder.castView(view, R.id.item_review_video_fv_advert, "field 'fvVideoAdvert'");
    view = finder.findRequiredView(source, R.id.item_review_video_tv_title, "field 'tvVideoTitle'");
    target.tvVideoTitle = finder.castView(view, R.id.item_review_video_tv_title, "field 'tvVideoTitle'");
    // The id here ends in "alter" while the field is tvVideoAlert. The id and the field name must
    // stay paired exactly as written, both here and in the unbinder.
    view = finder.findRequiredView(source, R.id.item_review_video_tv_alter, "field 'tvVideoAlert'");
    target.tvVideoAlert = finder.castView(view, R.id.item_review_video_tv_alter, "field 'tvVideoAlert'");
    view = finder.findRequiredView(source, R.id.item_review_video_tv_delete, "field 'tvVideoDelete'");
    target.tvVideoDelete = finder.castView(view, R.id.item_review_video_tv_delete, "field 'tvVideoDelete'");
    view = finder.findRequiredView(source, R.id.item_review_video_tv_state, "field 'tvVideoState'");
    target.tvVideoState = finder.castView(view, R.id.item_review_video_tv_state, "field 'tvVideoState'");
    // Every field of all four groups is assigned once this line is reached.
    return unbinder;
  }

  /**
   * Holds the one target a bind call filled in, so that exactly those fields can be cleared later.
   */
  protected static final class InnerUnbinder<T extends ReviewAdapter.ViewHolder> implements Unbinder {
    /**
     * A null target marks bindings that are already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a repeated unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Nulls the same fields bind assigned, in the same order, so the holder no longer refers to
      // the row's views.
      target.layoutTxt = null;
      target.layoutTxtContent = null;
      target.tvTxtTitle = null;
      target.tvTxtState = null;
      target.tvTxtAlert = null;
      target.tvTxtDelete = null;
      target.layoutImage = null;
      target.layoutImgContent = null;
      target.tvImgTitle = null;
      target.fvImgAdvert = null;
      target.tvImgAlert = null;
      target.tvImgDelete = null;
      target.tvImgState = null;
      target.layoutManyImage = null;
      target.layoutManyImgContent = null;
      target.tvManyImgTitle = null;
      target.fvManyImgAdvert0 = null;
      target.fvManyImgAdvert1 = null;
      target.fvManyImgAdvert2 = null;
      target.tvManyImgAlert = null;
      target.tvManyImgDelete = null;
      target.tvManyImgState = null;
      target.layoutVideo = null;
      target.layoutVideoContent = null;
      target.fvVideoAdvert = null;
      target.tvVideoTitle = null;
      target.tvVideoAlert = null;
      target.tvVideoDelete = null;
      target.tvVideoState = null;

      // Dropping the target releases the holder from this unbinder and makes any later call fail
      // at the guard above.
      this.target = null;
    }
  }
}
