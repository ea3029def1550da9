/*
 * Supplies a horizontal RecyclerView with a strip of video frame thumbnails and turns the strip's
 * scroll position into a time range. A RangeBarModel reports size and margin changes. Size changes
 * rebuild the frame times and the per-frame width, and margin changes resize the two spacer items
 * at the ends. setRange supplies the time bounds. A FrameLoader, once set, draws thumbnails into
 * bound cells and calls back through onFrameReady so matching items rebind. Position 0 and the
 * last position are rendered as spacers, so thumbnail cells sit between them.
 */
package com.zhihu.matisse.internal.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvivio.libcommonutil.util.MathUtils;
import com.jalvivio.messenger.uikit.R;
import com.zhihu.matisse.internal.loader.FrameLoader;
import com.zhihu.matisse.internal.trim.RangeBarModel;
import com.zhihu.matisse.internal.trim.TimeRange;

import java.util.ArrayList;

public class VideoFrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements FrameLoader.LoaderCallback, RangeBarModel.RangeChangeListener {

  /**
   * Timestamps, one per adapter position; index 0 and the last index fall on the spacer items, so
   * only the entries between them are drawn as thumbnails.
   */
  private ArrayList<Long> frameTimes = new ArrayList<>();
  private RecyclerView recyclerView;
  /**
   * Single shared holders for the leading and trailing spacers; onCreateViewHolder hands back
   * these same instances, and their widths follow the selector's min and max margins.
   */
  private SpacerHolder startSpacer;
  private SpacerHolder endSpacer;
  private RangeBarModel rangeSelector;
  private FrameLoader frameLoader;
  /**
   * Width in pixels of each thumbnail cell, totalWidth divided by the frame count; used when
   * inflating cells and when converting scroll offset to pixels in getTimeRange.
   */
  private int frameWidth;
  /**
   * Pixel width the selector maps onto the full duration, taken from rangeSelector.getSize().
   */
  private int totalWidth;
  private long startTime;
  private long endTime;

