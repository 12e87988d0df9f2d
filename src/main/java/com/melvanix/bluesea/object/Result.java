/*
 * Declares no members; it is a separate type from APILotteryResultLotteryObject.Result.
 */
package com.melvanix.bluesea.object;

public class Result {

}
