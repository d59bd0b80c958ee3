/*
 * Small working replacement for the FloatingView library's listener (the library is not served):
 * only the callbacks the app implements.
 */
package jp.co.recruit_lifestyle.android.floatingview;

public interface FloatingViewListener {

    /**
     * The floating views were dropped on the trash and removed from the window.
     */
    void onFinishFloatingView();

    /**
     * A drag ended at (x, y); isFinishing is true when it ended on the trash.
     */
    void onTouchFinished(boolean isFinishing, int x, int y);
}
