/*
 * Shows a paged article list fetched over HTTP, with an optional advert row kept at index 0, plus
 * pull-to-refresh, keyboard search and automatic loading of the next page when scrolling stops
 * near the end. Whether searchWords is empty decides, in each trigger, between the home feed and
 * the search request. Both share listArticle, the adapter, the paging state in pageRequest and one
 * HttpPost that is closed before each new request. Response callbacks rebuild or extend the list,
 * set isAutoLoad from the page size, and re-add the advert row whenever the list is cleared.
 */
package com.quarevex.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.activity.article.ContentActivity;
import com.alibaba.fastjson.JSON;
import com.ralvero.publish.R;
import com.eltaza.activity.LoginActivity;
import com.eltaza.adapter.ArticleAdapter;
import com.eltaza.bean.ArticleBean;
import com.eltaza.bean.MAdverBean;
import com.eltaza.bean.PageBaen;
import com.eltaza.bean.UserBean;
import com.eltaza.data.Preferences;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.net.HttpPost;
import com.eltaza.util.Des3Until;
import com.eltaza.util.LogSwitch;
import com.eltaza.util.MiniTool;
import com.eltaza.widget.BaseFragment;
import com.eltaza.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements TextView.OnEditorActionListener
{
	@BindView(R.id.fragment_main_et_search)
	EditText etSearch;
	@BindView(R.id.fragment_main_lv)
	ListView lv;
	@BindView(R.id.fragment_main_iv_nodata)
    ImageView ivNoData;
	private SwipeRefreshLayout srLayout;
	private List<ArticleBean> listArticle;
	private ArticleAdapter articleAdapter;
	private PageBaen pageRequest;// 分页数据
	private HttpPost httpPost;
	private UserBean user;
	private String searchWords;
	private String TAG;
	/**
	 * isOnstart turns true in onPause and false in createView, so onResume reloads only when the
	 * fragment comes back after a pause. isAutoLoad is cleared before each scroll-triggered load
	 * and set again by the response.
	 */
	private boolean isSearching, isOnstart, isAutoLoad;// 是否正在搜索，是否从其他界面返回，是否可加载更多
    /**
     * Holds the advert list as a pseudo-article; it is null until the advert request succeeds.
     */
    private ArticleBean articleTitle;// 广告栏
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TAG = getClass().getSimpleName();
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		isOnstart = false;
		return inflater.inflate(R.layout.fragment_main, container, false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The no-argument lookup is tried first, and the context-based one is used only when it
		// yields null.
		user = Preferences.getUserInfo();
		if (isOnstart)
		{
			if (user == null)
			{
				user = Preferences.getUserInfo(getActivity());
			}
			if (user == null)
			{
				// With no stored user, the login screen is opened instead of reloading.
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("ArticleExtra", true);
				getActivity().startActivity(intent);
			} else
			{
				// Empty search text reloads page 1 of the home feed; otherwise the current search
				// is rerun from page 1.
				if (searchWords.length() == 0)
				{
					getArticleData(true);
				} else
				{
					searchArticleData(false);
				}
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		isOnstart = true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Closes the shared request object and stops the adapter's advert rotation.
		httpPost.close();
		articleAdapter.stopAdvertTurns();
	}

	@Override
	public void initWidget(View v)
	{
		srLayout = (SwipeRefreshLayout) v.findViewById(R.id.fragment_main_srl);
		srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				if (searchWords.length() == 0)
				{
					getArticleData(true);
				} else
				{
					searchArticleData(false);
				}
			}
		});
		etSearch.setOnEditorActionListener(this);
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					// Losing focus hides the soft keyboard for the search field.
					new MiniTool().hiddenKeybord(getActivity(), etSearch);
				}
			}
		});
		etSearch.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Clearing the search box drops the search and reloads page 1 of the home feed.
				if (etSearch.getText().toString().length() == 0)
				{
					searchWords = "";
					getArticleData(true);
				}
			}
		});
		lv.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			// ListView 滑动状态改变
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Moving focus to the list takes it from the search field, whose focus listener
				// then hides the keyboard.
				lv.requestFocus();// 控制焦点
				if (isAutoLoad && scrollState == SCROLL_STATE_IDLE)
				{
					etSearch.requestFocus();
					// Counts rows from the last visible index to the end; with 40 rows and last
					// visible position 37, count is 3, so the next page loads.
					int count = listArticle.size() - lv.getLastVisiblePosition();
					if (count > 0 && count < 5)
					{
						// Cleared before requesting so further scroll stops cannot start duplicate
						// loads until the response sets it again.
						isAutoLoad = false;
						if (searchWords.length() > 0)
						{
							searchArticleData(true);
						} else
						{
							getArticleData(false);
						}
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibles, int total)
			{
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(getActivity(), ContentActivity.class);
				// The tapped article is serialized to JSON and passed as a string extra.
				String item = JSON.toJSONString(listArticle.get(position));
				intent.putExtra("ArticleExtra", item);
				startActivity(intent);
			}
		});
		// Uses its own HttpPost, so closing the shared one for list requests does not cancel the
		// advert request.
		getAdvertInfo();
	}

	@Override
	public void initData()
	{
		searchWords = "";
		pageRequest = new PageBaen();
		httpPost = new HttpPost(getActivity());
		user = Preferences.getUserInfo(getActivity());
		listArticle = new ArrayList<ArticleBean>();
		articleAdapter = new ArticleAdapter(getActivity(), listArticle);
		lv.setAdapter(articleAdapter);
		// If the advert response is already in, it is placed at index 0 of the new list.
		if (articleTitle != null){
			if (articleTitle.listAd.size() > 0){
				listArticle.add(0, articleTitle);
			}
		}
		getArticleData(false);
	}

	@OnClick({})
	public void onClick(View v)
	{
		switch (v.getId())
		{
		default:
			break;
		}
	}

	/**** 获取广告栏 ****/
	private void getAdvertInfo()
	{
		String address = "http://articles.example/Handler/Ashx_Article.ashx?action=homeAdList";
		new HttpPost(getActivity()).setRequest(address, new HttpInterface()
		{
			@Override
			public void requestSuccess(String result)
			{
				// The "List" field is parsed into advert beans. The row is inserted only when that
				// list is non-empty.
				String adList = JSON.parseObject(result).getString("List");
				articleTitle = new ArticleBean();
				articleTitle.listAd = JSON.parseArray(adList, MAdverBean.class);
				articleTitle.articleType = -1;
				if (articleTitle.listAd.size() > 0)
				{
					listArticle.add(0, articleTitle);
					articleAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void requestFail(String describe)
			{
				ToastUtil.show(getActivity(), describe);
			}
		});
	}

	/**** 获取文章列表 ****/
	private void getArticleData(final boolean isRefresh)
	{
		// A refresh resets to page 1, and totalpage -1 means the page count is unknown, so the
		// guard below lets the request through.
		if (isRefresh)
		{
			pageRequest.currentPage = 1;
			pageRequest.totalpage = -1;
		}
		// Stops once paging has passed the last page: with totalpage 3 and currentPage 4, no
		// request is sent.
		if (pageRequest.totalpage != -1 && pageRequest.currentPage > pageRequest.totalpage)
		{
			LogSwitch.i(TAG, "requestAdvertList", "已经只最后一页");
			return;
		}
		// The query is built as plain text and then encoded by Des3Until into the parmsStr
		// parameter; pageSize 20 matches the full-page test below.
		String params = "userID=" + user.userID + "&pageSize=20";
		params += "&pageNo=" + pageRequest.currentPage;
		String address = "http://articles.example/Handler/Ashx_Article.ashx?action=homePage&parmsStr=" + Des3Until.encode(params);
		httpPost.close();
		httpPost.setRequest(address, new HttpInterface()
		{

			@Override
			public void requestSuccess(String result)
			{
				// The old list is cleared only when the response arrives, so it stays visible
				// during loading; the advert row is then put back at the top.
				if (isRefresh)
				{
					listArticle.clear();
					if (articleTitle != null && articleTitle.listAd.size() > 0)
						listArticle.add(0, articleTitle);
				}
				srLayout.setRefreshing(false);
				PageBaen page = JSON.parseObject(result, PageBaen.class);
				pageRequest.totalCount = page.totalCount;
				pageRequest.totalpage = page.totalpage;
				// Advancing only on success means a failed page is requested again next time.
				pageRequest.currentPage++;
				List<ArticleBean> listTemp = JSON.parseArray(page.List.toString(), ArticleBean.class);
                if (listTemp.size() > 0)
                {
                    listArticle.addAll(listTemp);
                }
				// A full page of 20 suggests more may follow; 12 items turn automatic loading off.
				if (listTemp.size() >= 20)
				{
					isAutoLoad = true;
				} else
				{
					isAutoLoad = false;
				}
				articleAdapter.notifyDataSetInvalidated();
				articleAdapter.notifyDataSetChanged();
                // The no-data image is hidden here when rows exist, but this path never shows it.
                if (listArticle.size() > 0)
                {
                    ivNoData.setVisibility(View.GONE);
                    new MiniTool().hiddenKeybord(getActivity(), etSearch);
                }
			}

			@Override
			public void requestFail(String describe)
			{
				srLayout.setRefreshing(false);
				// Re-enabling auto load lets the next scroll stop retry the failed page.
				isAutoLoad = true;
				ToastUtil.show(getActivity(), describe);
			}
		});
	}

	/**** 搜索文章 ****/
	private void searchArticleData(final boolean isAddMore)
	{
		// Unlike the feed, a search neither resets totalpage nor checks the last page before
		// sending.
		if (!isAddMore)
		{
			pageRequest.currentPage = 1;
		}
		// The search words are URI-encoded before the whole parameter string is encoded.
		String params = "userID=" + user.userID + "&text=" + Uri.encode(searchWords);
		params += "&pageSize=20&pageNo=" + pageRequest.currentPage;
		LogSwitch.v(TAG, "searchArticleData", "params=" + params);
		String address = "http://articles.example/Handler/Ashx_Article.ashx?action=searchArticle&parmsStr=" + Des3Until.encode(params);
		httpPost.close();
		httpPost.setRequest(address, new HttpInterface()
		{

			@Override
			public void requestSuccess(String result)
			{
				if (!isAddMore)
				{
					listArticle.clear();
					if (articleTitle != null && articleTitle.listAd.size() > 0)
						listArticle.add(0, articleTitle);
				}
				// Clearing isSearching on success or failure lets the search key start a new
				// query.
				isSearching = false;
				PageBaen page = JSON.parseObject(result, PageBaen.class);
				srLayout.setRefreshing(false);
				pageRequest.totalCount = page.totalCount;
				pageRequest.totalpage = page.totalpage;
				pageRequest.currentPage++;
				List<ArticleBean> listTemp = JSON.parseArray(page.List.toString(), ArticleBean.class);
				if (listTemp.size() > 0)
				{
					listArticle.addAll(listTemp);
					articleAdapter.notifyDataSetChanged();
					ivNoData.setVisibility(View.GONE);
					new MiniTool().hiddenKeybord(getActivity(), etSearch);
				}else{
					ivNoData.setVisibility(View.VISIBLE);
					articleAdapter.notifyDataSetChanged();
				}
				// Also checks the advanced page number: with totalpage 2, loading page 2 leaves
				// currentPage at 3, so auto load turns off.
				if (listTemp.size() >= 20 && pageRequest.currentPage <= pageRequest.totalpage)
				{
					isAutoLoad = true;
				} else
				{
					isAutoLoad = false;
				}
				if (!isAddMore)
				{
					// A new search scrolls back to the top of the list.
					lv.smoothScrollToPosition(0);
				}

			}

			@Override
			public void requestFail(String describe)
			{
				srLayout.setRefreshing(false);
				isAutoLoad = true;
				isSearching = false;
				ToastUtil.show(getActivity(), describe);
			}
		});
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Search actions are ignored while a search is still pending, and every action is reported
		// as handled.
		if (!isSearching)
		{
			switch (actionId)
			{
			case EditorInfo.IME_ACTION_SEARCH:
				searchWords = etSearch.getText().toString();
				isSearching = true;
				searchArticleData(false);
				break;
			default:
				break;
			}
		}
		return true;
	}
}
