/*
 * Emoji picker panel with a ViewPager of emoji grids, a row of category tab icons, and delete and
 * back buttons. It reports everything as strings through one IEmoticonSelectedListener. init
 * inflates layout_emotionicons, registers each tab through findView so that a tab's index in
 * mChild equals its page index, and attaches a pager adapter that starts with no pages. show
 * builds the pages: page 0 is the image grid from EmojiManager, followed by one text grid per
 * entry in EmojiUtil.EMOJI_CATEGORY_ARRAY. Tab clicks move the pager and page changes update the
 * selected tab, which keeps the two in step.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.widget.EmoticonsViewPager;

import java.util.ArrayList;
import java.util.List;

public class EmojiPickerView extends RelativeLayout implements ViewPager.OnPageChangeListener,View.OnClickListener {
	/**
	 * Column count applied to every grid page built here.
	 */
	private static final int EMOJI_COLUMN_NUM_NORMAL = 8;
	private static final String TAG = EmojiPickerView.class.getSimpleName();
	private EmoticonsViewPager mViewPager;
	private ImageView mDefaultView;
	private ImageView mPeopleView;
	private ImageView mNaturalView;
	private ImageView mObjectView;
	private ImageView mFoodView;
	private ImageView mSportsView;
	private ImageView mTravelView;
	private ImageView mSymbolView;
	private ImageView mRecentView;
	private View mRoot;
	private Context mContext;
	private int mColumnNum;
	/**
	 * True until the first show. Only that call resets the pager to page 0 and selects the first
	 * tab; later calls leave the current page index as it was.
	 */
	private boolean isFirst = true;
	private EmoticonsPagerAdapter mPagerAdapter;
	/**
	 * Tab views in the order findView registered them; the view at index i selects page i.
	 */
	private List<View> mChild;
	private IEmoticonSelectedListener mListener;

	public EmojiPickerView(Context context) {
		super(context);
		init(context);
	}

	public EmojiPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public EmojiPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Marks exactly one tab as selected and clears the rest; a position past the end of the list
	 * clears them all.
	 */
	private void handleViewSelected(int position) {
		for (int i = 0; i < mChild.size(); i++) {
			mChild.get(i).setSelected(i == position);
		}
	}

	private void init(Context context) {
		mContext = context;
		mChild = new ArrayList<View>();
		LayoutInflater inflater = 
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRoot = inflater.inflate(R.layout.layout_emotionicons, this);

		// Delete and back are wired to onClick but not added to mChild, so they never take part in
		// tab selection.
		mRoot.findViewById(R.id.btn_del).setOnClickListener(this);
		mRoot.findViewById(R.id.btn_back).setOnClickListener(this);

		// The order of registration here sets the tab-to-page mapping used by onClick and
		// onPageSelected.
		mDefaultView = (ImageView) findView(R.id.emoji_bullet);
		mPeopleView = (ImageView) findView(R.id.emoji_people);
		mNaturalView = (ImageView) findView(R.id.emoji_natural);
		mFoodView = (ImageView) findView(R.id.emoji_food);
		mSportsView = (ImageView) findView(R.id.emoji_sports);
		mTravelView = (ImageView) findView(R.id.emoji_travel);
		mObjectView = (ImageView) findView(R.id.emoji_celebrate);
		mSymbolView = (ImageView) findView(R.id.emoji_symbols);

		mViewPager = (EmoticonsViewPager) mRoot.findViewById(R.id.viewpager);
		mPagerAdapter = new EmoticonsPagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.addOnPageChangeListener(this);

		// Pages are built later in show, so setting the column count after the adapter is attached
		// is early enough.
		mColumnNum = EMOJI_COLUMN_NUM_NORMAL;
	}

	/**
	 * Grid adapter over its own copy of a list of emoji strings. Each cell shows the string itself
	 * in a TextView, and a null list gives an empty grid.
	 */
	public static class EmojiAdapter extends BaseAdapter {

		List<String> mList = new ArrayList<String>();

		public EmojiAdapter(List<String> list) {
			if (list != null) {
				mList.addAll(list);
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		/**
		 * Replaces the contents and redraws; unlike the constructor, a null list here throws.
		 */
		public void setData(List<String> list) {
			mList.clear();
			mList.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(NimUIKit.getContext()).inflate(R.layout.gridview_emoji_item, parent, false);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.emoji_textview);
			String emojiKey = mList.get(position);
			textView.setText(emojiKey);
			return convertView;
		}
	}

	/**
	 * Ignores the list given to the base class. Count, item text and drawables all come from
	 * EmojiManager, so one position indexes both the image shown and the text reported on click.
	 */
	public static class EmojoImgAdapter extends EmojiAdapter {
		public EmojoImgAdapter(List<String> list) {
			super(list);
		}

		@Override
		public int getCount() {
			return EmojiManager.getDisplayCount();
		}

		@Override
		public Object getItem(int position) {
			return EmojiManager.getDisplayText(position);
		}

		public Drawable getDrawable(int position) {
			return EmojiManager.getDisplayDrawable(NimUIKit.getContext(), position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(NimUIKit.getContext()).inflate(R.layout.nim_emoji_item, parent, false);
			ImageView imageView = (ImageView) view.findViewById(R.id.imgEmoji);
			getCount();
			imageView.setBackgroundDrawable(getDrawable(position));
			return view;
		}
	}

	/**
	 * Builds page 0: a grid whose click handler reports EmojiManager's display text for the tapped
	 * position.
	 */
	private View initEmojiImg(Context context){
		final EmojiAdapter adapterImg = new EmojoImgAdapter(null);
		View view = LayoutInflater.from(context).inflate(R.layout.emoji_view_page, null , false);
		GridView gridview = (GridView) view.findViewById(R.id.emoji_gridview_list);
		gridview.setNumColumns(mColumnNum);
		gridview.setSelector(R.drawable.selector_item_emoji);
		gridview.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		gridview.setAdapter(adapterImg);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = (String) adapterImg.getItem(position);
				if (mListener != null) {
					mListener.onEmojiSelected(name);
				}
			}
		});
		return view;
	}

	/**
	 * A null listener is ignored and leaves any listener from an earlier show in place.
	 */
	private void setListener(IEmoticonSelectedListener listener) {
		if (listener != null) {
			mListener = listener;
		}
	}

	/**
	 * Besides looking up the view, this sets its click handler and appends it to mChild.
	 * Registering the same id twice would add a second tab entry.
	 */
	public View findView(int id) {
		View view = mRoot.findViewById(id);
		view.setOnClickListener(this);
		mChild.add(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Back and delete are sent as the control strings "/BACK" and "/DEL" through the same
		// callback as emoji, so listeners must tell them apart from emoji text.
		if (v.getId() == R.id.btn_back) {
			if (mListener != null) {
				mListener.onEmojiSelected("/BACK");
			}
		} else if (v.getId() == R.id.btn_del) {
			if (mListener != null) {
				mListener.onEmojiSelected("/DEL");
			}
		} else {
			// Any other clicked view is matched against the tabs by id; its index is both the tab
			// to select and the page to show.
			for (int i = 0; i < mChild.size(); i++) {
				if (v.getId() == mChild.get(i).getId()) {
					handleViewSelected(i);
					mViewPager.setCurrentItem(i);
					break;
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab row in step when the user swipes instead of tapping.
		handleViewSelected(position);
	}

	/**
	 * Creates new page views on every call: the image page first, then one text grid per category,
	 * each with its own adapter and click handler.
	 */
	public ArrayList<View> setupEmojiViews(Context context) {
		ArrayList<View> mViews = new ArrayList<View>();
        mViews.add(initEmojiImg(context));

		for (int i = 0; i < EmojiUtil.EMOJI_CATEGORY_ARRAY.length; i++) {
			// A null result still yields a page, which is empty because EmojiAdapter treats null
			// as an empty list.
			final List<String> list = EmojiUtil.setupSymbolWords(context, EmojiUtil.EMOJI_CATEGORY_ARRAY[i]);
			View view = LayoutInflater.from(context).inflate(R.layout.emoji_view_page, null , false);
			GridView gridview = (GridView) view.findViewById(R.id.emoji_gridview_list);
			gridview.setNumColumns(mColumnNum);
			gridview.setSelector(R.drawable.selector_item_emoji);
			gridview.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
			final EmojiAdapter adapter = new EmojiAdapter(list);
			gridview.setAdapter(adapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String name = (String) adapter.getItem(position);
					if (mListener != null) {
						mListener.onEmojiSelected(name);
					}
				}
			});
			mViews.add(view);
		}
		return mViews;
	}

	/**
	 * Holds the page views produced by setViews. It starts empty, so the pager shows nothing until
	 * show runs.
	 */
	private class EmoticonsPagerAdapter extends PagerAdapter{
		  private List<View> mViews = new ArrayList<View>();
		  private ViewGroup mViewGroup;

		  public EmoticonsPagerAdapter() {

		  }

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged.
			// This is needed because setViews swaps in entirely new View objects.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (position > this.mViews.size()) {
				return this.mViews.get(this.mViews.size() - 1);
			}
			// Remembered so that setViews can clear the old page views before it replaces the
			// list.
			this.mViewGroup = container;
			container.addView(this.mViews.get(position), 0);
			return this.mViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		public int getCount() {
			return this.mViews.size();
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its own view, so an identity check is enough.
			return (arg0 == arg1);
		}


		  /**
		   * Clears the container, builds new pages, sets the first selection only on the first
		   * run, then notifies so the pager re-instantiates pages from the new list.
		   */
		  public void setViews(){
		       Context context =  NimUIKit.getContext();
		        if (this.mViewGroup != null) {
			           this.mViewGroup.removeAllViews();
			       }
		        this.mViews = setupEmojiViews(context);
			      if (EmojiPickerView.this.isFirst) {
			    	  	EmojiPickerView.this.mViewPager.setCurrentItem(0);
			    	  	handleViewSelected(0);
			      }
			      EmojiPickerView.this.isFirst = false;
			      notifyDataSetChanged();
		  }

	}


	/**
	 * Rebuilds all pages on every call, then stores the listener.
	 */
	public void show(IEmoticonSelectedListener listener) {
		mPagerAdapter.setViews();
		setListener(listener);
	}
	
	

}
