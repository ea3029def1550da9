/*
 * No-op base callback; subclasses override only the outcomes they handle.
 */
package smartisan.cloud.im;

public class UserCallback<T> {
    public void onSuccess(T result) {}
    public void onError(int errorCode, String errorMessage) {}
    public void onMessage(String message) {}
}
