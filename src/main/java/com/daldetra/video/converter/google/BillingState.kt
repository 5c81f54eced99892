/*
 * Holds the four states of a billing flow as plain constants that carry no data.
 */
package com.daldetra.video.converter.google

/**
 * Where a purchase or restore is: RUNNING while it waits on the store, then SUCCESS or FAILURE;
 * NONE once billing is torn down.
 */
enum class BillingState {
    NONE, RUNNING, SUCCESS, FAILURE
}
