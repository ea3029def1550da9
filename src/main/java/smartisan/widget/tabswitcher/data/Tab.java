package smartisan.widget.tabswitcher.data;

/**
 * One tab of the switcher: the id its button gets (the switcher's checked id), its title and title
 * colour, its icon in the tab bar and in the "more" panel, and whether the user may drag it to
 * another place.
 */
public class Tab {

    private final int id;
    private final int textResId;
    private final int textColorResId;
    private final int drawableResId;
    private final int moreTabDrawableResId;
    private final boolean draggable;

    public Tab(int id, int textResId, int textColorResId, int drawableResId, int moreTabDrawableResId,
               boolean draggable) {
        this.id = id;
        this.textResId = textResId;
        this.textColorResId = textColorResId;
        this.drawableResId = drawableResId;
        this.moreTabDrawableResId = moreTabDrawableResId;
        this.draggable = draggable;
    }

    public int getId() {
        return id;
    }

    public int getTextResId() {
        return textResId;
    }

    public int getTextColorResId() {
        return textColorResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getMoreTabDrawableResId() {
        return moreTabDrawableResId;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
