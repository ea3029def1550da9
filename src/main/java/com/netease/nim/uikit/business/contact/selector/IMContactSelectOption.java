/*
 * Holds the settings for one contact or team selection screen. It is Serializable so the whole
 * object travels as a single intent extra. IMContactSelectActivity reads it in onCreate and copies
 * its fields onto the selection view and into its confirm and result logic.
 */
package com.netease.nim.uikit.business.contact.selector;

import android.app.Activity;

import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 存储联系人/群选择参数(可选项)
 */

public class IMContactSelectOption implements Serializable {

    public int type = -1;

    // 群ID
    public String teamId;

    // acitivty title
    public int title = -1;

    // 是否多选
    public boolean multi = true;

    // 已经选中的联系人账号列表
    public ArrayList<String> alreadySelectedAccounts;

    // item过滤器
    public ContactItemFilter itemFilter;

    // item禁用过滤器
    public ContactItemFilter itemDisableFilter;

    // 联系人最小选择个数
    public int minSelectNum = 1;

    // 联系人最大选择个数
    public int maxSelectNum = 1000;

    //当选择超多最大值时，提示信息
    public String maxSelectedTip;

    //联系人界面是否显示A～Z右侧标签栏,默认为TRUE，显示滑动的标签
    public boolean showLabel = true;

    //联系人界面是否显示高级群联系人
    public boolean isIncludeTeam = true;

    //选中结果处理Activity
    public Class<? extends Activity> handleSelectActivity;

    //二次弹窗提示Dialog
    public boolean showConfirmDialog = false; //是否开启二次提示，默认不开启

    /**
     * Title of the confirm dialog, used only when showConfirmDialog is true.
     */
    public String confirmDialogTitle;//二次提示标题

    /**
     * Label of the dialog's single confirm entry; tapping that entry submits the selection.
     */
    public String confirmDialogButtonText; //二次提示按钮标题
}
