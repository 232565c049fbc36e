package com.brimelor.base.ad

/**
 * The app's ad positions: each constant names one place in the app where an ad is requested.
 */
enum class AdTag {
    AD_11001, AD_11002,
    AD_22001, AD_22002, AD_22003, AD_22005, AD_22007, AD_22008, AD_22009, AD_22010,
    AD_33001, AD_33002, AD_33003, AD_33004, AD_33005,
    AD_44001, AD_44003, AD_44004, AD_44005, AD_44006, AD_44007, AD_44008, AD_44009, AD_44010, AD_44011,
    AD_44012, AD_44015, AD_44016,
    AD_55001,
    AD_99991
}
