/*
 * Receives integer progress updates and a separate notice when progress completes.
 */
package com.callaren.da.utils.uploadprogressbar;

public interface LabProgressLayoutListener {
    void onProgressChanged(int value);

    void onProgressCompleted();
}
