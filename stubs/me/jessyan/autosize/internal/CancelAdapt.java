// Stand-in for AndroidAutoSize (JessYan): me.jessyan.autosize.internal.CancelAdapt.
package me.jessyan.autosize.internal;

/** Marks an activity or fragment whose screen is not adapted to the design size. */
public interface CancelAdapt {
}
