// Stand-in for the Testin A/B-testing SDK's experiment-update callback.
package cn.testin.analysis;

public interface OnExpUpdateListener {
    void onUpdate(boolean succeed);
}
