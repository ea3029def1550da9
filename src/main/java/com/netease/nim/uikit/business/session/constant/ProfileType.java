package com.netease.nim.uikit.business.session.constant;

/**
 * 个人信息资料卡的类型
 */
public enum ProfileType {
	/**
	 * 自己
	 */
	ME(0),
	/**
	 * 好友
	 */
	FRIEND(1),
	/**
	 * 陌生人
	 */
	STRANGER_EXCLUDE_PHONE_NUMBER(2),
	/**
	 * 陌生人(无备注、电话、邮箱)
	 */
	STRANGER_EXCLUDE_NONE(3),
	;
	
    private Integer value;
    
    /**
     * 构造函数
     * @param value 类型
     */
    private ProfileType(int value) {
        this.value = value;
    }
    
    /**
     * 取得类型
     * @return 类型
     */
    public final Integer getValue() {
        return value;
    }
    
    /**
     * 取得类型
     * @param index 类型
     * @return 类型
     */
    public static ProfileType genderOfValue(int index) {
    	for (ProfileType state : ProfileType.values()) {
            // getValue() is unboxed against the int index, so this compares numbers, not Integer
            // references.
            if (state.getValue() == index) {
                return state;
            }
        }
    	return STRANGER_EXCLUDE_PHONE_NUMBER;
    }
}
