/*
 * Integer status codes for SDK operations, with zero meaning success.
 */
package com.briribex.videosdk.licence;

public class ErrorCode {
	public static int SUCEED = 0,LICENCE_ERROR = 1,IS_PLAYING = 2,PLAY_INIT_FAIL = 3,
	PLAY_SURFACE_ERROR = 100;
}
