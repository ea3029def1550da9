/*
 * Lookup table from SessionTypeEnum ordinals to branch numbers: P2P is 1 and Team is 2.
 */
package smartisan.lstablet.core;

import kotlin.Metadata;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 会话类型映射表(SessionTypeEnum 到分支序号)
 */
@Metadata
public final class SessionTypeMapping {
    /**
     * Constants other than P2P and Team stay 0, so a switch over this table sends them to its
     * default branch.
     */
    public static final int[] $SwitchMap$com$netease$nimlib$sdk$msg$constant$SessionTypeEnum = new int[SessionTypeEnum.values().length];

    static {
        $SwitchMap$com$netease$nimlib$sdk$msg$constant$SessionTypeEnum[SessionTypeEnum.P2P.ordinal()] = 1;
        $SwitchMap$com$netease$nimlib$sdk$msg$constant$SessionTypeEnum[SessionTypeEnum.Team.ordinal()] = 2;
    }
}
