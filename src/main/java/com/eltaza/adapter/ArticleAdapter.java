/*
 * Supplies a list with article rows drawn from a list of ArticleBean. Every row inflates one
 * layout that holds six sections, and it shows only the section picked by articleType, the image
 * count or the title length. getView reuses a row through the ViewHolder in its tag, hides all
 * sections and resets the like icons, then fills the chosen one: text is set directly, and images
 * load through Glide. Banner rows get ImageFragment pages through addImageToArticle, which also
 * starts a Handler loop that turns the pager every SleepTime milliseconds until stopAdvertTurns
 * clears it. The context must be a FragmentActivity.
 */
package com.eltaza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvero.publish.R;
import com.quarevex.advert.ImageFragment;
import com.eltaza.bean.ArticleBean;
import com.eltaza.bean.MAdverBean;
import com.eltaza.util.LogSwitch;
import com.eltaza.util.MiniTool;
import com.eltaza.widget.FullView;
import com.eltaza.widget.ParamsKiller;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends BaseAdapter {

	/**
	 * Delay in milliseconds before the first page turn and between later turns.
	 */
	private final int SleepTime = 5000;
    /**
     * Pages of the pager that got them most recently. The instance is created once and then
     * cleared and refilled, so the FragmentAdapter built over it sees the new pages.
     */
    private List<Fragment> listFragments;

    /**
     * Bound to the looper of the thread that builds the adapter, so page turns run there. Each
     * message carries the pager to turn in obj.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            ViewPager vpAdvert = (ViewPager) msg.obj;
			// The child count is the number of page views the pager holds, and the offscreen limit
			// keeps them all. With 3 pages and the current item at 2, the next item is (2 + 1) % 3
			// = 0, so the pager wraps to the first page. With no children it skips the turn, which
			// also avoids a modulo by zero.
			if (vpAdvert != null && vpAdvert.getChildCount() > 0) {
				LogSwitch.v(TAG, "Image index="
						+ (vpAdvert.getCurrentItem() + 1)
						% vpAdvert.getChildCount());
				vpAdvert.setCurrentItem((vpAdvert.getCurrentItem() + 1) % vpAdvert.getChildCount());
			}
		}
	};

    /**
     * Created by the first banner bind and never reset. Later binds only point it at a new pager,
     * so a single loop runs per adapter.
     */
    private RunnablePointer runnable;
	private ParamsKiller killer;
	private MiniTool tool;
	private final List<ArticleBean> listArticle;
	private final Context context;
	private final String TAG;

	/**
	 * Two like icons shared by all rows. Their bounds are set once, because setCompoundDrawables
	 * draws a drawable at its own bounds, and empty bounds would show nothing.
	 */
	private Drawable drawableLike;
	private Drawable drawableLiked;

	/**
	 * The context is used for inflating, Glide and drawables, and it must also be a
	 * FragmentActivity for the banner pages. The list is kept by reference, so changes made
	 * through the caller show after the list is refreshed.
	 */
	public ArticleAdapter(Context context, List<ArticleBean> listArticle) {
		super();
		this.context = context;
		TAG = this.getClass().getSimpleName();
		this.listArticle = listArticle;
		killer = new ParamsKiller();
		tool = new MiniTool();

		drawableLike = ContextCompat.getDrawable(context, R.drawable.ic_like);
		drawableLike.setBounds(0, 0, drawableLike.getMinimumWidth(),
				drawableLike.getMinimumHeight());
		drawableLiked = ContextCompat.getDrawable(context, R.drawable.ic_like_detail);
		drawableLiked.setBounds(0, 0, drawableLiked.getMinimumWidth(),
				drawableLiked.getMinimumHeight());
	}

	@Override
	public int getCount() {
		return listArticle.size();
	}

	@Override
	public ArticleBean getItem(int position) {
		return listArticle.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items move.
		return position;
	}

	/** The banner row has a type of its own, so the list gives its view, pager and pages, back to it alone. */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// articleType -1 maps to type 0 and every other value maps to 1, so banner rows are only
		// recycled into banner rows.
		return getItem(position).articleType == -1 ? 0 : 1;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is none to reuse. Its holder rides in the tag, so
		// later calls skip the lookups.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.item_mainarticle, parent, false);
			killer.setListSize(v);
			holder = new ViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		final ArticleBean bean = getItem(position);
		// A reused row can still show the previous item's section or liked icon, so every section
		// is hidden and every like icon reset before filling. An articleType other than -1, 1, 2
		// or 3 leaves all sections hidden and the row blank.
		initInvisiable(holder);

		if (bean.articleType == -1) { // 广告
			holder.layoutAdvert.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the point row's space, so the banner's height does not change.
			holder.layoutPonint.setVisibility(View.INVISIBLE);
			// 活动 轮播 ViewPager Item
			addImageToArticle(holder.vpAdvert, bean.listAd);
		} else if (bean.articleType == 1) { // 文章
			holder.layoutTxt.setVisibility(View.VISIBLE);
			holder.tvTxtTitle.setText(bean.title);
			holder.tvTxtAuthor.setText(bean.nickName);
			holder.tvTxtDate.setText(tool.friendlyDate(bean.intervalTime));
			holder.tvTxtComment.setText(bean.getPlNumber());
			holder.tvTxtLike.setText(bean.getDzNumber());
			// Only a value of 1 swaps in the liked icon. Any other value keeps the plain icon set
			// by the reset.
			if (bean.isLike == 1)
				holder.tvTxtLike.setCompoundDrawables(drawableLiked, null,
						null, null);
			holder.tvTxtShare.setText(bean.getZfNumber());
		} else if (bean.articleType == 2) { // 图文
			// The image field is a ';'-joined list. "a;b" gives 2 parts and picks the single-image
			// section with "a", while "a;b;c;d" gives 4 parts and fills the three slots with a, b
			// and c, ignoring d.
			String[] subImges = bean.subImg.split(";");
			if (subImges.length < 3) { // 单张图片
				holder.layoutImage.setVisibility(View.VISIBLE);
				holder.tvImgTitle.setText(bean.title);
				Glide.with(context)
						.load(subImges[0])
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.ic_nodata).dontAnimate()
						.into(holder.fvImgAdvert);
				holder.tvImgAuthor.setText(bean.nickName);
				holder.tvImgDate.setText(tool.friendlyDate(bean.intervalTime));
				holder.tvImgComment.setText(bean.getPlNumber());
				holder.tvImgLike.setText(bean.getDzNumber());
				if (bean.isLike == 1)
					holder.tvImgLike.setCompoundDrawables(drawableLiked, null,
							null, null);
				holder.tvImgShare.setText(bean.getZfNumber());
			} else {
				holder.layoutManyImage.setVisibility(View.VISIBLE);
				holder.tvManyImgTitle.setText(bean.title);
				Glide.with(context)
						.load(subImges[0])
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(holder.fvManyImgAdvert0);
				Glide.with(context)
						.load(subImges[1])
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(holder.fvManyImgAdvert1);
				Glide.with(context)
						.load(subImges[2])
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(holder.fvManyImgAdvert2);
				holder.tvManyImgAuthor.setText(bean.nickName);
				holder.tvManyImgDate
						.setText(tool.friendlyDate(bean.intervalTime));
				holder.tvManyImgComment.setText(bean.getPlNumber());
				holder.tvManyImgLike.setText(bean.getDzNumber());
				if (bean.isLike == 1)
					holder.tvManyImgLike.setCompoundDrawables(drawableLiked,
							null, null, null);
				holder.tvManyImgShare.setText(bean.getZfNumber());
			}
		} else if (bean.articleType == 3) { // 视频
			// The title length picks the layout: a 21-character title uses the long-title section,
			// and a 20-character one uses the plain video section. Both take their cover from the
			// first part of the image list.
			if (bean.title.length() > 20) { // 多行文字
				holder.layoutVideoManyTxt.setVisibility(View.VISIBLE);
				String[] subImges = bean.subImg.split(";");
				Glide.with(context)
						.load(subImges[0])
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.ic_nodata)
						.into(holder.fvVideoAdvertManyTxt);
				holder.tvVideoTitleManyTxt.setText(bean.title);
				holder.tvVideoAuthorManyTxt.setText(bean.nickName);
				holder.tvVideoDateManyTxt.setText(tool
						.friendlyDate(bean.intervalTime));
				holder.tvVideoCommentManyTxt.setText(bean.getPlNumber());
				holder.tvVideoLikeManyTxt.setText(bean.getDzNumber());
				if (bean.isLike == 1)
					holder.tvVideoLikeManyTxt.setCompoundDrawables(
							drawableLiked, null, null, null);
				holder.tvVideoShareManyTxt.setText(bean.getZfNumber());
			} else {
				holder.layoutVideo.setVisibility(View.VISIBLE);
				String[] subImges = bean.subImg.split(";"); // 视频前面的资源地址，图片系列的拼接地址
				Glide.with(context)
						.load(subImges[0])
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.ic_nodata)
						.into(holder.fvVideoAdvert);
				holder.tvVideoTitle.setText(bean.title);
				holder.tvVideoAuthor.setText(bean.nickName);
				holder.tvVideoDate.setText(tool.friendlyDate(bean.intervalTime));
				holder.tvVideoComment.setText(bean.getPlNumber());
				holder.tvVideoLike.setText(bean.getDzNumber());
				if (bean.isLike == 1)
					holder.tvVideoLike.setCompoundDrawables(drawableLiked,
							null, null, null);
				holder.tvVideoShare.setText(bean.getZfNumber());
			}
		}
		return v;
	}

	/**
	 * Builds one ImageFragment per advert and sets a FragmentAdapter on a pager that has none: a
	 * rebound row keeps its pages, which could not be attached while the list holds the row out of
	 * the window. It does nothing for a null or empty list. The context must be a FragmentActivity,
	 * since its support FragmentManager hosts the pages.
	 */
	private void addImageToArticle(ViewPager vp, List<MAdverBean> listAd) {
		// A pager that already has an adapter keeps its pages, and a null or empty advert list
		// changes nothing, so a row bound again after scrolling does not rebuild.
		if (listAd != null && listAd.size() != 0 && vp.getAdapter() == null) {
			LogSwitch.i(TAG, "ViewPager Views=" + vp.getChildCount());
			// 加载广告ViewPager
            FragmentManager manager = ((FragmentActivity)context).getSupportFragmentManager();
            // The first banner only creates the list. Later banners first remove the old pages in
            // one transaction that commits at once, and state loss is allowed, so the same
            // fragments are not still attached when they are reused.
            if(listFragments == null) {
				listFragments = new ArrayList<>();
			} else {
				// The list dropped the row that held the pages, so they leave with it and new
				// pages fill this pager. The same list instance is cleared and refilled.
				FragmentTransaction transaction = manager.beginTransaction();
				for (Fragment fragment : listFragments) {
					transaction.remove(fragment);
				}
				transaction.commitNowAllowingStateLoss();
				listFragments.clear();
			}

            // Pages are built in a temporary list and then added in one step, so listFragments is
            // never half filled.
            List<Fragment> listTemp = new ArrayList<>();
			for(int i = 0; i < listAd.size(); i++) {
				ImageFragment imageFragment = new ImageFragment();
				imageFragment.initShow(listAd.get(i));
				listTemp.add(imageFragment);
			}
			listFragments.addAll(listTemp);
            FragmentAdapter fragmentAdapter = new FragmentAdapter(manager, listFragments);
			// Keeping every page alive makes the pager's child count equal the number of pages,
			// which the modulo in the handler relies on.
			vp.setOffscreenPageLimit(listFragments.size());
			vp.setAdapter(fragmentAdapter);

			// 开启图片轮播
			if(runnable == null) {
				runnable = new RunnablePointer(vp);
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, SleepTime);
			}
			// a pager given the pages later turns in place of the first one
			runnable.vpAdvert = vp;
		}
	}

	/** Stops the advert pages turning; the list's host calls it when it is destroyed. */
	public void stopAdvertTurns() {
		// A null token removes both the pending run and any queued turn message. runnable stays
		// set afterwards, so this adapter does not start turning again.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Repeats every SleepTime milliseconds on the handler and asks it to turn whichever pager
	 * vpAdvert holds at that moment.
	 */
	private class RunnablePointer implements Runnable {
		private ViewPager vpAdvert;

		public RunnablePointer(ViewPager vpAdvert) {
			super();
			this.vpAdvert = vpAdvert;
		}
		
		@Override
		public void run() {
			// It reposts itself before sending the turn, so the cycle continues until the
			// handler's callbacks are removed.
			handler.postDelayed(this, SleepTime);
			Message msg = new Message();
			msg.obj = vpAdvert;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Resets the row's six sections to GONE and its five like icons to the plain icon before
	 * getView fills the row.
	 */
	private void initInvisiable(ViewHolder holder) {
		holder.layoutAdvert.setVisibility(View.GONE);
		holder.layoutTxt.setVisibility(View.GONE);
		holder.layoutImage.setVisibility(View.GONE);
		holder.layoutManyImage.setVisibility(View.GONE);
		holder.layoutVideo.setVisibility(View.GONE);
		holder.layoutVideoManyTxt.setVisibility(View.GONE);

		holder.tvTxtLike.setCompoundDrawables(drawableLike, null, null, null);
		holder.tvImgLike.setCompoundDrawables(drawableLike, null, null, null);
		holder.tvManyImgLike.setCompoundDrawables(drawableLike, null, null, null);
		holder.tvVideoLike.setCompoundDrawables(drawableLike, null, null, null);
		holder.tvVideoLikeManyTxt.setCompoundDrawables(drawableLike, null, null, null);
	}

	/**
	 * Holds the views of all six sections of one inflated row. Exactly one holder is created per
	 * row, and it stays in that row's tag for each reuse.
	 */
	final class ViewHolder {
		@BindView(R.id.item_mainarticle_advert)
		LinearLayout layoutAdvert;
		@BindView(R.id.item_main_advert_vp)
		ViewPager vpAdvert;
		@BindView(R.id.item_main_advert_layout_point)
		LinearLayout layoutPonint;

		@BindView(R.id.item_mainarticle_txt)
		LinearLayout layoutTxt;
		@BindView(R.id.item_main_txt_tv_title)
		TextView tvTxtTitle;
		@BindView(R.id.item_main_txt_tv_author)
		TextView tvTxtAuthor;
		@BindView(R.id.item_main_txt_tv_date)
		TextView tvTxtDate;
		@BindView(R.id.item_main_txt_tv_comment)
		TextView tvTxtComment;
		@BindView(R.id.item_main_txt_tv_like)
		TextView tvTxtLike;
		@BindView(R.id.item_main_txt_tv_share)
		TextView tvTxtShare;

		@BindView(R.id.item_mainarticle_image)
		LinearLayout layoutImage;
		@BindView(R.id.item_main_image_tv_title)
		TextView tvImgTitle;
		@BindView(R.id.item_main_image_fv_image)
		ImageView fvImgAdvert;
		@BindView(R.id.item_main_image_tv_author)
		TextView tvImgAuthor;
		@BindView(R.id.item_main_image_tv_date)
		TextView tvImgDate;
		@BindView(R.id.item_main_image_tv_comment)
		TextView tvImgComment;
		@BindView(R.id.item_main_image_tv_like)
		TextView tvImgLike;
		@BindView(R.id.item_main_image_tv_share)
		TextView tvImgShare;

		@BindView(R.id.item_mainarticle_manyimage)
		LinearLayout layoutManyImage;
		@BindView(R.id.item_main_manyimage_tv_title)
		TextView tvManyImgTitle;
		@BindView(R.id.item_main_manyimage_fv_image_0)
		FullView fvManyImgAdvert0;
		@BindView(R.id.item_main_manyimage_fv_image_1)
		ImageView fvManyImgAdvert1;
		@BindView(R.id.item_main_manyimage_fv_image_2)
		ImageView fvManyImgAdvert2;
		@BindView(R.id.item_main_manyimage_tv_author)
		TextView tvManyImgAuthor;
		@BindView(R.id.item_main_manyimage_tv_date)
		TextView tvManyImgDate;
		@BindView(R.id.item_main_manyimage_tv_comment)
		TextView tvManyImgComment;
		@BindView(R.id.item_main_manyimage_tv_like)
		TextView tvManyImgLike;
		@BindView(R.id.item_main_manyimage_tv_share)
		TextView tvManyImgShare;

		@BindView(R.id.item_mainarticle_video)
		LinearLayout layoutVideo;
		@BindView(R.id.item_main_video_fv_advert)
		FullView fvVideoAdvert;
		@BindView(R.id.item_main_video_tv_title)
		TextView tvVideoTitle;
		@BindView(R.id.item_main_video_tv_author)
		TextView tvVideoAuthor;
		@BindView(R.id.item_main_video_tv_date)
		TextView tvVideoDate;
		@BindView(R.id.item_main_video_tv_comment)
		TextView tvVideoComment;
		@BindView(R.id.item_main_video_tv_like)
		TextView tvVideoLike;
		@BindView(R.id.item_main_video_tv_share)
		TextView tvVideoShare;

		@BindView(R.id.item_mainarticle_video_manytxt)
		LinearLayout layoutVideoManyTxt;
		@BindView(R.id.item_main_video_manytxt_fv_advert)
		FullView fvVideoAdvertManyTxt;
		@BindView(R.id.item_main_video_manytxt_tv_title)
		TextView tvVideoTitleManyTxt;
		@BindView(R.id.item_main_video_manytxt_tv_author)
		TextView tvVideoAuthorManyTxt;
		@BindView(R.id.item_main_video_manytxt_tv_date)
		TextView tvVideoDateManyTxt;
		@BindView(R.id.item_main_video_manytxt_tv_comment)
		TextView tvVideoCommentManyTxt;
		@BindView(R.id.item_main_video_manytxt_tv_like)
		TextView tvVideoLikeManyTxt;
		@BindView(R.id.item_main_video_manytxt_tv_share)
		TextView tvVideoShareManyTxt;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
