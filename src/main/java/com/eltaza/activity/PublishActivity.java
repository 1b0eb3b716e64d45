/*
 * Composes an article, either new or loaded for editing, as an ordered list of PublishBean items
 * whose first entry starts as the title. Item editors return through onActivityResult, where the
 * request code carries the list position and the result code the item type, and PublishAdapter
 * shows the list. Preview renders the list into a local HTML file shown in the WebView. Publishing
 * runs as a chain: handler message 0 obtains an article ID if needed, uploadImageCycle uploads
 * local images one after another, and uploadHtml posts the parameters and body HTML. listPublish,
 * aid, AdID and selectedJoin are the state these steps share.
 */
package com.eltaza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.activity.publish.AdvertActivity;
import com.activity.publish.JoinActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvero.publish.R;
import com.eltaza.adapter.JoinAdAdapter;
import com.eltaza.adapter.PublishAdapter;
import com.eltaza.adapter.SelectAdAdapter;
import com.eltaza.bean.AlertArticleBean;
import com.eltaza.bean.ArticleBean;
import com.eltaza.bean.PublishBean;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogFile;
import com.eltaza.util.LogSwitch;
import com.eltaza.widget.LoginWindow;
import com.eltaza.widget.ParamsKiller;
import com.eltaza.widget.ToastUtil;
import com.eltaza.widget.ToastWindow;
import com.eltaza.widget.TransActivity;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**文章发表界面
 */
public class PublishActivity extends TransActivity {

    /**
     * These views and strings are filled by the binder class from the activity_publish layout and
     * string resources.
     */
    @BindView(R.id.activity_publish_lv)
    ListView lv;
	@BindView(R.id.activity_publish_iv_temp)
	ImageView ivTemp;
   	@BindView(R.id.activity_publish_tv_back)
	TextView tvBack;
    @BindView(R.id.activity_publish_layout_tools)
    LinearLayout layoutTools;
    @BindView(R.id.activity_publish_tv_publish)
    TextView tvPublish;
    @BindView(R.id.activity_publish_layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.activity_publish_wb_review)
    WebView wbReview;
    /**
     * When checked, uploadHtml sends isAd as -1 instead of AdID.
     */
    @BindView(R.id.activity_publish_cb_recommend)
    CheckBox ckAd;

    @BindString(R.string.cancel)
    String sCancel;
    @BindString(R.string.back)
    String sBack;
    @BindString(R.string.preview)
    String sPreview;
    @BindString(R.string.edit)
    String sEdit;
    @BindString(R.string.publishnow)
    String sPublishNow;
    @BindString(R.string.publishsuccesss)
    String sPublishSuccesss;
    @BindString(R.string.publishfail)
    String sPublishFail;
    @BindString(R.string.contentlittle)
    String sContentLittle;
    @BindString(R.string.needtitle)
    String sNeedTitle;
    @BindString(R.string.doitfail)
    String sDoItFail;

    /**
     * Anchor for showing the discard-confirmation popup.
     */
    private View vRoot;
	private PopupWindow windowBack;
    private ToastWindow window;
    private PublishAdapter adapter;

    /**
     * Request codes for the advert and join pickers; both exceed 255, so onActivityResult must
     * test them before treating codes as list positions.
     */
    private final int SelectAdvert=0xBFA0;
    private final int SelectJoin=SelectAdvert+1;
	private UserBean user;
	private List<PublishBean> listPublish;
    /**
     * Selected advert ID; -1 until one is picked or loaded from an existing article.
     */
    private int AdID=-1;
    /**
     * Semicolon-separated join entries; empty means none, which uploadHtml sends as isEntry=2.
     */
    private String selectedJoin="";
	/**
	 * Server article ID; null for a new article until the handler requests one.
	 */
	private String aid;

