/*
 * Holds mutable target screen dimensions, 1080 wide by 1920 high by default.
 */
package com.evvidex.base.screen

object AdaptScreenConfig {
    var targetWith = 1080
    var targetHeight = 1920
}
