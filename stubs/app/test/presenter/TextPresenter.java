// Stand-in for an unknown test library's presenter; the code only declares a field of this type.
package app.test.presenter;

public class TextPresenter {
}
