/*
 * Names a function from any value to any value, used as a loosely typed callback.
 */
package com.brivatro.retailer.utils

typealias ResultCallback = (Any?) -> Any?
