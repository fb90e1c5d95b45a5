/*
 * Outcome of a share attempt: success, cancellation or failure.
 */
package com.selrevio.storecommunity.utils.share;

/**
 * 分享状态
 */
public enum ShareResultStaus {
    Success ,
    Cancel,
    Failue
}
