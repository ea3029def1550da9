/*
 * Maps the privacy-policy popup states to their wire numbers 0, 1 and 2, with UNRECOGNIZED
 * standing for a number this code does not know. forNumber and the value map convert numbers back
 * into constants.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.Internal;

/**
 * <pre>
 * 隐私政策弹窗请求
 * </pre>
 */
public enum PrivacyPolicyPop implements Internal.EnumLite {
    /**
     * <pre>
     * 无法识别
     * </pre>
     *
     * <code>PRIVACY_POLICY_UNRECOGNIZE = 0;</code>
     */
    PRIVACY_POLICY_UNRECOGNIZE(0),
    /**
     * <pre>
     * 需要弹窗
     * </pre>
     *
     * <code>PRIVACY_POLICY_NEED_POP = 1;</code>
     */
    PRIVACY_POLICY_NEED_POP(1),
    /**
     * <pre>
     * 不需要弹窗
     * </pre>
     *
     * <code>PRIVACY_POLICY_NOT_NEED_POP = 2;</code>
     */
    PRIVACY_POLICY_NOT_NEED_POP(2),
    /**
     * Sentinel for numbers outside 0–2; forNumber never produces it, because it returns null for
     * -1 and for any other unknown number.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 无法识别
     * </pre>
     *
     * <code>PRIVACY_POLICY_UNRECOGNIZE = 0;</code>
     */
    public static final int PRIVACY_POLICY_UNRECOGNIZE_VALUE = 0;
    /**
     * <pre>
     * 需要弹窗
     * </pre>
     *
     * <code>PRIVACY_POLICY_NEED_POP = 1;</code>
     */
    public static final int PRIVACY_POLICY_NEED_POP_VALUE = 1;
    /**
     * <pre>
     * 不需要弹窗
     * </pre>
     *
     * <code>PRIVACY_POLICY_NOT_NEED_POP = 2;</code>
     */
    public static final int PRIVACY_POLICY_NOT_NEED_POP_VALUE = 2;


    /**
     * Returns the number passed to the constructor, so UNRECOGNIZED yields -1; for example,
     * PRIVACY_POLICY_NOT_NEED_POP gives 2.
     */
    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static PrivacyPolicyPop valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Returns null rather than UNRECOGNIZED for unknown input, so callers must handle null. For
     * example, forNumber(1) gives PRIVACY_POLICY_NEED_POP and forNumber(3) gives null.
     */
    public static PrivacyPolicyPop forNumber(int value) {
        switch (value) {
            case 0:
                return PRIVACY_POLICY_UNRECOGNIZE;
            case 1:
                return PRIVACY_POLICY_NEED_POP;
            case 2:
                return PRIVACY_POLICY_NOT_NEED_POP;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<PrivacyPolicyPop>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Exposed through internalGetValueMap; it delegates to forNumber, so unknown numbers map to
     * null here as well.
     */
    private static final Internal.EnumLiteMap<
            PrivacyPolicyPop> internalValueMap =
            new Internal.EnumLiteMap<PrivacyPolicyPop>() {
                @Override
                public PrivacyPolicyPop findValueByNumber(int number) {
                    return PrivacyPolicyPop.forNumber(number);
                }
            };


    private final int value;

    private PrivacyPolicyPop(int value) {
        this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:com.jalvivio.chat.grpc.PrivacyPolicyPop)
}
