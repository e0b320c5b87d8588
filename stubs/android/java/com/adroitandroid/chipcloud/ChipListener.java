/*
 * Stand-in for the unserved ChipCloud library's chip listener (see ChipCloud): told when a chip is
 * selected or deselected, by index.
 */
package com.adroitandroid.chipcloud;

public interface ChipListener {
    void chipSelected(int index);

    void chipDeselected(int index);
}