    /**
     * Message 0, sent by the publish click, starts publishing: it shows the loading text, then, if
     * no article ID exists yet, requests one with the user ID and stores it before starting the
     * image uploads; a failed request ends with the publish-failed text.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            if(msg.what==0){
            	window.showLoadingToParent(sPublishNow);
            	if(aid!=null){
            		uploadImage();

				}else{
                    String params="userID="+user.userID;
                    String address="http://publish.example/Handler/Ashx_Article.ashx?action=articleID&parmsStr="+ Des3Until.encode(params);
					new HttpPost(context).setRequest(address, HttpPost.Flag_ReturnUrl, new HttpInterface() {
						@Override
						public void requestSuccess(String result) {
							aid=result;
							uploadImage();
						}

						@Override
						public void requestFail(String describe) {
							window.lastShowToParent(sPublishFail);
						}
					});

				}
             
            }
		}
		
		};

	private final String TAG=getClass().getSimpleName();
	private final Context context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so the userID used when publishing reflects the stored user at
        // the latest return to this screen.
        user=Preferences.getUserInfo();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listPublish.clear();
    }

    /**
     * position is the request code and type the result code. Codes of 255 or more mean an existing
     * item was edited and replace index position%255; smaller codes insert a new item at that
     * index. For example, request 257 replaces item 2 and request 3 inserts before the current
     * item 3. Any exception shows the generic failure toast.
     */
    @Override
    protected void onActivityResult(int position, int type, Intent data) {
        super.onActivityResult(position, type, data);
        try{
            if(position==SelectAdvert){
                // For the advert picker the result code itself is the chosen ad ID; unchecking
                // ckAd makes uploadHtml send it.
                AdID=type;
                ckAd.setChecked(false);
            }else if(position==SelectJoin){
                // A null intent from the join picker clears the selection.
                if(data==null){
                    selectedJoin="";

                }else{
                    selectedJoin=data.getStringExtra("ArticlePublish");

                }
            }else if(data!=null&&!data.toString().equals("")){
                PublishBean bean=new PublishBean();
                // Title items take their title from the first string of the returned array.
                if(type==240){//标题
                    bean.type=type;
                    bean.txtContent=data.getStringArrayExtra("ArticlePublish");
                    if(bean.txtContent!=null){
                        bean.title=bean.txtContent[0];
                        if(position>=255){
                            listPublish.set(position%255, bean);

                        }else{
                            listPublish.add(position, bean);

                        }

                    }

                }else if(type==241){//文字
                    bean.type=type;
                    // txtContent holds text, font size, alignment and color at indexes 0 to 3, the
                    // layout both HTML builders read.
                    bean.txtContent=data.getStringArrayExtra("ArticlePublish");
                    if(bean.txtContent!=null){
                        if(position>=255){
                            listPublish.set(position%255, bean);

                        }else{
                            listPublish.add(position, bean);

                        }

                    }

                }else if(type==243){//视频
                    bean.type=type;
                    String result=data.getStringExtra("ArticlePublish");
                    if(result!=null&&result.length()>0){
                        // The video result is JSON parsed into a PublishBean whose video fields
                        // are copied into the new item.
                        PublishBean video=JSON.parseObject(result, PublishBean.class);
                        bean.videoID=video.videoID;
                        bean.duration=video.duration;
                        bean.thumbnail=video.thumbnail;
                        bean.videoContent=video.videoContent;
                        if(position>=255){
                            listPublish.set(position%255, bean);

                        }else{
                            listPublish.add(position, bean);

                        }

                    }

                }else if(type==244){//链接
                    bean.type=type;
                    // Link results are a two-string array: description, then address.
                    String []result=data.getStringArrayExtra("ArticlePublish");
                    bean.linkDescribe=result[0];
                    bean.linkAddress=result[1];
                    if(position>=255){
                        listPublish.set(position%255, bean);

                    }else{
                        listPublish.add(position, bean);

                    }

                }else{//图片
                    // Any other result code is treated as an image; type 0 with a local path marks
                    // it for upload during publishing.
                    String imgurl= data.getStringExtra("url");
                    if(imgurl!=null){
                        bean.type=0;
                        bean.localImageUrl=imgurl;
                        if(position>=255){
                            listPublish.set(position%255, bean);

                        }else{
                            listPublish.add(position, bean);

                        }

                    }else{
                        ToastUtil.show(context, sDoItFail);

                    }

                }

                adapter.notifyDataSetChanged();

            }

        }catch (Exception e) {
            ToastUtil.show(context, sDoItFail);

        }

    }

