/*
 * Turns failures of gRPC calls into an integer error code and a user-facing message. getErrorCode
 * reads a server code from the description of a StatusRuntimeException, or gives a small negative
 * code to a local failure. codeToMessage maps a code to a string resource, fixed text or an empty
 * string, and describeException chains the two. GrpcClient calls describeException and
 * getErrorCode on the same exception and passes both results to the user callback, message first.
 * shouldRetry sorts a code into retryable or not.
 */
package smartisan.cloud.im;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import android.content.Context;

import com.jalvivio.chat.grpc.ErrorCode;
import com.jalvivio.libcommonutil.log.FlashimLog;

import java.util.concurrent.RejectedExecutionException;

public class ErrorHelper {
    /**
     * Goes through the same getErrorCode path as a direct call, so the message and the code taken
     * from one exception match; a RejectedExecutionException gives -4 and so the busy text.
     */
    public static String describeException(Exception e) {
        int errorCode = getErrorCode(e);
        return codeToMessage(errorCode);
    }

    /**
     * A null e is not a StatusRuntimeException, so it yields -1.
     */
    public static int getErrorCode(Exception e) {
        // Local codes are -1 for any non-gRPC or null exception, -2 for a host resolution failure,
        // -3 for an expired deadline and -4 for a rejected execution; server codes are ErrorCode
        // numbers.
        int errorCode;
        // For a StatusRuntimeException, the status description holds the code as decimal text: "65" gives 65.
        if (e instanceof StatusRuntimeException) {
            StatusRuntimeException ex = (StatusRuntimeException) e;
            Status status = ex.getStatus();
            // Without a description there is nothing to parse, so UNRECOGNIZED is returned at once
            // and nothing is logged.
            if (status == null || status.getDescription() == null) {
                return ErrorCode.UNRECOGNIZED.getNumber();
            }
            try {
                errorCode = Integer.parseInt(status.getDescription());
            } catch (NumberFormatException exception) {
                FlashimLog.logGrpc("grpc respone Parse error:" + exception.toString());
                // The description is not a number, so the exception's own text decides: one
                // mentioning host resolution becomes -2 and one mentioning an expired deadline
                // becomes -3. For example, a non-numeric description on an exception whose text
                // contains "deadline exceeded" yields -3, and codeToMessage later turns that into
                // the timeout text. Any other text gives UNRECOGNIZED.
                if(e.toString().contains("resolve host")){//android网络异常
                    return -2;
                } else if(e.toString().contains("deadline exceeded")) {
                    return -3;
                }
                return ErrorCode.UNRECOGNIZED.getNumber();
            }
            // A description that already holds a local code from -1 to -4 is returned as is, so
            // "-2" gives -2; every other number must name an ErrorCode constant or is replaced by
            // UNRECOGNIZED.
            switch (errorCode) {
                case -1:
                case -2:
                case -3:
                case -4:
                    return errorCode;
                default:
                    // forNumber returns null for a number with no constant, which is why the
                    // fallback is needed.
                    ErrorCode mappedCode = ErrorCode.forNumber(errorCode);
                    if (mappedCode == null) {
                        mappedCode = ErrorCode.UNRECOGNIZED;
                    }
                    return mappedCode.getNumber();
            }
        } else {
            FlashimLog.logGrpc("getErrorCode e:" + e);
            // Also reached for a null e; a thread pool refusal, like the one GrpcClient.execute
            // catches, is the only case singled out.
            if (e instanceof RejectedExecutionException) {
                return -4;
            }
            return -1;
        }
    }

