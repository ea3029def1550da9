/*
 * Drives the slide screen's transitions between the recent grid and the team grid. dispatchView
 * draws a floating snapshot, a drag ball, of the chosen card. animateToTeamList collapses the
 * recent grid around the card; 300 ms later the team grid appears, with its later items sliding
 * out of that card. expandToRecent runs the reverse: team items fold in first, then the recent
 * grid opens once the returned duration has passed. Both set the animating flag and notify
 * AnimationCallback at the start, and clear the flag by a delayed post once the timed steps should
 * be finished.
 */
package smartisan.slide.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.common.ui.widget.FixGridView;
import com.jalvivio.messenger.uikit.common.util.anim.EaseInterpolators;
import com.google.common.collect.Lists;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import smartisan.slide.R;
import smartisan.slide.adapter.SlideCardAdapter;
import smartisan.slide.adapter.SlidePageAdapter;
import smartisan.slide.drag.DragBall;
import smartisan.slide.factory.ViewUtils;
import smartisan.slide.model.SlideCard;
import smartisan.slide.view.widget.DispatchView;

public class AnimationHelper {

	//session全局唯一id号
	private static final int sessionViewId = DispatchView.Companion.generateId();

	private boolean animating;//是否正在进行动画效果

	private ViewGroup recentGroup;//最近聊天
	private ViewGroup teamGroup;//好友列表
	private ViewPager  recentPager;
	private ViewPager teamPager;//好友列表
	private DispatchView dispatchView;
	private AnimationCallback        animationCallback;
	private ExpandRecentCallback     expandCallback;

	/**
	 * Every view is found once here. The casts below require each pager adapter to be a
	 * SlidePageAdapter whose pages are FixGridViews backed by a SlideCardAdapter.
	 */
	public AnimationHelper(View containView) {
		recentGroup = containView.findViewById(R.id.recent_group);
		recentPager = containView.findViewById(R.id.recent_pager);
		teamGroup = containView.findViewById(R.id.team_group);
		teamPager = containView.findViewById(R.id.team_pager);
		dispatchView = containView.findViewById(R.id.session_display);
	}

	public void setAnimationCallback(AnimationCallback callback) {
		this.animationCallback = callback;
	}


	public void setExpandRecentCallback(ExpandRecentCallback callback) {
		this.expandCallback = callback;
	}

	/**
	 * Starts a user drag. The image is sized to the bounds and drawn there by dispatchView under
	 * the shared id, the same id the animations use.
	 */
	public void showDragImage(RectF bounds, Drawable image) {
		image.setBounds(0, 0, (int) bounds.width(), (int) bounds.height());
		DragBall ball = new DragBall(bounds, image);
		dispatchView.addDragBall(sessionViewId, ball);
	}

	/**
	 * A ball must already exist under the shared id, because it is dereferenced. center holds x at
	 * index 0 and y at index 1.
	 */
	public void moveDragImage(float[] center) {
		DragBall ball = dispatchView.getDragBall(sessionViewId);
		ball.setCenter(center[0], center[1]);
		dispatchView.invalidate();
	}

	public void clearDragImage() {
		dispatchView.removeDragBall(sessionViewId);
	}

