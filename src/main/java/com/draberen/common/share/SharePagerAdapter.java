/*
 * Splits the share targets into pages of at most six and shows each page as a GridView backed by
 * its own ShareGridAdapter. All pages are built once in the constructor and kept in a list, and
 * the pager only attaches and detaches these views afterwards. The dialog, mode and content are
 * passed to every grid so a tap can share and close the dialog.
 */
package com.draberen.common.share;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.draberen.common.share.ShareDialog.ShareMode;
import com.draberen.common.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

class SharePagerAdapter extends PagerAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<ResolveInfo> resolveInfos;
    private List<View> pages;
    private ShareMode shareMode;
    /**
     * Indexed in parallel with ShareTargets.specialTargets and iconIds. The grid uses one index
     * into all three, so their orders have to match.
     */
    public static final int[] labelIds = new int[]{
            R.string.we_chat,
            R.string.we_chat_timeline,
            R.string.sina_weibo,
            R.string.qzone,
            R.string.twitter,
            R.string.facebook
    };
    public static final int[] iconIds = new int[]{
            R.drawable.wechat,
            R.drawable.pyq,
            R.drawable.weibo,
            R.drawable.qzone,
            R.drawable.twitter,
            R.drawable.fb
    };

    private ShareDialog dialog;
    private ShareContent shareInfo;


    public SharePagerAdapter(Context context, ShareDialog dialog, ShareMode shareMode,
                             List<ResolveInfo> resolveInfos, ShareContent shareInfo){
        this.context = context;
        this.shareMode = shareMode;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pages = new ArrayList<View>();
        this.dialog = dialog;
        this.resolveInfos = resolveInfos;
        this.shareInfo = shareInfo;
        buildPages();
    }

    private void buildPages(){
        // A null or empty list leaves zero pages.
        if(resolveInfos == null || resolveInfos.size() <= 0){
            return;
        }
        int total = resolveInfos.size();
        int index = 0;

        // Each pass takes up to six targets. For example, 14 targets give pages of 6, 6 and 2, and
        // exactly 12 give two full pages with no empty third.
        while(true){
            int count = 0;
            List<ResolveInfo> infos = new ArrayList<ResolveInfo>();
            while(index < total && count < 6){
                infos.add(resolveInfos.get(index));
                index++;
                count++;
            }

            pages.add(createPage(infos));

            if(index >= total){
                break;
            }
        }
    }

    private GridView createPage(List<ResolveInfo> infos){
        // Inflated without a parent; the pager attaches it in instantiateItem.
        GridView gridView = (GridView)inflater.inflate(R.layout.resolver_grid_view,null);
        gridView.setAdapter(new ShareGridAdapter(context,infos,dialog,shareMode,shareInfo));
        return gridView;
    }


    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the view itself as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in pages and is re-added when the pager instantiates
        // this position again.
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
