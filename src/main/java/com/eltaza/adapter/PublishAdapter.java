/*
 * Shows a caller's list of PublishBean items as rows of one layout, where each row's visible part
 * depends on the bean's type code. getView reuses a ViewHolder, resets every view, fills the part
 * for the bean's type and attaches fresh click listeners that capture the row's position. Delete
 * and move listeners change the list in place and call notifyDataSetChanged, so every row is
 * rebuilt with new positions. Edit, insert and photo listeners start activities for result with
 * request codes built from the position: position + 255 to edit a row, position + 1 to insert
 * after it. Two popup windows are built once in the constructor and shared by all rows.
 */
package com.eltaza.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activity.publish.LinkActivity;
import com.activity.publish.PhotoAcctivity;
import com.activity.publish.TitleActivity;
import com.activity.publish.TxtActivity;
import com.activity.publish.VideoActivity;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ralvero.publish.R;
import com.eltaza.bean.PublishBean;
import com.eltaza.util.LogSwitch;
import com.eltaza.util.MiniTool;
import com.eltaza.widget.FullView;
import com.eltaza.widget.ParamsKiller;
import com.eltaza.widget.PhotoWindow;

import java.util.ArrayList;
import java.util.List;

/** 发布适配器*/
public class PublishAdapter extends BaseAdapter{
    /**
     * Must be an Activity: the constructor and several listeners cast it to start activities and
     * to reach the window.
     */
    private final Context context;
    private final String TAG;
    /**
     * The caller's own list when one is given, so deletes and moves here are seen by the caller
     * too.
     */
    private final List<PublishBean> listPublish;
	/**
	 * Used on each newly inflated row and on both popup layouts; its effect is not shown here.
	 */
	private ParamsKiller killer;
	private PhotoWindow windowPhoto;
	private PopupWindow windowReview;
	/**
	 * The image view inside the preview popup; the image-row click listener loads into it.
	 */
	private FullView fvReview;
	/**
	 * The activity's content view, used as the anchor when either popup is shown.
	 */
	private View vRoot;
	private float txtSizeTitle,txtSizeTxt;//详情标题的尺寸,富文本的默认字体大小
	private String sToLink;//链接显示前缀
	private MiniTool miniTool;
	/**
	 * A null list becomes a new empty one, so getCount and getItem never touch null.
	 */
	public  PublishAdapter(Context context,List<PublishBean>listPublish){
		this.context=context;
		this.TAG=getClass().getSimpleName();
		this.listPublish=listPublish==null?new ArrayList<PublishBean>():listPublish;
		this.killer=new ParamsKiller();
		// Casts the context at once, so a context that is not an Activity fails here rather than
		// on the first click.
		this.vRoot=((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
		this.sToLink = context.getResources().getString(R.string.tolink);
		this.miniTool=new MiniTool();
		initWindow();
	}
	/**
	 * Both windows are created in the constructor through initWindow, so neither is null here.
	 */
	public void dismiss(){
		this.windowPhoto.dismiss();
		this.windowReview.dismiss();
	}
	@Override
	public int getCount() {
		return listPublish.size();
	}
	@Override
	public PublishBean getItem(int position) {
		return listPublish.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_publish, parent, false);
            // Only newly inflated rows get this call; recycled rows already had it.
            killer.setListSize(convertView);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // A recycled row keeps the visibility left by whatever bean it showed before, so each view
        // is reset first and only then set for this bean.
        this.setInvisibility(holder);
        PublishBean bean = getItem(position);
        // With at most one item, the insert tools show straight away; with more, each row shows
        // only the add button, and clicking it opens the tools.
        if(listPublish.size()<=1){
            holder.ivAdd.setVisibility(View.GONE);
            holder.layoutTools.setVisibility(View.VISIBLE);
        }else{
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.layoutTools.setVisibility(View.GONE);
        }
        //控制上下移动的可见性
        if(position==1){
            holder.ivUp.setVisibility(View.INVISIBLE);
        }
        if(position==listPublish.size()-1){
            holder.ivDown.setVisibility(View.INVISIBLE);
        }
        if(bean.type==240) {
            // Stores the layout's text size once; later title rows do not read it again.
            if(txtSizeTitle==0){
                txtSizeTitle=holder.etTitle.getTextSize();
            }
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivUp.setVisibility(View.INVISIBLE);
            holder.ivDown.setVisibility(View.INVISIBLE);
            holder.layoutTitle.setVisibility(View.VISIBLE);
            holder.layoutContent.setVisibility(View.GONE);
            holder.etTitle.setText(bean.title);
            // Puts the cursor after the title's last character, e.g. a 5-character title gives
            // selection 5.
            holder.etTitle.setSelection(bean.title.length());
			holder.etTitle.requestFocus();
            holder.etTitle.setOnClickListener(new EditAgainListener(bean,position,bean.type));
        }else if(bean.type==241){
            // The base size is read once from the first text row. Text rows are the only ones that
            // change this size, so that first read is the layout's size, and the 1.2 factor below
            // never compounds on recycled rows.
            if(txtSizeTxt==0){
                txtSizeTxt=holder.tvShowTxt.getTextSize();
            }
            holder.tvShowTxt.setOnClickListener(new EditAgainListener(bean,position,bean.type));
            holder.tvShowTxt.setVisibility(View.VISIBLE);
            // This is the bean's own array: slot 0 is the text, 1 the size flag, 2 the alignment,
            // 3 the colour. The edit below writes back into the bean.
            String[] richTxt = bean.txtContent;
            holder.tvShowTxt.setText(richTxt[0]);
            // A flag of "17" scales the base size by 1.2, e.g. 40 px becomes 48 px; any other flag
            // uses 40 px unchanged.
            if(richTxt[1].equals("17")){
                holder.tvShowTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,txtSizeTxt*1.2f);
            }else{
                holder.tvShowTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,txtSizeTxt);
            }
            if(richTxt[2].equals("center")){
                holder.tvShowTxt.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
            }else{
                holder.tvShowTxt.setGravity(Gravity.START|Gravity.TOP);
            }
            if(richTxt[3].startsWith("#")){
                // Stored without the leading "#" in the bean, so the next pass over this row skips
                // this step.
                richTxt[3]=richTxt[3].substring(1,richTxt[3].length());
            }
            // Only exactly six hex digits set a colour, e.g. "#FF8800" gives red 255, green 136,
            // blue 0. Any other value gives the layout's colour.
            if(richTxt[3].length()==6&&richTxt[3].replaceAll("[^0-9a-fA-F]", "").length()==6){
                int red = Integer.parseInt(richTxt[3].substring(0, 2), 16);
                int green = Integer.parseInt(richTxt[3].substring(2, 4), 16);
                int blue = Integer.parseInt(richTxt[3].substring(4, 6), 16);
                holder.tvShowTxt.setTextColor(Color.rgb(red, green, blue));
            }else{
                holder.tvShowTxt.setTextColor(ContextCompat.getColor(context, R.color.txt_title));
            }
        }else if(bean.type==0){
            holder.ivShowImg.setOnClickListener(new EditAgainListener(bean,position,bean.type));
            holder.ivShowImg.setVisibility(View.VISIBLE);
            // A local file, when set, is shown in place of subImg.
            if(bean.localImageUrl!=null){
                Glide.with(context).load(bean.localImageUrl).into(holder.ivShowImg);
            }else {
                Glide.with(context).load(bean.subImg).into(holder.ivShowImg);
            }
        }else if(bean.type==243){
            holder.layoutShowVideo.setOnClickListener(new EditAgainListener(bean,position,bean.type));
            holder.layoutShowVideo.setVisibility(View.VISIBLE);
            holder.ivShowVideo.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.thumbnail).placeholder(R.drawable.ic_nodata).into(holder.ivShowVideo);
            holder.tvShowVideoTime.setVisibility(View.VISIBLE);
            // The duration is cast to int before formatting.
            holder.tvShowVideoTime.setText(miniTool.friendlyTime((int)bean.duration));
        }else if(bean.type==244){
            holder.tvShowLink.setOnClickListener(new EditAgainListener(bean,position,bean.type));
            holder.tvShowLink.setVisibility(View.VISIBLE);
            String toLink=sToLink+bean.linkDescribe;
            holder.tvShowLink.setText(toLink);
        }
        // Clicking the tools area hides the tools again and brings back the add button, the
        // reverse of ToolsListener.
        holder.layoutToolsParent.setOnClickListener(new ToolParentListener(holder));
		holder.ivDelete.setOnClickListener(new DeleteListener(position));
		holder.ivUp.setOnClickListener(new MoveListener(position,-1));
        holder.ivDown.setOnClickListener(new MoveListener(position,1));
        // Insert buttons pass position + 1, the index after this row, as the request code, e.g.
        // row 2 gives 3.
        holder.ivToolsTxt.setOnClickListener(new TxtListener(position+1));
        holder.ivToolsImage.setOnClickListener(new ImageListener(position+1));
        holder.ivToolsVideo.setOnClickListener(new VideoListener(position+1));
        holder.ivToolsLink.setOnClickListener(new LinkListener(position+1));
        holder.ivAdd.setOnClickListener(new ToolsListener(holder));
        return convertView;
	}
    /**
     * Field names and ids must match the binder's lists, which set and clear these views.
     */
    final class ViewHolder {
		@BindView(R.id.item_publish_iv_delete)
        ImageView ivDelete;
        @BindView(R.id.item_publish_iv_up)
        ImageView ivUp;
        @BindView(R.id.item_publish_iv_down)
        ImageView ivDown;
        @BindView(R.id.item_publish_layout_title)
        LinearLayout layoutTitle;
        @BindView(R.id.item_publish_et_title)
        EditText etTitle;
        @BindView(R.id.item_publish_tv_txt)
        TextView tvShowTxt;
        @BindView(R.id.item_publish_iv_image)
        ImageView ivShowImg;
        @BindView(R.id.item_publish_layout_video)
        RelativeLayout layoutShowVideo;
        @BindView(R.id.item_publish_iv_video)
        ImageView ivShowVideo;
        @BindView(R.id.item_publish_tv_time)
        TextView tvShowVideoTime;
        @BindView(R.id.item_publish_tv_link)
        TextView tvShowLink;
        @BindView(R.id.item_publish_iv_add)
        ImageView ivAdd;
        @BindView(R.id.item_publish_layout_content)
        RelativeLayout layoutContent;
        @BindView(R.id.item_publish_layout_tools_parent)
        RelativeLayout layoutToolsParent;
        @BindView(R.id.item_publish_layout_tools)
        LinearLayout layoutTools;
        @BindView(R.id.item_publish_iv_publish_txt)
        ImageView ivToolsTxt;
        @BindView(R.id.item_publish_iv_publish_image)
        ImageView ivToolsImage;
        @BindView(R.id.item_publish_iv_publish_video)
        ImageView ivToolsVideo;
        @BindView(R.id.item_publish_iv_publish_link)
        ImageView ivToolsLink;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Returns every view to one base state: the delete and move buttons shown, the content area
     * shown, and all type parts, the add button and the tools hidden. getView then turns on only
     * what the current bean needs.
     */
    private void setInvisibility(ViewHolder holder){
        holder.ivDelete.setVisibility(View.VISIBLE);
		holder.ivUp.setVisibility(View.VISIBLE);
		holder.ivDown.setVisibility(View.VISIBLE);
        holder.layoutTitle.setVisibility(View.GONE);
        holder.tvShowTxt.setVisibility(View.GONE);
        holder.ivShowImg.setVisibility(View.GONE);
        holder.layoutShowVideo.setVisibility(View.GONE);
        holder.ivShowVideo.setVisibility(View.GONE);
        holder.tvShowVideoTime.setVisibility(View.GONE);
        holder.tvShowLink.setVisibility(View.GONE);
        holder.ivAdd.setVisibility(View.GONE);
        holder.layoutContent.setVisibility(View.VISIBLE);
        holder.layoutTools.setVisibility(View.GONE);
    }
    //初始化pw
    private void initWindow(){
        //选择图片
        windowPhoto=new PhotoWindow();
        // Full-screen windows; the drawables set below fill the area around the content.
        windowPhoto.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        windowPhoto.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflating with a non-null root attaches the layout to a throwaway LinearLayout and
        // returns that wrapper. So vPhoto is the wrapper, and findViewById searches inside it.
        View vPhoto= LayoutInflater.from(context).inflate(R.layout.window_selectimg, new LinearLayout(context));
        vPhoto.findViewById(R.id.window_selectimg_take).setOnClickListener(new View.OnClickListener() {//拍摄
            @Override
            public void onClick(View view) {
                windowPhoto.dismiss();
                Intent i=new Intent(context, PhotoAcctivity.class);
                // true here and false on the select button below tell the photo screen which
                // choice was made. The window's index, set by ImageListener, becomes the request
                // code.
                i.putExtra("ArticleExtra",true);
                ((Activity)context).startActivityForResult(i,windowPhoto.getIndex());
            }
        });
        vPhoto.findViewById(R.id.window_selectimg_select).setOnClickListener(new View.OnClickListener() {//选择
            @Override
            public void onClick(View view) {
                LogSwitch.i(TAG,"Image index:selectIndex="+windowPhoto.getIndex());
                windowPhoto.dismiss();
                Intent i=new Intent(context,PhotoAcctivity.class);
                i.putExtra("ArticleExtra",false);
                ((Activity)context).startActivityForResult(i,windowPhoto.getIndex());
            }
        });
        vPhoto.findViewById(R.id.window_selectimg_cancel).setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                windowPhoto.dismiss();
            }
        });
        windowPhoto.setContentView(vPhoto);
        // Applied after the content is set on the window; both popups follow this order.
        killer.setViewsParams(vPhoto);
        windowPhoto.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rect_blacktrans));
        // Outside touches do not dismiss the window; the cancel button or the back key, through
        // focus, close it.
        windowPhoto.setOutsideTouchable(false);
        windowPhoto.setFocusable(true);
        //图片预览
        windowReview=new PopupWindow(context);
        windowReview.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        windowReview.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View vReview=LayoutInflater.from(context).inflate(R.layout.window_reviewimage, new LinearLayout(context));
        // A click on the preview's wrapper view closes the preview.
        vReview.setOnClickListener(new View.OnClickListener() {  //点击隐藏
            @Override
            public void onClick(View v) {
                windowReview.dismiss();
            }
        });
        fvReview= (FullView) vReview.findViewById(R.id.window_reviewimage_fv);
        windowReview.setContentView(vReview);
        killer.setViewsParams(vReview);
        windowReview.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.rect_black));
        windowReview.setOutsideTouchable(false);
        windowReview.setFocusable(true);
    }
    /**
     * Opens the insert tools for one row after its add button is clicked; the holder it closes
     * over is the same one getView filled.
     */
    private class ToolsListener implements View.OnClickListener{
        private ViewHolder holder;
        public ToolsListener(ViewHolder holder){
            this.holder=holder;
        }
        @Override
        public void onClick(View v) {
            holder.ivAdd.setVisibility(View.GONE);
            holder.layoutTools.setVisibility(View.VISIBLE);
        }
    }
    private class ToolParentListener implements View.OnClickListener{
        private ViewHolder holder;
        public ToolParentListener(ViewHolder holder){
            this.holder=holder;
        }
        @Override
        public void onClick(View v) {
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.layoutTools.setVisibility(View.GONE);
        }
    }
    /**
     * Reopens one row for editing. Its request code is position + 255, e.g. row 3 gives 258, which
     * keeps these codes apart from the small position + 1 codes that the insert buttons use.
     */
    private class EditAgainListener implements View.OnClickListener{
        private PublishBean bean;
        private int requestCode;
        private int type;
        public EditAgainListener(PublishBean bean,int position,int type){
            this.bean=bean;
            this.requestCode=position+255;
            this.type=type;
        }
        @Override
        public void onClick(View v) {
            // Type 0 and any unlisted type leave this null, so no activity starts for them.
            Intent intent=null;
            if(type==240){
                intent=new Intent(context,TitleActivity.class);
            }else if(type==241){
                intent=new Intent(context,TxtActivity.class);
            }else if(type==243){
                intent=new Intent(context,VideoActivity.class);
            }else if(type==244){
                intent=new Intent(context,LinkActivity.class);
            }else if(type==0){
                // Clears the old bitmap first, so the last previewed image is not shown while the
                // new one loads.
                fvReview.setImageBitmap(null);
                if (bean.localImageUrl != null) {
                    Glide.with(context).load(bean.localImageUrl).into(fvReview);
                } else {
                    Glide.with(context).load(bean.subImg).into(fvReview);
                }
                windowReview.showAtLocation(vRoot,Gravity.CENTER,0,0);
            }
            if(intent!=null){
                // The whole bean goes along as a JSON string under "ArticleExtra".
                intent.putExtra("ArticleExtra",JSON.toJSON(bean).toString());
                ((Activity)context).startActivityForResult(intent, requestCode);
            }
        }
    }
    /**
     * Removes the item at the position captured when the row was last bound; notifying rebinds
     * every row with current positions.
     */
    private class DeleteListener implements View.OnClickListener{
        private int position;
        public DeleteListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            listPublish.remove(position);
            PublishAdapter.this.notifyDataSetChanged();
        }
    }
    /**
     * Moves one item by vector places: -1 is up and 1 is down.
     */
    private class MoveListener implements View.OnClickListener{
        private int position;
		private int vector;
        public MoveListener(int position,int vector){
            this.position=position;
			this.vector=vector;
        }
        @Override
        public void onClick(View v) {
            // Remove then insert at position + vector, e.g. position 2 with -1 takes the item out
            // of index 2 and puts it back at 1, swapping it with the item above.
            PublishBean bean = listPublish.get(position);
            listPublish.remove(position);
            listPublish.add(position+vector,bean);
            PublishAdapter.this.notifyDataSetChanged();
        }
    }
    /**
     * Starts the text editor to insert a new item; the stored position, already one past the
     * clicked row, is the request code.
     */
    private class TxtListener implements View.OnClickListener{
        private int position;
        public TxtListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            ((Activity)context).startActivityForResult(new Intent(context, TxtActivity.class), position);
        }
    }
    /**
     * Image insertion goes through the photo popup instead of starting an activity at once.
     */
    private class ImageListener implements View.OnClickListener{
        private int position;
        public ImageListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // Stored on the window so the take and select buttons use it as their request code.
            windowPhoto.setIndex(position);
            windowPhoto.showAtLocation(vRoot,Gravity.CENTER,0,0);
        }
    }
    /**
     * Like TxtListener, but starts the video screen.
     */
    private class VideoListener implements View.OnClickListener{
        private int position;
        public VideoListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            ((Activity)context).startActivityForResult(new Intent(context, VideoActivity.class), position);
        }
    }
    /**
     * Like TxtListener, but starts the link screen.
     */
    private class LinkListener implements View.OnClickListener{
        private int position;
        public LinkListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            ((Activity)context).startActivityForResult(new Intent(context, LinkActivity.class), position);
        }
    }
}
