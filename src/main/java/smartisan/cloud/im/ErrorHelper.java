package smartisan.cloud.im;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import android.content.Context;

import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.libcommonutil.log.FlashimLog;

import java.util.concurrent.RejectedExecutionException;

/**
 * Maps exceptions to numeric codes and codes to user messages. Negative codes are local: -1 other
 * failure, -2 host not resolved, -3 deadline exceeded, -4 pool rejection.
 */
public class ErrorHelper {
    public static String describeException(Exception e) {
        int errorCode = getErrorCode(e);
        return codeToMessage(errorCode);
    }

    /**
     * A null e is not a StatusRuntimeException, so it yields -1.
     */
    public static int getErrorCode(Exception e) {
        int errorCode;
        // For a StatusRuntimeException, the status description holds the code as decimal text: "65" gives 65.
        if (e instanceof StatusRuntimeException) {
            StatusRuntimeException ex = (StatusRuntimeException) e;
            Status status = ex.getStatus();
            if (status == null || status.getDescription() == null) {
                return ErrorCode.UNRECOGNIZED.getNumber();
            }
            try {
                errorCode = Integer.parseInt(status.getDescription());
            } catch (NumberFormatException exception) {
                FlashimLog.logGrpc("grpc respone Parse error:" + exception.toString());
                // A non-numeric description is classified by the exception text; anything else
                // becomes UNRECOGNIZED.
                if(e.toString().contains("resolve host")){//android网络异常
                    return -2;
                } else if(e.toString().contains("deadline exceeded")) {
                    return -3;
                }
                return ErrorCode.UNRECOGNIZED.getNumber();
            }
            // Local codes pass through unchanged. Any other number must be a known ErrorCode
            // value, otherwise UNRECOGNIZED is returned.
            switch (errorCode) {
                case -1:
                case -2:
                case -3:
                case -4:
                    return errorCode;
                default:
                    ErrorCode mappedCode = ErrorCode.forNumber(errorCode);
                    if (mappedCode == null) {
                        mappedCode = ErrorCode.UNRECOGNIZED;
                    }
                    return mappedCode.getNumber();
            }
        } else {
            FlashimLog.logGrpc("getErrorCode e:" + e);
            // Raised when the pool in GrpcClient.execute refuses work.
            if (e instanceof RejectedExecutionException) {
                return -4;
            }
            return -1;
        }
    }

    /**
     * Needs AppContext to be initialized. Unlisted codes, -1 included, give error_unknown. The
     * order of the cases has no effect.
     */
    public static String codeToMessage(int code) {
        String message;
        Context context = AppContext.getContext();
        switch (code) {
            case -2:
                message = context.getString(R.string.network_is_not_available);
                break;
            case -3:
                message = context.getString(R.string.network_timeout);
                break;
            case -4:
                message = context.getString(R.string.busy);
                break;
            case 0:
                message = context.getString(R.string.error_not_defined);
                break;
            case 1:
                message = context.getString(R.string.error_in_server);
                break;
            case 2:
                message = context.getString(R.string.error_system_maintenance);
                break;
            case 3:
                message = context.getString(R.string.error_invalid_argument);
                break;
            case 4:
                message = context.getString(R.string.error_invalid_app_version);
                break;
            case 5:
                message = context.getString(R.string.error_app_version_too_low);
                break;
            case 6:
                message = context.getString(R.string.error_invalid_registration_token);
                break;
            case 7:
                message = context.getString(R.string.error_not_found);
                break;
            case 8:
                message = context.getString(R.string.error_too_many_request);
                break;
            case 9:
                message = context.getString(R.string.error_permission_denied);
                break;
            case 10:
                message = context.getString(R.string.error_unauthenticated);
                break;

            case 11:
                message = context.getString(R.string.error_ban_content);
                break;
            // Codes 21, 22 and 67 map to an empty string, so onMessage receives "" for them.
            case 21:
                message = "";
                break;
            case 22:
                message = "";
                break;

            case 23:
                message = context.getString(R.string.error_storage_full);
                break;

            case 61:
                message = context.getString(R.string.error_invalid_phone_number);
                break;
            case 62:
                message = context.getString(R.string.error_user_exists);
                break;
            case 63:
                message = context.getString(R.string.user_not_register);
                break;
            case 64:
                message = context.getString(R.string.error_varifaction_code);
                break;
            case 65:
                message = context.getString(R.string.error_password);
                break;
            case 66:
                message = context.getString(R.string.error_invalid_qr_code);
                break;
            case 67:
                message = "";
                break;
            case 68:
                message = context.getString(R.string.error_invalid_lm_id);
                break;
            case 69:
                message = context.getString(R.string.error_lm_id_already_set);
                break;
            case 70:
                message = context.getString(R.string.error_lm_id_exist);
                break;
            case 71:
                message = context.getString(R.string.error_new_password_equals_original);
                break;
            case 84:
                message = context.getString(R.string.error_third_party_is_bind);
                break;

            case 200:
                message = context.getString(R.string.error_new_friend_record_lost);
                break;
            case 201:
                message = context.getString(R.string.error_invitee_not_exist);
                break;
            case 202:
                message = context.getString(R.string.error_inviter_not_exist);
                break;
            case 203:
                message = context.getString(R.string.error_invoke_nim_illegal);
                break;
            case 204:
                message = context.getString(R.string.error_invoke_nim_return_error);
                break;
            case 302:
                // Some messages are literal Chinese text rather than string resources, so they do
                // not follow the device locale.
                message = "已经超过最大邀请次数";
                break;
            case 303:
                message = context.getString(R.string.have_been_bullet_user);
                break;
            case 304:
                message = "红包已被领取";
                break;
            case 305:
                message = "红包已过期";
                break;

            case 160:
                message = context.getString(R.string.error_not_in_team);
                break;

            case 317:
                message = context.getString(R.string.error_red_packet_params);
                break;
            case 318:
                message = context.getString(R.string.error_to_large_count);
                break;
            case 319:
                message = context.getString(R.string.error_red_packet_has_finish);
                break;
            case 320:
                message = context.getString(R.string.error_red_packet_has_got);
                break;
            case 313:
                message = context.getString(R.string.insufficient_balance);
                break;
            case 314:
                message = "相关权限未开通";
                break;
            case 315:
                message = "红包功能调试中，稍后恢复正常，请耐心等待";
                break;
            case 327:
                message = context.getString(R.string.b2c_base_reward_have_received);
                break;
            case 158:
                message = "已经被对方拉黑，暂时无法发送消息";
                break;
            case 154:
                message = "请先绑定支付宝";
                break;
            case 502:
                message = "服务器错误";
                break;
            default:
                message = context.getString(R.string.error_unknown);
                break;
        }
        return message;
    }

    /**
     * Only 8, 2 and 10 return false; per codeToMessage these are too many requests, maintenance
     * and unauthenticated. Every other code returns true, the local negatives included.
     */
    public static boolean shouldRetry(int grpcErrorCode){
        if(grpcErrorCode == 8 ||
                grpcErrorCode == 2 ||
                grpcErrorCode == 10 ){
            return false;
        }
        return true;
    }
}
