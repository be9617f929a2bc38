/*
 * Callback contract for reporting smooth and white level changes and the start and end of an edit.
 */
package soni.beauty.selfieplus.sweet.camera.Interface;

public interface SmoothImageFragmentListener {
    void onSmoothChanged(float smooth);

    void onWhiteChanged(float white);

    void OnEditCompleted();

    void onEditStarted();
}
