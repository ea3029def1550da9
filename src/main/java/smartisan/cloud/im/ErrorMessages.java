/*
 * Maps a fixed set of numeric codes, 404 and 801 to 809, to Chinese message text held in a static
 * table that is filled once when the class loads. getErrorMessage falls back to a generic
 * unknown-error text when a code is absent; hasErrorMessage lets a caller check first.
 */
package smartisan.cloud.im;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {
    private static Map<Integer, String> messages = new HashMap<>();

    static {
        messages.put(404, "用户不存在");
        messages.put(801, "此群组已满，请稍后重试");
        messages.put(802, "没有操作权限");
        messages.put(803, "群组不存在");
        messages.put(804, "该用户不在群里");
        messages.put(805, "群组类型不匹配");
        messages.put(806, "创建群组数量达到限制");
        messages.put(807, "群成员状态错误");
        messages.put(808,"已提交入群组申请");
        messages.put(809,"该用户已加入该群组");
    }

    public static String getErrorMessage(int code) {
        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            return "未知错误";
        }
        return msg;
    }

    public static boolean hasErrorMessage(int code) {
        return messages.containsKey(code);
    }
}
