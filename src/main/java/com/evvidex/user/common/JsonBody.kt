/*
 * Declares an empty marker interface with no members to implement.
 */
package com.evvidex.user.common

interface JsonBody {
}