  public VideoFrameAdapter(Context context, RangeBarModel rangeSelector) {
    this.rangeSelector = rangeSelector;
    // Registering here lets size changes rebuild the strip and margin changes resize the spacers.
    this.rangeSelector.addOnRangeChangeListener(this);
    View spacerView = new View(context);
    // Spacers start at zero width; onRangeChanged later gives them their real widths from the
    // selector margins.
    spacerView.setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
    startSpacer = new SpacerHolder(spacerView);
    spacerView = new View(context);
    spacerView.setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
    endSpacer = new SpacerHolder(spacerView);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    // View types come from getItemViewType: types 1 and 2 reuse the prebuilt spacer holders, and
    // any other type inflates a thumbnail cell sized to the current frameWidth.
    if (viewType == 1) {
      return startSpacer;
    } else if (viewType == 2) {
      return endSpacer;
    }
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.video_frame_item, parent, false);
    ViewGroup.LayoutParams lp = v.getLayoutParams();
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.width = frameWidth;
    return new FrameViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof FrameViewHolder) {
      FrameViewHolder frameHolder = (FrameViewHolder) holder;
      // Without a loader the cell stays as inflated; once a loader is set, it fills the thumbnail
      // for this position's timestamp.
      if (frameLoader != null) {
        frameLoader.displayFrame(frameHolder.thumbnail, frameTimes.get(position));
      }
    }
  }

  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    if (holder instanceof FrameViewHolder) {
      FrameViewHolder frameHolder = (FrameViewHolder) holder;
      if (frameLoader != null) {
        int position = frameHolder.getAdapterPosition();
        // A holder that has lost its adapter position reports -1, so the bounds check skips it,
        // along with positions past a shrunk list.
        if (position >= 0 && position < frameTimes.size()) {
          frameLoader.requestFrame(frameTimes.get(position));
        }
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Example with 13 items: position 0 gives type 1, position 12 gives type 2, and positions 1 to
    // 11 give type 0.
    if (position == 0) {
      return 1;
    } else if (position == frameTimes.size() - 1) {
      return 2;
    }
    return 0;
  }

  @Override
  public int getItemCount() {
    return frameTimes.size();
  }

  /**
   * Returns null while detached or when the first visible item has no view.
   */
  public TimeRange getTimeRange() {
    if (recyclerView == null) {
      return null;
    }
    float space;
    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
    int firstVisiblePosition = llm.findFirstVisibleItemPosition();
    View firstVisibleItem = llm.findViewByPosition(firstVisiblePosition);
    // While the start spacer is still on screen, the distance it has scrolled past the left edge
    // is the pixel offset of the range start.
    if (firstVisibleItem == startSpacer.itemView) {
      space = -firstVisibleItem.getLeft();
    } else {
      if (firstVisibleItem == null) {
        return null;
      }
      // Otherwise this counts the full frames before the first visible one (position 0 is the
      // spacer), adds the spacer width minMargin, and adds how far that item has scrolled past the
      // edge; e.g. frameWidth 50, position 3, left -20 and minMargin 30 give 100 + 20 + 30 = 150
      // px.
      space = frameWidth * (firstVisiblePosition - 1) - firstVisibleItem.getLeft()
          + rangeSelector.getMinMargin();
    }
    float rangeStart = space;
    float rangeEnd = rangeStart + rangeSelector.getRange();
    // Pixels become milliseconds by the ratio of duration to totalWidth, where duration is the
    // smaller of startTime and endTime; with 1100 ms over 550 px, a 150 px start and a 300 px
    // range give 300 ms to 900 ms.
    float durationMs = Math.min(endTime, startTime);
    long timeStart = (long) (rangeStart * durationMs / totalWidth);
    long timeEnd = (long) (rangeEnd * durationMs / totalWidth);
    // The end is clamped into 0..endTime first, so the start can then be clamped to stay at or
    // below the end.
    timeEnd = MathUtils.clamp(timeEnd, 0, endTime);
    timeStart = MathUtils.clamp(timeStart, 0, timeEnd);
    return new TimeRange(timeStart, timeEnd);
  }

  /**
   * Maps a time to an x pixel inside the selector: its distance from the current range start,
   * scaled by totalWidth over duration, plus the left margin; returns 0 when no range is
   * available.
   */
  public int getPositionForTime(long time) {
    TimeRange currentRange = getTimeRange();
    if (currentRange == null) {
      return 0;
    }
    long timeOffset = time - currentRange.start;
    long durationMs = Math.min(endTime, startTime);
    int offset = (int) (timeOffset * totalWidth / durationMs);
    int rangeStart = rangeSelector.getMinMargin();
    return rangeStart + offset;
  }

  /**
   * Stores the time bounds and rebuilds the frame list; nothing is built until both bounds are
   * positive and the selector has reported a width.
   */
  public void setRange(long from, long to) {
    startTime = from;
    endTime = to;
    updateFrames();
  }

  private void updateFrames() {
    notifyDataSetChanged();
    frameTimes.clear();
    if (startTime <= 0 || endTime <= 0 || totalWidth <= 0) {
      return;
    }
    // Always add the start frame
    frameTimes.add(0L);
    final int FRAME_INTERVAL_COUNT = 10;
    // Eleven cells share the width: ten intervals plus one.
    int frameCount = FRAME_INTERVAL_COUNT + 1;
    // Add sweep frames with same intervals
    float duration = Math.min(endTime, startTime) * 1.0f / frameCount;
    // Steps by the interval until it reaches endTime; e.g. with both bounds at 1100 ms the
    // interval is 100 ms, giving 0 to 1000 ms, so the list holds 13 entries with the leading 0 and
    // the trailing 1100.
    for (int t = 0; ; t++) {
      long frameTime = (long) (t * duration);
      if (frameTime >= endTime) {
        break;
      }
      frameTimes.add(frameTime);
    }
    // Always add the end frame
    frameTimes.add(endTime);
    // Integer division: a 550 px width gives 50 px cells, and any remainder is dropped.
    frameWidth = totalWidth / frameCount;
    if (frameLoader != null) {
      frameLoader.setFrameWidth(frameWidth);
    }
  }

  /**
   * The loader must be non-null; it is wired to report finished frames back through onFrameReady.
   */
  public void setVideoFrameLoader(FrameLoader loader) {
    this.frameLoader = loader;
    this.frameLoader.setLoaderCallback(this);
  }

  @Override
  public void onSizeChanged() {
    totalWidth = rangeSelector.getSize();
    updateFrames();
  }

  @Override
  public void onRangeChanged() {
    // When the start spacer already has a width and is the first visible item, this rescrolls so
    // the content after it keeps its screen position as the spacer changes from its old width to
    // the new min margin; e.g. left -10, old width 30 and new width 40 give offset -20. This must
    // run before setWidth below, because startSpan reads the old width.
    if (recyclerView != null) {
      LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
      int startSpan = startSpacer.getWidth();
      int endSpan = rangeSelector.getMinMargin();
      if (startSpan != 0) {
        int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
        View firstVisibleItem = llm.findViewByPosition(firstVisibleItemPosition);
        if (firstVisibleItem == startSpacer.itemView) {
          int offset = firstVisibleItem.getLeft() - (endSpan - startSpan);
          llm.scrollToPositionWithOffset(firstVisibleItemPosition, offset);
        }
      }
    }
    startSpacer.setWidth(rangeSelector.getMinMargin());
    endSpacer.setWidth(rangeSelector.getMaxMargin());
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    // Kept so getTimeRange and onRangeChanged can query the LinearLayoutManager; null while
    // detached.
    this.recyclerView = recyclerView;
  }

  @Override
  public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    this.recyclerView = null;
  }

  @Override
  public void onFrameReady(long frameTime) {
    // Every index holding the timestamp is refreshed, so a time listed twice, such as 0 at indices
    // 0 and 1, rebinds both items.
    for (int i = 0; i < frameTimes.size(); i++) {
      if (frameTime == frameTimes.get(i)) {
        notifyItemChanged(i);
      }
    }
  }

  /**
   * Holder for the empty spacer views; its width is read and written through the layout params.
   */
  private class SpacerHolder extends RecyclerView.ViewHolder {
    SpacerHolder(View itemView) {
      super(itemView);
    }

    void setWidth(int width) {
      ViewGroup.LayoutParams lp = itemView.getLayoutParams();
      lp.width = width;
      itemView.setLayoutParams(lp);
    }

    int getWidth() {
      return itemView.getLayoutParams().width;
    }
  }

  /**
   * Thumbnail cell holding the image view found by R.id.image.
   */
  private class FrameViewHolder extends RecyclerView.ViewHolder {
    ImageView thumbnail;

    FrameViewHolder(View itemView) {
      super(itemView);
      thumbnail = itemView.findViewById(R.id.image);
    }
  }
}