    public static String codeToMessage(int code) {
        String message;
        // Most branches call getString on this context, so AppContext.init must have run first;
        // the branches that assign fixed text or an empty string do not read it.
        Context context = AppContext.getContext();
        switch (code) {
            // The first three cases render the local codes from getErrorCode; -1 has no case of
            // its own.
            case -2:
                message = context.getString(R.string.network_is_not_available);
                break;
            case -3:
                message = context.getString(R.string.network_timeout);
                break;
            case -4:
                message = context.getString(R.string.busy);
                break;
            // Server codes are matched through the generated int *_VALUE constants, because a
            // switch on an int needs constant int labels and cannot use enum constants.
            case ErrorCode.ERROR_UNDEFINED_VALUE:
                message = context.getString(R.string.error_not_defined);
                break;
            case ErrorCode.ERROR_SERVER_ERROR_VALUE:
                message = context.getString(R.string.error_in_server);
                break;
            case ErrorCode.ERROR_SYSTEM_MAINTENANCE_VALUE:
                message = context.getString(R.string.error_system_maintenance);
                break;
            case ErrorCode.ERROR_INVALID_ARGUMENT_VALUE:
                message = context.getString(R.string.error_invalid_argument);
                break;
            case ErrorCode.ERROR_INVALID_APP_VERSION_VALUE:
                message = context.getString(R.string.error_invalid_app_version);
                break;
            case ErrorCode.ERROR_APP_VERSION_TOO_LOW_VALUE:
                message = context.getString(R.string.error_app_version_too_low);
                break;
            case ErrorCode.ERROR_INVALID_REGISTRATION_TOKEN_VALUE:
                message = context.getString(R.string.error_invalid_registration_token);
                break;
            case ErrorCode.ERROR_NOT_FOUND_VALUE:
                message = context.getString(R.string.error_not_found);
                break;
            case ErrorCode.ERROR_TOO_MANY_REQUESTS_VALUE:
                message = context.getString(R.string.error_too_many_request);
                break;
            case ErrorCode.ERROR_PERMISSION_DENIED_VALUE:
                message = context.getString(R.string.error_permission_denied);
                break;
            case ErrorCode.ERROR_UNAUTHENTICATED_VALUE:
                message = context.getString(R.string.error_unauthenticated);
                break;

            case ErrorCode.ERROR_BAN_CONTENT_VALUE:
                message = context.getString(R.string.error_ban_content);
                break;
            // Sync in progress, sync version conflict and long polling timeout map to an empty
            // string, so onMessage receives "" for them.
            case ErrorCode.ERROR_SYNC_IN_PROGRESS_VALUE:
                message = "";
                break;
            case ErrorCode.ERROR_SYNC_VERSION_CONFLICT_VALUE:
                message = "";
                break;

            case ErrorCode.ERROR_STORAGE_FULL_VALUE:
                message = context.getString(R.string.error_storage_full);
                break;

            case ErrorCode.ERROR_INVALID_CELLPHONE_VALUE:
                message = context.getString(R.string.error_invalid_phone_number);
                break;
            case ErrorCode.ERROR_USER_EXISTS_VALUE:
                message = context.getString(R.string.error_user_exists);
                break;
            case ErrorCode.ERROR_USER_NOT_EXISTS_VALUE:
                message = context.getString(R.string.user_not_register);
                break;
            case ErrorCode.ERROR_VERIFACTION_CODE_ERROR_VALUE:
                message = context.getString(R.string.error_varifaction_code);
                break;
            case ErrorCode.ERROR_PASSWORD_ERROR_VALUE:
                message = context.getString(R.string.error_password);
                break;
            case ErrorCode.ERROR_INVALID_QR_CODE_VALUE:
                message = context.getString(R.string.error_invalid_qr_code);
                break;
            case ErrorCode.ERROR_LONG_POLLING_TIMEOUT_VALUE:
                message = "";
                break;
            case ErrorCode.ERROR_INVALID_LM_ID_VALUE:
                message = context.getString(R.string.error_invalid_lm_id);
                break;
            case ErrorCode.ERROR_LM_ID_ALREADY_SET_VALUE:
                message = context.getString(R.string.error_lm_id_already_set);
                break;
            case ErrorCode.ERROR_LM_ID_EXISTS_VALUE:
                message = context.getString(R.string.error_lm_id_exist);
                break;
            case ErrorCode.ERROR_NEW_PASSWORD_EQUALS_ORIGINAL_PASSWORD_VALUE:
                message = context.getString(R.string.error_new_password_equals_original);
                break;
            case ErrorCode.ERROR_THIRD_PARTY_IS_BIND_VALUE:
                message = context.getString(R.string.error_third_party_is_bind);
                break;

            case ErrorCode.ERROR_NEW_FRIEND_RECORD_LOST_VALUE:
                message = context.getString(R.string.error_new_friend_record_lost);
                break;
            case ErrorCode.ERROR_INVITEE_NOT_EXIST_VALUE:
                message = context.getString(R.string.error_invitee_not_exist);
                break;
            case ErrorCode.ERROR_INVITER_NOT_EXIST_VALUE:
                message = context.getString(R.string.error_inviter_not_exist);
                break;
            case ErrorCode.ERROR_INVOKE_NIM_ILLEGAL_VALUE:
                message = context.getString(R.string.error_invoke_nim_illegal);
                break;
            case ErrorCode.ERROR_INVOKE_NIM_RETURN_ERROR_VALUE:
                message = context.getString(R.string.error_invoke_nim_return_error);
                break;
            case ErrorCode.ERROR_EXCEED_MAX_INVITE_COUNT_VALUE:
                // This case and a few later ones return fixed Chinese literals instead of string
                // resources, so their text does not follow the device locale.
                message = "已经超过最大邀请次数";
                break;
            case ErrorCode.ERROR_AREADY_IS_ZD_USER_VALUE:
                message = context.getString(R.string.have_been_bullet_user);
                break;
            case ErrorCode.ERROR_RED_ENVELOP_RECEIVED_VALUE:
                message = "红包已被领取";
                break;
            case ErrorCode.ERROR_RED_ENVELOP_EXPIRED_VALUE:
                message = "红包已过期";
                break;

            case ErrorCode.ERROR_USER_NOT_IN_GROUP_VALUE:
                message = context.getString(R.string.error_not_in_team);
                break;

            case ErrorCode.ERROR_C2C_RED_ENVELOP_ILLEGAL_PARAMETER_VALUE:
                message = context.getString(R.string.error_red_packet_params);
                break;
            case ErrorCode.ERROR_C2G_RED_ENVELOP_EXCEED_MAX_NUMBER_VALUE:
                message = context.getString(R.string.error_to_large_count);
                break;
            case ErrorCode.ERROR_C2G_RED_ENVELOP_FINISHED_VALUE:
                message = context.getString(R.string.error_red_packet_has_finish);
                break;
            case ErrorCode.ERROR_C2G_RED_ENVELOP_REPEAT_VALUE:
                message = context.getString(R.string.error_red_packet_has_got);
                break;
            case ErrorCode.ERROR_WALLET_BALANCE_LOW_VALUE:
                message = context.getString(R.string.insufficient_balance);
                break;
            case ErrorCode.ERROR_RED_ENVELOP_ACCESS_DENIED_VALUE:
                message = "相关权限未开通";
                break;
            case ErrorCode.ERROR_C2C_RED_ENVELOP_CLOSED_VALUE:
                message = "红包功能调试中，稍后恢复正常，请耐心等待";
                break;
            case ErrorCode.ERROR_B2C_RED_ENVELOP_REPEAT_VALUE:
                message = context.getString(R.string.b2c_base_reward_have_received);
                break;
            case ErrorCode.ERROR_IN_OPPOSITE_BLACKLIST_VALUE:
                message = "已经被对方拉黑，暂时无法发送消息";
                break;
            case ErrorCode.ERROR_NOT_BIND_ALIPAY_VALUE:
                message = "请先绑定支付宝";
                break;
            // Matched as a bare number rather than through an ErrorCode constant.
            case 502:
                message = "服务器错误";
                break;
            // Any code without a case above gets the generic unknown-error resource.
            default:
                message = context.getString(R.string.error_unknown);
                break;
        }
        // Every branch assigns text, so the result is not null, though some branches assign an
        // empty string.
        return message;
    }

    /**
     * Only too many requests, maintenance and unauthenticated return false. Every other code
     * returns true, the local negatives included.
     */
    public static boolean shouldRetry(int grpcErrorCode){
        if(grpcErrorCode == ErrorCode.ERROR_TOO_MANY_REQUESTS_VALUE ||
                grpcErrorCode == ErrorCode.ERROR_SYSTEM_MAINTENANCE_VALUE ||
                grpcErrorCode == ErrorCode.ERROR_UNAUTHENTICATED_VALUE ){
            return false;
        }
        return true;
    }
}
