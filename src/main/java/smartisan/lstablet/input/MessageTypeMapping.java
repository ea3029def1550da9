/*
 * Two separate lookup tables from MsgTypeEnum ordinals to branch numbers, each numbering a
 * different subset of message types. In both tables, types left unset stay 0.
 */
package smartisan.lstablet.input;

import kotlin.Metadata;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * 消息类型映射表(MsgTypeEnum 到分支序号)
 */
@Metadata
public final class MessageTypeMapping {
    /**
     * In this table text is 1 and audio is 2.
     */
    public static final int[] $SwitchMap$com$netease$nimlib$sdk$msg$constant$MsgTypeEnum = new int[MsgTypeEnum.values().length];
    /**
     * Final but assigned in the static block. There custom is 1, text is 2 and audio is 3, so the
     * same type can have a different number in each table.
     */
    public static final int[] $SwitchMap$com$netease$nimlib$sdk$msg$constant$MsgTypeEnum$;

    static {
        $SwitchMap$com$netease$nimlib$sdk$msg$constant$MsgTypeEnum[MsgTypeEnum.text.ordinal()] = 1;
        $SwitchMap$com$netease$nimlib$sdk$msg$constant$MsgTypeEnum[MsgTypeEnum.audio.ordinal()] = 2;
        // Must be allocated before the three assignments below that write into it.
        $SwitchMap$com$netease$nimlib$sdk$msg$constant$MsgTypeEnum$ = new int[MsgTypeEnum.values().length];
        $SwitchMap$com$netease$nimlib$sdk$msg$constant$MsgTypeEnum$[MsgTypeEnum.custom.ordinal()] = 1;
        $SwitchMap$com$netease$nimlib$sdk$msg$constant$MsgTypeEnum$[MsgTypeEnum.text.ordinal()] = 2;
        $SwitchMap$com$netease$nimlib$sdk$msg$constant$MsgTypeEnum$[MsgTypeEnum.audio.ordinal()] = 3;
    }
}