    @Override
	public void initWidget() {
		window=new ToastWindow(this);
		// Returning true after loadUrl keeps links clicked in the preview inside the WebView.
		wbReview.setWebViewClient(new WebViewClient() {  
			
			@Override  
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				view.loadUrl(url);
				return true;  
			}  
		});
		WebSettings settings=wbReview.getSettings();
		settings.setUseWideViewPort(true); 
		settings.setLoadWithOverviewMode(true); 
		settings.setSupportZoom(true); 
		// The content root serves as the anchor for the centered discard popup.
		vRoot=getWindow().getDecorView().findViewById(android.R.id.content);
		initWindow();

	}

	@Override
	public void initData() {
        // The list always begins with a title item; later code reads listPublish.get(0).title as
        // the article title, and getVideoInfo relies on loaded items starting at index 1.
        listPublish=new ArrayList<>();
        PublishBean bean=new PublishBean();
        bean.type=240;
        String articleJson=getIntent().getStringExtra("ArticleExtra");
        // ArticleExtra holds JSON for an existing article: its content is fetched, its title
        // copied into the title item, and its ID kept so publishing skips requesting a new one.
        if(articleJson!=null){
            ArticleBean article= JSON.parseObject(articleJson, ArticleBean.class);
            getHtmlCode(article.aid);

            bean.title=article.title;
            aid=String.valueOf(article.aid);

        }
        listPublish.add(bean);
        adapter=new PublishAdapter(context, listPublish);
        lv.setAdapter(adapter);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Both popups and the adapter's own windows are closed when the screen stops.
		window.dismiss();
		windowBack.dismiss();
		adapter.dismiss();

	}


	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the back button: in preview mode it returns to editing, with a non-empty
        // title it asks for confirmation, and otherwise the default handling runs.
        if(keyCode==KeyEvent.KEYCODE_BACK){
        	// Preview mode is recognized by the back label having been switched to the cancel
        	// text.
        	if(tvBack.getText().equals(sCancel)){
        		layoutTools.setVisibility(View.VISIBLE);
                tvBack.setText(sBack);
                wbReview.setVisibility(View.GONE);
                layoutEdit.setVisibility(View.VISIBLE);
                return true;
                
                
            }else if(listPublish.size()>0){
                if(listPublish.get(0).title.length()>0){
            		windowBack.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
                    return true;
                    
            	}else{
                    return super.onKeyDown(keyCode, event);
            	}

            }else{
                return super.onKeyDown(keyCode, event);
            	
            }
            
        }
        return super.onKeyDown(keyCode, event);
    }

	@OnClick({R.id.activity_publish_tv_back,R.id.activity_publish_tv_preview,R.id.activity_publish_tv_publish,
            R.id.activity_publish_layout_advert,R.id.activity_publish_layout_join})
	public void onClick(View v) {
		// Handles all five clicks bound by the binder, switching on the view ID.
		switch (v.getId()) {
		case R.id.activity_publish_tv_back:
			if(tvBack.getText().equals(sCancel)){
				layoutTools.setVisibility(View.VISIBLE);
                tvBack.setText(sBack);
				wbReview.setVisibility(View.GONE);
                layoutEdit.setVisibility(View.VISIBLE);
				
			}else if(listPublish.size()>0){
				if(listPublish.get(0).title.length()>0){
					windowBack.showAtLocation(vRoot, Gravity.CENTER, 0, 0);
					
				}else{
					finish();
				}
				
			}else{
				this.finish();
			}
			break;
		case R.id.activity_publish_tv_preview:
			// Preview builds and loads the local HTML, hides the tools and relabels back as
			// cancel, which is how back and onKeyDown detect preview mode.
			makeLocalHtml();
			layoutTools.setVisibility(View.GONE);
			tvBack.setText(sCancel);
            break;
		case R.id.activity_publish_tv_publish:
			if(Preferences.isLogin()){
				// Publishing needs a title and at least one item besides it; a list holding only
				// the title item has size 1 and is rejected.
				if(listPublish.get(0).title.length()==0||listPublish.size()<2){
					ToastUtil.show(context, sContentLittle);
				}else{
					handler.sendEmptyMessage(0);
				}
				
			}else{
				new LoginWindow(context);
			}
			break;

		case R.id.activity_publish_layout_advert:
			if(Preferences.isLogin()){
                // Results come back through onActivityResult under SelectAdvert and SelectJoin.
                startActivityForResult(new Intent(context, AdvertActivity.class),SelectAdvert);

			}else{
				new LoginWindow(this);
			}

			break;

		case R.id.activity_publish_layout_join:
			if(Preferences.isLogin()){
                startActivityForResult(new Intent(context, JoinActivity.class),SelectJoin);

			}else{
				new LoginWindow(this);
			}

			break;
		default:
			break;
		}

	}

    /**
     * Fetches an existing article and appends its items after the title in order, mapping content
     * types 1 to 4 onto text (241), image (0), video (243) and link (244), then restores the
     * advert and join selections.
     */
    private void getHtmlCode(final int aid){
        String params="aid="+aid;
        String address="http://publish.example/Handler/Ashx_Article.ashx?action=articleEdit&parmsStr="+ Des3Until.encode(params);
        new HttpPost(context).setRequest(address, new HttpInterface() {
            @Override
            public void requestSuccess(String result) {
                JSONObject response=JSON.parseObject(result);
                List<AlertArticleBean>listArticles=JSON.parseArray(response.getString("articleList"), AlertArticleBean.class);
                int i;

                for(i=0;i<listArticles.size();i++){
                    AlertArticleBean article=listArticles.get(i);
                    PublishBean publish=new PublishBean();
                    if(article.contentType==1){//文字
                        publish.type=241;
                        // Text is rebuilt into the four-slot layout used by onActivityResult and
                        // the HTML builders.
                        publish.txtContent=new String[4];
                        publish.txtContent[0]=article.content;
                        publish.txtContent[1]=article.fontsize;
                        publish.txtContent[2]=article.textAlign;
                        publish.txtContent[3]=article.color;

                    }else if(article.contentType==2){//图片
                        publish.type=0;
                        // Server images keep their URL in subImg with no local path, so
                        // uploadImageCycle reuses it instead of uploading.
                        publish.subImg =article.content;

                    }else if(article.contentType==3){//视频
                        publish.type=243;
                        // Video details are filled in by getVideoInfo, which writes them into this
                        // same bean at index i+1, its place after the title item.
                        getVideoInfo(article.content,publish,i+1);

                    }else if(article.contentType==4){//链接
                        publish.type=244;
                        // Link content is split on &&; the first part loses its first and last
                        // characters, e.g. "[abc]" becomes "abc", and the second part is the
                        // address.
                        String []links=article.content.split("&&");
                        links[0]=links[0].substring(1, links[0].length()-1);
                        publish.linkDescribe=links[0];
                        publish.linkAddress = links[1];
                        
                    }

                    listPublish.add(publish);
                    
                }

                adapter.notifyDataSetChanged();
                // The first advert ID is restored: -1 checks ckAd, any other ID leaves it
                // unchecked, and the adapter's lastSectedID is set to match.
                JSONArray adList=JSON.parseArray(response.getString("adList"));
                if(adList.size()>0){
                    AdID=adList.getJSONObject(0).getInteger("id");
                    if(AdID !=-1){
                        ckAd.setChecked(false);
                    }else{
                        ckAd.setChecked(true);

                    }

                    SelectAdAdapter.lastSectedID= AdID;

                }

                JSONArray joinList=JSON.parseArray(response.getString("entryList"));
                // The first entry object's Entry string is split on semicolons to refill the join
                // adapter's cached selection; e.g. "a;b" yields two cached entries.
                if(joinList.size()>0&&!joinList.getJSONObject(0).isEmpty()){
                    selectedJoin=joinList.getJSONObject(0).getString("Entry");
                    String []jsonInfos=selectedJoin.split(";");
                    JoinAdAdapter.cacheSelected.clear();
                    for(i=0;i<jsonInfos.length;i++){
                        JoinAdAdapter.cacheSelected.add(jsonInfos[i]);
                        
                    }

                }

            }

            @Override
            public void requestFail(String describe) {
                LogSwitch.e(TAG, "getHtmlCode", describe);

            }
        });

    }

    /**
     * Looks up video details by URL; the first element of the response's List array is parsed as a
     * PublishBean, copied into publish, and postion is overwritten with it before the list
     * refreshes.
     */
    private void getVideoInfo(final String url,final PublishBean publish,final int postion){
        String params="videoUrl="+url;
        String address="http://publish.example/Handler/Ashx_Article.ashx?action=getVideoInfo&parmsStr="+ Des3Until.encode(params);
        new HttpPost(context).setRequest(address, new HttpInterface() {

            @Override
            public void requestSuccess(String result) {
                String videoInfo=JSON.parseObject(result).getJSONArray("List").getString(0);
                PublishBean bean=JSON.parseObject(videoInfo, PublishBean.class);
                publish.videoContent=url;
                publish.videoID=bean.videoID;
                publish.duration=bean.duration;
                publish.thumbnail=bean.thumbnail;

                listPublish.set(postion, publish);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void requestFail(String describe) {
                ToastUtil.show(context, describe);

            }
        });

    }
    
    /**
     * Starts the upload pass at index 0; it reaches uploadHtml only if every image step succeeds.
     */
    private void uploadImage(){
        uploadImageCycle(0);

    }

    /**
     * Walks the list one index at a time, recursing from the upload callback so images upload in
     * order, one after another. Image items with a local path are JPEG-compressed at quality 100
     * and posted, and the returned URL goes into imageUrl; image items without one copy subImg
     * into imageUrl; other items are skipped. Passing the last index calls uploadHtml.
     */
    private void uploadImageCycle(int index){
        if(index >= listPublish.size()){
            uploadHtml();
            
        }else{
            final int idx=index;
            final PublishBean bean=listPublish.get(idx);
            if(bean.type==0){
                String params="aid="+aid+"&userID="+user.userID+"&fileName=jpg";
                String address="http://publish.example/Handler/Ashx_Article.ashx?action=uploadImg&parmsStr="+ Des3Until.encode(params);
                if(bean.localImageUrl !=null){
                    ByteArrayOutputStream baos=new ByteArrayOutputStream();
                    Bitmap bitmap= BitmapFactory.decodeFile(bean.localImageUrl);
                    // An unreadable image file stops the whole chain with the publish-failed text.
                    if(bitmap==null){
                        window.lastShowToParent(sPublishFail);
                        return;
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    new HttpPost(context).setRequest(address, baos.toByteArray(), HttpPost.Flag_ReturnUrl, new HttpInterface() {
                        @Override
                        public void requestSuccess(String result) {
                            try {
                                // The stream and bitmap are released in both callbacks, since only
                                // the callback knows the upload has ended.
                                baos.close();
                                bitmap.recycle();
                                
                            } catch (Exception e) {
                                LogSwitch.e(TAG, "uploadImageCycle", e);

                            }

                            bean.imageUrl =result;
                            listPublish.set(idx, bean);
                            uploadImageCycle(idx+1);
                        }

                        @Override
                        public void requestFail(String describe) {
                            try {
                                baos.close();
                                bitmap.recycle();

                            } catch (Exception e) {
                                LogSwitch.e(TAG, "uploadImageCycle", e);

                            }

                            // A failed upload stops the chain, so later images and the HTML are
                            // not sent.
                            window.lastShowToParent(describe);
                        }

                    });

                }else{
                    bean.imageUrl = bean.subImg;
                    listPublish.set(idx, bean);
                    uploadImageCycle(idx+1);
                    
                }

            }else{
                uploadImageCycle(idx + 1);
                
            }

        }

    }

    private void uploadHtml(){
        // Only the title is URI-encoded here; the body HTML travels outside the encoded
        // parameters.
        String params="aid="+aid+"&title="+Uri.encode(listPublish.get(0).title);
        String videoInfo="";
        String videoThub="";
        for(int i=0;i<listPublish.size();i++){
            PublishBean bean=listPublish.get(i);
            if(bean.type==243){
                try {
                    // Video IDs are URL-encoded and joined with @, and the first video's thumbnail
                    // becomes videoImg; e.g. IDs a and b give a@b@, trimmed below to a@b.
                    videoInfo=videoInfo+URLEncoder.encode(bean.videoID, "UTF-8")+"@";
                    if(videoThub.length()==0){
                        videoThub=bean.thumbnail;
                        
                    }

                } catch (UnsupportedEncodingException e) {
                    LogSwitch.e(TAG, "uploadHtml", e);

                }

            }

        }

        if(videoInfo.endsWith("@")){
            videoInfo=videoInfo.substring(0, videoInfo.length()-1);
        }

        int isAd;
        // A checked ckAd sends -1; otherwise the selected AdID is sent.
        if(ckAd.isChecked()){
            isAd=-1;
        }else{
            isAd= AdID;
        }

        params +="&videoList="+videoInfo+"&isAd="+isAd;
        // isEntry is 1 when any join entry is selected, else 2.
        params+="&isEntry="+(selectedJoin.length()!=0?1:2)+"&EntryList="+ selectedJoin;
        params+="&videoImg="+videoThub;
        // The parameters are encoded with Des3Until, then a fixed marker literal and the raw HTML
        // from makeUploadlHtml are appended after them.
        String address= "http://publish.example/Handler/Ashx_Article.ashx?action=uploadHtml&parmsStr="+ Des3Until.encode(params);
        address +="KingMellow"+makeUploadlHtml();

        new HttpPost(context).setRequest(address, new HttpInterface() {

            @Override
            public void requestSuccess(String result) {
                // Success shows the toast and closes the screen.
                window.lastShowToParent(sPublishSuccesss);
                finish();
            }

            @Override
            public void requestFail(String describe) {
                window.lastShowToParent(describe);

            }

        });
        
    }

    /**
     * Builds the body sent to the server: one fragment per text, link, video or image item, joined
     * with &&. The title item gives no fragment, text newlines become a marker literal instead of
     * a line break, videos are sent as their ID, and images use the uploaded imageUrl. E.g. a text
     * then an image yields <p ...>...</p>&&<img ... preview(0) ...>.
     */
    private String makeUploadlHtml(){
        StringBuilder builder=new StringBuilder();
        String item=null;
        int imgIndex=0;
        for(int i=0;i<listPublish.size();i++){
            PublishBean bean=listPublish.get(i);
            if(bean.type==241){
                String []richTxt=bean.txtContent;
                item="<p class=\"text\" style=\"";
                // Alignment is written only for center; any other value falls back to the page
                // default.
                if(richTxt[2].equals("center")){
                    item +="text-align:"+richTxt[2]+";";

                }

                item +="font-size:"+richTxt[1]+"px;color:#"+richTxt[3]+"\">";
                item +=richTxt[0].replaceAll("\\n", "MellowCyan");
                LogSwitch.i(TAG, "makeUploadlHtml", "text="+richTxt[0]);
                item +="</p>";

            }else if(bean.type==244){
                item ="<a href=\""+bean.linkAddress+"\">["+bean.linkDescribe+"]</a>";

            }else if(bean.type==243){
                item =bean.videoID;

            }else if(bean.type==0){
                // imgIndex counts only images, so the first image gets preview(0) and the second
                // preview(1), whatever lies between them.
                item ="<img class=\"images shadow img-border\" src=\""+bean.imageUrl+"\"onclick=\"preview("+imgIndex+")\" />";
                imgIndex++;

            }

            if(item !=null){
                item +="&&";
                builder.append(item);

            }


        }

        String result=builder.toString();
        // Drops the separator after the last fragment.
        if(result.endsWith("&&")){
            result=result.substring(0, result.length()-2);

        }

        builder.setLength(0);
        return result;
    }

    /**
     * Renders the list as a full HTML page for preview, saves it through LogFile and, if a path
     * comes back, loads it into the WebView and hides the edit layout.
     */
    private void makeLocalHtml(){
        StringBuilder builder=new StringBuilder();
        String start="<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">" +
                "<meta http-equiv=\"X-UA-Compatible\" 7content=\"IE=edge\">" +
                "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\" />" +
                "<meta name=\"apple-mobile-web-app-capable\" content=\"yes\">" +
                "<meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\">" +
                "<meta name=\"format-detection\" content=\"telephone=no\">" +
                "<meta name=\"renderer\" content=\"webkit\">" +
                "</head><body>";

        builder.append(start);
        String item = null;
        for(int i=0;i<listPublish.size();i++){
            PublishBean bean=listPublish.get(i);
            // Unlike the upload HTML, the preview includes the title and turns newlines into <br
            // />.
            if(bean.type==240){
                item ="<div style=\"font-weight: bold;font-size: 21px;text-align: center;\">";
                item +=bean.title.replaceAll("\\n", "<br />");
                item +="</div>";

            }else if(bean.type==241){
                String []richTxt=bean.txtContent;
                item ="<p class=\"text\" style=\"";
                if(richTxt[2].equals("center")){
                    item +="text-align:"+richTxt[2]+";";

                }

                item +="font-size:"+richTxt[1]+"px;color:#"+richTxt[3]+"\">";
                item +=richTxt[0].replaceAll("\\n", "<br />");
                item +="</p>";

            }else if(bean.type==244){
                item ="<div style=\"font-size: 14px; text-indent: 2em;\">";
                item +="<a href=\""+bean.linkAddress+"\">["+bean.linkDescribe+"]</a></div>";

            }else if(bean.type==243){
                // Videos cannot be previewed, so a fixed notice takes their place.
                item ="<div style=\"font-size: 14px; text-indent: 2em;\">[视频不支持预览]</div>";

            }else if(bean.type==0){
                // Image items with neither a local path nor a server URL are left out.
                if(bean.localImageUrl ==null&&bean.subImg ==null){
                    continue;

                }

                item ="<div style=\"text-align: center;\"><img style=\"max-width: 100%\" ";
                if(bean.localImageUrl !=null){
                    // Local images are inlined as base64 JPEG data URIs, since they are not on the
                    // server yet.
                    item +="src=\"data:image/jpg;base64,";
                    ByteArrayOutputStream baos=new ByteArrayOutputStream();
                    Bitmap bitmap= BitmapFactory.decodeFile(bean.localImageUrl);

                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        item += Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                        item +="\"/></div>";

                        baos.close();

                        bitmap.recycle();

                    } catch (Exception e) {
                        LogSwitch.e(TAG, "makeHtml", e);
                        // If decoding or compression fails, that image is left out of the preview.
                        continue;

                    }

                }else if(bean.subImg.length()>0){
                    item +="src=\""+ bean.subImg;
                    item +="\"/></div>";

                }

            }

            if(item !=null){
                builder.append(item);

            }


        }

        String stop="</body></head></html>";
        builder.append(stop);

        String filePath= new LogFile(context).saveHtmlPath(builder.toString());

        if(filePath!=null){
            wbReview.setWebChromeClient(new WebChromeClient());
            wbReview.loadUrl("file://"+filePath);
            wbReview.setVisibility(View.VISIBLE);
            layoutEdit.setVisibility(View.GONE);

        }

        builder.setLength(0);

    }

    /**
     * Builds the full-screen discard-confirmation popup used by back: cancel closes it and confirm
     * finishes the activity. It is focusable so it takes input, and touches outside it are
     * disabled.
     */
    private void initWindow(){
        windowBack=new PopupWindow(this);
        windowBack.setWidth(LayoutParams.MATCH_PARENT);
        windowBack.setHeight(LayoutParams.MATCH_PARENT);
        View vBack= LayoutInflater.from(this).inflate(R.layout.window_exit, new LinearLayout(this));
        TextView tvDelete=(TextView) vBack.findViewById(R.id.window_exit_tv_content);
        tvDelete.setText(context.getResources().getString(R.string.confirmtogiveupedit));
        vBack.findViewById(R.id.window_exit_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowBack.dismiss();
            }

        });

        vBack.findViewById(R.id.window_exit_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        windowBack.setContentView(vBack);
        new ParamsKiller().setViewsParams(vBack);
        windowBack.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rect_blacktrans));
        windowBack.setOutsideTouchable(false);
        windowBack.setFocusable(true);

    }

}