	/**
	 * The recent collapse starts at once with 300 ms animations, and the team step waits those
	 * same 300 ms. The team step removes the drag ball that the recent step added, so this order
	 * matters. The end is posted after the team step's own returned duration.
	 */
	public void animateToTeamList(final SlideCard session) {
		beginAnimation();
		collapseRecentToDispatch(session);
		HandlerUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				long duration = animateTeamCollapse(session);
				endAnimationDelayed(duration);
			}
		}, 300);
	}

	public void expandDefault() {
		SlideCard session = findDefaultCard();
		if (session == null) {
			return;
		}
		expandToRecent(session);
	}

	/**
	 * Returns the card just before the first type-2 card found from index 1 on, or card 0 if there
	 * is none. For example, types [1, 1, 2, 2] give index 1, and [2, 2] give index 0. Returns null
	 * when the grid is missing or its list is empty.
	 */
	private SlideCard findDefaultCard() {
		FixGridView teamList = getGridView(teamPager);
		if (teamList == null) {
			FlashimLog.logAttributes("LSAnimationHelper: TeamList is null");
			return null;
		}

		List<SlideCard> cardList = ((SlideCardAdapter) teamList.getAdapter()).getCardList();

		if (CollectionUtil.isEmpty(cardList)) {
			return null;
		}

		for (int i = 1; i < cardList.size(); i ++) {
			SlideCard session = cardList.get(i);
			boolean isContact = new Predicate<SlideCard>() {
				@Override
				public boolean apply(SlideCard session) {
					return session.getCardType() == 2;
				}
			}.apply(session);

			if (isContact) {
				return cardList.get(i - 1);
			}
		}

		return cardList.get(0);
	}

	/**
	 * The recent step starts after the duration animateTeamExpand returns, and the end is posted
	 * 300 ms after that. With 3 later items the recent step starts at 390 ms. The earlier cards
	 * are read from the team grid now, before the delay.
	 */
	public void expandToRecent(final SlideCard session) {
		beginAnimation();

		long duration;
		duration = animateTeamExpand(session);
		final SlideCard[] cards = getCardsBefore(teamPager, session);
		HandlerUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				animateRecentExpand(session, cards);
				endAnimationDelayed(300);
			}
		}, duration);
	}

	public boolean isAnimating() {
		return animating;
	}

	/**
	 * Paired with endAnimation, which runs only from endAnimationDelayed; isAnimating stays true
	 * in between.
	 */
	private void beginAnimation() {
		animating = true;
		if (animationCallback != null) {
			animationCallback.onAnimationStart();
		}
	}

	private void endAnimation() {
		animating = false;
		if (animationCallback != null) {
			animationCallback.onAnimationEnd();
		}
	}

	private void dispatchExpand(int pos, SlideCard[] cards) {
		if (expandCallback != null) {
			expandCallback.onExpandRecent(pos, cards);
		}
	}

	private void endAnimationDelayed(long duration) {
		HandlerUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				endAnimation();
			}
		}, duration);
	}

	/**
	 * Any lookup failure logs and returns before a view changes. On success, the focused item is
	 * captured into the drag ball, and its session fragment bitmap is tagged on dispatchView under
	 * the same id. The item is then hidden so that only the snapshot shows.
	 */
	private void collapseRecentToDispatch(SlideCard session) {
		FixGridView recentList = getGridView(recentPager);
		if (recentList == null) {
			FlashimLog.logAttributes("LSAnimationHelper: RecentList is null");
			return;
		}

		int focusPos = findCardIndex(recentList, session);
		if (focusPos == -1) {
			FlashimLog.logAttributes("LSAnimationHelper: FocusPos is -1");
			return;
		}

		final View focusView = (View) ViewUtils.INSTANCE.getChildAt(recentList, focusPos);
		if (focusView == null) {
			FlashimLog.logAttributes("LSAnimationHelper: FocusView is null");
			return;
		}

		dispatchView.addDragBall(sessionViewId, createDragImage(focusView));
		dispatchView.setTag(sessionViewId, ViewUtils.INSTANCE.getCacheBitmap(focusView, R.id.session_fragment));//设置缓存图片,设置session Fragment得图片，方便后面复用
		ViewUtils.INSTANCE.setVisibility(focusView, View.GONE);//隐藏当前项

		//不为0时，将当前项移动到头部
		if (focusPos != 0) {
			//计算距离，利用中心点
			Rect zeroRect = getScreenRect((View) ViewUtils.INSTANCE.getChildAt(recentList, 0));
			Rect focusRect = getScreenRect(focusView);
			// Moves the snapshot's center onto slot 0's center. For example, a focus center of
			// (300, 500) and a slot-0 center of (100, 200) give dx -200 and dy -300.
			float dx = zeroRect.centerX() - focusRect.centerX();
			float dy = zeroRect.centerY() - focusRect.centerY();
			animateDragImage(sessionViewId, dx, dy, 300);
		}

		// The other items shrink to 85% during the same 300 ms that animateToTeamList waits.
		for (View view : getChildrenExcept(recentList, focusPos)) {
			scaleView(view, 0.85f, 0.85f, 300);
		}
	}

	/**
	 * The recent grid becomes visible, and a snapshot of the focused item starts at a grid slot
	 * and moves across. After 300 ms the real item reappears, while the other items scale back to
	 * full size over 400 ms.
	 */
	private void animateRecentExpand(SlideCard session, SlideCard[] cards) {
		FixGridView recentList = getGridView(recentPager);
		if (recentList == null) {
			FlashimLog.logAttributes("LSAnimationHelper: RecentList is null");
			return;
		}

		int focusPos = findCardIndex(recentList, session);
		if (focusPos == -1) {
			FlashimLog.logAttributes("LSAnimationHelper: FocusPos is -1");
			return;
		}

		final View focusView = (View) ViewUtils.INSTANCE.getChildAt(recentList, focusPos);
		if (focusView == null) {
			FlashimLog.logAttributes("LSAnimationHelper: FocusView is null");
			return;
		}

		// The callback receives the focus position and the earlier cards before any slot rect is
		// read. It is skipped when there are no earlier cards.
		if (cards != null) {
			dispatchExpand(focusPos, cards);
		}

		//获取要展开的Rect
		Rect focusRect = recentList.getChildRect(CollectionUtil.length(cards));

		// The snapshot starts at slot n, where n is the number of earlier cards, or 0 when cards
		// is null. For example, 2 earlier cards and focusPos 3 start it at slot 2 and move it
		// toward slot 5.
		dispatchView.addDragBall(sessionViewId, createDragImageAt(focusView, focusRect));
		ViewUtils.INSTANCE.setVisibility(teamGroup, View.INVISIBLE);
		ViewUtils.INSTANCE.setVisibility(recentGroup, View.VISIBLE);

		if (focusPos != 0) {
			//计算距离，利用中心点
			Rect zeroRect = recentList.getChildRect(CollectionUtil.length(cards) + focusPos);
			float dx = zeroRect.centerX() - focusRect.centerX();
			float dy = zeroRect.centerY() - focusRect.centerY();

			animateDragImage(sessionViewId, dx, dy, 300);
		}

		// Once the 300 ms move is over, the snapshot is dropped and the real item is shown in its
		// place.
		HandlerUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				dispatchView.removeDragBall(sessionViewId);
				ViewUtils.INSTANCE.setVisibility(focusView, View.VISIBLE);
			}
		}, 300);

		for (View view : getChildrenExcept(recentList, focusPos)) {
			scaleView(view, 1f, 1f, 400);
		}
	}

	/**
	 * Returns how long the team step lasts, or 0 on a lookup failure so the caller ends without
	 * waiting. The team group replaces the recent one, the focused item's name is hidden and the
	 * drag ball is removed. Each later item then slides from the focused slot's center to its own
	 * place while fading in.
	 */
	private int animateTeamCollapse(SlideCard session) {
		FixGridView teamList = getGridView(teamPager);
		if (teamList == null) {
			FlashimLog.logAttributes("LSAnimationHelper: TeamList is null");
			return 0;
		}

		int focusPos = findCardIndex(teamList, session);
		if (focusPos == -1) {
			FlashimLog.logAttributes("LSAnimationHelper: FocusPos is -1");
			return 0;
		}

		final View focusView = (View) ViewUtils.INSTANCE.getChildAt(teamList, focusPos);
		if (focusView == null) {
			FlashimLog.logAttributes("LSAnimationHelper: FocusView is null");
			return 0;
		}

		Bitmap cacheImage = (Bitmap) dispatchView.getCacheImage(sessionViewId);//获取缓存的图片
		ViewUtils.INSTANCE.setChildVisibility(focusView, R.id.session_name, View.INVISIBLE);//隐藏 Item的 文字
		ViewUtils.INSTANCE.setVisibility(teamGroup, View.VISIBLE);//显示 团队
		ViewUtils.INSTANCE.setVisibility(recentGroup, View.INVISIBLE);//隐藏 最近联系人
		dispatchView.removeDragBall(sessionViewId);

		Rect rect = teamList.getChildRect(focusPos);
		List<View> children = getChildrenAfter(teamList, focusPos);
		for (int i = 0; i < children.size(); i ++) {
			View view = children.get(i);
			Rect viewRect = getScreenRect(view);
			float dx = rect.centerX() - viewRect.centerX();
			float dy = rect.centerY() - viewRect.centerY();
			// Item i starts 30·i ms late. The return value adds 30 ms per item to the 300 ms run,
			// so 4 items give 420 ms.
			animateViewSlide(view, dx, 0f, dy, 0f, 0f, 1f, 30 * i, 300);
		}
		return 300 + 30 * children.size();
	}

	/**
	 * Later items slide from their own place onto the focused item's screen center and fade out;
	 * fill-after keeps them there, hidden. Returns the same 300 + 30·n ms, or 0 on failure so the
	 * recent step starts at once.
	 */
	private long animateTeamExpand(SlideCard session) {
		FixGridView teamList = getGridView(teamPager);
		if (teamList == null) {
			FlashimLog.logAttributes("LSAnimationHelper: TeamList is null");
			return 0;
		}

		int focusPos = findCardIndex(teamList, session);
		if (focusPos == -1) {
			FlashimLog.logAttributes("LSAnimationHelper: FocusPos is -1");
			return 0;
		}

		final View focusView = (View) ViewUtils.INSTANCE.getChildAt(teamList, focusPos);
		if (focusView == null) {
			FlashimLog.logAttributes("LSAnimationHelper: FocusView is null");
			return 0;
		}


		Rect rect = getScreenRect(focusView);
		List<View> children = getChildrenAfter(teamList, focusPos);
		for (int i = 0; i < children.size(); i ++) {
			View view = children.get(i);
			Rect viewRect = getScreenRect(view);
			float dx = rect.centerX() - viewRect.centerX();
			float dy = rect.centerY() - viewRect.centerY();
			animateViewSlide(view, 0f, dx, 0f, dy, 1f, 0f, 30 * i, 300);
		}
		return 300 + 30 * children.size();
	}

	/**
	 * Returns the cards at indices 0 to pos-1, so pos 3 gives three cards. Returns null when the
	 * card is first or missing, which makes the recent step skip the expand callback.
	 */
	private SlideCard[] getCardsBefore(ViewPager pager, SlideCard card) {
		FixGridView list = getGridView(pager);
		if (list == null) {
			FlashimLog.logAttributes("LSAnimationHelper: TeamList is null");
			return null;
		}

		int pos = findCardIndex(list, card);
		if (pos == -1 || pos == 0) {
			return null;
		}

		List<SlideCard> cardList = ((SlideCardAdapter) list.getAdapter()).getCardList().subList(0, pos);
		if (CollectionUtil.isEmpty(cardList)) {
			return null;
		}

		SlideCard[] results = new SlideCard[cardList.size()];
		cardList.toArray(results);
		return results;
	}


	/**
	 * Takes the pager's current page, and callers treat a null result as a missing grid.
	 */
	private FixGridView getGridView(ViewPager pager) {
		SlidePageAdapter pageAdapter = (SlidePageAdapter) pager.getAdapter();
		return (FixGridView) pageAdapter.getPage(pager.getCurrentItem());
	}

	private List<View> getChildrenExcept(final FixGridView grid, final int pos) {
		return filterChildren(grid, new Predicate<Integer>() {
			@Override
			public boolean apply(Integer content) {
				return content != pos;
			}
		});
	}

	private List<View> getChildrenAfter(final FixGridView grid, final int pos) {
		return filterChildren(grid, new Predicate<Integer>() {
			@Override
			public boolean apply(Integer content) {
				return content > pos;
			}
		});
	}

	/**
	 * Collects the child indices the predicate accepts, maps each one to its child view and drops
	 * nulls. Copying into a new list evaluates the lazy FluentIterable once.
	 */
	private List<View> filterChildren(final FixGridView grid, Predicate<Integer> predecate) {
		Set<Integer> set = new HashSet<>();
		for (int i = 0; i < grid.getChildCount(); i ++) {
			if (predecate.apply(i)) {
				set.add(i);
			}
		}

		FluentIterable<View> childViews = FluentIterable.from(set).transform(new Function<Integer, View>() {
			@Override
			public View apply(Integer code) {
				return ViewUtils.INSTANCE.getChildAt(grid, code);
			}
		}).filter(new Predicate<View>() {
			@Override
			public boolean apply(View view) {
				return view != null ;
			}
		});

		return Lists.newArrayList(childViews);
	}

	/**
	 * Two cards match only when their types are equal and their items agree. For type 1 the
	 * RecentContact ids must be equal, and for type 2 the TeamMember accounts must be equal; any
	 * other type never matches. Returns the first match, or -1 for an empty list or no match.
	 */
	private int findCardIndex(final FixGridView grid, final SlideCard session) {
		List<SlideCard> items = ((SlideCardAdapter) grid.getAdapter()).getCardList();

		if (CollectionUtil.isEmpty(items)) {
			return -1;
		}

		for (int i= 0; i < items.size(); i ++) {
			SlideCard crtSession = items.get(i);
			boolean equals = new Predicate<SlideCard>() {
				@RequiresApi(api = Build.VERSION_CODES.KITKAT)
				@Override
				public boolean apply(SlideCard card) {
					long type = card.getCardType();
					if (type != session.getCardType()) {
						return false;
					}

					if (type == 1) {
						RecentContact contact = (RecentContact) card.getCardItem();
						RecentContact other = (RecentContact) session.getCardItem();
						return Objects.equals(contact.getContactId(), other.getContactId());
					} else if (type == 2) {
						TeamMember contact = (TeamMember) card.getCardItem();
						TeamMember other = (TeamMember) session.getCardItem();
						return Objects.equals(contact.getAccount(), other.getAccount());
					}
					return false;
				}
			}.apply(crtSession);
			if (equals) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Moves the ball by (dx, dy) from the center it has at call time, along an ease-out curve. For
	 * example, a start of (100, 200) with dx -50 is at (75, 200) when f is 0.5. The end listener
	 * sets the exact final center.
	 */
	private ValueAnimator animateDragImage(int ballId, final float dx, final float dy, long duration) {
		final DragBall ball = dispatchView.getDragBall(ballId);
		final float bdx = ball.getCenterX();
		final float bdy = ball.getCenterY();
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setInterpolator(EaseInterpolators.getInterpolator(EaseInterpolators.EaseType.EaseOutCubic));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = ((Float) animation.getAnimatedValue()).floatValue();
				ball.setCenter(bdx + (dx * f), bdy + (dy * f));
				dispatchView.invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator proxy) {
				ball.setCenter(bdx + dx, bdy + dy);
				dispatchView.invalidate();
			}
		});
		animator.setDuration(duration);
		animator.start();
		return animator;
	}

	/**
	 * scaleX and scaleY set absolute scales, so 1f undoes the 0.85f applied by the collapse.
	 */
	private ViewPropertyAnimator scaleView(View view, float scaleX, float scaleY, long duration) {
		ViewPropertyAnimator animator = view.animate();
		animator.scaleX(scaleX);
		animator.scaleY(scaleY);
		animator.setInterpolator(EaseInterpolators.getInterpolator(EaseInterpolators.EaseType.EaseOutCubic));
		animator.setDuration(duration);
		animator.start();
		return animator;
	}

	/**
	 * Translates from (startX, startY) to (endX, endY) relative to the view's laid-out place, and
	 * fades alpha from alphaFrom to alphaTo. offset delays the start, and fill-after keeps the end
	 * state once the run is over.
	 */
	private Animation animateViewSlide(View view, float startX, float endX, float startY, float endY, float alphaFrom, float alphaTo, long offset, long duration) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(startX, endX, startY, endY));
		set.addAnimation(new AlphaAnimation(alphaFrom, alphaTo));
		set.setInterpolator(EaseInterpolators.getInterpolator(EaseInterpolators.EaseType.EaseOutCubic));
		set.setFillAfter(true);
		set.setStartOffset(offset);
		set.setDuration(duration);
		view.startAnimation(set);
		return set;
	}

	/**
	 * A snapshot drawn at the view's own screen bounds.
	 */
	private DragBall createDragImage(View view) {
		RectF bounds = getScreenBounds(view);
		Drawable image = new BitmapDrawable(ScreenUtil.captureView(view));
		image.setBounds(0, 0, (int) bounds.width(), (int) bounds.height());
		return new DragBall(bounds, image);
	}


	/**
	 * The same kind of snapshot, placed at a given grid slot rect instead of the view's current
	 * position.
	 */
	private DragBall createDragImageAt(View view, Rect bounds) {
		RectF rectf = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
		Drawable image = new BitmapDrawable(ScreenUtil.captureView(view));
		image.setBounds(0, 0, (int) rectf.width(), (int) rectf.height());
		return new DragBall(rectf, image);
	}

	/**
	 * Both rect helpers shift window coordinates up by the status-bar height, so the Rect and
	 * RectF results they give line up with each other.
	 */
	private RectF getScreenBounds(View view) {
		RectF bounds = ScreenUtil.getViewRectFInWindow(view);
		bounds.offset(0, -ScreenUtil.getDesktopStatusBarHeight());
		return bounds;
	}

	private Rect getScreenRect(View view) {
		Rect bounds = ScreenUtil.getViewRectInWindow(view);
		bounds.offset(0, -ScreenUtil.getDesktopStatusBarHeight());
		return bounds;
	}

	/**
	 * onAnimationStart fires when a transition begins, and onAnimationEnd fires when its delayed
	 * end post runs.
	 */
	public interface AnimationCallback {
		void onAnimationStart();
		void onAnimationEnd();
	}

	/**
	 * pos is the focused card's index in the recent grid, and recents holds the team cards before
	 * it; recents is never null when this is called here.
	 */
	public interface ExpandRecentCallback {
		void onExpandRecent(int pos, SlideCard[] recents);
	}
}
