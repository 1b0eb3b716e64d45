/*
 * Fills and clears the view fields of ArticleAdapter.ViewHolder for one inflated item_mainarticle
 * row. bind looks up each field's view by id under source, casts it to the field's declared type
 * and stores it on the target. It then returns an InnerUnbinder that keeps the same target.
 * InnerUnbinder.unbind later sets each of those fields, and its own reference, back to null, so
 * bind must run first and unbind can succeed only once per bind. The ids and fields match the
 * @BindView declarations in ViewHolder one for one.
 */
package com.eltaza.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvero.publish.R;
import com.eltaza.widget.FullView;

/**
 * The type bound lets one binder serve ViewHolder or any subclass of it. The fields are written
 * directly, so they must stay visible to this package: they are package-private in ViewHolder, and
 * a private field there would not compile here.
 */
public final class ArticleAdapter$ViewHolder$$ViewBinder<T extends ArticleAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * source is the row root given to ButterKnife.bind, and each lookup searches it by id. The
   * quoted string is only used to name the field in the exception thrown when an id is missing or
   * its view has another type. The first such failure ends the method, and the fields assigned
   * before it stay set on the target.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup but only handed out after every lookup has passed.
    // On a failed lookup it is dropped, and this method does not clear the fields it had already
    // set.
    InnerUnbinder<T> unbinder = new InnerUnbinder<T>(target);

    // One local is reused for all lookups, because each found view is only needed until the cast
    // that follows it.
    View view;
    // Banner group: the wrapper layout, the ViewPager that later receives the advert pages, and
    // the point layout under it.
    view = finder.findRequiredView(source, R.id.item_mainarticle_advert, "field 'layoutAdvert'");
    target.layoutAdvert = finder.castView(view, R.id.item_mainarticle_advert, "field 'layoutAdvert'");
    view = finder.findRequiredView(source, R.id.item_main_advert_vp, "field 'vpAdvert'");
    target.vpAdvert = finder.castView(view, R.id.item_main_advert_vp, "field 'vpAdvert'");
    view = finder.findRequiredView(source, R.id.item_main_advert_layout_point, "field 'layoutPonint'");
    target.layoutPonint = finder.castView(view, R.id.item_main_advert_layout_point, "field 'layoutPonint'");
    // Text-article group: the wrapper, then title, author, date, comment, like and share views, in
    // the same order the other groups use.
    view = finder.findRequiredView(source, R.id.item_mainarticle_txt, "field 'layoutTxt'");
    target.layoutTxt = finder.castView(view, R.id.item_mainarticle_txt, "field 'layoutTxt'");
    view = finder.findRequiredView(source, R.id.item_main_txt_tv_title, "field 'tvTxtTitle'");
    target.tvTxtTitle = finder.castView(view, R.id.item_main_txt_tv_title, "field 'tvTxtTitle'");
    view = finder.findRequiredView(source, R.id.item_main_txt_tv_author, "field 'tvTxtAuthor'");
    target.tvTxtAuthor = finder.castView(view, R.id.item_main_txt_tv_author, "field 'tvTxtAuthor'");
    view = finder.findRequiredView(source, R.id.item_main_txt_tv_date, "field 'tvTxtDate'");
    target.tvTxtDate = finder.castView(view, R.id.item_main_txt_tv_date, "field 'tvTxtDate'");
    view = finder.findRequiredView(source, R.id.item_main_txt_tv_comment, "field 'tvTxtComment'");
    target.tvTxtComment = finder.castView(view, R.id.item_main_txt_tv_comment, "field 'tvTxtComment'");
    view = finder.findRequiredView(source, R.id.item_main_txt_tv_like, "field 'tvTxtLike'");
    target.tvTxtLike = finder.castView(view, R.id.item_main_txt_tv_like, "field 'tvTxtLike'");
    view = finder.findRequiredView(source, R.id.item_main_txt_tv_share, "field 'tvTxtShare'");
    target.tvTxtShare = finder.castView(view, R.id.item_main_txt_tv_share, "field 'tvTxtShare'");
    // Single-image group. fvImgAdvert is cast to ImageView, the type ViewHolder declares, so any
    // ImageView subclass at this id passes.
    view = finder.findRequiredView(source, R.id.item_mainarticle_image, "field 'layoutImage'");
    target.layoutImage = finder.castView(view, R.id.item_mainarticle_image, "field 'layoutImage'");
    view = finder.findRequiredView(source, R.id.item_main_image_tv_title, "field 'tvImgTitle'");
    target.tvImgTitle = finder.castView(view, R.id.item_main_image_tv_title, "field 'tvImgTitle'");
    view = finder.findRequiredView(source, R.id.item_main_image_fv_image, "field 'fvImgAdvert'");
    target.fvImgAdvert = finder.castView(view, R.id.item_main_image_fv_image, "field 'fvImgAdvert'");
    view = finder.findRequiredView(source, R.id.item_main_image_tv_author, "field 'tvImgAuthor'");
    target.tvImgAuthor = finder.castView(view, R.id.item_main_image_tv_author, "field 'tvImgAuthor'");
    view = finder.findRequiredView(source, R.id.item_main_image_tv_date, "field 'tvImgDate'");
    target.tvImgDate = finder.castView(view, R.id.item_main_image_tv_date, "field 'tvImgDate'");
    view = finder.findRequiredView(source, R.id.item_main_image_tv_comment, "field 'tvImgComment'");
    target.tvImgComment = finder.castView(view, R.id.item_main_image_tv_comment, "field 'tvImgComment'");
    view = finder.findRequiredView(source, R.id.item_main_image_tv_like, "field 'tvImgLike'");
    target.tvImgLike = finder.castView(view, R.id.item_main_image_tv_like, "field 'tvImgLike'");
    view = finder.findRequiredView(source, R.id.item_main_image_tv_share, "field 'tvImgShare'");
    target.tvImgShare = finder.castView(view, R.id.item_main_image_tv_share, "field 'tvImgShare'");
    // Several-image group with three image slots. Slot 0 is declared as FullView and slots 1 and 2
    // as ImageView, so the view at the first id must be a FullView or the cast throws.
    view = finder.findRequiredView(source, R.id.item_mainarticle_manyimage, "field 'layoutManyImage'");
    target.layoutManyImage = finder.castView(view, R.id.item_mainarticle_manyimage, "field 'layoutManyImage'");
    view = finder.findRequiredView(source, R.id.item_main_manyimage_tv_title, "field 'tvManyImgTitle'");
    target.tvManyImgTitle = finder.castView(view, R.id.item_main_manyimage_tv_title, "field 'tvManyImgTitle'");
    view = finder.findRequiredView(source, R.id.item_main_manyimage_fv_image_0, "field 'fvManyImgAdvert0'");
    target.fvManyImgAdvert0 = finder.castView(view, R.id.item_main_manyimage_fv_image_0, "field 'fvManyImgAdvert0'");
    view = finder.findRequiredView(source, R.id.item_main_manyimage_fv_image_1, "field 'fvManyImgAdvert1'");
    target.fvManyImgAdvert1 = finder.castView(view, R.id.item_main_manyimage_fv_image_1, "field 'fvManyImgAdvert1'");
    view = finder.findRequiredView(source, R.id.item_main_manyimage_fv_image_2, "field 'fvManyImgAdvert2'");
    target.fvManyImgAdvert2 = finder.castView(view, R.id.item_main_manyimage_fv_image_2, "field 'fvManyImgAdvert2'");
    view = finder.findRequiredView(source, R.id.item_main_manyimage_tv_author, "field 'tvManyImgAuthor'");
    target.tvManyImgAuthor = finder.castView(view, R.id.item_main_manyimage_tv_author, "field 'tvManyImgAuthor'");
    view = finder.findRequiredView(source, R.id.item_main_manyimage_tv_date, "field 'tvManyImgDate'");
    target.tvManyImgDate = finder.castView(view, R.id.item_main_manyimage_tv_date, "field 'tvManyImgDate'");
    view = finder.findRequiredView(source, R.id.item_main_manyimage_tv_comment, "field 'tvManyImgComment'");
    target.tvManyImgComment = finder.castView(view, R.id.item_main_manyimage_tv_comment, "field 'tvManyImgComment'");
    view = finder.findRequiredView(source, R.id.item_main_manyimage_tv_like, "field 'tvManyImgLike'");
    target.tvManyImgLike = finder.castView(view, R.id.item_main_manyimage_tv_like, "field 'tvManyImgLike'");
    view = finder.findRequiredView(source, R.id.item_main_manyimage_tv_share, "field 'tvManyImgShare'");
    target.tvManyImgShare = finder.castView(view, R.id.item_main_manyimage_tv_share, "field 'tvManyImgShare'");
    // Video group with a FullView cover, used by the adapter for titles of at most 20 characters.
    view = finder.findRequiredView(source, R.id.item_mainarticle_video, "field 'layoutVideo'");
    target.layoutVideo = finder.castView(view, R.id.item_mainarticle_video, "field 'layoutVideo'");
    view = finder.findRequiredView(source, R.id.item_main_video_fv_advert, "field 'fvVideoAdvert'");
    target.fvVideoAdvert = finder.castView(view, R.id.item_main_video_fv_advert, "field 'fvVideoAdvert'");
    view = finder.findRequiredView(source, R.id.item_main_video_tv_title, "field 'tvVideoTitle'");
    target.tvVideoTitle = finder.castView(view, R.id.item_main_video_tv_title, "field 'tvVideoTitle'");
    view = finder.findRequiredView(source, R.id.item_main_video_tv_author, "field 'tvVideoAuthor'");
    target.tvVideoAuthor = finder.castView(view, R.id.item_main_video_tv_author, "field 'tvVideoAuthor'");
    view = finder.findRequiredView(source, R.id.item_main_video_tv_date, "field 'tvVideoDate'");
    target.tvVideoDate = finder.castView(view, R.id.item_main_video_tv_date, "field 'tvVideoDate'");
    view = finder.findRequiredView(source, R.id.item_main_video_tv_comment, "field 'tvVideoComment'");
    target.tvVideoComment = finder.castView(view, R.id.item_main_video_tv_comment, "field 'tvVideoComment'");
    view = finder.findRequiredView(source, R.id.item_main_video_tv_like, "field 'tvVideoLike'");
    target.tvVideoLike = finder.castView(view, R.id.item_main_video_tv_like, "field 'tvVideoLike'");
    view = finder.findRequiredView(source, R.id.item_main_video_tv_share, "field 'tvVideoShare'");
    target.tvVideoShare = finder.castView(view, R.id.item_main_video_tv_share, "field 'tvVideoShare'");
    // Long-title video group: the same members as the video group above, under their own ids and
    // fields, so both layouts can sit in one row.
    view = finder.findRequiredView(source, R.id.item_mainarticle_video_manytxt, "field 'layoutVideoManyTxt'");
    target.layoutVideoManyTxt = finder.castView(view, R.id.item_mainarticle_video_manytxt, "field 'layoutVideoManyTxt'");
    view = finder.findRequiredView(source, R.id.item_main_video_manytxt_fv_advert, "field 'fvVideoAdvertManyTxt'");
    target.fvVideoAdvertManyTxt = finder.castView(view, R.id.item_main_video_manytxt_fv_advert, "field 'fvVideoAdvertManyTxt'");
    view = finder.findRequiredView(source, R.id.item_main_video_manytxt_tv_title, "field 'tvVideoTitleManyTxt'");
    target.tvVideoTitleManyTxt = finder.castView(view, R.id.item_main_video_manytxt_tv_title, "field 'tvVideoTitleManyTxt'");
    view = finder.findRequiredView(source, R.id.item_main_video_manytxt_tv_author, "field 'tvVideoAuthorManyTxt'");
    target.tvVideoAuthorManyTxt = finder.castView(view, R.id.item_main_video_manytxt_tv_author, "field 'tvVideoAuthorManyTxt'");
    view = finder.findRequiredView(source, R.id.item_main_video_manytxt_tv_date, "field 'tvVideoDateManyTxt'");
    target.tvVideoDateManyTxt = finder.castView(view, R.id.item_main_video_manytxt_tv_date, "field 'tvVideoDateManyTxt'");
    view = finder.findRequiredView(source, R.id.item_main_video_manytxt_tv_comment, "field 'tvVideoCommentManyTxt'");
    target.tvVideoCommentManyTxt = finder.castView(view, R.id.item_main_video_manytxt_tv_comment, "field 'tvVideoCommentManyTxt'");
    view = finder.findRequiredView(source, R.id.item_main_video_manytxt_tv_like, "field 'tvVideoLikeManyTxt'");
    target.tvVideoLikeManyTxt = finder.castView(view, R.id.item_main_video_manytxt_tv_like, "field 'tvVideoLikeManyTxt'");
    view = finder.findRequiredView(source, R.id.item_main_video_manytxt_tv_share, "field 'tvVideoShareManyTxt'");
    target.tvVideoShareManyTxt = finder.castView(view, R.id.item_main_video_manytxt_tv_share, "field 'tvVideoShareManyTxt'");
    // Reached only when all lookups succeeded. The caller has to keep this object to release the
    // views later, since it is the only link back to the target.
    return unbinder;
  }

  /**
   * Holds the bound target between bind and unbind. A null target means the bindings were already
   * cleared.
   */
  protected static final class InnerUnbinder<T extends ArticleAdapter.ViewHolder> implements Unbinder {
    /**
     * Not final, because unbind sets it to null to record that clearing has happened.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls exactly the fields bind assigned, in the same order, so the holder no longer keeps the
     * row's views reachable. A field added to bind needs a matching line here, or it outlives the
     * unbind.
     */
    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of passing silently, so a double unbind
      // shows up at once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.layoutAdvert = null;
      target.vpAdvert = null;
      target.layoutPonint = null;
      target.layoutTxt = null;
      target.tvTxtTitle = null;
      target.tvTxtAuthor = null;
      target.tvTxtDate = null;
      target.tvTxtComment = null;
      target.tvTxtLike = null;
      target.tvTxtShare = null;
      target.layoutImage = null;
      target.tvImgTitle = null;
      target.fvImgAdvert = null;
      target.tvImgAuthor = null;
      target.tvImgDate = null;
      target.tvImgComment = null;
      target.tvImgLike = null;
      target.tvImgShare = null;
      target.layoutManyImage = null;
      target.tvManyImgTitle = null;
      target.fvManyImgAdvert0 = null;
      target.fvManyImgAdvert1 = null;
      target.fvManyImgAdvert2 = null;
      target.tvManyImgAuthor = null;
      target.tvManyImgDate = null;
      target.tvManyImgComment = null;
      target.tvManyImgLike = null;
      target.tvManyImgShare = null;
      target.layoutVideo = null;
      target.fvVideoAdvert = null;
      target.tvVideoTitle = null;
      target.tvVideoAuthor = null;
      target.tvVideoDate = null;
      target.tvVideoComment = null;
      target.tvVideoLike = null;
      target.tvVideoShare = null;
      target.layoutVideoManyTxt = null;
      target.fvVideoAdvertManyTxt = null;
      target.tvVideoTitleManyTxt = null;
      target.tvVideoAuthorManyTxt = null;
      target.tvVideoDateManyTxt = null;
      target.tvVideoCommentManyTxt = null;
      target.tvVideoLikeManyTxt = null;
      target.tvVideoShareManyTxt = null;
      // Cleared last, after the fields, so the guard above only trips once the clearing has
      // finished.
      target = null;
    }
  }
}
