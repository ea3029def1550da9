/*
 * Lookup table from SearchType ordinals to small branch numbers, for switching over a SearchType
 * value.
 */
package smartisan.lstablet.business.search;

import kotlin.Metadata;

import com.jalvivio.messenger.uikit.business.search.SearchType;

/**
 * 搜索类型映射表(SearchType 到分支序号)
 */
@Metadata
public final class SearchTypeMapping {
    /**
     * Indexed by ordinal(). Session, contact and remove-team-member searches map to 1, 2 and 3.
     * Every other constant keeps the default 0.
     */
    public static final int[] $SwitchMap$com$bullet$messenger$uikit$business$search$SearchType = new int[SearchType.values().length];

    static {
        $SwitchMap$com$bullet$messenger$uikit$business$search$SearchType[SearchType.SESSIONSEARCH.ordinal()] = 1;
        $SwitchMap$com$bullet$messenger$uikit$business$search$SearchType[SearchType.CONTACTSEARCH.ordinal()] = 2;
        $SwitchMap$com$bullet$messenger$uikit$business$search$SearchType[SearchType.REMOVETEAMMEMBERSEARCH.ordinal()] = 3;
    }
}
