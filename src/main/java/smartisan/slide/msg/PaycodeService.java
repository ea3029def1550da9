/*
 * Maps MsgTypeEnum ordinals to small case numbers: text to 1, audio to 2, and every other message
 * type to 0, the array's default.
 */
package smartisan.slide.msg;

import kotlin.Metadata;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

// Switch lookup table over MsgTypeEnum ordinals.
@Metadata
public final class PaycodeService {
    public static final int[] $SwitchMap$com$netease$nimlib$sdk$msg$constant$MsgTypeEnum = new int[MsgTypeEnum.values().length];

    static {
        $SwitchMap$com$netease$nimlib$sdk$msg$constant$MsgTypeEnum[MsgTypeEnum.text.ordinal()] = 1;
        $SwitchMap$com$netease$nimlib$sdk$msg$constant$MsgTypeEnum[MsgTypeEnum.audio.ordinal()] = 2;
    }
}
