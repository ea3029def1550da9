/*
 * Supplies logout_9000 to BaseResult as the logout success code through getSuccessCode.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

public class PaycodeLogoutResult extends BaseResult {

    private static final String CODE_SUCCESS = "logout_9000";

    @Override
    protected String getSuccessCode() {
        return CODE_SUCCESS;
    }
}
